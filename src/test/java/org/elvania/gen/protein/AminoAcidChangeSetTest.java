/*
 * Checks that two amino-acid changes with genomic annotations convert into an annotated variant
 * set with one row each, in the order they were added. The assertions check that the amino-acid
 * column added to each row and an extra column outside the five genomic ones both land on the
 * right row.
 */
package org.elvania.gen.protein;

import junit.framework.TestCase;

import org.elvania.gen.annotation.AnnotatedGenomicVariantsSet;
import org.elvania.gen.annotation.FeatureNotAvailableException;
import org.elvania.gen.region.InvalidRegionException;
import org.elvania.gen.sequence.InvalidSequenceException;
import org.elvania.gen.snv.GenomicSNV;

public class AminoAcidChangeSetTest extends TestCase{

	AminoAcidChange a1;
	AminoAcidChange a2;
	/**
	 * JUnit 3 makes a new test instance for each test method, so this set starts empty in every
	 * test.
	 */
	AminoAcidChangeSet<AminoAcidChange> aaSet=new AminoAcidChangeSet<AminoAcidChange>();

	public void testConversionToGenomicVariantSet(){
		try {
			a1=new AminoAcidChange("Mut1",
					new AminoAcidSequence("MSTGPTAATGSNRRLQQTQNQV*"),
					new AminoAcidSequence("M"),new AminoAcidSequence("L"),
					1);

			a2=new AminoAcidChange("Mut2",
					new AminoAcidSequence("MSTGPTAATGSNRRLQQTQNQV*"),
					new AminoAcidSequence("R"),new AminoAcidSequence("W"),
					5);

			aaSet.add(a1);
			aaSet.add(a2);

			// These five column names are the ones the conversion requires; without any one of
			// them it throws FeatureNotAvailableException.
			aaSet.addAnnotation(a1, "Chromosome","chr1");
			aaSet.addAnnotation(a1, "Start position","300");
			aaSet.addAnnotation(a1, "End position","303");
			aaSet.addAnnotation(a1, "Reference","CGA");
			aaSet.addAnnotation(a1, "Mutation","TGA");
			// A column outside the five genomic ones, used to check that it stays on the converted
			// row.
			aaSet.addAnnotation(a1, "TEST_COLUMN","a1_test");

			// Differs from a1 in chromosome and positions but has the same bases.
			aaSet.addAnnotation(a2, "Chromosome","chr2");
			aaSet.addAnnotation(a2, "Start position","500");
			aaSet.addAnnotation(a2, "End position","503");
			aaSet.addAnnotation(a2, "Reference","CGA");
			aaSet.addAnnotation(a2, "Mutation","TGA");
			aaSet.addAnnotation(a2, "TEST_COLUMN","a2_test");

			AnnotatedGenomicVariantsSet<GenomicSNV> ags=aaSet.toAnnotatedGenomicVariantsSet();

			// Row 0 belongs to a1 and row 1 to a2, the order in which they were added.
			assertEquals(ags.getAnnotation(0, "Mutation Amino Acid"),"L");
			assertEquals(ags.getAnnotation(1, "Mutation Amino Acid"),"W");

			assertEquals(ags.getAnnotation(0, "TEST_COLUMN"),"a1_test");
			assertEquals(ags.getAnnotation(1, "TEST_COLUMN"),"a2_test");
		} catch (InvalidAminoAcidException e) {
			e.printStackTrace();
			fail();
		} catch (UnconvertableAminoAcidChangeSet e) {
			e.printStackTrace();
			fail();
		} catch (InvalidRegionException e) {
			e.printStackTrace();
			fail();
		} catch (InvalidSequenceException e) {
			e.printStackTrace();
			fail();
		} catch (FeatureNotAvailableException e) {
			e.printStackTrace();
			fail();
		}
	}
}
