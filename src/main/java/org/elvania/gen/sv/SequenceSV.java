/*
 * Extends a structural variation with the alternative-allele sequence and, where given, the
 * reference sequence, which the base class's mutation and reference accessors would otherwise
 * report as null. Both sequences join the inherited fields in equality and hashing, and the
 * alternative one is also added as a final column to the tab-separated row.
 */
package org.elvania.gen.sv;

import org.elvania.gen.region.InvalidRegionException;
import org.elvania.gen.sequence.Sequence;

/**
 * Class for SVs where we also have a DNA sequence available for the
 * alternative allele
 */

public class SequenceSV extends StructuralVariation {

	/**
	 * Returned by both getSequence and getMutationSequence.
	 */
	private Sequence alt_seq;

	/**
	 * Set only by the constructor that takes both sequences, and null otherwise.
	 */
	private Sequence ref_seq;

	public SequenceSV(String chrom, int start_pos, int end_pos, int size,
			int type, String id, Sequence ins_seq)
			throws InvalidRegionException {
		super(chrom, start_pos, end_pos, size, type, id);
		this.alt_seq = ins_seq;
	}

	public SequenceSV(String chrom, int start_pos, int end_pos, int type,
			String id, Sequence ins_seq) throws InvalidRegionException {
		// Size is derived from the coordinates, so start 100 and end 150 give a size of 50.
		super(chrom, start_pos, end_pos, end_pos - start_pos, type, id);
		this.alt_seq = ins_seq;
	}

	public SequenceSV(String chrom, int start_pos, int end_pos, int type,
			String id, Sequence ins_seq, Sequence del_seq) throws InvalidRegionException {
		super(chrom, start_pos, end_pos, end_pos - start_pos, type, id);
		this.alt_seq = ins_seq;
		this.ref_seq = del_seq;
	}

	public Sequence getSequence() {
		return alt_seq;
	}
	
	@Override
	public Sequence getReferenceSequence(){
		return ref_seq;
	}


	@Override
	public String getHeader() {
		// The extra column lines up with the one toString appends.
		String header = super.getHeader();
		String additional = "AlternativeSequence";
		return header + "\t" + additional;
	}

	@Override
	public String toString() {
		String s = super.toString();
		// Only the alternative sequence is printed; the reference sequence never appears in the
		// row.
		s += "\t" + alt_seq.toString();
		return s;
	}

	@Override
	public Sequence getMutationSequence() {
		return getSequence();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Null sequences contribute 0, matching the null checks in equals.
		result = prime * result + ((alt_seq == null) ? 0 : alt_seq.hashCode());
		result = prime * result + ((ref_seq == null) ? 0 : ref_seq.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		SequenceSV other = (SequenceSV) obj;
		if (alt_seq == null) {
			if (other.alt_seq != null)
				return false;
		} else if (!alt_seq.equals(other.alt_seq))
			return false;
		if (ref_seq == null) {
			if (other.ref_seq != null)
				return false;
		} else if (!ref_seq.equals(other.ref_seq))
			return false;
		return true;
	}

}
