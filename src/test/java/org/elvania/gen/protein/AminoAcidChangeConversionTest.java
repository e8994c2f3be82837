/*
 * Converts amino-acid changes that carry genomic annotation columns into a set of genomic SNVs and
 * back again. Duplicate genomic variants collapse into one row, and annotations merge back into
 * the variant set. Missing position columns raise FeatureNotAvailableException, and non-numeric
 * positions raise UnconvertableAminoAcidChangeSet.
 */
package org.elvania.gen.protein;

import java.util.Arrays;

import junit.framework.TestCase;

import org.elvania.gen.annotation.AnnotatedGenomicVariantsSet;
import org.elvania.gen.annotation.FeatureNotAvailableException;
import org.elvania.gen.snv.GenomicSNV;

/**
 * Amino-acid changes turned into genomic variants and back.
 */
public class AminoAcidChangeConversionTest extends TestCase {

	/**
	 * These header names are the columns the conversion reads. A set without the position columns
	 * cannot be converted.
	 */
	private static final String[] GENOMIC = { "Chromosome", "Start position", "End position", "Reference", "Mutation", "Note" };

	private static AminoAcidChange change(String id, String ref, String mut, int position) throws Exception {
		// Every change refers to the same protein "MRKW*". Only the ID, reference, mutation and
		// position differ.
		return new AminoAcidChange(id, new AminoAcidSequence("MRKW*"), new AminoAcidSequence(ref), new AminoAcidSequence(mut), position);
	}

	public void testConvertBothWays() throws Exception {
		AminoAcidChangeSet<AminoAcidChange> changes = new AminoAcidChangeSet<AminoAcidChange>(GENOMIC);
		AminoAcidChange m1l = change("Mut1", "M", "L", 1);
		// toString joins the ID and the change as ID_ refPositionMut.
		assertEquals("Mut1_M1L", m1l.toString());
		changes.addAnnotatedVariant(m1l, new String[] { "chr1", "300", "300", "A", "C", "first" });
		// The same genomic variant again: it gives no second row.
		changes.addAnnotatedVariant(change("Mut2", "M", "I", 1), new String[] { "chr1", "300", "300", "A", "C", "again" });
		changes.addAnnotatedVariant(change("Mut3", "R", "*", 2), new String[] { "chr1", "303", "303", "C", "T", "third" });

		// The three changes give two rows, because Mut2 repeats Mut1's variant. Row 1 is Mut3,
		// with the added "Gene id" and "Mutation Amino Acid" columns and its original "Note".
		AnnotatedGenomicVariantsSet<GenomicSNV> variants = changes.toAnnotatedGenomicVariantsSet();
		assertEquals(2, variants.size());
		assertEquals("Mut3", variants.getAnnotation(1, "Gene id"));
		assertEquals("*", variants.getAnnotation(1, "Mutation Amino Acid"));
		assertEquals("third", variants.getAnnotation(1, "Note"));
		// The change set still keeps Mut1's own annotation values and its header unchanged.
		assertEquals(Arrays.asList("chr1", "300", "300", "A", "C", "first"), changes.getAnnotation(m1l));
		assertEquals(Arrays.asList(GENOMIC), changes.getHeader());

		variants.addAnnotation("Gene component", "EXON_REGION");
		// After the variants gain a "Gene component" column, converting back gives two changes
		// again. Row 1 reads Mut3_R2* with its start still the text "303".
		AminoAcidChangeSet<AminoAcidChange> back = variants.toAminoAcidChangeSet();
		assertEquals(2, back.size());
		assertEquals("Mut3_R2*", back.get(1).toString());
		assertEquals("303", back.getAnnotation(1, "Start position"));

		back.addAnnotation(1, "Note", "merged");
		// Merging copies the edited Note of row 1 back into the variant set and returns true.
		assertTrue(variants.mergeAminoAcidChangeSet(back));
		assertEquals("merged", variants.getAnnotation(1, "Note"));

		AminoAcidSeqSet<AminoAcidChange> all = new AminoAcidSeqSet<AminoAcidChange>(GENOMIC);
		all.addAll(changes);
		all.addAll(changes);
		// Adding the same three changes twice leaves 3 members, so AminoAcidSeqSet drops repeats.
		assertEquals(3, all.size());
	}

	public void testMissingGenomicColumns() throws Exception {
		// A header with only "Chromosome" lacks the position columns.
		AminoAcidChangeSet<AminoAcidChange> changes = new AminoAcidChangeSet<AminoAcidChange>(new String[] { "Chromosome" });
		changes.addAnnotatedVariant(change("Mut1", "M", "L", 1), new String[] { "chr1" });
		try {
			changes.toAnnotatedGenomicVariantsSet();
			fail("no positions");
		} catch (FeatureNotAvailableException e) {
		}

		changes = new AminoAcidChangeSet<AminoAcidChange>(GENOMIC);
		changes.addAnnotatedVariant(change("Mut1", "M", "L", 1), new String[] { "chr1", "x", "300", "A", "C", "first" });
		changes.addAnnotatedVariant(change("Mut3", "R", "*", 2), new String[] { "chr1", "303", "303", "C", "T", "third" });
		try {
			changes.toAnnotatedGenomicVariantsSet();
			// One non-numeric start makes the whole conversion fail, even though the other row is
			// valid.
			fail("start position is no number");
		} catch (UnconvertableAminoAcidChangeSet e) {
		}
	}
}
