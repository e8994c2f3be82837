/*
 * Checks amino acids built from letters, three-letter names and codons, sequences translated from
 * DNA and edited in place, and the validity rule on stop characters. It also checks proteins with
 * UniProt domains, their lookup by position and their equality.
 */
package org.elvania.gen.protein;

import java.text.ParseException;

import junit.framework.TestCase;

import org.elvania.gen.sequence.Sequence;

/**
 * Amino acids, amino-acid sequences and proteins with their domains.
 */
public class ProteinTest extends TestCase {

	public void testAminoAcidsAndProteins() throws Exception {
		// "Met" maps to 'M', and a lower-case codon "tgg" is still read as W.
		assertEquals('M', new AminoAcid("Met").getAminoAcid());
		assertEquals("W", AminoAcid.getAminoAcidFromCodon(new Sequence("tgg")).toString());
		// The codons ATG GCC TGG TAA translate to MAW*.
		AminoAcidSequence aa = AminoAcidSequence.getAminoAcidSequenceFromCodons(new Sequence("ATGGCCTGGTAA"));
		assertEquals("MAW*", aa.toString());
		assertTrue(aa.isValidProtein());
		// A stop inside the sequence makes it invalid unless true is passed. getSubSequence(1, 3)
		// excludes its end, giving "AW".
		assertFalse(new AminoAcidSequence("MA*W*").isValidProtein());
		assertTrue(new AminoAcidSequence("MA*W*").isValidProtein(true));
		assertEquals("AW", aa.getSubSequence(1, 3).toString());
		AminoAcidSequence edited = new AminoAcidSequence("M*K");
		assertEquals("M*K", edited.toString());
		// set replaces a residue in place and add appends one, so the edited "MAK*" becomes valid.
		edited.set(1, new AminoAcid('A'));
		edited.add(new AminoAcid('*'));
		assertEquals("MAK*", edited.toString());
		assertTrue(edited.isValidProtein());

		Protein p = new Protein("P1", aa);
		// The UniProt FT line yields type, start, end and description. Its length of 41 counts
		// both ends, 10 and 50.
		ProteinDomain kinase = ProteinDomain.parseUniprotDomain("FT   DOMAIN      10      50       Kinase domain.");
		assertEquals("DOMAIN:10-50", kinase.toString());
		assertEquals(41, kinase.getLength());
		assertEquals("Kinase domain.", kinase.getDescription());
		p.addDomain(kinase);
		p.addDomain(new ProteinDomain("CHAIN", 1, 100));
		// Position 10 lies in both domains. With true, the CHAIN entry is left out, so position
		// 51, covered only by the chain, yields none.
		assertEquals(2, p.getDomainsAtPosition(10).size());
		assertEquals(1, p.getDomainsAtPosition(10, true).size());
		assertEquals(0, p.getDomainsAtPosition(51, true).size());
		// A protein with the same ID and sequence but no domains is equal, so equality ignores
		// domains and compares the ID.
		assertEquals(new Protein("P1", aa), p);
		assertFalse(new Protein("P2", aa).equals(p));
	}

	public void testRejectedInput() throws Exception {
		try {
			new AminoAcid("Xyz");
			fail("no amino acid");
		} catch (InvalidAminoAcidException e) {
		}
		try {
			// Four bases are not whole codons.
			AminoAcidSequence.getAminoAcidSequenceFromCodons("ATGG");
			fail("no whole codons");
		} catch (InvalidAminoAcidException e) {
		}
		try {
			// A domain line without an end position raises ParseException.
			ProteinDomain.parseUniprotDomain("FT   DOMAIN      10");
			fail("short domain line");
		} catch (ParseException e) {
		}
	}
}
