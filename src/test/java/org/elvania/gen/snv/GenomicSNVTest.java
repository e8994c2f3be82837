/*
 * Checks that parseVariantLine reads eight-column tab-separated lines and builds keys of the form
 * chr:start-end_ref>alt. The first four columns after the chromosome are start, end, reference and
 * alternative allele. Variants are then classified from their alleles and lengths. The second test
 * shows which lines are refused and by which exception: a five-column line, an allele that is not
 * DNA, and deletions or insertions whose coordinates don't fit their alleles.
 */
package org.elvania.gen.snv;

import java.text.ParseException;

import junit.framework.TestCase;

import org.elvania.gen.sequence.InvalidSequenceException;
import org.elvania.gen.sequence.Sequence;

/**
 * Parsing and classifying single-nucleotide and small variants.
 */
public class GenomicSNVTest extends TestCase {

	public void testParseAndClassify() throws Exception {
		GenomicSNV snv = GenomicSNV.parseVariantLine("chr1\t100\t100\tA\tG\tx\ty\tz", "s");
		assertEquals("chr1:100-100_A>G", snv.getKey());
		// A to G swaps one purine for another, so this is a transition and not a transversion.
		assertTrue(snv.isTransition());
		assertFalse(snv.isTransversion());
		assertTrue(snv.isSubstitution());

		GenomicSNV deletion = GenomicSNV.parseVariantLine("chr1\t100\t102\tACG\t-\tx\ty\tz", "s");
		assertTrue(deletion.isDeletion());
		assertFalse(deletion.isInsertion());
		// Three deleted bases keep the reading frame.
		assertFalse(deletion.isFrameshift());

		GenomicSNV insertion = GenomicSNV.parseVariantLine("chr1\t100\t100\t-\tT\tx\ty\tz", "s");
		assertTrue(insertion.isInsertion());
		// A single inserted base shifts the frame.
		assertTrue(insertion.isFrameshift());
		GenomicSNV complex = new GenomicSNV("chr1", 100, 101, new Sequence("AC"), new Sequence("T"));
		assertTrue(complex.isComplex());
		// AC to T changes the length by one, so the change is not in frame.
		assertFalse(complex.isComplexInFrame());

		LabeledSNV labeled = new LabeledSNV("rs1", "chr1", 100, 100, new Sequence("A"), new Sequence("G"));
		// toString puts the label first, then chromosome, start, end and both alleles.
		assertEquals("rs1\tchr1\t100\t100\tA\tG", labeled.toString());
		assertFalse(labeled.equals(snv));
	}

	public void testRejectedVariants() throws Exception {
		try {
			GenomicSNV.parseVariantLine("chr1\t100\t100\tA\tG", "s");
			fail("short line");
		} catch (ParseException e) {
		}
		try {
			GenomicSNV.parseVariantLine("chr1\t100\t100\tA\t(LARGEDELETION)\tx\ty\tz", "s");
			fail("rejected allele");
		} catch (InvalidSequenceException e) {
		}
		try {
			// ACG needs three positions, 100 to 102, but 100-101 spans only two.
			GenomicSNV.parseVariantLine("chr1\t100\t101\tACG\t-\tx\ty\tz", "s");
			fail("deletion longer than its region");
		} catch (InvalidSNVException e) {
		}
		try {
			// An insertion must start and end at one position, as in the first test.
			GenomicSNV.parseVariantLine("chr1\t100\t101\t-\tT\tx\ty\tz", "s");
			fail("insertion over two positions");
		} catch (InvalidSNVException e) {
		}
	}
}
