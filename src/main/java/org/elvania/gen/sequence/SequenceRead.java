/*
 * Pairs a checked sequence with a name and computes two figures from its text: the share of G and
 * C among the counted bases, and the number of insertion markers.
 */
package org.elvania.gen.sequence;

import org.elvania.gen.definitions.Definitions;

/**
 * A named sequence read, such as one read of a sequencing run.
 */
public class SequenceRead extends Sequence {

	protected String name;

	public SequenceRead(String name, String sequence) throws InvalidSequenceException {
		super(sequence);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * The share of G and C among the bases, 0 for a read without bases.
	 */
	public double getGCContent() {
		if (getLength() == 0) {
			return 0;
		}
		int gc = 0;
		for (char c : getSequence().toUpperCase().toCharArray()) {
			if (c == 'G' || c == 'C') {
				gc++;
			}
		}
		// Divides by getLength, which skips gap markers: "GC-A" has 2 G or C among 3 bases, giving
		// about 0.667. The zero check above avoids the NaN that 0.0 / 0 would give.
		return (double) gc / getLength();
	}

	/**
	 * Counts the insertion markers ('+') in the read.
	 */
	public int getNumberOfInsertions() {
		int insertions = 0;
		for (char c : getSequence().toCharArray()) {
			if (c == Definitions.INSERTION_BASE_CHARACTER) {
				insertions++;
			}
		}
		return insertions;
	}

}
