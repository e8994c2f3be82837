/*
 * Exercises the overlap, domain and consensus routines of RegionComparator and
 * ConsensusRegionComparator using small, hand-built region sets. Three private factory methods
 * build fresh fixtures on every call, and the class keeps no fields, so the tests share no state
 * and can run in any order. The test-prefixed methods that JUnit 3 runs either assert exact counts
 * and booleans directly or, in testMain, run check methods in turn. Most check methods only print
 * the structures they get back for a person to inspect. Only checkGetConfidenceIntervals compares
 * a computed result against expected numbers.
 */
package org.elvania.gen.region;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import junit.framework.TestCase;

import org.elvania.gen.annotation.AnnotatedRegionSet;
import org.elvania.gen.definitions.InvalidMethodException;
import org.elvania.gen.gene.ConsensusRegionComparator;
import org.elvania.gen.sv.StructuralVariation;

/**
 * RegionComparatorTest is a collection of test-cases for
 * various tasks.
 *
 */
public class RegionComparatorTest extends TestCase{
	
	
	/**
	 * Builds sixteen regions on chr1 to chr4, each chromosome shaped to test one overlap layout.
	 * chr1 holds three disjoint regions. chr2 holds three nested regions plus two disjoint ones.
	 * chr3 holds a chain in which each region overlaps the next. chr4 holds a run of regions that
	 * overlap one another, then a separate region at 700-800. The expected counts in
	 * testRegionLookup depend on exactly these coordinates.
	 */
	private AnnotatedRegionSet<BasicRegion> createTestRegions() throws InvalidRegionException, ParseException{
		AnnotatedRegionSet<BasicRegion> jrs1 = new AnnotatedRegionSet<BasicRegion>();
		BasicRegion reg 	= BasicRegion.parseBasicRegionString("chr1:100-200");
		jrs1.add(reg);
		reg 	= BasicRegion.parseBasicRegionString("chr1:300-400");
		jrs1.add(reg);
		reg 	= BasicRegion.parseBasicRegionString("chr1:500-600");
		jrs1.add(reg);
		// The three chr2 regions nest inside one another (90-210 contains 100-200, which contains
		// 120-180). Any query inside 120-180 therefore hits all three.
		reg 	= BasicRegion.parseBasicRegionString("chr2:90-210");
		jrs1.add(reg);
		reg 	= BasicRegion.parseBasicRegionString("chr2:100-200");
		jrs1.add(reg);
		reg 	= BasicRegion.parseBasicRegionString("chr2:120-180");
		jrs1.add(reg);
		reg 	= BasicRegion.parseBasicRegionString("chr2:300-400");
		jrs1.add(reg);
		reg 	= BasicRegion.parseBasicRegionString("chr2:500-600");
		jrs1.add(reg);
		// The chr3 regions overlap in a chain. Position 150 falls in 100-200 and 150-250 but not
		// in 200-300.
		reg 	= BasicRegion.parseBasicRegionString("chr3:100-200");
		jrs1.add(reg);
		reg 	= BasicRegion.parseBasicRegionString("chr3:150-250");
		jrs1.add(reg);
		reg 	= BasicRegion.parseBasicRegionString("chr3:200-300");
		jrs1.add(reg);
		// 200-500, 300-400 and 350-600 all cover positions 375-376. 100-200 touches 200-500 only
		// at 200, and 700-800 stands apart from the rest.
		reg 	= BasicRegion.parseBasicRegionString("chr4:100-200");
		jrs1.add(reg);
		reg 	= BasicRegion.parseBasicRegionString("chr4:200-500");
		jrs1.add(reg);
		reg 	= BasicRegion.parseBasicRegionString("chr4:300-400");
		jrs1.add(reg);
		reg 	= BasicRegion.parseBasicRegionString("chr4:350-600");
		jrs1.add(reg);
		reg 	= BasicRegion.parseBasicRegionString("chr4:700-800");
		jrs1.add(reg);

		// The set is returned in insertion order. testRegionLookup queries it once unsorted and
		// then sorts it in place.
		return jrs1;
	}
	
	/**
	 * Builds 94 regions on many chromosomes, all roughly within 975-2050. Several chromosomes get
	 * a cluster of related regions, so the domain, SRO and subdomain routines have groups to form.
	 * The rest each get a single 1000-2000 region. The list is deliberately unsorted and mixes
	 * chromosomes, so callers must do their own grouping.
	 */
	private AnnotatedRegionSet<BasicRegion> createTestBasicRegions() throws InvalidRegionException, ParseException{
		AnnotatedRegionSet<BasicRegion> testCNVRegions = new AnnotatedRegionSet<BasicRegion>();
		// chr5 entries form three families: regions ending at 1450 (such as 1050-1450), regions
		// starting at 1550 (such as 1550-1925), and regions spanning roughly 1000-2000. The
		// spanning ones bridge the gap between 1450 and 1550 that separates the other two.
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr5:1550-1925"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr5:1025-2025"));
		// chr2 entries are nested intervals all centred on 1500, from 1000-2000 down to 1350-1650.
		// Each one contains every narrower chr2 entry.
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr2:1225-1775"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr2:1350-1650"));
		// Chromosomes such as chr13 appear once, at 1000-2000, giving groups with a single member.
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr13:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr5:1550-1900"));
		// Every chr1 entry ends at 2000 while the starts vary from 1000 to 1700. Only the left
		// boundary differs between them, which checkGetConfidenceIntervals relies on.
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr1:1600-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chrX:1000-2000"));
		// chr4 entries start at 975, 1000 or 1025 and end between 1950 and 2050. Their breakpoints
		// scatter in small steps around one 1000-2000 interval.
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr4:1000-1975"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr2:1100-1900"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr1:1300-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr5:1050-1450"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr16:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr2:1150-1850"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr12:1000-2000"));
		// chr3:1000-2000 is added many times over, so callers must handle identical duplicate
		// regions.
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr3:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr2:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr1:1650-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr1:1350-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr4:1025-1950"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr5:1000-1975"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr17:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr4:1000-2050"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr5:1100-1450"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr2:1175-1825"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr3:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr5:1025-1975"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr15:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr4:975-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr5:1550-1975"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr5:1025-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr1:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr2:1125-1875"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr4:1025-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr3:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr5:1025-1450"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr4:975-1950"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr5:1075-1450"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr3:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr22:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr2:1025-1975"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr7:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr10:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr8:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr1:1100-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr2:1300-1700"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr3:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr3:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr5:1000-1450"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr4:975-1975"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr1:1700-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr3:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr3:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr5:1550-1950"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr3:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr1:1500-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr3:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr2:1325-1675"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr9:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr3:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr4:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr14:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr4:1025-2050"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr1:1450-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr19:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr1:1150-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr18:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr6:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr2:1050-1950"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr2:1275-1725"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr2:1250-1750"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr4:1000-1950"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr3:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr4:1025-2025"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr4:975-2050"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr1:1550-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr1:1250-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr20:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr21:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr2:1200-1800"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr4:1000-2025"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr4:975-2025"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr1:1400-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr4:1025-1975"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr3:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr3:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr5:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chrY:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr5:1550-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr2:1075-1925"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr1:1200-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr1:1050-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr11:1000-2000"));
		testCNVRegions.add(BasicRegion.parseBasicRegionString("chr3:1000-2000"));
		return testCNVRegions;
	}
	
	/**
	 * Builds four annotated StructuralVariation records, all on chr8, for the RECIPROCAL and
	 * WINDOW consensus checks. Each record carries one label in the single Algorithm column.
	 */
	private AnnotatedRegionSet<BasicRegion> createTestConsensusRegions() throws InvalidRegionException, ParseException {
		String[] columns = new String[]{"Algorithm"};
		// The column array fixes how many annotation values each addAnnotatedVariant call must
		// supply. Here that is one per variant.
		AnnotatedRegionSet<BasicRegion> rearrangements = new AnnotatedRegionSet<BasicRegion>(columns);
		
		StructuralVariation sv = new StructuralVariation("chr8", 10, 20, 10, 0, "1");
		// The label values match entries of the column list that the consensus checks pass to the
		// ConsensusRegionComparator constructor.
		rearrangements.addAnnotatedVariant(sv, new String[]{"First"});
		
		sv = new StructuralVariation("chr8", 30, 40, 10, 0, "1");
		rearrangements.addAnnotatedVariant(sv, new String[]{"Third"});
		
		sv = new StructuralVariation("chr8", 15, 25, 10, 0, "1");
		rearrangements.addAnnotatedVariant(sv, new String[]{"Third"});
		
		// This variant's positions (100, 110) lie well past the other three, which use values
		// between 10 and 40.
		sv = new StructuralVariation("chr8", 100, 110, 10, 0, "1");
		rearrangements.addAnnotatedVariant(sv, new String[]{"First"});
		
		
		return rearrangements;
	}

	/**
	 * Checks base-pair overlap between pairs of regions, then region lookup with
	 * getOverlapRegionsFast against the createTestRegions fixture. Every expected count follows
	 * from the fixture coordinates, traced below.
	 */
	public void testRegionLookup() throws InvalidRegionException, ParseException{

		AnnotatedRegionSet<BasicRegion> jrs1 = createTestRegions();

		// One comparator instance is reused for every lookup. Results come back as a new
		// AnnotatedRegionSet whose size is the number of fixture regions overlapping the query.
		RegionComparator<BasicRegion,BasicRegion> ros = new RegionComparator<BasicRegion,BasicRegion>();
		BasicRegion inpReg = null;
		BasicRegion curReg = null;
		
		
		
		double expectedValue = -1.0;
		// assert no overlap on left of region
		BasicRegion sample1 = BasicRegion.parseBasicRegionString("chr1:100-200");
		BasicRegion sample2 = BasicRegion.parseBasicRegionString("chr1:50-60");
		// getOverlapInBP is static and needs no comparator instance. Here 50-60 ends before 100,
		// so no bases are shared.
		double result1 = RegionComparator.getOverlapInBP(sample1, sample2);
		assertEquals(Double.valueOf(0.0), Double.valueOf(result1));
		
		sample1 = BasicRegion.parseBasicRegionString("chr1:100-200");
		sample2 = BasicRegion.parseBasicRegionString("chr1:700-800");
		
		assertEquals(0, 
				RegionComparator.getOverlapInBP(sample1, sample2));
		
		// assert no overlap at the end of the region
		sample1 = BasicRegion.parseBasicRegionString("chr1:100-200");
		sample2 = BasicRegion.parseBasicRegionString("chr1:210-280");
		
		assertEquals(0, 
				RegionComparator.getOverlapInBP(sample1, sample2));
		
		sample1 = BasicRegion.parseBasicRegionString("chr1:100-200");
		
		// A region against itself yields 101 for 100-200, so both ends are counted: 200 - 100 + 1.
		assertEquals(101, 
				RegionComparator.getOverlapInBP(sample1, sample1));

		sample1 = BasicRegion.parseBasicRegionString("chr1:151-151");
		
		// With inclusive ends, a one-base region 151-151 overlaps itself by exactly 1.
		assertEquals(1, 
				RegionComparator.getOverlapInBP(sample1, sample1));
		
		String query;		// overlap query
		AnnotatedRegionSet<BasicRegion> vec;
		
		query = "chr1:100-200";
		inpReg 	= BasicRegion.parseBasicRegionString(query);
		// Only chr1:100-200 itself matches. Regions on other chromosomes with the same coordinates
		// (chr2:100-200, chr3:100-200, chr4:100-200) must not be counted.
		vec 	= ros.getOverlapRegionsFast(inpReg, jrs1);
		assertEquals(1,vec.size());
				
		query = "chr1:150-550";
		inpReg 	= BasicRegion.parseBasicRegionString(query);
		vec 	= ros.getOverlapRegionsFast(inpReg, jrs1);
		// 150-550 reaches into 100-200, covers 300-400 entirely and reaches into 500-600, giving
		// 3.
		assertEquals(3,vec.size());
		
		query = "chr3:150-150";			// very small region
		inpReg 	= BasicRegion.parseBasicRegionString(query);
		vec 	= ros.getOverlapRegionsFast(inpReg, jrs1);
		// A single position at 150 hits chr3:100-200 and chr3:150-250 but not 200-300, giving 2.
		assertEquals(2,vec.size());
		
		// Sorting reorders jrs1 in place. The repeated query below must give the same count as on
		// the unsorted set, and every later query runs on the sorted set.
		jrs1.sort();
		
		vec 	= ros.getOverlapRegionsFast(inpReg, jrs1);
		assertEquals(2,vec.size());
		
		
		query = "chr1:50-99";		// overlap query left without overlap
		inpReg 	= BasicRegion.parseBasicRegionString(query);
		vec 	= ros.getOverlapRegionsFast(inpReg, jrs1);
		// 99 is one base short of chr1:100-200, so inclusive boundaries must not produce a
		// spurious overlap.
		assertEquals(0,vec.size());

		query = "chr1:190-220";
		inpReg 	= BasicRegion.parseBasicRegionString(query);
		vec 	= ros.getOverlapRegionsFast(inpReg, jrs1);
		// 190-220 reaches into 100-200 only and stops short of 300-400.
		assertEquals(1,vec.size());
		
		query = "chr1:220-290";		// between two regions without overlap
		inpReg 	= BasicRegion.parseBasicRegionString(query);
		vec 	= ros.getOverlapRegionsFast(inpReg, jrs1);
		assertEquals(0,vec.size());

		query = "chr3:700-900";		// beyond region
		inpReg 	= BasicRegion.parseBasicRegionString(query);
		vec 	= ros.getOverlapRegionsFast(inpReg, jrs1);
		// chr3 regions end at 300, so 700-900 finds nothing even though chr1, chr2 and chr4 all
		// have regions beyond 300.
		assertEquals(0,vec.size());

		query = "chr2:140-160";		// completely inside nested regions
		inpReg 	= BasicRegion.parseBasicRegionString(query);
		vec 	= ros.getOverlapRegionsFast(inpReg, jrs1);
		// The query sits inside all three nested chr2 regions, so containment of the query counts
		// as overlap.
		assertEquals(3,vec.size());

		query = "chr4:375-376";		// completely inside overlapping regions
		inpReg 	= BasicRegion.parseBasicRegionString(query);
		vec 	= ros.getOverlapRegionsFast(inpReg, jrs1);
		// 375-376 falls inside 200-500, 300-400 and 350-600 at once.
		assertEquals(3,vec.size());

		query = "chr4:375-650";
		inpReg 	= BasicRegion.parseBasicRegionString(query);
		vec 	= ros.getOverlapRegionsFast(inpReg, jrs1);
		// 650 still stops before 700, so the count stays at 3.
		assertEquals(3,vec.size());

		query = "chr4:375-750";
		inpReg 	= BasicRegion.parseBasicRegionString(query);
		vec 	= ros.getOverlapRegionsFast(inpReg, jrs1);
		// Extending the query to 750 reaches chr4:700-800, giving 4.
		assertEquals(4,vec.size());
	}

	/**
	 * Runs getDomainRegionsVector on the 94-region fixture and prints the flat result, one region
	 * per line. The method returns true whether or not an exception was caught.
	 */
	public boolean checkGetDomainRegionsVector() {

		try {
			AnnotatedRegionSet<BasicRegion> testlist = createTestBasicRegions();
			AnnotatedRegionSet<BasicRegion> result = new AnnotatedRegionSet<BasicRegion>();
			// The empty set built above is replaced by the returned set, so only the comparator's
			// result is printed.
			result = new RegionComparator<BasicRegion,BasicRegion>().getDomainRegionsVector(testlist);

			System.out.println("Testing  getDomainRegionsVector:");
			for(int i=0;i<result.size();i++){
				System.out.println("" + result.get(i));
			}
			System.out.println("");

		} catch (InvalidRegionException e) {
			System.out.println("checkGetDomainRegionsVector InvalidRegionException ");
			e.printStackTrace();
		} catch (ParseException e) {
			System.out.println("checkGetDomainRegionsVector ParseException ");
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Prints getDomainRegionsVectorOfVectors output grouped by outer index. Each inner set is
	 * listed under a "Domain i" heading.
	 */
	public boolean checkGetDomainRegionsVectorOfVectors() {

		try {
			AnnotatedRegionSet<BasicRegion> testlist = createTestBasicRegions();
			Vector<AnnotatedRegionSet<BasicRegion>> result = new Vector<AnnotatedRegionSet<BasicRegion>>();
			// The outer Vector index is the only domain number printed. The grouping itself comes
			// from the comparator.
			result = new RegionComparator<BasicRegion,BasicRegion>().getDomainRegionsVectorOfVectors(testlist);

			System.out.println("Testing  getDomainRegionsVectorOfVectors:");
			for(int i=0;i<result.size();i++){
				System.out.println("Domain " + i);
				for(int j=0;j<result.get(i).size();j++){
					System.out.println("" + result.get(i).get(j));
				}
			}
			System.out.println("");

		} catch (InvalidRegionException e) {
			System.out.println("checkGetDomainRegionsVectorOfVectors InvalidRegionException ");
			e.printStackTrace();
		} catch (ParseException e) {
			System.out.println("checkGetDomainRegionsVectorOfVectors ParseException ");
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Prints getSRORegionsNGS output in the same domain-by-domain layout as the vector-of-vectors
	 * check, for comparing the two groupings.
	 */
	public boolean checkGetSRORegionsNGS() {

		try {
			AnnotatedRegionSet<BasicRegion> testlist = createTestBasicRegions();
			Vector<AnnotatedRegionSet<BasicRegion>> result = new Vector<AnnotatedRegionSet<BasicRegion>>();
			result = new RegionComparator<BasicRegion,BasicRegion>().getSRORegionsNGS(testlist);

			System.out.println("Testing  getSRORegionsNGS:");
			for(int i=0;i<result.size();i++){
				System.out.println("Domain " + i);
				for(int j=0;j<result.get(i).size();j++){
					System.out.println("" + result.get(i).get(j));
				}
			}
			System.out.println("");

		} catch (InvalidRegionException e) {
			System.out.println("checkGetSRORegionsNGS InvalidRegionException ");
			e.printStackTrace();
		} catch (ParseException e) {
			System.out.println("checkGetSRORegionsNGS ParseException ");
			e.printStackTrace();
		}
		return true;
	}
	/**
	 * Prints getSRORegionsVectorNGS output as a flat numbered list of subdomains.
	 */
	public boolean checkGetSRORegionsVectorNGS() {

		try {
			AnnotatedRegionSet<BasicRegion> testlist = createTestBasicRegions();
			AnnotatedRegionSet<BasicRegion> result = new AnnotatedRegionSet<BasicRegion>();
			result = new RegionComparator<BasicRegion,BasicRegion>().getSRORegionsVectorNGS(testlist);

			System.out.println("Testing  getSRORegionsVectorNGS:");
			for(int j=0;j<result.size();j++){
				System.out.println("Subdomain " + j + "\tLocation " + result.get(j).toString());
			}
			System.out.println("");

		} catch (InvalidRegionException e) {
			System.out.println("checkGetSRORegionsVectorNGS InvalidRegionException ");
			e.printStackTrace();
		} catch (ParseException e) {
			System.out.println("checkGetSRORegionsVectorNGS ParseException ");
			e.printStackTrace();
		}
		return true;
	}
	/**
	 * Prints getSRORegionsDomainVectorMapNGS output. The result is a Vector with one Hashtable per
	 * domain, mapping each subdomain region to the input regions filed under it. Unlike the plain
	 * domain checks, this one also catches InvalidChromosomeException.
	 */
	public boolean checkGetSRORegionsDomainVectorMapNGS() {

		try {
			AnnotatedRegionSet<BasicRegion> testlist = createTestBasicRegions();
			Vector<Hashtable<BasicRegion,AnnotatedRegionSet<BasicRegion>>> result = new Vector<Hashtable<BasicRegion,AnnotatedRegionSet<BasicRegion>>>();
			// Each Hashtable in the returned Vector is walked separately, so subdomain numbering
			// restarts at 0 for every domain.
			result = new RegionComparator<BasicRegion,BasicRegion>().getSRORegionsDomainVectorMapNGS(testlist);

			System.out.println("Testing  getSRORegionsDomainVectorMapNGS:");
			for(int i=0;i<result.size();i++){
				System.out.println("Domain " + i);
				//Initialize iterator for Hashtable
				Iterator<BasicRegion> regions_h = result.get(i).keySet().iterator();
				//Iterate the Hashtable(CNV-subdomains): CNV region + annotations
				int j = 0;
				// Hashtable key iteration follows the table's internal order, not genomic
				// position. The printed subdomain numbers therefore do not reflect coordinate
				// order.
				while(regions_h.hasNext())
				{
					//Get CNV region:
					BasicRegion subdomain = regions_h.next();
					System.out.println("Subdomain " + j + "\tLocation " + subdomain.toString());
					j++;

					int k=0;
					for (BasicRegion reg : result.get(i).get(subdomain)) {
						System.out.println("Region " + k + "\tLocation " + reg.toString());
						k++;
					}
				}
			}
			System.out.println("");

		} catch (InvalidChromosomeException e) {
			System.out.println("checkGetSRORegionsDomainVectorMapNGS InvalidChromosomeException ");
			e.printStackTrace();
		} catch (InvalidRegionException e) {
			System.out.println("checkGetSRORegionsDomainVectorMapNGS InvalidRegionException ");
			e.printStackTrace();
		} catch (ParseException e) {
			System.out.println("checkGetSRORegionsDomainVectorMapNGS ParseException ");
			e.printStackTrace();
		}
		return true;
	}
	/**
	 * Prints getSRORegionsMapNGS output: one Hashtable from subdomain region to its member
	 * regions, with no per-domain level.
	 */
	public boolean checkGetSRORegionsMapNGS() {

		try {
			AnnotatedRegionSet<BasicRegion> testlist = createTestBasicRegions();
			Hashtable<BasicRegion,AnnotatedRegionSet<BasicRegion>> result = new Hashtable<BasicRegion,AnnotatedRegionSet<BasicRegion>>();
			result = new RegionComparator<BasicRegion,BasicRegion>().getSRORegionsMapNGS(testlist);

			System.out.println("Testing  getSRORegionsMapNGS:");
			
				//Initialize iterator for Hashtable
				Iterator<BasicRegion> regions_h = result.keySet().iterator();
				//Iterate the Hashtable(CNV-subdomains): CNV region + annotations
				int j = 0;
				// Keys are visited in Hashtable order, and each key's set is printed in the order
				// the returned set yields it.
				while(regions_h.hasNext())
				{
					//Get CNV region:
					BasicRegion subdomain = regions_h.next();
					System.out.println("Subdomain " + j + "\tLocation " + subdomain.toString());
					j++;

					int k=0;
					for (BasicRegion reg : result.get(subdomain)) {
						System.out.println("Region " + k + "\tLocation " + reg.toString());
						k++;
					}
				}
			
			System.out.println("");

		} catch (InvalidChromosomeException e) {
			System.out.println("checkGetSRORegionsMapNGS InvalidChromosomeException ");
			e.printStackTrace();
		} catch (InvalidRegionException e) {
			System.out.println("checkGetSRORegionsMapNGS InvalidRegionException ");
			e.printStackTrace();
		} catch (ParseException e) {
			System.out.println("checkGetSRORegionsMapNGS ParseException ");
			e.printStackTrace();
		}
		return true;
	}
	/**
	 * Prints getOverlappingRegionsAsMap output for two separately built copies of the same
	 * fixture. Every reference region therefore has a counterpart with identical coordinates in
	 * the second set.
	 */
	public boolean checkGetOverlappingRegionsAsMap() {

		try {
			AnnotatedRegionSet<BasicRegion> testlist = createTestBasicRegions();
			AnnotatedRegionSet<BasicRegion> testlist2 = createTestBasicRegions();
			Hashtable<BasicRegion,AnnotatedRegionSet<BasicRegion>> result = new Hashtable<BasicRegion,AnnotatedRegionSet<BasicRegion>>();
			// The first argument supplies the keys printed as refRegions, and each key's value
			// lists the regions from the second set.
			result = new RegionComparator<BasicRegion,BasicRegion>().getOverlappingRegionsAsMap(testlist,testlist2);

			System.out.println("Testing  getOverlappingRegionsAsMap:");
			//Initialize iterator for Hashtable
			Iterator<BasicRegion> regions_h = result.keySet().iterator();
			//Iterate the Hashtable(CNV-subdomains): CNV region + annotations
			int j = 0;
			while(regions_h.hasNext())
			{
				//Get CNV region:
				BasicRegion subdomain = regions_h.next();
				System.out.println("refRegions\t" + j + "\tLocation " + subdomain.toString());
				j++;

				int k=0;
				for (BasicRegion reg : result.get(subdomain)) {
					System.out.println("overlapRegions\t" + k + "\tLocation " + reg.toString());
					k++;
				}
			}

			System.out.println("");

		} catch (InvalidChromosomeException e) {
			System.out.println("checkGetOverlappingRegionsAsMap InvalidChromosomeException ");
			e.printStackTrace();
		} catch (InvalidRegionException e) {
			System.out.println("checkGetOverlappingRegionsAsMap InvalidRegionException ");
			e.printStackTrace();
		} catch (ParseException e) {
			System.out.println("checkGetOverlappingRegionsAsMap ParseException ");
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Checks the confidence intervals of the chr1:1000-2000 subdomain.
	 * 
	 * @return true if that subdomain is found with the expected intervals, false otherwise
	 */
	public boolean checkGetConfidenceIntervals() {

		// Builds subdomains from the full 94-region fixture with the "maximal" method, then
		// computes confidence intervals for each subdomain. Returns true only for the
		// chr1:1000-2000 key with the expected bounds.
		try {
			String method = "maximal";
			double threshold = 0.5;
			// The method name, threshold and minimum count are passed through to getCNVSubdomains
			// unchanged.
			int minimumCount = 1;

			Hashtable<BasicRegion,AnnotatedRegionSet<BasicRegion>> cnvSubdomains = null;
			ConsensusRegionComparator<BasicRegion,BasicRegion> OverlapROS = new ConsensusRegionComparator<BasicRegion,BasicRegion>();
			// getCNVSubdomains receives regions from every chromosome at once. The loop below must
			// therefore search the keys for the chr1 subdomain.
			cnvSubdomains = OverlapROS.getCNVSubdomains(createTestBasicRegions(), method, threshold, minimumCount);

			Enumeration<BasicRegion> keys = cnvSubdomains.keys();
			BasicRegion curKey;
			double[][] ci = null;
			while(keys.hasMoreElements()){
				curKey = keys.nextElement();
				// ci is recomputed for every key but only inspected together with the key match
				// below. Keys that fail the match are simply skipped.
				ci = OverlapROS.getConfidenceIntervals(cnvSubdomains.get(curKey));
				// The doubles are compared with ==, so the computed bounds must match these exact
				// values bit for bit. Any change in summation order or formula inside
				// getConfidenceIntervals would make this return false. The right bounds of 2000 to
				// 2000 match the fact that every chr1 input ends at 2000.
				if(curKey.getChromosome().equalsIgnoreCase("chr1") &&
						curKey.getStartPosition() == 1000 &&
						curKey.getEndPosition() == 2000 &&
						ci[0][0] == 1246.7850926895314 &&		// left lower bound
						ci[0][1] == 1253.2149073104686 &&		// left upper bound
						ci[1][0] == 2000 &&						// right lower bound
						ci[1][1] == 2000)						// right upper bound
				{
					return true;
				}
			}
			// Reached when no key matches both the coordinates and the exact bounds.
			return false;

		} catch (InvalidChromosomeException e) {
			System.out.println("checkGetCNVSubdomains InvalidChromosomeException ");
			e.printStackTrace();
		} catch (InvalidRegionException e) {
			System.out.println("checkGetCNVSubdomains InvalidRegionException ");
			e.printStackTrace();
		} catch (ParseException e) {
			System.out.println("checkGetCNVSubdomains ParseException ");
			e.printStackTrace();
		} catch (InvalidMethodException e) {
			System.out.println("checkGetCNVSubdomains InvalidMethodException ");
			e.printStackTrace();
		}

		// Reached only after one of the caught exceptions was printed.
		return false;
	}
	/**
	 * Runs getCNVSubdomains with "maximal", a 0.7 threshold and a minimum count of 2 on one
	 * chromosome's regions, and prints the subdomains with their member regions. It returns true
	 * whether or not an exception was caught.
	 */
	public boolean checkGetCNVSubdomains() {

		try {
			AnnotatedRegionSet<BasicRegion> testlist = createTestBasicRegions();
			
			
			String method = "maximal";
			double threshold = 0.7;
			int minimumCount = 2;
			Hashtable<BasicRegion,AnnotatedRegionSet<BasicRegion>> result = new Hashtable<BasicRegion,AnnotatedRegionSet<BasicRegion>>();
			ConsensusRegionComparator<BasicRegion,BasicRegion> OverlapROS = new ConsensusRegionComparator<BasicRegion,BasicRegion>();
			// Only the set at index 4 of the per-chromosome grouping is used. Which chromosome
			// that is depends on how getRegionsPerChromosome orders its groups, and an index
			// beyond the group count would throw rather than be caught here.
			AnnotatedRegionSet<BasicRegion> chrRegions = OverlapROS.getRegionsPerChromosome(testlist).get(4);
			result = OverlapROS.getCNVSubdomains(chrRegions, method, threshold, minimumCount);

			System.out.println("Testing  getCNVSubdomains:");
			//Initialize iterator for Hashtable
			Iterator<BasicRegion> regions_h = result.keySet().iterator();
			//Iterate the Hashtable(CNV-subdomains): CNV region + annotations
			int j = 0;
			while(regions_h.hasNext())
			{
				//Get CNV region:
				BasicRegion subdomain = regions_h.next();
				System.out.println("subdomains\t" + j + "\tLocation " + subdomain.toString());
				j++;

				int k=0;
				for (BasicRegion reg : result.get(subdomain)) {
					System.out.println("regions_s\t" + k + "\tLocation " + reg.toString());
					k++;
				}
			}
			System.out.println("");

		} catch (InvalidChromosomeException e) {
			System.out.println("checkGetCNVSubdomains InvalidChromosomeException ");
			e.printStackTrace();
		} catch (InvalidRegionException e) {
			System.out.println("checkGetCNVSubdomains InvalidRegionException ");
			e.printStackTrace();
		} catch (ParseException e) {
			System.out.println("checkGetCNVSubdomains ParseException ");
			e.printStackTrace();
		} catch (InvalidMethodException e) {
			System.out.println("checkGetCNVSubdomains InvalidMethodException ");
			e.printStackTrace();
		}

		return true;
	}

	/**
	 * Tries to get CNV domains based on the Reciprocal overlap method.
	 * 
	 * @return always true
	 */
	public boolean checkGetCNVSubdomainsReciprocal() {

		try {
			// Uses the four chr8 variants from createTestConsensusRegions rather than the
			// 94-region fixture.
			AnnotatedRegionSet<BasicRegion> testlist = createTestConsensusRegions();
			
			
			// The method name is passed as an upper-case string, unlike the lower-case "maximal"
			// used above.
			String method = "RECIPROCAL";
			double threshold = 0.8;
			int minimumCount = 1;
			Hashtable<BasicRegion,AnnotatedRegionSet<BasicRegion>> result = new Hashtable<BasicRegion,AnnotatedRegionSet<BasicRegion>>();
			List<String> columns = Arrays.asList("First","Second","Third");
			// The comparator is built with 100 and the three column labels. The fixture's variants
			// carry "First" and "Third" from that list.
			ConsensusRegionComparator<BasicRegion,BasicRegion> OverlapROS = new ConsensusRegionComparator<BasicRegion,BasicRegion>(100,columns);
			
			// All test regions are on chr8
			result = OverlapROS.getCNVSubdomains(testlist, method, threshold, minimumCount);

			System.out.println("Testing  getCNVSubdomains:");
			//Initialize iterator for Hashtable
			Iterator<BasicRegion> regions_h = result.keySet().iterator();
			//Iterate the Hashtable(CNV-subdomains): CNV region + annotations
			int j = 0;
			while(regions_h.hasNext())
			{
				//Get CNV region:
				BasicRegion subdomain = regions_h.next();
				System.out.println("subdomains\t" + j + "\tLocation " + subdomain.toString());
				j++;

				int k=0;
				for (BasicRegion reg : result.get(subdomain)) {
					System.out.println("regions_s\t" + k + "\tLocation " + reg.toString());
					k++;
				}
			}
			System.out.println("");

		} catch (InvalidChromosomeException e) {
			System.out.println("checkGetCNVSubdomains InvalidChromosomeException ");
			e.printStackTrace();
		} catch (InvalidRegionException e) {
			System.out.println("checkGetCNVSubdomains InvalidRegionException ");
			e.printStackTrace();
		} catch (ParseException e) {
			System.out.println("checkGetCNVSubdomains ParseException ");
			e.printStackTrace();
		} catch (InvalidMethodException e) {
			System.out.println("checkGetCNVSubdomains InvalidMethodException ");
			e.printStackTrace();
		}

		return true;
	}
	
	
	
	/**
	 * Tries to get consensus rearrangements based on the window method.
	 * 
	 * @return always true
	 */
	public boolean checkGetCNVSubdomainsWindow() {

		// Runs getRearrangementsConsensus with the WINDOW method on the chr8 variants and prints
		// the grouped result. It returns true whether or not an exception was caught.
		try {
			AnnotatedRegionSet<BasicRegion> testlist = createTestConsensusRegions();
			
			
			String method = "WINDOW";
			double threshold = 0.5;
			int minimumCount = 1;
			// windowSize is passed to getRearrangementsConsensus, separately from the 100 given to
			// the constructor below.
			int windowSize = 100;
			
			Hashtable<BasicRegion,AnnotatedRegionSet<BasicRegion>> result = new Hashtable<BasicRegion,AnnotatedRegionSet<BasicRegion>>();
			List<String> columns = Arrays.asList("First","Second","Third");
			ConsensusRegionComparator<BasicRegion,BasicRegion> OverlapROS = new ConsensusRegionComparator<BasicRegion,BasicRegion>(100,columns);
			
			// All test regions are on chr8
			result = OverlapROS.getRearrangementsConsensus(testlist, method, windowSize, threshold,minimumCount);

			System.out.println("Testing  getCNVSubdomains:");
			//Initialize iterator for Hashtable
			Iterator<BasicRegion> regions_h = result.keySet().iterator();
			//Iterate the Hashtable(CNV-subdomains): CNV region + annotations
			int j = 0;
			while(regions_h.hasNext())
			{
				//Get CNV region:
				BasicRegion subdomain = regions_h.next();
				System.out.println("subdomains\t" + j + "\tLocation " + subdomain.toString());
				j++;

				int k=0;
				for (BasicRegion reg : result.get(subdomain)) {
					System.out.println("regions_s\t" + k + "\tLocation " + reg.toString());
					k++;
				}
			}
			System.out.println("");

		} catch (InvalidChromosomeException e) {
			System.out.println("checkGetCNVSubdomains InvalidChromosomeException ");
			e.printStackTrace();
		} catch (InvalidRegionException e) {
			System.out.println("checkGetCNVSubdomains InvalidRegionException ");
			e.printStackTrace();
		} catch (ParseException e) {
			System.out.println("checkGetCNVSubdomains ParseException ");
			e.printStackTrace();
		} catch (InvalidMethodException e) {
			System.out.println("checkGetCNVSubdomains InvalidMethodException ");
			e.printStackTrace();
		}

		return true;
	}
	
	/**
	 * Prints the domains and their regions.
	 * 
	 * @return always true
	 */
	public boolean checkGetDomainRegionsMap() {

		// Prints getDomainRegionsMap output, with each domain region followed by the input regions
		// grouped under it.
		try {
			AnnotatedRegionSet<BasicRegion> testlist = createTestBasicRegions();
			Hashtable<BasicRegion,AnnotatedRegionSet<BasicRegion>> result = new Hashtable<BasicRegion,AnnotatedRegionSet<BasicRegion>>();
			// The result maps each domain to its member regions. Keys print in Hashtable order, as
			// in the other map checks.
			result = new RegionComparator<BasicRegion,BasicRegion>().getDomainRegionsMap(testlist);

			System.out.println("Testing  getDomainRegionsMap:");
			//Initialize iterator for Hashtable
			Iterator<BasicRegion> domains = result.keySet().iterator();
			
			//Iterate the Hashtable(CNV-subdomains): CNV region + annotations
			int j = 0;
			while(domains.hasNext())
			{
				//Get CNV region:
				BasicRegion curDomain = domains.next();
				System.out.println("domains\t" + j + "\tLocation " + curDomain.toString());
				j++;

				int k=0;
				for (BasicRegion reg : result.get(curDomain)) {
					System.out.println("regions\t" + k + "\tLocation " + reg.toString());
					k++;
				}
			}
			System.out.println("");

		} catch (InvalidRegionException e) {
			System.out.println("checkGetDomainRegionsMap InvalidRegionException ");
			e.printStackTrace();
		} catch (ParseException e) {
			System.out.println("checkGetDomainRegionsMap ParseException ");
			e.printStackTrace();
		}

		return true;
	}
	
	/**
	 * Tests if we can correctly check if two regions have a reciprocal overlap above a certain threshold
	 */
	public void testReciprocalOverlap() {
		// With 1000-2000 and 1500-3500, the shared stretch 1500-2000 is about half of s1 but only
		// about a quarter of the longer s2. The assertions expect a pass at 0.25 and a failure at
		// 0.50, so the smaller of the two fractions decides.
		try {
			BasicRegion s1 = new BasicRegion("chr1", 1000, 2000);
			BasicRegion s2 = new BasicRegion("chr1", 1500, 3500);
			
			assertTrue(RegionComparator.checkIfReciprocalOverlap(s1, s2, 0.25d));
			assertFalse(RegionComparator.checkIfReciprocalOverlap(s1, s2, 0.50d));
		} catch (InvalidRegionException e) {
			e.printStackTrace();
			fail();
		}
		
	}
	
	/**
	 * Tests if we can correctly check if the breakpoints are the same
	 */
	public void testOverlapsBreakPoint() {
		// breakpointsOverlap is an instance method, unlike the static overlap helpers, so a
		// comparator is created first.
		RegionComparator<BasicRegion,BasicRegion> comparator = new RegionComparator<BasicRegion,BasicRegion>();
		try {
			// Starts differ by 25 (1500 vs 1475) and ends by 20 (2000 vs 1980).
			BasicRegion region = new BasicRegion("chr1", 1500, 2000);
			BasicRegion recurringRegion = new BasicRegion("chr1", 1475, 1980);
			
			assertTrue(comparator.breakpointsOverlap(region, recurringRegion, 50));
			// A tolerance of 24 still passes although the start difference is 25, while 23 fails.
			// The accepted margin therefore reaches one base beyond the tolerance value.
			assertTrue(comparator.breakpointsOverlap(region, recurringRegion, 24));
			assertFalse(comparator.breakpointsOverlap(region, recurringRegion, 23));
			
			// Both breakpoints differ by exactly 10 here: 20 vs 30 and 25 vs 35.
			region = new BasicRegion("chr1", 20, 25);
			recurringRegion = new BasicRegion("chr1", 30, 35);
			
			assertTrue(comparator.breakpointsOverlap(region, recurringRegion, 10));
			// With the arguments swapped, a negative tolerance of -10 is still accepted, so the
			// sign and argument order in these asserts matter to the comparator.
			assertTrue(comparator.breakpointsOverlap(recurringRegion, region, -10));
			// A tolerance of 8 rejects the 10-base differences, agreeing with the one-base margin
			// seen above.
			assertFalse(comparator.breakpointsOverlap(region, recurringRegion, 8));
			
			// Now look at different chromosomes:
			region = new BasicRegion("chr1", 50, 100);
			// Positions differ by only 1 and 3, yet the different chromosome alone must make the
			// check fail even at tolerance 50.
			recurringRegion = new BasicRegion("chr7", 51, 103);
			
			assertFalse(comparator.breakpointsOverlap(region, recurringRegion, 50));
		} catch (InvalidRegionException e) {
			e.printStackTrace();
			fail();
		}
	}
	
	/**
	 * Runs the printing checks one after another. Each check returns true even after printing a
	 * caught exception, so fail() is reached only if a check returns false. An unchecked exception
	 * from any comparator call still ends the test with an error.
	 */
	public void testMain(){
		if (!this.checkGetDomainRegionsVector()){
			fail();
		}
		
		if (!this.checkGetDomainRegionsVectorOfVectors()){
			fail();
		}
		
		if (!this.checkGetSRORegionsNGS()){
			fail();
		}
		
		if (!this.checkGetSRORegionsVectorNGS()){
			fail();
		}
		
		if (!this.checkGetSRORegionsMapNGS()){
			fail();
		}
		
		if (!this.checkGetSRORegionsDomainVectorMapNGS()){
			fail();
		}
		
		if (!this.checkGetOverlappingRegionsAsMap()){
			fail();
		}
		if (!this.checkGetCNVSubdomains()){
			fail();
		}
		
		if (!this.checkGetCNVSubdomainsReciprocal()){
			fail();
		}
		
		if (!this.checkGetCNVSubdomainsWindow()){
			fail();
		}
		
		if (!this.checkGetDomainRegionsMap()){
			fail();
		}
	}
}
