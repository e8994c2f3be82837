/*
 * Covers the structural-variant types. These include plain and sequence-carrying variants,
 * translocations with an alternative region, reads parsed from space-separated diffs lines with
 * the TranslocationSV built from them, and CGSVCollection, which keeps one annotated set per event
 * kind. Constructors check the variant type and genome build against Definitions constants. The
 * collection test runs its steps in order on one object, so each assertion depends on the columns
 * added and removed before it.
 */
package org.elvania.gen.sv;

import junit.framework.TestCase;

import org.elvania.gen.annotation.AnnotatedRegionSet;
import org.elvania.gen.definitions.Definitions;
import org.elvania.gen.definitions.InvalidRegionTypeException;
import org.elvania.gen.region.InvalidGenomeBuildException;
import org.elvania.gen.sequence.Sequence;

/**
 * Structural variants, translocations, mapped reads and collections of called variants.
 */
public class StructuralVariationTest extends TestCase {

	public void testVariantsAndTranslocations() throws Exception {
		StructuralVariation inversion = new StructuralVariation("chr3", 100, 200, 100, Definitions.SV_TYPE_INVERSION, "i1");
		// toString gives chromosome, start, end and the type's constant name; the label and the
		// fourth argument are not printed.
		assertEquals("chr3\t100\t200\tSV_TYPE_INVERSION", inversion.toString());
		SequenceSV insertion = new SequenceSV("chr3", 100, 150, Definitions.SV_TYPE_INSERTION, "s1", new Sequence("ACGT"));
		assertEquals("ACGT", insertion.getMutationSequence().toString());

		// Space-separated chromosome numbers and coordinates; each number gains a chr prefix, as
		// in chr5.
		Translocation line = new Translocation("1 1000 1010 5 2000 2010");
		assertEquals("chr5:2000-2010", line.getAltRegion().getKey());
		assertTrue(line.isInterChromosomal());
		assertEquals(Definitions.SV_TYPE_TRANSLOCATION, line.getType());
		Translocation seven = new Translocation("chr1", 1000, 1010, "t1", "chr1", 5000, 5010);
		assertFalse(seven.isInterChromosomal());
		// The build given for the main region is also set on the alternative region.
		Translocation built = new Translocation("chr1", 1000, 1010, Definitions.UCSC_HG18, 250, "t2", "chr7", 20, 30);
		assertEquals(Definitions.UCSC_HG18, built.getGenomeBuild());
		assertEquals(Definitions.UCSC_HG18, built.getAltRegion().getGenomeBuild());

		// The fields are name, orientation, bases and a final number. The read covers 100 to 104,
		// one position per base, and 2 of its 5 bases are G or C, giving 0.4.
		MappedSequenceRead left = MappedSequenceRead.parseDiffsReadLine("read1 + ACGTA 3", "chr2", 100);
		assertEquals("chr2:100-104", left.getKey());
		assertEquals("+", left.getOrientation());
		assertEquals("ACGTA", left.getSequenceRead().toString());
		assertEquals(0.4, left.getGCContent(), 1e-9);
		// A count in parentheses after the name sets the number of reads. The gap sign in AC-GT
		// still counts as a position, so the span is again 100-104.
		MappedSequenceRead deleted = MappedSequenceRead.parseDiffsReadLine("read2 (4) - AC-GT 1", "chr2", 100);
		assertEquals(4, deleted.getNumberOfReads());
		assertEquals("chr2:100-104", deleted.getKey());
		// A line holding only a name gives null, not an exception.
		assertNull(MappedSequenceRead.parseDiffsReadLine("read3", "chr2", 100));
		// With two reads the second column is 10, while the single-read form in the next test
		// repeats its one value, 57.
		TranslocationSV sv = new TranslocationSV(left, deleted, 40, 25.0, 3);
		assertEquals(Definitions.SV_TYPE_TRANSLOCATION, sv.getType());
		assertEquals("40\t10\t25.0\t3", sv.toString());
	}

	public void testReadLinesAndReadCounts() throws Exception {
		assertEquals(12, MappedSequenceRead.parseDiffsReadLine("readD (12) - GG-CC 1", "chr2", 100).getNumberOfReads());
		// The + inside AC+GT stays part of the bases; only the separate field sets the
		// orientation.
		MappedSequenceRead minus = MappedSequenceRead.parseDiffsReadLine("readE - AC+GT 2", "chr2", 100);
		assertEquals("-", minus.getOrientation());
		assertEquals("AC+GT", minus.getSequenceRead().toString());
		// Dashes and colons inside the name don't split it.
		assertEquals("HWI-ST7:1:5", MappedSequenceRead.parseDiffsReadLine("HWI-ST7:1:5 - ACGT 2", "chr2", 100).getName());
		// A run of spaces separates fields just as one space does.
		assertEquals("chr2:100-104", MappedSequenceRead.parseDiffsReadLine("readF + ACGTA   3", "chr2", 100).getKey());
		assertEquals("57\t57\t100.0\t0", new TranslocationSV(minus, 57, 100.0, 0).toString());
	}

	public void testInvalidTypeOrBuild() throws Exception {
		try {
			// 9 matches no SV type constant.
			new StructuralVariation("chr3", 100, 200, 100, 9, "x");
			fail("unknown SV type");
		} catch (InvalidRegionTypeException e) {
		}
		try {
			// 5 matches no genome build constant.
			new Translocation("chr1", 1000, 1010, 5, 250, "t2", "chr7", 20, 30);
			fail("unknown genome build");
		} catch (InvalidGenomeBuildException e) {
		}
	}

	public void testCollection() throws Exception {
		CGSVCollection calls = new CGSVCollection();
		// Empty annotation arrays fit sets that have no columns yet.
		calls.getDeletions().addAnnotatedVariant(new StructuralVariation("chr1", 10, 50, 40, Definitions.SV_TYPE_DELETION, "d"), new String[] {});
		calls.getInterchromosomalEvents().addAnnotatedVariant(new Translocation("chr1", 10, 11, "t", "chr2", 70, 71), new String[] {});
		// Adds the column to every set and fills each existing row with 12;15.
		calls.addAnnotationForAllSets("MatePairCounts", "12;15");
		// Overrides row 0 of the interchromosomal set only.
		calls.getInterchromosomalEvents().addAnnotation(0, "MatePairCounts", "7");
		// Splits each semicolon list and writes the mean into a new column: (12+15)/2 gives 13.5,
		// while a single 7 stays 7.
		calls.splitReadCountsAddMean();
		assertEquals("13.5", calls.getDeletions().getAnnotation(0, "Mean Readcount"));
		assertEquals("7", calls.getInterchromosomalEvents().getAnnotation(0, "Mean Readcount"));
		// Sets without rows lose the added column too.
		calls.removeAnnotationForAllSets("Mean Readcount");
		calls.addAnnotationForAllSets("FrequenciesInBaselineGenomeSet", "0.2;0.1");
		// Keeps the smallest value of the list, 0.1, written with two decimals.
		calls.splitBaseLineFrequenciesAddLowest();
		assertEquals("0.10", calls.getDeletions().getAnnotation(0, "Lowest Baseline"));
		calls.removeAnnotationForAllSets("Lowest Baseline");
		// Only the two kept columns remain, in the order they were added.
		assertEquals("[MatePairCounts, FrequenciesInBaselineGenomeSet]", calls.getDeletions().getHeader().toString());
		calls.removeAnnotationForAllSets("FrequenciesInBaselineGenomeSet");
		// Deletions and inversions count here, but interchromosomal events don't; the inversion
		// set is still empty at this point.
		AnnotatedRegionSet<StructuralVariation> one = calls.getOneRegionEvents();
		assertEquals(1, one.size());

		// Synced sets share one column order.
		calls.getDeletions().addAnnotation("Caller", "c");
		// The inversion row gets one value, 5.
		calls.getInversions().addAnnotatedVariant(new StructuralVariation("chr1", 60, 90, 30, Definitions.SV_TYPE_INVERSION, "i"), new String[] { "5" });
		calls.getInversions().addAnnotation("Quality", "q");
		// There is now one deletion and one inversion.
		assertEquals(2, calls.getOneRegionEvents().size());
		// The alternative regions keep their row's annotations, so the 7 set earlier is found on
		// chr2:70-71.
		assertEquals("chr2:70-71", calls.getAltRegionsFromInterchromosomal().get(0).getKey());
		assertEquals("7", calls.getAltRegionsFromInterchromosomal().getAnnotation(0, "MatePairCounts"));
	}
}
