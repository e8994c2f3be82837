/*
 * Adds a label string to a BasicRegion. Both constructors hand the coordinates to BasicRegion, so
 * its checks and exceptions apply, and the one-position form sets start and end to the same value.
 */
package org.elvania.gen.region;

/**
 * A BasicRegion carrying a label, such as a SNP id or a sample name. The label takes no part in
 * equals and hashCode.
 */
public class LabeledRegion extends BasicRegion {

	protected String label;

	/**
	 * A one-base region at position.
	 */
	public LabeledRegion(String label, String chromosome, int position) throws InvalidRegionException {
		this(label, chromosome, position, position);
	}

	public LabeledRegion(String label, String chromosome, int start, int end) throws InvalidRegionException {
		super(chromosome, start, end);
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
