package org.elvania.gen.snv;

import java.text.ParseException;

import org.elvania.gen.region.InvalidRegionException;
import org.elvania.gen.region.LabeledRegion;

/**
 * A labeled SNP with measured ratio, hmm, loss of heterozygosity and genotype
 *
 */
public class MeasuredSNP extends LabeledRegion {
	
	protected double ratio = 0;
	protected int hmm = 2;
	protected double loh = 0;
	protected String genotype = "";
	protected String ss_id = "";
	protected String affy_id = "";

	/**
	 * Constructs a measured SNP without any measured data, containing only the label, affy id, chromosome, position and genotype
	 * @param label SNP label
	 * @param affy_id affy SNP sample id
	 * @param chromosome chromosome
	 * @param startPosition Position on the chromosome
	 * @param genotype Observed genotype
	 * @throws InvalidRegionException thrown when an invalid region would be constructed
	 */
	public MeasuredSNP(String label, String affy_id, String chromosome, int startPosition, String genotype) throws InvalidRegionException {
		// Without measured data, ss_id stays empty, ratio and loh stay 0, and hmm stays 2.
		super(label, chromosome, startPosition);
		this.affy_id = affy_id;
		this.genotype = genotype;
	}
	
	/**
	 * Constructs a measured SNP with measured data
	 * 
	 * @param label SNP name
	 * @param ss_id SNP ID according to NCBI/DbSNP
	 * @param affy_id SNP ID according to Affymetrix
	 * @param chromosome Chromosome the SNP is located on
	 * @param startPosition Position the SNP is located at
	 * @param ratio The log2 ratio for this SNP
	 * @param hmm The HMM state for this SNP
	 * @param genotype The SNP genotype
	 * @param loh Probability of loss of heterozygosity
	 */
	public MeasuredSNP(String label, String ss_id, String affy_id, String chromosome, int startPosition, double ratio, int hmm, String genotype, double loh) throws InvalidRegionException {
		super(label, chromosome, startPosition);
		this.ss_id = ss_id;
		this.affy_id = affy_id;
		this.ratio = ratio;
		this.hmm = hmm;
		this.genotype = genotype;
		this.loh = loh;
	}

	/**
	 * Column layout is 0 ss_id, 1 affy_id, 2 label, 3 chromosome, 4 position, 5 ratio, 6 hmm, 7
	 * genotype, 8 loh. Extra columns are ignored.
	 */
	public static MeasuredSNP parseCNAGLine(String line) throws InvalidRegionException, ParseException {
		String fields[] = line.split("\t");

		int position = 0;
		double ratio = 0;
		int hmm = 2;
		double loh = 0;

		// check the number of columns
		if (fields.length < 9) {
			throw new ParseException("Line does not contain nine columns to parse",
					0);
		}

		// try to extract the values
		try {

			// Any unparseable number, integer or double, becomes the same ParseException at offset
			// 0. Region errors from the constructor propagate unchanged.
			position = Integer.parseInt(fields[4]);
			ratio = Double.parseDouble(fields[5]);
			hmm = Integer.parseInt(fields[6]);
			loh = Double.parseDouble(fields[8]);
		} catch (NumberFormatException e) {
			throw new ParseException("Can't parse integer value for " +
					"position, ratio, hmm or loh", 0);
		}
		// The argument order differs from the column order: label comes from column 2, ss_id from
		// 0, affy_id from 1 and chromosome from 3.
		return new MeasuredSNP(fields[2],fields[0],fields[1], fields[3] ,position, ratio, hmm, fields[7], loh);
	}
	
	/**
	 * Get the log2 ratio for this SNP
	 * 
	 * @return ratio
	 */
	public double getLog2Ratio() {
		return ratio;
	}

	/**
	 * Getter for Hmm
	 * 
	 * @return hmm
	 */
	public int getHmm() {
		return hmm;
	}

	/**
	 * Getter for Loh
	 * 
	 * @return loh
	 */
	public double getLoh() {
		return loh;
	}

	/**
	 * Getter for Genotype
	 * 
	 * @return genotype
	 */
	public String getGenotype() {
		return genotype;
	}
	
	public String getSs_id() {
		return ss_id;
	}
	
	public String getAffy_id() {
		return affy_id;
	}

	
	
	
}
