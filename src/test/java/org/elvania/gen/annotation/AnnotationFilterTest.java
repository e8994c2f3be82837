/*
 * Filters two genes, TP53 with score 0.9 and KRAS with score 0.2, using rule lines of
 * tab-separated fields: name, column, value or comma list, comparison, code, and an optional code
 * for variants that do not match. Rules come from strings or files and are parsed into
 * FilterFeature objects. They are then applied either to remove or keep variants, or only to write
 * codes into the Filter information column.
 */
package org.elvania.gen.annotation;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

import junit.framework.TestCase;

import org.elvania.gen.region.BasicRegion;

/**
 * Filtering sets by rule lines and rule files.
 */
public class AnnotationFilterTest extends TestCase {

	/**
	 * KRAS matches, being below 0.5; TP53 does not.
	 */
	private static final String LOW_SCORE = "lowscore\tScore\t0.5\tSMALLER_THAN\tLS";

	private AnnotatedRegionSet<BasicRegion> genes() throws Exception {
		AnnotatedRegionSet<BasicRegion> set = new AnnotatedRegionSet<BasicRegion>(new String[] { "Gene", "Score" });
		AnnotatedRegionSet.addAnnotatedRegion("chr1\t100\t200\tTP53\t0.9", set);
		AnnotatedRegionSet.addAnnotatedRegion("chr2\t100\t250\tKRAS\t0.2", set);
		return set;
	}

	/**
	 * Writes the rule lines to a temporary file that is removed when the JVM exits.
	 */
	private static String ruleFile(String... lines) throws Exception {
		File file = File.createTempFile("filters", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), Arrays.asList(lines));
		return file.getPath();
	}

	public void testFilterByRules() throws Exception {
		AnnotatedRegionSet<BasicRegion> set = genes();
		// With false, matching variants are removed, so only TP53 remains.
		set.filterSetByFilterStrings(Arrays.asList(LOW_SCORE), false);
		assertEquals(1, set.size());
		assertEquals("chr1:100-200", set.get(0).getKey());

		set = genes();
		// The comment line and the blank line yield no rule, so the result matches the one above.
		set.filterSet(ruleFile("# scores below one half", LOW_SCORE, ""));
		assertEquals(1, set.size());
		assertEquals("chr1:100-200", set.get(0).getKey());

		set = genes();
		// With true KRAS comes first, so the match is kept and TP53 is dropped.
		set.filterSet(ruleFile(LOW_SCORE), true);
		assertEquals("chr2:100-250", set.get(0).getKey());
	}

	public void testNotEqualsAndBetween() throws Exception {
		AnnotatedRegionSet<BasicRegion> set = genes();
		AnnotatedRegionSet.addAnnotatedRegion("chr3\t100\t200\tNRAS\t0.5", set);
		AnnotatedRegionSet.addAnnotatedRegion("chr4\t100\t200\tBRAF\t", set);
		// Values are compared without regard to case; TP53 and BRAF match NOT_EQUALS and are
		// removed.
		set.filterSetByFilterStrings(Arrays.asList("x\tGene\tkras,nras\tNOT_EQUALS\tX"), false);
		assertEquals("chr2:100-250 chr3:100-200", set.get(0).getKey() + " " + set.get(1).getKey());
		assertEquals(2, set.size());

		set = genes();
		AnnotatedRegionSet.addAnnotatedRegion("chr3\t100\t200\tNRAS\t0.5", set);
		AnnotatedRegionSet.addAnnotatedRegion("chr4\t100\t200\tBRAF\t", set);
		// TP53 at 0.9 and NRAS at 0.5 lie inside the range and are removed; KRAS at 0.2 and BRAF,
		// which has no score, remain.
		set.filterSetByFilterStrings(Arrays.asList("mid\tScore\t0.3,0.95\tBETWEEN\tMID"), false);
		assertEquals("chr2:100-250 chr4:100-200", set.get(0).getKey() + " " + set.get(1).getKey());
		assertEquals(2, set.size());
	}

	public void testFilterCodes() throws Exception {
		AnnotatedRegionSet<BasicRegion> set = genes();
		AnnotationFilter<AnnotatedSet<BasicRegion>, BasicRegion> filter = new AnnotationFilter<AnnotatedSet<BasicRegion>, BasicRegion>();
		Vector<FilterFeature<AnnotatedSet<BasicRegion>, BasicRegion>> rules = filter.parseFilterFeatures(ruleFile(LOW_SCORE, "", "gene\tGene\tkras,nras\tEQUALS\tRAS\tOTHER"));
		// The blank line gives no filter.
		assertEquals(2, rules.size());
		// applyFilters keeps every variant and only writes codes.
		AnnotatedSet<BasicRegion> result = filter.applyFilters(set, rules);
		assertEquals(2, result.size());
		// Every filter runs for every variant, so TP53 gets the negative code of the second.
		assertEquals("OTHER", result.getAnnotation(new BasicRegion("chr1", 100, 200), "Filter information"));
		// Codes are joined with commas in an order the test does not fix, so they are compared as
		// a set.
		assertEquals(new HashSet<String>(Arrays.asList("LS", "RAS")),
				new HashSet<String>(Arrays.asList(result.getAnnotation(new BasicRegion("chr2", 100, 250), "Filter information").split(","))));

		// With no filter that runs, every variant is kept.
		assertEquals(2, filter.applyFilters(genes(), new Vector<FilterFeature<AnnotatedSet<BasicRegion>, BasicRegion>>()).size());
		assertEquals(2, filter.applyFilters(genes(), filter.parseFilterFeatures(ruleFile("# nothing", ""))).size());

		FilterFeature<AnnotatedSet<BasicRegion>, BasicRegion> high = filter.parseFilterFeatureFromString("high\tScore\t0.5\tGREATER_THAN\tHI");
		AnnotatedRegionSet<BasicRegion> other = genes();
		// Run alone, a rule writes its code on matches and an empty value everywhere else.
		high.filter(other);
		assertEquals("HI", other.getAnnotation(new BasicRegion("chr1", 100, 200), "Filter information"));
		assertEquals("", other.getAnnotation(new BasicRegion("chr2", 100, 250), "Filter information"));

		// An empty condition column asks for no code.
		FilterFeature<AnnotatedRegionSet<BasicRegion>, BasicRegion> unconditional = new FilterFeature<AnnotatedRegionSet<BasicRegion>, BasicRegion>().parseFilter(LOW_SCORE + "\t\t");
		AnnotatedRegionSet<BasicRegion> third = genes();
		unconditional.filter(third);
		assertEquals("LS", third.getAnnotation(new BasicRegion("chr2", 100, 250), "Filter information"));
	}

	public void testBadRules() throws Exception {
		AnnotationFilter<AnnotatedSet<BasicRegion>, BasicRegion> filter = new AnnotationFilter<AnnotatedSet<BasicRegion>, BasicRegion>();
		// An unknown comparison or too few fields gives null rather than an exception.
		assertNull(filter.parseFilterFeatureFromString("lowscore\tScore\t0.5\tBELOW\tLS"));
		assertNull(filter.parseFilterFeatureFromString("lowscore\tScore\t0.5"));
		// A rule naming an unknown column still parses; the error only comes when the rule runs.
		FilterFeature<AnnotatedSet<BasicRegion>, BasicRegion> unknownColumn = filter.parseFilterFeatureFromString("rule\tDepth\t5\tEQUALS\tD");
		try {
			genes().filterSet(new Vector<FilterFeature<AnnotatedSet<BasicRegion>, BasicRegion>>(Arrays.asList(unknownColumn)), false);
			fail("unknown column");
		} catch (FeatureNotAvailableException e) {
		}
	}
}
