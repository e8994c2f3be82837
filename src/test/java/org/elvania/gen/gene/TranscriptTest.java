/*
 * Builds one transcript with coding exons 100-199 and 300-399 on either strand. It checks
 * conversion between genomic, cDNA and local coding positions, the introns and flanking non-coding
 * pieces with their type codes, and splice-site and coding-region membership.
 */
package org.elvania.gen.gene;

import java.util.Vector;

import junit.framework.TestCase;

import org.elvania.gen.region.BasicRegion;

/**
 * Coordinates on a transcript with two coding exons, 100-199 and 300-399.
 */
public class TranscriptTest extends TestCase {

	private static Transcript transcript(char strand) throws Exception {
		// The transcript spans 50-450, wider than its exons. The exons are added through getExons
		// in genomic order, and the '-' transcript relies on that same order.
		Transcript t = new Transcript("chr1", 50, 450, strand, 0, "T1");
		t.getExons().add(new GeneComponent("chr1", 100, 199, strand, 1, 2, 0, "T1", 0));
		t.getExons().add(new GeneComponent("chr1", 300, 399, strand, 2, 2, 0, "T1", 0));
		return t;
	}

	private static String pieces(Vector<GeneComponent> components) {
		String s = "";
		for (GeneComponent c : components) {
			s += c.getStartPosition() + "-" + c.getEndPosition() + ":" + c.getType() + " ";
		}
		return s.trim();
	}

	public void testCoordinatesOnBothStrands() throws Exception {
		Transcript plus = transcript('+');
		// On '+', position 305 follows the 100 bases of the first exon as the sixth base of the
		// second, giving cDNA 106. The local coding position is 105, one lower. On '-', counting
		// runs down from 399, so 305 is base 399-305+1 = 95.
		assertEquals(106, plus.getCdnaPosition(305));
		assertEquals(305, plus.getGenomicPosition(106));
		assertEquals(105, plus.getLocalCodingPosition(305));
		Transcript minus = transcript('-');
		assertEquals(95, minus.getCdnaPosition(305));
		assertEquals(305, minus.getGenomicPosition(95));
		// A genomic position in the intron, or a cDNA position past the 200 coding bases, gives
		// -1.
		assertEquals(-1, plus.getCdnaPosition(250));
		assertEquals(-1, plus.getGenomicPosition(201));
		assertEquals(-1, minus.getGenomicPosition(201));

		assertEquals("208-279:10", pieces(plus.getIntrons()));
		// On '+', the 100-base gap 200-299 splits into the intron 208-279 (type 10), two-base
		// pieces at each exon edge (types 1 and 2), and flanks of 6 and 18 bases (types 3 and 4).
		// On '-', the flanks swap sides and lengths.
		assertEquals("208-279:10 200-201:1 298-299:2 202-207:3 280-297:4", pieces(plus.getNonCodingRegions("T1")));
		assertEquals("220-291:10 200-201:2 298-299:1 202-219:4 292-297:3", pieces(minus.getNonCodingRegions("T1")));
		// On '-' the 20-base side is the low end, next to non-coding (type 7) exons too.
		assertEquals("220-291:10", pieces(minus.getIntrons()));
		// With the flag set, each flank and splice pair merges into one piece: 200-219 of type 4
		// and 292-299 of type 3.
		assertEquals("220-291:10 200-219:4 292-299:3", pieces(minus.getIntrons("T1", true)));
		// Type-7 exons at 10-40 and 460-480 add the introns 41-91 and 420-459 to the non-coding
		// pieces.
		minus.getExons().add(0, new GeneComponent("chr1", 10, 40, '-', 0, 4, 7, "T1"));
		minus.getExons().add(new GeneComponent("chr1", 460, 480, '-', 3, 4, 7, "T1"));
		assertTrue(pieces(minus.getNonCodingRegions("T1")).endsWith("292-297:3 41-91:10 420-459:10"));
		assertTrue(plus.isWithinSpliceSite(new BasicRegion("chr1", 201, 201)));
		assertFalse(plus.isWithinSpliceSite(new BasicRegion("chr1", 250, 250)));
		assertFalse(plus.isWithinSpliceSite(new BasicRegion("chr2", 201, 201)));
		assertTrue(plus.isWithinCodingRegion(new BasicRegion("chr1", 150, 150)));
		assertFalse(plus.isWithinCodingRegion(new BasicRegion("chr1", 250, 250)));
		// Two 100-base exons give a coding length of 200.
		assertEquals(200, plus.getCodingRegionLength());
	}
}
