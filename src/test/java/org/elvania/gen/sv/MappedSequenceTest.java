/*
 * Tests MappedSequence, which reads the bases of a region, or of a gene's exons, from
 * per-chromosome FASTA files named ref_<chromosome>.fa in a folder. It then edits those bases by
 * one-based genomic position rather than by index. setUp writes the files into a fresh temporary
 * folder before every test. The line length passed to getCodingDNAForRegion matches each file's
 * width, 10 for chr1 and 20 for chr7, and genes are read from 70-base lines. Minus-strand regions
 * hold the reverse complement but still take genomic positions.
 */
package org.elvania.gen.sv;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import junit.framework.TestCase;

import org.elvania.gen.gene.Gene;
import org.elvania.gen.gene.GeneComponent;
import org.elvania.gen.region.BasicRegion;
import org.elvania.gen.sequence.Sequence;

/**
 * Reference DNA read from FASTA files, and edits by genomic position.
 */
public class MappedSequenceTest extends TestCase {

	/**
	 * Temporary folder path ending in the separator, so file names can be appended to it directly.
	 */
	private String folder;

	@Override
	protected void setUp() throws Exception {
		File dir = Files.createTempDirectory("fasta").toFile();
		dir.deleteOnExit();
		folder = dir.getPath() + File.separator;
		// chr1 holds 30 bases, positions 1-30, in three lines of 10.
		write("ref_chr1.fa", ">chr1", "ACGTACGTAA", "CCCCCGGGGG", "TTTTTAAAAA");
		char[] line = new char[70];
		Arrays.fill(line, 'T');
		// Each chr2 line is 70 bases. ATGGCC sits at 1-6, TGGT at 137-140 ends the second line, AA
		// at 141-142 opens the third, and all else is T.
		String gap = new String(line);
		// chr2 has 70-base lines, the length getCodingDNAForGene reads.
		write("ref_chr2.fa", ">chr2", "ATGGCC" + gap.substring(6), gap.substring(4) + "TGGT", "AA" + gap.substring(2));
	}

	private void write(String name, String... lines) throws IOException {
		File file = new File(folder + name);
		file.deleteOnExit();
		Files.write(file.toPath(), Arrays.asList(lines));
	}

	public void testReadAndEditDNA() throws Exception {
		// Region 8-13 crosses the line break: TAA comes from the first line and CCC from the
		// second.
		MappedSequence dna = MappedSequence.getCodingDNAForRegion(new BasicRegion("chr1", 8, 13), folder, 10);
		assertEquals("TAACCC", dna.getSequence().toString());
		// Position 9 is the second base of the region, so TAA becomes TGA.
		dna.substitute(9, new Sequence("G"));
		assertEquals("TGACCC", dna.getSequence().toString());
		// Bases 8-10, TGA, form the codon holding position 9 in this region.
		assertEquals("TGA", dna.getCodonAtPosition(9, 9).toString());
		assertEquals("*P", dna.getAminoAcidTranslation().toString());
		// The insertion goes before base 13, giving TGACCAAC. The deletion then still finds base 8
		// by its genomic position and removes the leading T.
		dna.insert(13, new Sequence("AA"));
		dna.delete(8, 1);
		assertEquals("GACCAAC", dna.getSequence().toString());
		// GACCAAC reversed is CAACCAG, which complemented gives GTTGGTC.
		dna.reverseComplement();
		assertEquals("GTTGGTC", dna.getSequence().toString());
		// On the minus strand positions count back from the region end.
		dna.substitute(13, new Sequence("A"));
		assertEquals("ATTGGTC", dna.getSequence().toString());

		Gene gene = new Gene("chr2", 1, 150, '+', 0, "G1");
		gene.getExons().add(new GeneComponent("chr2", 1, 6, '+', 1, 3, 0, "G1", 0));
		// The middle exon, with its -1 argument, adds none of its TTT, so the coding DNA is exon 1
		// plus exon 3 only.
		gene.getExons().add(new GeneComponent("chr2", 100, 102, '+', 2, 3, -1, "G1", 0));
		// Exon 3 spans the break between the second and third lines, 137-140 and 141-142.
		gene.getExons().add(new GeneComponent("chr2", 137, 142, '+', 3, 3, 0, "G1", 0));
		Sequence coding = MappedSequence.getCodingDNAForGene(gene, folder);
		assertEquals("ATGGCCTGGTAA", coding.toString());
		assertEquals("MAW*", coding.getAminoAcidTranslation().toString());
	}

	public void testMinusStrandAndExonsInTheLastLine() throws Exception {
		write("ref_chr7.fa", ">chr7", "AAAAAAGCGGGAAATTCCAA");
		BasicRegion region = new BasicRegion("chr7", 7, 18);
		MappedSequence minus = MappedSequence.getCodingDNAForRegion(region, '-', folder, 20);
		// Region 7-18 reads GCGGGAAATTCC on the plus strand, and its reverse complement is shown
		// here.
		assertEquals("GGAATTTCCCGC", minus.getSequence().toString());
		// The same genomic bases on either strand: 12 and 13 (AA on '+', TT on '-').
		minus.delete(12, 2);
		assertEquals("GGAATCCCGC", minus.getSequence().toString());
		// The object is reloaded because the deletion changed it in place.
		minus = MappedSequence.getCodingDNAForRegion(region, '-', folder, 20);
		// The inserted G is taken as minus-strand text and is not complemented.
		minus.insert(12, new Sequence("G"));
		// Before base 12, as on '+': GCGGG C AAATTCC read backwards and complemented.
		assertEquals("GGAATTTGCCCGC", minus.getSequence().toString());

		char[] line = new char[70];
		Arrays.fill(line, 'C');
		String filler = new String(line);
		// Three 70-base lines fill positions 1-210, so the fourth line holds 211-280 and both
		// exons lie in it; 215 is its fifth character.
		write("ref_chr8.fa", ">chr8", filler, filler, filler, "CCCCATGTTTCCCCCCCCCCCCCCCCCCCCCCCCCCCCCTGGTGACCCCCCCCCCCCCCCCCCCCCCCCC");
		Gene gene = new Gene("chr8", 215, 255, '+', 0, "G2");
		gene.getExons().add(new GeneComponent("chr8", 215, 220, '+', 1, 2, 0, "G2", 0));
		gene.getExons().add(new GeneComponent("chr8", 250, 255, '+', 2, 2, 0, "G2", 0));
		assertEquals("ATGTTTTGGTGA", MappedSequence.getCodingDNAForGene(gene, folder).toString());
	}

	public void testMissingFileOrRegionPastTheEnd() throws Exception {
		// chr1 ends at 30, so a region reaching 35 gives null rather than an exception.
		assertNull(MappedSequence.getCodingDNAForRegion(new BasicRegion("chr1", 25, 35), folder, 10));
		try {
			// No ref_chr3.fa exists in the folder.
			MappedSequence.getCodingDNAForRegion(new BasicRegion("chr3", 1, 5), folder, 10);
			fail("no FASTA file for chr3");
		} catch (IOException e) {
		}
	}
}
