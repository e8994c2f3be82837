/*
 * Builds a set from tab-separated lines (chromosome, start, end, then one value per column),
 * adding chr2 before chr1. It then checks column edits, sorting, conversions, file output,
 * rejected lines, removal and rows shorter than the header.
 */
package org.elvania.gen.annotation;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import junit.framework.TestCase;

import org.elvania.gen.region.BasicRegion;
import org.elvania.gen.region.LabeledRegion;

/**
 * Building, annotating, editing and writing a set of regions.
 */
public class AnnotatedSetTest extends TestCase {

	private AnnotatedRegionSet<BasicRegion> genes() throws Exception {
		AnnotatedRegionSet<BasicRegion> set = new AnnotatedRegionSet<BasicRegion>(new String[] { "Gene", "Score" });
		assertTrue(AnnotatedRegionSet.addAnnotatedRegion("chr2\t100\t250\tKRAS\t0.2", set));
		assertTrue(AnnotatedRegionSet.addAnnotatedRegion("chr1\t100\t200\tTP53\t0.9", set));
		return set;
	}

	public void testBuildEditAndWrite() throws Exception {
		AnnotatedRegionSet<BasicRegion> set = genes();
		BasicRegion tp53 = new BasicRegion("chr1", 100, 200);
		assertEquals("TP53", set.getAnnotation(tp53, "Gene"));
		// A new column name is appended to the header, so the value lands last in the row.
		set.addAnnotation(tp53, "Note", "known");
		assertEquals(Arrays.asList("TP53", "0.9", "known"), set.getAnnotation(tp53));
		assertTrue(set.changeAnnotationName("Score", "Value"));
		// The named columns move to the front in the given order, the rest follow, and each row's
		// values move with them.
		set.sortAnnotations(new ArrayList<String>(Arrays.asList("Note", "Gene")));
		assertEquals(Arrays.asList("Note", "Gene", "Value"), set.getHeader());
		assertEquals(Arrays.asList("known", "TP53", "0.9"), set.getAnnotation(tp53));
		set.removeAnnotation("Note");
		assertEquals(Arrays.asList("Gene", "Value"), set.getHeader());
		// Sorting puts chr1 before chr2, so TP53 moves to index 0.
		set.sort();
		assertEquals(tp53, set.get(0));

		AnnotatedRegionSet<LabeledRegion> labeled = set.toLabeledRegions("Gene");
		assertEquals("KRAS", labeled.get(1).getLabel());
		AnnotatedRegionSet<BasicRegion> starts = set.getStartPositionsAsAnnotatedSet();
		// Each start region is one base long, and annotations are kept by row index.
		assertEquals("chr2:100-100", starts.get(1).getKey());
		assertEquals("KRAS", starts.getAnnotation(1, "Gene"));

		File out = File.createTempFile("set", ".txt");
		out.deleteOnExit();
		set.addMetaInfo("source", "test");
		set.dumpToFile(out.getPath());
		// Expected layout: a header line with three empty fields for the coordinates and the
		// columns written as name=index, then the rows, a blank line, and the meta info as key and
		// value.
		assertEquals(Arrays.asList("\t\t\tGene=0\tValue=1\t", "chr1\t100\t200\tTP53\t0.9", "chr2\t100\t250\tKRAS\t0.2", "", "source\ttest"),
				Files.readAllLines(out.toPath()));
	}

	public void testEmptyLastValueAndRejectedLines() throws Exception {
		AnnotatedRegionSet<BasicRegion> set = genes();
		// A trailing empty field is kept as an empty value.
		assertTrue(AnnotatedRegionSet.addAnnotatedRegion("chr3\t5\t9\tBRCA2\t", set));
		assertEquals("", set.getAnnotation(new BasicRegion("chr3", 5, 9), "Score"));
		// A line with too few fields is rejected, and so is a region already in the set, even with
		// a different score.
		assertFalse(AnnotatedRegionSet.addAnnotatedRegion("chr4\t5\t9\tBRCA1", set));
		assertFalse(AnnotatedRegionSet.addAnnotatedRegion("chr1\t100\t200\tTP53\t0.1", set));
		try {
			set.getAnnotation(new BasicRegion("chr1", 100, 200), "Gene name");
			fail("unknown column");
		} catch (FeatureNotAvailableException e) {
		}
	}

	public void testRemoveTakesTheVariantsOwnRow() throws Exception {
		AnnotatedRegionSet<BasicRegion> set = new AnnotatedRegionSet<BasicRegion>(new String[] { "Gene" });
		BasicRegion first = new BasicRegion("chr1", 1, 2);
		BasicRegion second = new BasicRegion("chr1", 5, 6);
		BasicRegion third = new BasicRegion("chr1", 9, 10);
		set.addAnnotatedVariant(first, new String[] { "A" });
		set.addAnnotatedVariant(second, new String[] { "A" });
		set.addAnnotatedVariant(third, new String[] { "B" });
		// Removing by object must take second's own row even though first's row holds the same
		// value; remove(1) then drops third.
		set.remove(second);
		set.remove(1);
		set.addAnnotation("Gene", "C");
		assertEquals(1, set.size());
		assertEquals("C", set.getAnnotation(first, "Gene"));
		assertTrue(set.checkConsistency());
	}

	public void testSortKeepsShortRows() throws Exception {
		AnnotatedRegionSet<BasicRegion> set = genes();
		BasicRegion late = new BasicRegion("chr3", 1, 2);
		// A region added without values gets an empty row; sortAnnotations then reports false, yet
		// it still reorders the full rows.
		set.add(late);
		assertFalse(set.sortAnnotations(new ArrayList<String>(Arrays.asList("Score", "Gene"))));
		assertEquals(Arrays.asList("0.9", "TP53"), set.getAnnotation(new BasicRegion("chr1", 100, 200)));
		assertEquals(0, set.getAnnotation(late).size());
	}
}
