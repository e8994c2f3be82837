/*
 * Wraps one String of DNA text that is checked once, at construction. Each edit (complement,
 * reverse, substitute, insert, delete) builds a new String through a StringBuilder and assigns it
 * back. Length is counted in bases with gap markers skipped, and it drives the insertion test, the
 * substitution span and the frame arithmetic. Copies made internally skip the check because they
 * come from text that was already checked.
 */
package org.elvania.gen.sequence;

import org.elvania.gen.definitions.Definitions;
import org.elvania.gen.protein.AminoAcidSequence;
import org.elvania.gen.protein.InvalidAminoAcidException;

/**
 * A DNA allele or stretch of DNA, edited in place. The text holds the bases A, C, G, T and N in
 * either case and the marker characters of {@link Definitions}. The gap markers '-', '.' and '+'
 * are no bases, so an allele such as "-" has length 0 and counts as an insertion or deletion.
 */
public class Sequence implements Comparable<Sequence> {

	private static final String BASES = "ACGTNacgtn";

	/**
	 * The leading "" makes + join the chars into a String; without it the chars would be added as
	 * numbers.
	 */
	private static final String GAPS = "" + Definitions.DELETION_BASE_CHARACTER
			+ Definitions.ALT_DELETION_BASE_CHARACTER + Definitions.INSERTION_BASE_CHARACTER;

	/**
	 * Missing and indel markers are valid, but unlike gaps they count toward getLength.
	 */
	private static final String MARKERS = GAPS + Definitions.MISSING_BASE_CHARACTER
			+ Definitions.INDEL_BASE_CHARACTER;

	/**
	 * Edits replace this String, and both hashCode and equals read it, so a Sequence edited while
	 * it sits in a hash set or serves as a map key can no longer be found.
	 */
	protected String sequence;

	public Sequence(String sequence) throws InvalidSequenceException {
		// isValidSequence also rejects null, so a null argument ends here.
		if (!isValidSequence(sequence)) {
			throw new InvalidSequenceException("Invalid DNA sequence: " + sequence);
		}
		this.sequence = sequence;
	}

	/**
	 * Used for parts of a sequence that was already checked.
	 */
	private Sequence(StringBuilder sequence) {
		this.sequence = sequence.toString();
	}

	/**
	 * True for the empty text and for text of bases and marker characters only.
	 */
	public static boolean isValidSequence(String sequence) {
		if (sequence == null) {
			return false;
		}
		for (char c : sequence.toCharArray()) {
			if (BASES.indexOf(c) < 0 && MARKERS.indexOf(c) < 0) {
				return false;
			}
		}
		return true;
	}

	public String getSequence() {
		return sequence;
	}

	/**
	 * The number of bases, gap markers left out.
	 */
	public int getLength() {
		int length = 0;
		for (char c : sequence.toCharArray()) {
			// Example: "AC-G" gives 3.
			if (GAPS.indexOf(c) < 0) {
				length++;
			}
		}
		return length;
	}

	/**
	 * True for an allele written only with gap markers, such as "-".
	 */
	public boolean isInsertion() {
		// The empty text is excluded, and "A-" has length 1, so neither counts.
		return sequence.length() > 0 && getLength() == 0;
	}

	/**
	 * True for an allele written only with gap markers, such as "-".
	 */
	public boolean isDeletion() {
		return isInsertion();
	}

	/**
	 * Replaces A with T, C with G and the reverse, keeping case; other characters stay.
	 */
	public void complement() {
		StringBuilder complement = new StringBuilder(sequence.length());
		for (char c : sequence.toCharArray()) {
			int i = "ACGTacgt".indexOf(c);
			// Example: "AtN-" becomes "TaN-".
			complement.append(i < 0 ? c : "TGCAtgca".charAt(i));
		}
		sequence = complement.toString();
	}

	public Sequence getComplementSequence() {
		// Copies first, so this sequence stays unchanged; the unchecked constructor is enough here
		// because complementing only swaps bases.
		Sequence complement = new Sequence(new StringBuilder(sequence));
		complement.complement();
		return complement;
	}

	public void reverse() {
		sequence = new StringBuilder(sequence).reverse().toString();
	}

	/**
	 * Overwrites s.getLength() characters from offset with s.
	 */
	public void substitute(int offset, Sequence s) {
		// Example: "ACGT" with "GG" at offset 1 becomes "AGGT". StringBuilder clamps an end past
		// the text but throws for an offset beyond it.
		sequence = new StringBuilder(sequence).replace(offset, offset + s.getLength(), s.getSequence()).toString();
	}

	public void insert(int offset, Sequence s) {
		sequence = new StringBuilder(sequence).insert(offset, s.getSequence()).toString();
	}

	public void delete(int offset, int length) {
		// The end is clamped, so deleting from offset 2 with length 10 turns "ACGT" into "AC".
		sequence = new StringBuilder(sequence).delete(offset, offset + length).toString();
	}

	/**
	 * start is inclusive and end exclusive.
	 */
	public Sequence getSubSequence(int start, int end) {
		return new Sequence(new StringBuilder(sequence.substring(start, end)));
	}

	public AminoAcidSequence getAminoAcidTranslation() throws InvalidSequenceException, InvalidAminoAcidException {
		return getAminoAcidTranslation(0);
	}

	/**
	 * Translates the whole codons that start at offset frame (0, 1 or 2); bases left over at the
	 * end are ignored.
	 */
	public AminoAcidSequence getAminoAcidTranslation(int frame) throws InvalidSequenceException, InvalidAminoAcidException {
		if (frame < 0 || frame > 2) {
			throw new InvalidSequenceException("Invalid reading frame " + frame);
		}
		// min keeps start within the text: a one-base text in frame 2 gives start 1, end 1 and an
		// empty codon string instead of a substring error.
		int start = Math.min(frame, sequence.length());
		// Rounds the rest down to whole codons: length 9 in frame 1 gives start 1 and end 7, which
		// is two codons.
		int end = start + (sequence.length() - start) / 3 * 3;
		return AminoAcidSequence.getAminoAcidSequenceFromCodons(sequence.substring(start, end));
	}

	@Override
	public String toString() {
		return sequence;
	}

	@Override
	public int hashCode() {
		return sequence.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Sequence)) {
			return false;
		}
		return sequence.equals(((Sequence) o).sequence);
	}

	public int compareTo(Sequence s) {
		return sequence.compareTo(s.sequence);
	}

}
