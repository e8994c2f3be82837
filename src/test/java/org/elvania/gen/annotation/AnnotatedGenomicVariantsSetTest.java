/*
 * Loads tab-separated variant lines, each with chromosome, start, end, reference and alternative
 * allele followed by one value per header column. It then checks variant types, zygosity codes and
 * conversion to labeled SNVs.
 */
package org.elvania.gen.annotation;

import junit.framework.TestCase;

import org.elvania.gen.sequence.Sequence;
import org.elvania.gen.snv.GenomicSNV;
import org.elvania.gen.snv.LabeledSNV;

/**
 * Annotated sets of variants: loading lines, variant types and zygosity.
 */
public class AnnotatedGenomicVariantsSetTest extends TestCase {

	private static final String[] HEADER = { "Gene component", "Reference Amino Acid", "Mutation Amino Acid", "% variation", "Sample ID" };

	public void testLoadAndClassify() throws Exception {
		AnnotatedGenomicVariantsSet<GenomicSNV> set = new AnnotatedGenomicVariantsSet<GenomicSNV>(HEADER);
		// R to stop (*) is read as nonsense and K to K as synonymous; a variation of 98 counts as
		// homozygous and 40 does not.
		assertTrue(AnnotatedGenomicVariantsSet.addAnnotatedVariant("chr1\t100\t100\tC\tT\tEXON_REGION\tR\t*\t98\tS1", set));
		assertTrue(AnnotatedGenomicVariantsSet.addAnnotatedVariant("chr1\t200\t200\tA\tG\tEXON_REGION\tK\tK\t40\tS1", set));
		// Reference ACG with alternative "-" makes a deletion; empty amino acid and sample fields
		// are accepted.
		assertTrue(AnnotatedGenomicVariantsSet.addAnnotatedVariant("chr1\t300\t302\tACG\t-\tINTRON_REGION\t\t\t50\t", set));
		assertTrue(AnnotatedGenomicVariantsSet.addAnnotatedVariant("chr1\t400\t400\tA\tG\tEXON_REGION\tK\tK\t10\tS1", set));
		GenomicSNV nonsense = set.get(0);
		assertEquals("Substitution - nonsense", set.determineVarType(nonsense));
		assertEquals("Substitution - synonymous", set.determineVarType(set.get(1)));
		assertEquals("Deletion", set.determineVarType(set.get(2)));
		assertTrue(set.isHomozygous(nonsense));
		assertFalse(set.isHomozygous(set.get(1)));

		AnnotationFilter.filterHomozygous(set);
		// Only the 98 % variant gets HO; every other row still holds an empty value.
		assertEquals("HO", set.getAnnotation(nonsense, "Filter information"));
		assertEquals("", set.getAnnotation(set.get(1), "Filter information"));
		// HE is added to the 40 % variant without overwriting HO, while the 10 % variant gets no
		// code at all.
		new AnnotationFilter<AnnotatedGenomicVariantsSet<GenomicSNV>, GenomicSNV>().filterHeterozygous(set);
		assertEquals("HE", set.getAnnotation(set.get(1), "Filter information"));
		assertEquals("HO", set.getAnnotation(nonsense, "Filter information"));
		assertEquals("", set.getAnnotation(set.get(3), "Filter information"));

		AnnotatedGenomicVariantsSet<LabeledSNV> labeled = set.toLabeledSNVs();
		assertEquals("S1", labeled.get(0).getLabel());
		// The label comes from Sample ID, so the empty sample field gives an empty label.
		assertEquals(new LabeledSNV("", "chr1", 300, 302, new Sequence("ACG"), new Sequence("-")), labeled.get(2));
	}

	public void testMissingColumn() throws Exception {
		AnnotatedGenomicVariantsSet<GenomicSNV> set = new AnnotatedGenomicVariantsSet<GenomicSNV>(new String[] { "Depth" });
		AnnotatedGenomicVariantsSet.addAnnotatedVariant("chr1\t100\t100\tC\tT\t30", set);
		try {
			// Classifying needs the gene component column, which this set lacks.
			set.determineVarType(set.get(0));
			fail("no gene component column");
		} catch (FeatureNotAvailableException e) {
		}
	}
}
