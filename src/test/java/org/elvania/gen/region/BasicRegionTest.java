/*
 * Checks how BasicRegion and GenomicRegion are built and parsed from region strings, tab columns,
 * positions and SAM lines. It also checks which inputs are rejected, how regions order by
 * chromosome number and position, and how Definitions maps chromosome names to numbers.
 */
package org.elvania.gen.region;

import java.text.ParseException;

import junit.framework.TestCase;

import org.elvania.gen.definitions.Definitions;
import org.elvania.gen.definitions.Organisms;

/**
 * Making, parsing and ordering regions, and numbering chromosomes.
 */
public class BasicRegionTest extends TestCase {

	public void testParseRegions() throws Exception {
		BasicRegion r = BasicRegion.parseBasicRegionString("chr1:100-200");
		assertEquals("chr1:100-200", r.getKey());
		// Lengths count both ends, so 100-200 is 101 bases.
		assertEquals(101, r.getLength());
		// The chromosome "23" becomes chrX. The indexed parse reads the chromosome from column 3
		// and the start and end from columns 1 and 2.
		assertEquals("chrX:5-10", BasicRegion.parseBasicRegion("23\t5\t10").getKey());
		assertEquals("chr2:7-9", BasicRegion.parseBasicRegion("x\t7\t9\tchr2", 3, 1, 2).getKey());
		assertEquals("chr3:40-40", BasicRegion.parsePosition("chr3\t40").getKey());
		// A 50M read starting at 100 ends at 149.
		assertEquals("chr1:100-149", BasicRegion.parseBasicRegionFromSAM(
				"r1\t0\tchr1\t100\t60\t50M\t*\t0\t0\tACGTACGTACGTACGTACGTACGTACGTACGTACGTACGTACGTACGTAC\t*").getKey());
		// GenomicRegion keys add the region type name and the strand.
		assertEquals("chr1:100-200_EXON_REGION(-)", new GenomicRegion("chr1", 100, 200, '-', 0).getKey());
	}

	public void testInvalidRegionsAreRejected() throws Exception {
		try {
			// The constructors reject an end before the start, build number 3, and a chromosome
			// name without "chr".
			new BasicRegion("chr1", 10, 5);
			fail("end before start");
		} catch (InvalidRegionException e) {
		}
		try {
			new BasicRegion("chr1", 10, 20, 3);
			fail("unknown build");
		} catch (InvalidGenomeBuildException e) {
		}
		try {
			new BasicRegion("1", 10, 20);
			fail("chromosome without chr");
		} catch (InvalidRegionException e) {
		}
		try {
			BasicRegion.parseBasicRegion("chr1\tx\t20");
			fail("position is no number");
		} catch (ParseException e) {
		}
		try {
			// A SAM line cut after nine columns, with no read column, is refused.
			BasicRegion.parseBasicRegionFromSAM("r1\t0\tchr1\t100\t60\t50M\t*\t0\t0");
			fail("SAM line without the read column");
		} catch (ParseException e) {
		}
	}

	public void testOrderAndChromosomeNumbers() throws Exception {
		// Chromosomes order by number rather than text, so chr2 precedes chr10 and chrX follows
		// chr2. With the same start, the longer region sorts later.
		assertTrue(new BasicRegion("chr2", 1, 2).compareTo(new BasicRegion("chr10", 1, 2)) < 0);
		assertTrue(new BasicRegion("chrX", 1, 2).compareTo(new BasicRegion("chr2", 1, 2)) > 0);
		assertTrue(new BasicRegion("chr2", 5, 9).compareTo(new BasicRegion("chr2", 5, 7)) > 0);
		BasicRegion un1 = new BasicRegion("chrUn1", 1, 2);
		BasicRegion un2 = new BasicRegion("chrUn2", 1, 2);
		// chrUn1 and chrUn2 have no number, so the comparator orders them by name in both
		// directions.
		assertTrue(BasicRegion.GenomicRegionComparator.compare(un1, un2) < 0);
		assertTrue(BasicRegion.GenomicRegionComparator.compare(un2, un1) > 0);
		// chrX is 23, chrY is 24, and 25 chromosome names are defined.
		assertEquals(23, Definitions.getChromosomeNumber("chrX"));
		assertEquals("chrY", Definitions.getChromosomeText(24));
		assertEquals(25, Definitions.getChromosomes().length);
		Definitions.setOrganism("human");
		// The organism is set to "human" before getChromosomeNumber is read from a region.
		assertEquals(10, new BasicRegion("chr10", 1, 2).getChromosomeNumber());
		assertTrue(Definitions.isValidChromosome("chrM"));
	}

	public void testUnknownChromosome() throws Exception {
		try {
			Definitions.getChromosomeNumber("chr99");
			fail("unknown chromosome");
		} catch (InvalidChromosomeException e) {
		}
		try {
			Definitions.getChromosomeText(26);
			fail("unknown chromosome number");
		} catch (InvalidChromosomeException e) {
		}
		// Unknown chromosomes still order, by name.
		assertTrue(new BasicRegion("chrUn", 1, 2).compareTo(new BasicRegion("chrZ", 1, 2)) < 0);
	}

	public void testRelativePositionAndCopy() throws Exception {
		GenomicRegion exon = new GenomicRegion("chr1", 100, 200, '+', 0);
		// Positions near the start count up from 1 (110 gives 11). Positions near the end count
		// down from -1 (200 gives -1 and 195 gives -6).
		assertEquals(11, exon.getRelativeLocalPosition(110));
		assertEquals(-1, exon.getRelativeLocalPosition(200));
		assertEquals(-6, exon.getRelativeLocalPosition(195));

		BasicRegion hg18 = new BasicRegion("chr1", 10, 20, Definitions.UCSC_HG18);
		hg18.setOrganism(Organisms.HUMAN);
		// The clone keeps the build and organism set after construction.
		BasicRegion copy = (BasicRegion) hg18.clone();
		assertEquals(Definitions.UCSC_HG18, copy.getGenomeBuild());
		assertEquals(Organisms.HUMAN, copy.getOrganism());
	}
}
