package org.elvania.gen.region;

import java.text.ParseException;

import junit.framework.TestCase;

/**
 * Pileup lines and the inheritance of a child's variant.
 */
public class PileupPositionTest extends TestCase {

	public void testParseAndInheritance() throws Exception {
		PileupPosition child = PileupPosition.parsePileupLine("1\t100\tA\t5\t..,GG\tIIIII");
		assertEquals("chr1:100 (A) G (3)2", child.getInfo());
		assertEquals(40.0, child.getPercentage("G"), 1e-9);
		PileupPosition mother = PileupPosition.parsePileupLine("1\t100\tA\t5\t.....\tIIIII");
		PileupPosition father = PileupPosition.parsePileupLine("1\t100\tA\t4\t....\tIIII");
		assertEquals("POSSIBLE de novo\t", PileupPosition.determineInheritance(child, mother, father, 10, 3, 85));
	}

	public void testShortLineIsRejected() throws Exception {
		try {
			PileupPosition.parsePileupLine("1\t100\tA\t5\t..,GG");
			fail("no quality column");
		} catch (ParseException e) {
		}
	}
}
