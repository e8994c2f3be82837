/*
 * Checks how ConsensusRegionComparator folds overlapping regions into consensus regions under the
 * named methods BASE, MINIMAL, MAXIMAL, RECIPROCAL and WINDOW. It also checks how a priority list
 * of algorithm names picks the call whose coordinates stand for a group, and how domains and
 * confidence intervals come out. Each consensus result is a Hashtable from a consensus region to
 * the set of its members, so one group maps to one entry. Unknown method names, and RECIPROCAL for
 * rearrangements, raise InvalidMethodException.
 */
package org.elvania.gen.gene;

import java.util.Arrays;
import java.util.Hashtable;

import junit.framework.TestCase;

import org.elvania.gen.annotation.AnnotatedRegionSet;
import org.elvania.gen.definitions.Definitions;
import org.elvania.gen.definitions.InvalidMethodException;
import org.elvania.gen.region.BasicRegion;
import org.elvania.gen.region.RegionInterface;
import org.elvania.gen.sv.StructuralVariation;

/**
 * Consensus regions of overlapping regions, by each method.
 */
public class ConsensusRegionComparatorTest extends TestCase {

	/**
	 * Three overlapping chr1 regions in unsorted order, plus 5000-5100, which overlaps none. With
	 * a minimum of 2 members, 5000-5100 never forms a consensus of its own.
	 */
	private AnnotatedRegionSet<BasicRegion> regions() throws Exception {
		AnnotatedRegionSet<BasicRegion> set = new AnnotatedRegionSet<BasicRegion>();
		for (String s : new String[] { "chr1:300-900", "chr1:100-500", "chr1:200-600", "chr1:5000-5100" }) {
			set.add(BasicRegion.parseBasicRegionString(s));
		}
		return set;
	}

	/**
	 * Deletions called by two algorithms; "Second" ranks before "First".
	 */
	private AnnotatedRegionSet<StructuralVariation> calls() throws Exception {
		// The "Algorithm" column holds the name that the priority list ranks.
		AnnotatedRegionSet<StructuralVariation> set = new AnnotatedRegionSet<StructuralVariation>(new String[] { "Algorithm" });
		set.addAnnotatedVariant(new StructuralVariation("chr1", 100, 500, 400, Definitions.SV_TYPE_DELETION, "a"), new String[] { "First" });
		set.addAnnotatedVariant(new StructuralVariation("chr1", 120, 520, 400, Definitions.SV_TYPE_DELETION, "b"), new String[] { "Second" });
		set.addAnnotatedVariant(new StructuralVariation("chr1", 90, 480, 390, Definitions.SV_TYPE_DELETION, "c"), new String[] { "First" });
		return set;
	}

	/**
	 * Fails unless exactly one consensus region came out, then returns its key.
	 */
	private static String only(Hashtable<BasicRegion, ? extends AnnotatedRegionSet<?>> result) {
		assertEquals(1, result.size());
		return result.keySet().iterator().next().getKey();
	}

	public void testConsensusByMethod() throws Exception {
		ConsensusRegionComparator<BasicRegion, BasicRegion> crc = new ConsensusRegionComparator<BasicRegion, BasicRegion>();
		// Members 100-500, 200-600 and 300-900 give: BASE returns 100-500, one of the members
		// itself; MINIMAL returns their common part 300-500; MAXIMAL returns their full span
		// 100-900 with all three as members.
		assertEquals("chr1:100-500", only(crc.getCNVSubdomains(regions(), "BASE", 0.5, 2)));
		assertEquals("chr1:300-500", only(crc.getCNVSubdomains(regions(), "MINIMAL", 0.5, 2)));
		Hashtable<BasicRegion, AnnotatedRegionSet<BasicRegion>> max = crc.getCNVSubdomains(regions(), "MAXIMAL", 0.5, 2);
		assertEquals("chr1:100-900", only(max));
		assertEquals(3, max.values().iterator().next().size());
	}

	public void testPriorityConsensus() throws Exception {
		ConsensusRegionComparator<StructuralVariation, StructuralVariation> crc = new ConsensusRegionComparator<StructuralVariation, StructuralVariation>(
				100, Arrays.asList("Second", "First"));
		// Reciprocal overlaps all pass 0.8. a and b share 120-500, 381 of 401 bases each; b and c
		// share 361 bases, 0.90 of b and 0.92 of c. The group takes b's coordinates because
		// "Second" ranks first, yet it keeps all three members.
		Hashtable<BasicRegion, AnnotatedRegionSet<StructuralVariation>> rec = crc.getCNVSubdomains(calls(), "RECIPROCAL", 0.8, 2);
		assertEquals("chr1:120-520", only(rec));
		AnnotatedRegionSet<StructuralVariation> members = rec.values().iterator().next();
		assertEquals(3, members.size());
		assertEquals("Second", members.getAnnotation(new StructuralVariation("chr1", 120, 520, 400, Definitions.SV_TYPE_DELETION, "b"), "Algorithm"));
		assertEquals("chr1:120-520", only(crc.getCNVSubdomains(calls(), "WINDOW", 0.8, 2)));
		assertEquals("chr1:120-520", only(crc.getRearrangementsConsensus(calls(), "WINDOW", 100, 0.5, 2)));
		// For rearrangements, WINDOW again takes b's coordinates, while MAXIMAL spans from c's
		// start 90 to b's end 520.
		assertEquals("chr1:90-520", only(crc.getRearrangementsConsensus(calls(), "MAXIMAL", 100, 0.5, 2)));

		// An algorithm missing from the priority list ranks after every listed one.
		crc = new ConsensusRegionComparator<StructuralVariation, StructuralVariation>(100, Arrays.asList("Gamma", "Alpha", "Beta"));
		AnnotatedRegionSet<StructuralVariation> set = new AnnotatedRegionSet<StructuralVariation>(new String[] { "Algorithm" });
		// a and d share 950 of 1000 bases, so they group. Alpha is listed and Delta is not, so a's
		// coordinates win.
		set.addAnnotatedVariant(new StructuralVariation("chr5", 2000, 2999, 1000, Definitions.SV_TYPE_DELETION, "a"), new String[] { "Alpha" });
		set.addAnnotatedVariant(new StructuralVariation("chr5", 2050, 3049, 1000, Definitions.SV_TYPE_DELETION, "d"), new String[] { "Delta" });
		assertEquals("chr5:2000-2999", only(crc.getCNVSubdomains(set, "RECIPROCAL", 0.8, 2)));

		// A member that is no structural variation is passed over.
		AnnotatedRegionSet<RegionInterface> mixed = new AnnotatedRegionSet<RegionInterface>(new String[] { "Algorithm" });
		mixed.addAnnotatedVariant(new BasicRegion("chr5", 2000, 2999), new String[] { "Gamma" });
		mixed.addAnnotatedVariant(new StructuralVariation("chr5", 2050, 3049, 1000, Definitions.SV_TYPE_DELETION, "d"), new String[] { "Beta" });
		// The comparator is built without a priority list. Because the Gamma-labelled BasicRegion
		// is passed over, the coordinates come from the StructuralVariation d.
		assertEquals("chr5:2050-3049", only(new ConsensusRegionComparator<RegionInterface, RegionInterface>().getCNVSubdomains(mixed, "RECIPROCAL", 0.8, 2)));
	}

	public void testDomainsByWindow() throws Exception {
		AnnotatedRegionSet<StructuralVariation> set = calls();
		set.addAnnotatedVariant(new StructuralVariation("chr1", 5000, 5100, 100, Definitions.SV_TYPE_DELETION, "d"), new String[] { "First" });
		ConsensusRegionComparator<StructuralVariation, StructuralVariation> crc = new ConsensusRegionComparator<StructuralVariation, StructuralVariation>();
		// Domains are built with a 100-base window and, unlike subdomains, keep a single-member
		// group, so 5000-5100 stands alone beside the merged 90-520.
		Hashtable<BasicRegion, AnnotatedRegionSet<StructuralVariation>> domains = crc.getDomainRegionsMap(set, 100);
		assertEquals(2, domains.size());
		assertEquals(3, domains.get(BasicRegion.parseBasicRegionString("chr1:90-520")).size());
		assertEquals(1, domains.get(BasicRegion.parseBasicRegionString("chr1:5000-5100")).size());
	}

	public void testUnknownMethod() throws Exception {
		ConsensusRegionComparator<StructuralVariation, StructuralVariation> crc = new ConsensusRegionComparator<StructuralVariation, StructuralVariation>();
		try {
			crc.getRearrangementsConsensus(calls(), "MEDIAN", 100, 0.5, 2);
			fail("unknown consensus method");
		} catch (InvalidMethodException e) {
		}
		try {
			crc.getCNVSubdomains(calls(), "MEDIAN", 0.5, 2);
			fail("unknown consensus method");
		} catch (InvalidMethodException e) {
		}
		try {
			// Rearrangements have no reciprocal consensus.
			crc.getRearrangementsConsensus(calls(), "RECIPROCAL", 100, 0.5, 2);
			fail("reciprocal rearrangement consensus");
		} catch (InvalidMethodException e) {
		}
	}

	public void testConfidenceIntervals() throws Exception {
		AnnotatedRegionSet<RegionInterface> set = new AnnotatedRegionSet<RegionInterface>();
		for (int start = 100; start <= 130; start += 10) {
			set.add(new BasicRegion("chr1", start, start + 100));
		}
		// Rows hold the start and end intervals. The starts 100, 110, 120 and 130 have mean 115,
		// sample deviation 12.91 and standard error 6.455. The half-width 20.543 is 3.182 times
		// that error, the two-sided 95% Student t value for three degrees of freedom. The ends
		// give the same interval shifted by 100.
		double[][] ci = new ConsensusRegionComparator<RegionInterface, RegionInterface>().getConfidenceIntervals(set);
		assertEquals(94.457, ci[0][0], 0.001);
		assertEquals(135.543, ci[0][1], 0.001);
		assertEquals(194.457, ci[1][0], 0.001);
		assertEquals(235.543, ci[1][1], 0.001);
	}
}
