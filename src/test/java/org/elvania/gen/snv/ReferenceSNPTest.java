/*
 * Exercises the parsers that turn dbSNP rows, coding-SNP rows, pyrosequencing rows and CNAG rows
 * into SNP objects. It also checks that a ReferenceSNP's toMutation output parses back into a
 * GenomicSNV with the same position and alleles. Rows with several alleles expand into one entry
 * per allele. Alleles on the minus strand are complemented.
 */
package org.elvania.gen.snv;

import java.text.ParseException;
import java.util.Vector;

import junit.framework.TestCase;

import org.elvania.gen.annotation.AnnotatedRegionSet;

/**
 * Reference SNPs from dbSNP tables, and measured SNPs.
 */
public class ReferenceSNPTest extends TestCase {

	/**
	 * An 18-column row: chromStart 999 and chromEnd 1000 give the single position 1000 seen in the
	 * keys, on strand + with observed alleles A/G.
	 */
	private static final String DBSNP = "585\tchr1\t999\t1000\trs123\t0\t+\tA\tA\tA/G\tgenomic\tsingle\tby-cluster\t0.1\t0.2\tmissense\texact\t1";

	public void testReferenceSNPs() throws Exception {
		ReferenceSNP snp = ReferenceSNP.parseReferenceSNP(DBSNP);
		assertEquals("rs123", snp.getLabel());
		assertEquals("chr1:1000-1000", snp.getKey());
		assertTrue(snp.isMisSense());
		// The mutation line carries reference A and alternative G at chr1:1000.
		GenomicSNV mutation = GenomicSNV.parseVariantLine(snp.toMutation(), "s");
		assertEquals("chr1:1000-1000_A>G", mutation.getKey());

		// Seven extra columns list alleles A,G with frequencies 0.25,0.75. Each allele becomes one
		// entry, so the second carries 0.75, shown as the percentage 75.0.
		AnnotatedRegionSet<ReferenceSNP> all = ReferenceSNP.parseReferenceSNPs(
				DBSNP + "\t\t2\tx\t2\tA,G\t10,30\t0.25,0.75");
		assertEquals(2, all.size());
		assertEquals("G", all.get(1).getAlleleB().toString());
		assertEquals(0.75, all.get(1).getSnpFreq(), 1e-9);
		assertEquals("75.0", all.get(1).getSnpFreqAsPercentage());

		// The allele that isn't DNA becomes N, and G on the minus strand is complemented to C.
		AnnotatedRegionSet<ReferenceSNP> minus = ReferenceSNP.parseReferenceSNPs(DBSNP.replace("\t+\t", "\t-\t").replace("A/G", "(LARGEDELETION)/G"));
		assertEquals("N", minus.get(0).getAlleleB().toString());
		assertEquals("C", minus.get(1).getAlleleB().toString());

		// On the minus strand every parser gives the alleles on the assembly's strand.
		String minusLine = DBSNP.replace("\t+\t", "\t-\t");
		assertEquals("C", ReferenceSNP.parseReferenceSNP(minusLine).getAlleleB().toString());
		assertEquals("chr1:1000-1000_A>C", GenomicSNV.parseVariantLine(ReferenceSNP.parseReferenceSNPs(minusLine).get(1).toMutation(), "s").getKey());

		// The trailing comma after C,T adds no third entry.
		Vector<ReferenceSNP> coding = ReferenceSNP.parseCodingReferenceSNPs("1\tchr2\t10\t11\trs9\t0\t+\tx\tx\tC,T,");
		assertEquals(2, coding.size());
		assertEquals("T", coding.get(1).getAlleleB().toString());

		// The position comes from the given reference SNP and the alleles C/T from the pyro row.
		ReferenceSNP pyro = ReferenceSNP.parsePyroSNP("x\tSNP_rs123\tx\tx\tx\tx\tx\tx\tx\tC/T", snp);
		assertEquals("chr1\t1000\t1000\tC\tT", pyro.toString());

		// The label sits in the third column, chromosome and position in the fourth and fifth, and
		// the genotype in the eighth.
		MeasuredSNP measured = MeasuredSNP.parseCNAGLine("ss1\taffy1\tSNP_A-1\tchr1\t1000\t0.5\t2\tAB\t0.01");
		assertEquals("SNP_A-1", measured.getLabel());
		assertEquals("chr1:1000-1000", measured.getKey());
		assertEquals("AB", measured.getGenotype());
	}

	public void testShortOrMismatchedLines() throws Exception {
		try {
			ReferenceSNP.parseReferenceSNP("585\tchr1\t999\t1000\trs123");
			fail("short line");
		} catch (ParseException e) {
		}
		try {
			MeasuredSNP.parseCNAGLine("ss1\taffy1\tSNP_A-1\tchr1\tx\t0.5\t2\tAB\t0.01");
			fail("position is no number");
		} catch (ParseException e) {
		}
		try {
			// The row names rs999 while the reference SNP is rs123.
			ReferenceSNP.parsePyroSNP("x\tSNP_rs999\tx\tx\tx\tx\tx\tx\tx\tC/T", ReferenceSNP.parseReferenceSNP(DBSNP));
			fail("other SNP id");
		} catch (Exception e) {
			assertFalse(e instanceof ParseException);
		}
	}
}
