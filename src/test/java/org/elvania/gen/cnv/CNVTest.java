/*
 * Checks that CNV lines in each supported input format parse into chromosome, start, end and copy
 * number. It also checks that unknown formats and malformed lines raise ParseException, and that
 * ArrayCNV, CNRegion, ExtendedRegion, OverlapMapRegion and AnnotatedCNVSetFunctions return the
 * fields and subsets built from those parses. Most parse checks go through the region helper, so a
 * wrong chromosome, position or copy number fails the same single comparison. Each test builds its
 * own inputs and shares no state with the others.
 */
package org.elvania.gen.cnv;

import java.text.ParseException;

import junit.framework.TestCase;

import org.elvania.gen.annotation.AnnotatedRegionSet;
import org.elvania.gen.definitions.Definitions;
import org.elvania.gen.sv.StructuralVariation;

/**
 * Parsing CNVs in each format, copy numbers, and the CNV kinds built on them.
 */
public class CNVTest extends TestCase {

	/**
	 * Joins the four parsed fields into one string such as "chr1:100-500 cn 3", so each format
	 * needs one assertion. Inputs with a bare "19" or "1" still compare against "chr19" or "chr1",
	 * which shows the parsers store the prefixed name.
	 */
	private static String region(CNV cnv) {
		return cnv.getChromosome() + ":" + cnv.getStartPosition() + "-" + cnv.getEndPosition() + " cn " + cnv.getCopyNumber();
	}

	public void testParseEachFormat() throws Exception {
		// The Segment line carries log2 ratio -0.609 and comes back as copy number 2, direction
		// Neutral, with the ID reduced to the numeric tail of its first column.
		CNV segment = CNV.parseCNVline("S_P_19500591\t19\t58726702\t63914358\t-0.609", "Segment");
		assertEquals("chr19:58726702-63914358 cn 2", region(segment));
		assertEquals("Neutral", segment.getCNVdirection());
		assertEquals("19500591", segment.getID());
		// In the AnnotRegion line the fifteenth column holds 1.5, which yields copy number 3.
		assertEquals("chr1:100-500 cn 3", region(CNV.parseCNVline("chr1\t100\t500\tid1\t1\tx\tx\tx\tx\tx\tx\tx\tx\tx\t1.5", "AnnotRegion")));
		// The VCF, 123SV, DWACSeq and GASV lines carry no copy number, and each yields -1. DWACSeq
		// lists the end (500) before the start (100), and GASV gives comma pairs "100,110" and
		// "490,500" whose outer values 100 and 500 form the region.
		assertEquals("chr1:100-500 cn -1", region(CNV.parseCNVline("1\t100\t.\tN\t<DEL>\t.\tPASS\tEND=500;SVTYPE=DEL", "VCF")));
		assertEquals("chr1:100-500 cn -1", region(CNV.parseCNVline("1\t100\tx\tx\tx\t500", "123SV")));
		assertEquals("chr1:100-500 cn -1", region(CNV.parseCNVline("1\t500\t100", "DWACSeq")));
		assertEquals("chr1:100-500 cn -1", region(CNV.parseCNVline("id\t1\tx\tx\t100,110\tx\t490,500", "GASV")));
		// Conifer log2 -2.5 gives copy number 0, while Contra's 1.2 gives 3.
		assertEquals("chr1:100-500 cn 0", region(CNV.parseCNVline("S1\t1\t100\t500\tx\t-2.5", "Conifer")));
		assertEquals("chr1:100-500 cn 3", region(CNV.parseCNVline("x\tx\tx\t1\t100\t500\tx\t1.2\tS1", "Contra")));
		// The SegmentsDiploidCG start 99 comes back as 100, a shift of one. An "N" in its
		// copy-number column yields null rather than an exception.
		assertEquals("chr1:100-500 cn 3", region(CNV.parseCNVline("chr1\t99\t500\tx\tx\t3", "SegmentsDiploidCG")));
		assertNull(CNV.parseCNVline("chr1\t99\t500\tx\tx\tN", "SegmentsDiploidCG"));
		// "Loss" with copy number 1 keeps cn 1.
		assertEquals("chr1:100-500 cn 1", region(CNV.parseCNVline("chr1\t100\t500\tLoss\t1\t-1.0\tID1", "CNVRegionLine")));

		// CYCHP segment lines give a CNV only when the last column is "CN". "LOH" gives null.
		assertEquals("chr1:100-500 cn 3", region(CNV.parseCYCHPSegmentLine("45-2\t1\t100\t500\tx\tx\tx\t3.0\tx\tCN")));
		assertNull(CNV.parseCYCHPSegmentLine("45-2\t1\t100\t500\tx\tx\tx\t3.0\tx\tLOH"));
		// A BreakDancer DEL comes back as a CNV with copy number 1, so the cast holds. INV returns
		// an inversion that is only checked through getType.
		StructuralVariation deletion = CNV.parseBreakDancerLine("1\t100\t+\t1\t500\t-\tDEL");
		assertEquals(1, ((CNV) deletion).getCopyNumber());
		assertEquals(Definitions.SV_TYPE_INVERSION, CNV.parseBreakDancerLine("1\t100\t+\t1\t500\t-\tINV").getType());
		// determineCNfromLog2 maps 2.5 to 4 and -2.0 to 0.
		assertEquals(4, CNV.determineCNfromLog2(2.5));
		assertEquals(0, CNV.determineCNfromLog2(-2.0));
	}

	public void testUnknownOrIncompleteLines() throws Exception {
		// BreakDancer appears in getParseFormats, yet parseCNVline rejects it just as it rejects
		// the unlisted "Excel". BreakDancer lines go through parseBreakDancerLine. An empty catch
		// block is the passing path.
		assertTrue(CNV.getParseFormats().contains("BreakDancer"));
		for (String format : new String[] { "BreakDancer", "Excel" }) {
			try {
				CNV.parseCNVline("1\t100\t+\t1\t500\t-\tDEL", format);
				fail(format + " has no CNV parser");
			} catch (ParseException e) {
			}
		}
		try {
			// Four columns are too few for Conifer. A non-numeric CNVRegionLine start surfaces as
			// ParseException, not NumberFormatException.
			CNV.parseCNVline("S1\t1\t100\t500", "Conifer");
			fail("too few columns");
		} catch (ParseException e) {
		}
		try {
			CNV.parseCNVline("chr1\tx\t500\tLoss\t1\t-1.0\tID1", "CNVRegionLine");
			fail("start is no number");
		} catch (ParseException e) {
		}
	}

	public void testControlPopulation() throws Exception {
		// The loss spans chr1:100-500 (401 bases) with threshold 0.5. Control b (cn 0) lies inside
		// it. Control c overlaps but has copy number 3, and d shares only 400-500 (101 bases,
		// about 0.25 of the loss). So only b is returned.
		CNV loss = new CNV("chr1", 100, 500, "a", 1);
		AnnotatedRegionSet<CNV> controls = new AnnotatedRegionSet<CNV>();
		controls.add(new CNV("chr1", 120, 480, "b", 0));
		controls.add(new CNV("chr1", 110, 490, "c", 3));
		controls.add(new CNV("chr1", 400, 900, "d", 1));
		AnnotatedRegionSet<CNV> cleared = loss.overlappingCNVsFromControlPopulation(controls, 0.5);
		assertEquals(1, cleared.size());
		assertEquals("b", cleared.get(0).getID());
	}

	public void testArrayAndRegionKinds() throws Exception {
		// In the GTC segment line, the chromosome comes from the fourth column and the start and
		// end from the eleventh and twelfth. getAdditionalData joins selected columns with tabs
		// and puts the sample ID last, leaving out ">25" and the probe columns.
		ArrayCNV gtc = ArrayCNV.parseGTCSegmentLine("S1\t1\tLoss\t7\tp21.1\tp21.3\t250\t>25\t1.2\t0\t1000\t251000\tcnvi001\tcnvi099\tannot");
		assertEquals("chr7:1000-251000 cn 1", region(gtc));
		assertEquals("Loss\tp21.1\tp21.3\t250\t1.2\t0\tannot\tS1", gtc.getAdditionalData());
		assertEquals("cnvi001", gtc.getFirstProbe());

		// CNRegion keys use dashes ("chr2-1000-2000"), and log2 -0.5 gives copy number 1.
		CNRegion segment = CNRegion.parseSegmentLine("S_P_7\t2\t1000\t2000\t-0.5\tx\tdata", null);
		assertEquals("chr2-1000-2000", segment.getKey());
		assertEquals(1, segment.getCopyNumber());
		// isSpanned works on these dash keys. 100-200 and 50-160 on the same chromosome match, but
		// a different chromosome never does.
		assertTrue(CNRegion.isSpanned("chr1-100-200", "chr1-50-160"));
		assertFalse(CNRegion.isSpanned("chr1-100-200", "chr2-50-160"));
		// Breakdancer positions given as 500 then 100 are put in order as 100-500.
		assertEquals("chr1-100-500", CNRegion.parseBreakdancer_v1_1("1\t500\t+\t1\t100\t-\tINV").getKey());

		ExtendedRegion gtcRegion = ExtendedRegion.parseExtendedRegionFromGTCFile("P7\t3\tGain\tchr5\tq1\tq2\t30\t40\t1.0\t0\t1000\t2000\tm1\tm2\tx");
		// ExtendedRegion keys add the sample ID after the region. getHMM reads 3 from the second
		// column.
		assertEquals("chr5-1000-2000-P7", gtcRegion.getKey());
		assertEquals(3, gtcRegion.getHMM());
		// A header line whose first columns are "Sample" and "Copy" yields null instead of an
		// error.
		assertNull(ExtendedRegion.parseExtendedRegionFromGTCFile("Sample\tCopy\tx\tx\tx\tx\tx\tx\tx\tx\tx\tx"));
		// The Nexus aberration takes its region from the "chr2:1000-5000" column and its SNP count
		// 12 from the seventh column.
		ExtendedRegion nexus = ExtendedRegion.parseAberrationFromNexus("P8\tx\tchr2:1000-5000\tt\tu\tx\t12\tv\tw", "R1");
		assertEquals("chr2-1000-5000-P8", nexus.getKey());
		assertEquals(12, nexus.getSnps());
		try {
			ExtendedRegion.parseExtendedRegionFromRefFile("P1\tT1\tchild\tname\tx\t10\t1\tx\t100\t200");
			fail("state is no number");
		} catch (ParseException e) {
		}
	}

	public void testEmptyLastColumnsAndEitherPositionOrder() throws Exception {
		// A GTC line whose two probe columns are empty, with trailing tabs kept.
		String noProbes = "S1\t1\tLoss\t7\tp21.1\tp21.3\t250\t>25\t1.2\t0\t1000\t251000\t\t";
		// An empty first-probe column reads back as the literal "UNKNOW", and the same line still
		// parses as an ExtendedRegion.
		assertEquals("UNKNOW", ArrayCNV.parseGTCSegmentLine(noProbes).getFirstProbe());
		assertEquals("chr7-1000-251000-S1", ExtendedRegion.parseAberrationFromGTCSegmentsFile(noProbes, "R1").getKey());

		// BreakDancer lines with extra trailing columns still parse. An unrecognised type such as
		// "UN" keeps its start 1000 and end 2000.
		assertEquals("chr7-1000-2000", CNRegion.parseBreakdancer_v1_1("7\t1000\t+\t7\t2000\t-\tINV\t1000\t99").getKey());
		StructuralVariation unnamed = CNV.parseBreakDancerLine("7\t1000\t+\t7\t2000\t-\tUN\t1000\t99");
		assertEquals(1000, unnamed.getStartPosition());
		assertEquals(2000, unnamed.getEndPosition());
	}

	public void testSetFunctionsAndOverlapMap() throws Exception {
		// The single "calledPloidy" column gives one annotation value per CNV.
		AnnotatedRegionSet<CNV> set = new AnnotatedRegionSet<CNV>(new String[] { "calledPloidy" });
		set.addAnnotatedVariant(new CNV("chr1", 100, 500, "a", 1), new String[] { "1" });
		set.addAnnotatedVariant(new CNV("chr1", 600, 900, "b", 4), new String[] { "N" });
		set.addAnnotatedVariant(new CNV("chr2", 100, 500, "c", 2), new String[] { "2" });
		AnnotatedCNVSetFunctions<AnnotatedRegionSet<CNV>, CNV> functions = new AnnotatedCNVSetFunctions<AnnotatedRegionSet<CNV>, CNV>();
		// a (cn 1) is returned as a loss and b (cn 4) as a gain. b's "N" ploidy also makes it the
		// only complete-genomic no-call.
		assertEquals("a", functions.getCNVLosses(set).get(0).getID());
		assertEquals("b", functions.getCNVGains(set).get(0).getID());
		assertEquals(1, functions.getCompleteGenomicNocalls(set).size());

		OverlapMapRegion map = new OverlapMapRegion("chrX", 1, 100);
		// With states 0,2,1,0,0, the sample count is 3 and, after setCNType, the region is
		// type-specific.
		map.setStates(new int[] { 0, 2, 1, 0, 0 });
		map.setCNType();
		assertEquals(3, map.getSampleCount());
		assertTrue(map.isTypeSpecific());
	}
}
