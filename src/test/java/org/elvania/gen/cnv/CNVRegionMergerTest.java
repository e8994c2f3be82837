/*
 * Merges a set of two overlapping losses and one gain with CNVRegionMerger at 0.5. It checks the
 * merged region, its joined values and the added Merged column, that the input set is left
 * untouched, and that an empty set is rejected.
 */
package org.elvania.gen.cnv;

import java.util.Arrays;

import junit.framework.TestCase;

import org.elvania.gen.annotation.AnnotatedRegionSet;
import org.elvania.gen.region.InvalidRegionException;

/**
 * Merging overlapping CNVs of one direction.
 */
public class CNVRegionMergerTest extends TestCase {

	public void testMergeOverlappingLosses() throws Exception {
		AnnotatedRegionSet<CNV> set = new AnnotatedRegionSet<CNV>(new String[] { "ID", "Sample" });
		CNV first = new CNV("chr1", 100, 500, "x", "Loss");
		// A direction read from a text column is another String object than the literal.
		CNV second = new CNV("chr1", 300, 900, "y", "chr1\tLoss".split("\t")[1]);
		// The gain lies inside both losses but has the other direction.
		CNV gain = new CNV("chr1", 350, 450, "z", "Gain");
		set.addAnnotatedVariant(first, new String[] { "3", "S1" });
		set.addAnnotatedVariant(second, new String[] { "5", "S2" });
		set.addAnnotatedVariant(gain, new String[] { "7", "S3" });

		AnnotatedRegionSet<CNV> merged = new CNVRegionMerger<CNV>(0.5).mergeRegions(set);

		assertEquals(Arrays.asList("ID", "Sample", "Merged"), merged.getHeader());
		assertEquals(2, merged.size());
		CNV loss = merged.get(0);
		// CNV keys use dashes, unlike the chr1:100-200 form of BasicRegion.
		assertEquals("chr1-100-900", loss.getKey());
		// The values of the merged losses are joined with commas in input order, and Merged is
		// True.
		assertEquals(Arrays.asList("3,5", "S1,S2", "True"), merged.getAnnotation(loss));
		assertEquals("Loss", loss.getCNVdirection());
		assertEquals(1, new AnnotatedCNVSetFunctions<AnnotatedRegionSet<CNV>, CNV>().getCNVLosses(merged).size());
		// The gain stays as it was, with Merged set to False.
		assertEquals(Arrays.asList("7", "S3", "False"), merged.getAnnotation(gain));

		// The originals keep their coordinates, and their rows lack the Merged column.
		assertEquals("chr1-100-500", first.getKey());
		assertEquals(Arrays.asList("3", "S1"), set.getAnnotation(first));
		assertEquals(Arrays.asList("7", "S3"), set.getAnnotation(gain));
	}

	public void testEmptySetIsRejected() throws Exception {
		try {
			new CNVRegionMerger<CNV>(0.5).prepareRegions(new AnnotatedRegionSet<CNV>());
			fail("no regions");
		} catch (InvalidRegionException e) {
		}
	}
}
