/*
 * Exercises Sequence as an editable DNA string that keeps letter case. Complements come back as
 * new objects, while reverse, substitute, insert and delete change the object in place at
 * zero-based indexes. Translation reads codons from a chosen frame. The second test covers gap
 * alleles and the inputs that must throw.
 */
package org.elvania.gen.sequence;

import junit.framework.TestCase;

import org.elvania.gen.protein.InvalidAminoAcidException;

/**
 * DNA sequences: checks, edits and translation.
 */
public class SequenceTest extends TestCase {

	public void testEditAndTranslate() throws Exception {
		Sequence s = new Sequence("ACGTac");
		assertEquals("TGCAtg", s.getComplementSequence().getSequence());
		assertEquals("ACGTac", s.getSequence());
		s.reverse();
		assertEquals("caTGCA", s.toString());
		// Index 2 is zero-based, so the TG of caTGCA becomes AA.
		s.substitute(2, new Sequence("AA"));
		assertEquals("caAACA", s.toString());
		// The two bases go in before index 1, right after the first c.
		s.insert(1, new Sequence("GG"));
		assertEquals("cGGaAACA", s.toString());
		// Removes three characters starting at index 0, which are cGG.
		s.delete(0, 3);
		assertEquals("aAACA", s.toString());
		// End index 4 is exclusive, so this takes indexes 1 to 3 of aAACA.
		assertEquals("AAC", s.getSubSequence(1, 4).toString());

		assertEquals("MA*", new Sequence("ATGGCCTAA").getAminoAcidTranslation().toString());
		// Frame 1 starts at the second base: TGG gives W, CCT gives P, and the trailing AA is
		// dropped.
		assertEquals("WP", new Sequence("ATGGCCTAA").getAminoAcidTranslation(1).toString());
		assertEquals(new Sequence("ACG"), new Sequence("ACG"));
		assertTrue(new Sequence("A").compareTo(new Sequence("G")) < 0);
	}

	public void testAllelesAndRejectedText() throws Exception {
		// A lone dash is a gap allele of length zero, while the empty string below is no deletion.
		Sequence gap = new Sequence("-");
		assertEquals(0, gap.getLength());
		assertTrue(gap.isDeletion());
		assertFalse(new Sequence("").isDeletion());
		// N, * and ? count as sequence characters.
		assertEquals(3, new Sequence("N*?").getLength());
		assertFalse(Sequence.isValidSequence("(LARGEDELETION)"));
		try {
			new Sequence("(LARGEDELETION)");
			fail("no DNA");
		} catch (InvalidSequenceException e) {
		}
		try {
			// Frame 3 is refused, while frames 0 and 1 above are accepted.
			new Sequence("ATGGCC").getAminoAcidTranslation(3);
			fail("no reading frame 3");
		} catch (InvalidSequenceException e) {
		}
		try {
			// NNN passes the sequence check but maps to no amino acid, so translation throws
			// InvalidAminoAcidException instead.
			new Sequence("ATGNNN").getAminoAcidTranslation();
			fail("unknown codon");
		} catch (InvalidAminoAcidException e) {
		}
	}
}
