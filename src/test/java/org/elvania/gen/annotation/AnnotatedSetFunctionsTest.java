/*
 * Runs the cross-sample functions on two small sets keyed by sample name: a holds TP53 and KRAS
 * with Gene and Depth, and b holds TP53 with Gene and Quality. The functions must leave the rows
 * of the input sets as they were, except retainAllSharedAnnotations, which changes them in place.
 */
package org.elvania.gen.annotation;

import java.util.Arrays;
import java.util.Hashtable;

import junit.framework.TestCase;

import org.elvania.gen.region.BasicRegion;

/**
 * Combining the sets of several samples.
 */
public class AnnotatedSetFunctionsTest extends TestCase {

	private final AnnotatedSetFunctions<AnnotatedRegionSet<BasicRegion>, BasicRegion> functions = new AnnotatedSetFunctions<AnnotatedRegionSet<BasicRegion>, BasicRegion>();

	/**
	 * Builds new sets on each call, because retainAllSharedAnnotations edits them.
	 */
	private Hashtable<String, AnnotatedRegionSet<BasicRegion>> samples() throws Exception {
		AnnotatedRegionSet<BasicRegion> a = new AnnotatedRegionSet<BasicRegion>(new String[] { "Gene", "Depth" });
		AnnotatedRegionSet.addAnnotatedRegion("chr1\t100\t200\tTP53\t30", a);
		AnnotatedRegionSet.addAnnotatedRegion("chr2\t100\t250\tKRAS\t12", a);
		AnnotatedRegionSet<BasicRegion> b = new AnnotatedRegionSet<BasicRegion>(new String[] { "Gene", "Quality" });
		AnnotatedRegionSet.addAnnotatedRegion("chr1\t100\t200\tTP53\t50", b);
		Hashtable<String, AnnotatedRegionSet<BasicRegion>> sets = new Hashtable<String, AnnotatedRegionSet<BasicRegion>>();
		sets.put("a", a);
		sets.put("b", b);
		return sets;
	}

	public void testCombineSamples() throws Exception {
		Hashtable<String, AnnotatedRegionSet<BasicRegion>> sets = samples();
		BasicRegion tp53 = new BasicRegion("chr1", 100, 200);
		BasicRegion kras = new BasicRegion("chr2", 100, 250);

		// With 2 only TP53, which is present in both samples, passes; the source sets keep their
		// own values afterwards.
		AnnotatedSet<BasicRegion> overlap = functions.getOverlap(sets, 2);
		assertEquals(1, overlap.size());
		assertEquals("2", overlap.getAnnotation(tp53, "Number of overlaps"));
		assertEquals(Arrays.asList("TP53", "30"), sets.get("a").getAnnotation(tp53));
		assertEquals(Arrays.asList("TP53", "50"), sets.get("b").getAnnotation(tp53));

		// With 1 both regions pass, and each is counted by the number of samples holding it.
		AnnotatedSet<BasicRegion> counted = functions.getOverlapAsAnnotation(sets, 1);
		assertEquals("2", counted.getAnnotation(tp53, "Overlap count"));
		assertEquals("1", counted.getAnnotation(kras, "Overlap count"));

		AnnotatedSet<BasicRegion> aggregate = functions.createAggregate(sets);
		// KRAS is in one of two samples, hence 0.5.
		assertEquals("0.5", aggregate.getAnnotation(kras, "Frequency"));
		assertEquals("2", aggregate.getAnnotation(tp53, "Count"));

		Hashtable<String, AnnotatedSet<BasicRegion>> byGene = functions.groupVariantsByAnnotation(sets.get("a"), "Gene");
		assertEquals(2, byGene.size());
		// Each group keeps the columns of its source, so Depth is still readable.
		assertEquals("12", byGene.get("KRAS").getAnnotation(kras, "Depth"));
		// With the extra argument 2 no group comes back, since each gene here has one row; the
		// source keeps both of its rows.
		assertEquals(0, functions.groupVariantsByAnnotation(sets.get("a"), "Gene", 2).size());
		assertEquals(2, sets.get("a").size());

		// A sample without rows narrows nothing, wherever its name puts it.
		sets.put("e", new AnnotatedRegionSet<BasicRegion>(new String[] { "Other" }));
		functions.retainAllSharedAnnotations(sets);
		// Depth and Quality are dropped along with their values, since only Gene is in both a and
		// b.
		assertEquals(Arrays.asList("Gene"), sets.get("a").getHeader());
		assertEquals(Arrays.asList("TP53"), sets.get("b").getAnnotation(tp53));
	}

	public void testGroupByUnknownColumn() throws Exception {
		try {
			functions.groupVariantsByAnnotation(samples().get("a"), "Sample");
			fail("unknown column");
		} catch (FeatureNotAvailableException e) {
		}
	}
}
