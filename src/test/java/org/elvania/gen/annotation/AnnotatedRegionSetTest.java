/*
 * Exercises an annotated set of genomic regions with JUnit 3 test methods, each building its own
 * set from fresh regions, so no state is shared between tests. Regions are added first and
 * annotated by column name afterwards. The assertions read values back by region, by position and
 * by column, and check how sorting, removal and positional insertion move rows. A caught region or
 * feature exception fails the test.
 */
package org.elvania.gen.annotation;

import junit.framework.TestCase;

import org.elvania.gen.region.BasicRegion;
import org.elvania.gen.region.GenomicRegion;
import org.elvania.gen.region.InvalidRegionException;

public class AnnotatedRegionSetTest extends TestCase {

	public void testAddingAnnotatedRegion() {
		try {
			BasicRegion v1 = new BasicRegion("chr1", 100, 200);
			BasicRegion v2 = new BasicRegion("chr2", 100, 200);
			GenomicRegion r1 = new GenomicRegion("chr1", 1500, 2000, '+', 0);	
			
			// The raw type lets both BasicRegion and GenomicRegion objects go into the same set.
			AnnotatedRegionSet aset = new AnnotatedRegionSet<BasicRegion>( );
			
			aset.add(v1);
			aset.add(v2);
			aset.add(r1);
			
			assertEquals(3, aset.getVariants().size());
			
			// The loop only drives the switch; each case checks a region's own tab-separated
			// toString, not the set's order.
			for(int i = 0; i < aset.getVariants().size(); i++) {
				switch(i) {
				case 0:
					assertEquals("chr1	100	200", v1.toString());
					break;
				case 1:
					assertEquals("chr2	100	200", v2.toString());
				break;
				case 2:
					assertEquals("chr1	1500	2000	+	0", r1.toString());
					break;
				} 
			}
		} catch (InvalidRegionException e) {
			fail();
			e.printStackTrace();
		}
	}
	
	public void testAddingRegionsWithAnnotations() {
		try {
			String anno1 = "TEST_COLUMN";
			String anno2 = "TEST_COLUMN2";
			BasicRegion v1 = new BasicRegion("chr1", 100, 200);
			BasicRegion v2 = new BasicRegion("chr2", 100, 200);
			GenomicRegion r1 = new GenomicRegion("chr1", 1500, 2000, '+', 0);	
			
			AnnotatedRegionSet aset = new AnnotatedRegionSet<BasicRegion>( );
			
			aset.add(v1);
			aset.add(v2);
			aset.add(r1);
			// In the base class, the first call with a new column name adds that column with an
			// empty string to every row, so the later calls for other regions find a slot to set.
			aset.addAnnotation(r1, anno1, "gr1");
			aset.addAnnotation(v1, anno1, "br1");
			aset.addAnnotation(v2, anno1, "br2");
			aset.addAnnotation(r1, anno2, "gr1_2");
			aset.addAnnotation(v1, anno2, "br1_2");
			aset.addAnnotation(v2, anno2, "br2_2");
			
			assertEquals(aset.getAnnotation(v2, anno2), "br2_2");
			assertTrue(aset.getAnnotation(v1).contains("br1"));
			assertTrue(aset.getAnnotation(v2).contains("br2"));
			assertTrue(aset.getAnnotation(r1).contains("gr1"));
			assertEquals(aset.getAnnotation(v2, anno2), "br2_2");
			assertTrue(aset.hasAnnotation(anno2));
			assertEquals(aset.getAnnotation(2, anno2), "gr1_2");
			
			// r1 was at position 2; the test expects it at position 1 afterwards (chr1 100, chr1
			// 1500, chr2 100), with its annotation moving along.
			aset.sort();
			
			assertEquals(aset.getAnnotation(1, anno2), "gr1_2");
			assertEquals(aset.getAnnotation(r1, anno2), "gr1_2");
			
			aset.remove(v2);
			
			assertEquals(2, aset.getVariants().size());
			
		} catch (InvalidRegionException e) {
			fail();
			e.printStackTrace();
		} catch (FeatureNotAvailableException e) {
			fail();
			e.printStackTrace();
		}
	}
	
	public void testAddingAll() {
		String anno1 = "TEST_COLUMN";
		try {
			BasicRegion v1 = new BasicRegion("chr1", 100, 200);
			BasicRegion v2 = new BasicRegion("chr2", 100, 200);
			
			AnnotatedRegionSet aset = new AnnotatedRegionSet<BasicRegion>( );
			
			aset.add(v1);
			aset.add(v2);
			aset.addAnnotation(v1, anno1, "br1");
			aset.addAnnotation(v2, anno1, "br2");
			
			BasicRegion v3 = new BasicRegion("chrX", 100, 200);
			BasicRegion v4 = new BasicRegion("chrY", 100, 200);
			
			AnnotatedRegionSet aset2 = new AnnotatedRegionSet<BasicRegion>( );
			
			aset2.add(v3);
			aset2.add(v4);
			aset2.addAnnotation(v3, anno1, "br3");
			aset2.addAnnotation(v4, anno1, "br4");
			
			// Both sets have the single column TEST_COLUMN, so the header check passes; inserting
			// at 1 gives v1, v3, v4, v2, hence br3 and size 4.
			aset.addAll(1, aset2);
			
			assertEquals(aset.getAnnotation(1, anno1), "br3");
			assertEquals(aset.size(), 4);
			
		} catch (InvalidRegionException e) {
			e.printStackTrace();
			fail();
		} catch (FeatureNotAvailableException e) {
			e.printStackTrace();
			fail();
		}
	}
}
