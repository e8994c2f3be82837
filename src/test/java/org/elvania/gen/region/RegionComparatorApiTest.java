/*
 * Exercises RegionComparator: overlap size, fraction and reciprocity between two regions; the
 * overlapping and non-overlapping parts; breakpoint windows; look-ups of one set's members in
 * another; expansion, flanks and gaps; grouping by strand and chromosome; merged domains; and
 * smallest regions of overlap. Expected values are written as space-joined region keys so each
 * result is checked in one assertion.
 */
package org.elvania.gen.region;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import junit.framework.TestCase;

import org.elvania.gen.annotation.AnnotatedRegionSet;

/**
 * Pairwise comparison, look-ups in sets, reshaping, domains and smallest regions of overlap.
 */
public class RegionComparatorApiTest extends TestCase {

	/**
	 * One comparator instance serves every instance-method call. Static methods are called on the
	 * class.
	 */
	private final RegionComparator<BasicRegion, BasicRegion> rc = new RegionComparator<BasicRegion, BasicRegion>();

	private static BasicRegion r(String s) throws Exception {
		return BasicRegion.parseBasicRegionString(s);
	}

	/**
	 * Members are added in the given order, which the order-sensitive look-ups below depend on.
	 */
	private static AnnotatedRegionSet<BasicRegion> set(String... regions) throws Exception {
		AnnotatedRegionSet<BasicRegion> set = new AnnotatedRegionSet<BasicRegion>();
		for (String s : regions) {
			set.add(r(s));
		}
		return set;
	}

	/**
	 * Joins region keys with single spaces. No regions give "".
	 */
	private static String keys(Iterable<? extends RegionInterface> regions) {
		StringBuilder sb = new StringBuilder();
		for (RegionInterface region : regions) {
			sb.append(sb.length() == 0 ? "" : " ").append(region.getKey());
		}
		return sb.toString();
	}

	public void testCompareTwoRegions() throws Exception {
		// chr1:10-20 and 15-30 share 15-20, which is 6 bases counting both ends.
		assertEquals(6, RegionComparator.getOverlapInBP(r("chr1:10-20"), r("chr1:15-30")));
		// 1000-2000 (1001 bases) and 1500-3500 (2001 bases) share 501 bases: 501/1001 = 0.5005 of
		// the first but only 0.2504 of the second. So they overlap reciprocally at 0.25 and not at
		// 0.5.
		assertEquals(0.5005, RegionComparator.getPercentageOverlap(r("chr1:1000-2000"), r("chr1:1500-3500")), 0.0001);
		assertTrue(RegionComparator.checkIfReciprocalOverlap(r("chr1:1000-2000"), r("chr1:1500-3500"), 0.25));
		assertFalse(RegionComparator.checkIfReciprocalOverlap(r("chr1:1000-2000"), r("chr1:1500-3500"), 0.5));
		assertEquals("chr1:15-20", rc.getOverlapAsRegion(r("chr1:10-20"), r("chr1:15-30")).getKey());
		// The non-overlapping parts keep the boundary bases 20 and 30 rather than stopping one
		// short.
		assertEquals("chr1:10-20 chr1:30-40", keys(rc.getNonOverlapAsRegion(r("chr1:10-30"), r("chr1:20-40"))));
		// The starts lie 25 bases apart and the ends 20 apart. A window of 24 accepts the pair and
		// 23 rejects it.
		assertTrue(rc.breakpointsOverlap(r("chr1:1500-2000"), r("chr1:1475-1980"), 24));
		assertFalse(rc.breakpointsOverlap(r("chr1:1500-2000"), r("chr1:1475-1980"), 23));
	}

	public void testOtherChromosomesNeverOverlap() throws Exception {
		// Regions touching at base 20 count as overlapping. Regions on different chromosomes never
		// do.
		assertTrue(RegionComparator.hasOverlap(r("chr1:10-20"), r("chr1:20-30")));
		assertFalse(RegionComparator.hasOverlap(r("chr1:100-200"), r("chr2:100-300")));
		assertFalse(RegionComparator.hasOverlap(r("chr1:100-200"), r("chr2:50-200")));
		assertEquals(0, RegionComparator.getOverlapInBP(r("chr1:100-200"), r("chr2:100-200")));
		assertFalse(rc.breakpointsOverlap(r("chr1:100-200"), r("chr2:100-200"), 50));
	}

	public void testSharedBaseWindowPiecesAndFlanks() throws Exception {
		assertEquals("chr1:1100-1100", rc.getOverlapAsRegion(r("chr1:1000-1100"), r("chr1:1100-1200")).getKey());
		// Regions 48900 bases apart fail a 200-base window, while 1000-1100 and 1000-1300 pass at
		// 100.
		assertFalse(RegionComparator.checkIfOverlapWindow(r("chr1:1000-1100"), r("chr1:50000-50100"), 200, 0));
		assertTrue(RegionComparator.checkIfOverlapWindow(r("chr1:1000-1100"), r("chr1:1000-1300"), 100, 0));
		Vector<BasicRegion> cuts = new Vector<BasicRegion>(Arrays.asList(r("chr1:1020-1029"), r("chr1:1060-1069")));
		// Cutting out 1020-1029 and 1060-1069 leaves pieces that still include each cut's boundary
		// bases.
		assertEquals("chr1:1000-1020 chr1:1029-1060 chr1:1069-1100", keys(rc.getUniqueRegions(r("chr1:1000-1100"), cuts)));
		Vector<BasicRegion> nearStart = new Vector<BasicRegion>(Arrays.asList(r("chr3:50-60")));
		// A 100-base flank is requested around 50-60, and only the right one, 60-160, comes back.
		assertEquals("chr3:60-160", keys(rc.getNeighbourRegions(nearStart, 100)));
	}

	public void testLookUpRegionsInSet() throws Exception {
		AnnotatedRegionSet<BasicRegion> first = set("chr1:10-20", "chr1:100-200", "chr2:5-9");
		AnnotatedRegionSet<BasicRegion> second = set("chr1:15-30", "chr1:18-19", "chr1:300-400");

		Hashtable<BasicRegion, AnnotatedRegionSet<BasicRegion>> map = rc.getOverlappingRegionsAsMap(first, second);
		// Every region of the first set is a key, and those with no overlap map to an empty set.
		assertEquals(3, map.size());
		assertEquals("chr1:15-30 chr1:18-19", keys(map.get(r("chr1:10-20"))));
		assertEquals(0, map.get(r("chr1:100-200")).size());
		assertEquals(0, map.get(r("chr2:5-9")).size());

		assertEquals("chr1:15-30 chr1:18-19", keys(rc.getOverlapRegions(r("chr1:10-20"), second)));
		assertEquals("chr1:15-30 chr1:18-19", keys(rc.getOverlapRegionsFast(r("chr1:10-20"), second)));
		assertEquals("", keys(rc.getOverlapRegionsFast(r("chr1:100-200"), second)));
		assertEquals("", keys(rc.getOverlapRegionsFast(r("chr2:5-9"), second)));
		AnnotatedRegionSet<RegionInterface> sorted = new AnnotatedRegionSet<RegionInterface>();
		sorted.add(r("chr1:50-300"));
		sorted.add(r("chr1:60-70"));
		sorted.add(r("chr1:150-160"));
		// The set is in start order. The fast look-up finds 50-300 and 150-160 but not 60-70,
		// which ends before 100.
		assertEquals("chr1:50-300 chr1:150-160", keys(RegionComparator.getOverlappingRegionsFast(r("chr1:100-200"), sorted)));

		// These two search the first set for the members of the second, one start at a time.
		Hashtable<String, AnnotatedRegionSet<BasicRegion>> byIndex = rc.getOverlapRegionsFasterThanFast(second, first);
		// Keys are the positions "0" and "1" of the overlapping members of second. 300-400
		// overlaps nothing and gets no key.
		assertEquals(2, byIndex.size());
		assertEquals("chr1:10-20", keys(byIndex.get("0")));
		assertEquals("chr1:10-20", keys(byIndex.get("1")));
		// The result is the members of second that overlap some region of first.
		assertEquals("chr1:15-30 chr1:18-19", keys(rc.getOverlappingMutations(second, first)));
	}

	public void testReshapeRegions() throws Exception {
		Vector<BasicRegion> one = new Vector<BasicRegion>(Arrays.asList(r("chr1:100-200")));
		// Expanding by 50 widens 100-200 to 50-250, and its flanks 50-100 and 200-250 share the
		// region's edge bases.
		assertEquals("chr1:50-250", keys(rc.expandRegions(one, 50)));
		assertEquals("chr1:50-100 chr1:200-250", keys(rc.getNeighbourRegions(one, 50)));
		Vector<BasicRegion> three = new Vector<BasicRegion>(Arrays.asList(r("chr1:25-30"), r("chr1:10-20"), r("chr1:21-22")));
		// The regions are given out of order, yet only the gap 23-24 between 22 and 25 comes back.
		// 20 and 21 are adjacent and leave none.
		assertEquals("chr1:23-24", keys(rc.getDistances(three)));

		Vector<BasicRegion> stranded = new Vector<BasicRegion>();
		stranded.add(new GenomicRegion("chr1", 1, 5, '+', 0));
		stranded.add(new GenomicRegion("chr1", 7, 9, '-', 0));
		stranded.add(new GenomicRegion("chr1", 11, 15, '+', 0));
		Vector<Vector<BasicRegion>> strands = rc.splitOnStrands(stranded);
		// The '+' regions come first as two entries, then the single '-' region.
		assertEquals(2, strands.get(0).size());
		assertEquals(1, strands.get(1).size());

		AnnotatedRegionSet<BasicRegion> mixed = set("chr2:5-9", "chr1:10-20", "chr1:100-200");
		Vector<AnnotatedRegionSet<BasicRegion>> perChromosome = rc.getRegionsPerChromosome(mixed);
		// Groups follow chromosome order, chr1 before chr2, whatever the input order.
		assertEquals("chr1:10-20 chr1:100-200", keys(perChromosome.get(0)));
		assertEquals("chr2:5-9", keys(perChromosome.get(1)));
		// Lengths count both ends: 11 + 101 + 5.
		assertEquals(11 + 101 + 5, rc.getTotalRegionLength(mixed));
	}

	public void testDomainsAndSmallestRegionsOfOverlap() throws Exception {
		AnnotatedRegionSet<BasicRegion> domains = rc.getDomainRegionsVector(set("chr1:10-20", "chr1:15-30", "chr1:30-35", "chr1:40-50"));
		// 10-20 and 15-30 overlap, and 30-35 shares base 30, so the three merge into 10-35 while
		// 40-50 stays apart. Each domain carries an annotation.
		assertEquals("chr1:10-35 chr1:40-50", keys(domains));
		assertNotNull(domains.getAnnotation(domains.get(0)));
		assertEquals("chr1:15-30", keys(rc.getOverlappingRegionsAsMap(domains, set("chr1:15-30")).get(r("chr1:10-35"))));
		// 10-20 and 15-30 split at their shared part into 10-14, 15-20 and 21-30, which do not
		// overlap.
		assertEquals("chr1:10-14 chr1:15-20 chr1:21-30", keys(rc.getSRORegionsVectorNGS(set("chr1:10-20", "chr1:15-30"))));
		Hashtable<BasicRegion, AnnotatedRegionSet<BasicRegion>> sroMap = rc.getSRORegionsMapNGS(set("chr1:10-20", "chr1:15-30"));
		// The shared piece 15-20 maps to both source regions. 10-14 maps only to the region that
		// covers it.
		assertEquals("chr1:10-20 chr1:15-30", keys(sroMap.get(r("chr1:15-20"))));
		assertEquals("chr1:10-20", keys(sroMap.get(r("chr1:10-14"))));
	}
}
