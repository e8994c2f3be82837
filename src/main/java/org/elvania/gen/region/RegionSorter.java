/*
 * A Comparator whose order is chosen by two public flags; set them before a sort starts, because
 * changing them during a sort breaks the ordering contract.
 */
package org.elvania.gen.region;

import java.util.Comparator;

/**
 * Orders regions on one field at a time. With sortOnLength the order is by length, ascending, or
 * descending when sortHighLow is set. Otherwise it is by start position ascending, or, when
 * sortHighLow is set, by end position descending. Ties give 0.
 * 
 * @param <T> the region type to order
 */
public class RegionSorter<T extends RegionInterface> implements Comparator<T> {

	public boolean sortOnLength = false;
	public boolean sortHighLow = false;

	public int compare(T r1, T r2) {
		if (sortOnLength) {
			if (sortHighLow) {
				// The arguments are swapped for descending order, and Integer.compare avoids the
				// overflow a subtraction could give. Lengths 100 and 300 give a positive result,
				// so the 300 region sorts first.
				return Integer.compare(r2.getLength(), r1.getLength());
			}
			return Integer.compare(r1.getLength(), r2.getLength());
		}
		if (sortHighLow) {
			return Integer.compare(r2.getEndPosition(), r1.getEndPosition());
		}
		return Integer.compare(r1.getStartPosition(), r2.getStartPosition());
	}

}
