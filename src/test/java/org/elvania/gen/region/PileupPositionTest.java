/*
 * Parses samtools-style pileup lines into a position with its reference base, read bases and
 * qualities. It reports allele counts and percentages, calls a genotype, and labels how a child's
 * variant is inherited from the two parents. determineInheritance takes the child, mother and
 * father in that order, and the label depends on which parent carries the allele and on whether
 * the chromosome is X or Y.
 */
package org.elvania.gen.region;

import java.text.ParseException;
import java.util.Arrays;

import junit.framework.TestCase;

/**
 * Pileup lines and the inheritance of a child's variant.
 */
public class PileupPositionTest extends TestCase {

	public void testParseAndInheritance() throws Exception {
		PileupPosition child = PileupPosition.parsePileupLine("1\t100\tA\t5\t..,GG\tIIIII");
		// Of the read bases "..,GG", '.' and ',' are three reference reads and two are G. The info
		// string shows G, the 3 reference reads and 2 variant reads, so G is 40 percent.
		assertEquals("chr1:100 (A) G (3)2", child.getInfo());
		assertEquals(40.0, child.getPercentage("G"), 1e-9);
		PileupPosition mother = PileupPosition.parsePileupLine("1\t100\tA\t5\t.....\tIIIII");
		PileupPosition father = PileupPosition.parsePileupLine("1\t100\tA\t4\t....\tIIII");
		// Neither parent shows any G, so the child's G is labelled a possible de novo.
		assertEquals("POSSIBLE de novo\t", PileupPosition.determineInheritance(child, mother, father, 10, 3, 85));
	}

	public void testEachParentKeepsItsRole() throws Exception {
		PileupPosition carrier = PileupPosition.parsePileupLine("1\t100\tA\t5\t...GG\tIIIII");
		PileupPosition reference = PileupPosition.parsePileupLine("1\t100\tA\t5\t.....\tIIIII");
		PileupPosition child = PileupPosition.parsePileupLine("1\t100\tA\t5\t..,GG\tIIIII");
		// Swapping the parent arguments swaps MATERNAL and PATERNAL, so the argument order fixes
		// each parent's role.
		assertEquals("MATERNAL\t", PileupPosition.determineInheritance(child, carrier, reference, 10, 3, 85));
		assertEquals("PATERNAL\t", PileupPosition.determineInheritance(child, reference, carrier, 10, 3, 85));

		PileupPosition son = PileupPosition.parsePileupLine("X\t100\tA\t5\tGGGGG\tIIIII");
		PileupPosition mother = PileupPosition.parsePileupLine("X\t100\tA\t5\t...GG\tIIIII");
		PileupPosition father = PileupPosition.parsePileupLine("X\t100\tA\t5\t.....\tIIIII");
		// On chrX, an all-G son with a carrier mother and a reference father is labelled OTHER
		// with an X-LINKED note.
		assertEquals("OTHER\tX-LINKED,", PileupPosition.determineInheritance(son, mother, father, 10, 3, 85));

		son = PileupPosition.parsePileupLine("Y\t100\tA\t5\tGGGGG\tIIIII");
		mother = PileupPosition.parsePileupLine("Y\t100\tA\t5\t.....\tIIIII");
		father = PileupPosition.parsePileupLine("Y\t100\tA\t5\tGGGGG\tIIIII");
		// On chrY the son's G can only come from the father, which is labelled PATERNAL.
		assertEquals("PATERNAL\t", PileupPosition.determineInheritance(son, mother, father, 10, 3, 85));
	}

	public void testIndelCalls() throws Exception {
		// The insertion has no quality character, and the mismatch G outnumbers it.
		PileupPosition pp = PileupPosition.parsePileupLine("1\t100\tA\t4\t.+2AGGG,\tI55I");
		// Of ".+2AGGG,", "+2AG" is skipped, leaving the four reads '.', 'G', 'G' and ','. That
		// gives 2 reference and 2 G, matching the four quality characters.
		assertEquals("chr1:100 (A) G (2)2", pp.getInfo());
		assertEquals("[A, G, 40.0, 20.0]", Arrays.toString(pp.getGenotype(1, 10)));
	}

	public void testShortLineIsRejected() throws Exception {
		try {
			// A line without the quality column raises ParseException.
			PileupPosition.parsePileupLine("1\t100\tA\t5\t..,GG");
			fail("no quality column");
		} catch (ParseException e) {
		}
	}
}
