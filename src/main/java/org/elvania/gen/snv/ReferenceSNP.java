package org.elvania.gen.snv;

import java.text.ParseException;
import java.util.Vector;

import org.elvania.gen.annotation.AnnotatedRegionSet;
import org.elvania.gen.region.InvalidRegionException;
import org.elvania.gen.region.LabeledRegion;
import org.elvania.gen.sequence.InvalidSequenceException;
import org.elvania.gen.sequence.Sequence;

/**
 * A ReferenceSNP is a SNP retrieved from UCSC or other genome database. It has a label, chromosome
 * position and two alleles.
 */
public class ReferenceSNP extends LabeledRegion {

	/**
	 * A SNP from a dbSNP-style table: a labelled region with two alleles, a strand, an optional
	 * frequency and count, and text annotations. Only the region and the two alleles decide the
	 * hash and equality.
	 */
	protected Sequence alleleA = null;
	protected Sequence alleleB = null;
	/**
	 * '*' marks an unknown strand. The parsers store the first character of the strand column.
	 */
	protected char snp_strand = '*';
	/**
	 * Left at 0 by constructors that do not take them. parseReferenceSNPs stores -1 when a listed
	 * frequency cannot be parsed.
	 */
	protected double snp_freq;
	protected double allele_count;
	protected String functional_category = ""; // e.g. unknown, missense, nonsense, frameshift
	protected String validation_status = "";
		
	/**
	 * Creates a new ReferenceSNP with a given label,chromosome and two alleles, note: the alleles are with respect to the strand of the current genome assembly
	 * 
	 * @param label
	 *            a label for the reference SNP
	 * @param chromosome
	 *            a chromosome identifier
	 * @param startPosition
	 *            a position on the chromosome
	 * @param alleleA
	 *            first allele
	 * @param alleleB
	 *            second allele
	 * @param snp_strand strand of the SNP
	 * @throws InvalidRegionException
	 *             if chromosome is invalid or position < 0
	 * @throws InvalidSequenceException
	 *             if one of the sequences is invalid
	 */
	public ReferenceSNP(String label, String chromosome, int startPosition, Sequence alleleA, Sequence alleleB, char snp_strand) throws InvalidRegionException,
			InvalidSequenceException {
		// Validation status and functional category both default to unknown.
		this(label,chromosome,startPosition, alleleA, alleleB, snp_strand, "unknown", "unknown");
	}

	/**
	 * Creates a new ReferenceSNP with a given label,chromosome and two alleles, note: the alleles are with respect to the strand of the current genome assembly
	 * 
	 * @param label
	 *            a label for the reference SNP
	 * @param chromosome
	 *            a chromosome identifier
	 * @param startPosition
	 *            a position on the chromosome
	 * @param alleleA
	 *            first allele
	 * @param alleleB
	 *            second allele
	 * @param strand strand of the SNP
	 * @param validation_status SNP validation status
	 * @param functional_category SNP functional category
	 * @throws InvalidRegionException
	 *             if chromosome is invalid or position < 0
	 * @throws InvalidSequenceException
	 *             if one of the sequences is invalid
	 */
	public ReferenceSNP(String label, String chromosome, int startPosition, Sequence alleleA, Sequence alleleB, char strand, String validation_status, String functional_category) throws InvalidRegionException,
	InvalidSequenceException {
		super(label, chromosome, startPosition);
		this.alleleA = alleleA;
		this.alleleB = alleleB;
		this.snp_strand = strand;
		this.functional_category = functional_category;
		this.validation_status = validation_status;
	}
	
	/**
	 * Creates a new ReferenceSNP with a given label,chromosome and two alleles, note: the alleles are with respect to the strand of the current genome assembly
	 * 
	 * @param label
	 *            a label for the reference SNP
	 * @param chromosome
	 *            a chromosome identifier
	 * @param startPosition
	 *            a start position on the chromosome
	 * @param endPosition
	 * 			  an end position on the chromosome
	 * @param alleleA
	 *            first allele
	 * @param alleleB
	 *            second allele
	 * @param snp_strand strand of the SNP
	 * @throws InvalidRegionException
	 *             if chromosome is invalid or position < 0
	 * @throws InvalidSequenceException
	 *             if one of the sequences is invalid
	 */
	public ReferenceSNP(String label, String chromosome, int startPosition, int endPosition, Sequence alleleA, Sequence alleleB, char snp_strand) throws InvalidRegionException,
	InvalidSequenceException {
		// Frequency and allele count default to 0.
		this(label, chromosome, startPosition, endPosition, alleleA, alleleB, snp_strand, "unknown", "unknown",0,0);
	}
	
	/**
	 * Creates a new ReferenceSNP with a given label,chromosome and two alleles, note: the alleles are with respect to the strand of the current genome assembly
	 * 
	 * @param label
	 *            a label for the reference SNP
	 * @param chromosome
	 *            a chromosome identifier
	 * @param startPosition
	 *            a start position on the chromosome
	 * @param endPosition
	 * 			  an end position on the chromosome
	 * @param alleleA
	 *            first allele
	 * @param alleleB
	 *            second allele
	 * @param strand strand of the SNP
	 * @param validation_status SNP validation status
	 * @param functional_category SNP functional category
	 * @throws InvalidRegionException
	 *             if chromosome is invalid or position < 0
	 * @throws InvalidSequenceException
	 *             if one of the sequences is invalid
	 */
	public ReferenceSNP(String label, String chromosome, int startPosition, int endPosition, Sequence alleleA, Sequence alleleB, char strand, String validation_status, String functional_category) throws InvalidRegionException,
	InvalidSequenceException {
		super(label,chromosome,startPosition,endPosition);
		this.alleleA = alleleA;
		this.alleleB = alleleB;
		this.snp_strand = strand;
		this.functional_category = functional_category;
		this.validation_status = validation_status;		
	}
	
	/**
	 * Creates a new ReferenceSNP with a given label,chromosome and two alleles, note: the alleles are with respect to the strand of the current genome assembly
	 * 
	 * @param label
	 *            a label for the reference SNP
	 * @param chromosome
	 *            a chromosome identifier
	 * @param startPosition
	 *            a start position on the chromosome
	 * @param endPosition
	 * 			  an end position on the chromosome
	 * @param alleleA
	 *            first allele
	 * @param alleleB
	 *            second allele
	 * @param strand strand of the SNP
	 * @param validation_status SNP validation status
	 * @param functional_category SNP functional category
	 * @param snp_freq allele frequency
	 * @param allele_count allele count
	 * @throws InvalidRegionException
	 *             if chromosome is invalid or position < 0
	 * @throws InvalidSequenceException
	 *             if one of the sequences is invalid
	 */
	public ReferenceSNP(String label, String chromosome, int startPosition, int endPosition, Sequence alleleA, Sequence alleleB, char strand, String validation_status, String functional_category, double snp_freq, double allele_count ) throws InvalidRegionException,
	InvalidSequenceException {
		super(label, chromosome, startPosition, endPosition);
		this.alleleA = alleleA;
		this.alleleB = alleleB;
		this.snp_strand = strand;
		this.functional_category = functional_category;
		this.validation_status = validation_status;
		this.snp_freq = snp_freq;
		this.allele_count = allele_count;
	}

	/**
	 * Parse a line containing a dbSNP SNP genotype as retrieved from the UCSC dbSNP tables
	 * 
	 * The format of these entries is: #bin     chrom   chromStart     chromEnd        name    score
	 * strand  refNCBI refUCSC observed molType class   valid   avHet   avHetSE  func    locType 
	 * weight  exceptions      submitterCount  submitters alleleFreqCount  alleles alleleNs        alleleFreqs
	 * 
	 * The fields used here are listed as follows:
	 * 1 = chromosome
	 * 3 = start position
	 * 4 = name
	 * 6 = strand
	 * 9 = observed alleles
	 * 12 = validation
	 * 15 = functional category
	 * 
	 * @param line
	 *            a line from a dbSNP table
	 * @throws ParseException
	 *             if the line can not be parsed
	 * @throws InvalidSequenceException
	 * 				if one of the parsed alleles is an invalid sequence
	 * @throws InvalidRegionException
	 * 			   this should not occur
	 */
	public static ReferenceSNP parseReferenceSNP(String line) throws InvalidRegionException, InvalidSequenceException, ParseException {

		// Needs at least 18 tab-separated columns. The position is read from column 3 (chromEnd),
		// which in UCSC's zero-based half-open coordinates is the one-based position of a
		// single-base SNP.
		String fields[] = line.split("\t");

		// check the number of columns
		if (fields.length < 18) {
			throw new ParseException("[SG] Could not parse SNP genotype from " + line, 0);
		}

		int startPosition = 0;
		Sequence alleleA = null;
		Sequence alleleB = null;
		char snp_strand = '*'; // unknown strand
		String functional_category = "";
		String validation = "";

		// SNP position field
		int positionField = 3;

		// Only number errors are caught here. The ParseException for an empty strand column passes
		// straight out of the try.
		try {
			startPosition = Integer.parseInt(fields[positionField]);
			// the strand of the SNP is the first character of the strand field
			if (fields[6].length() > 0)
				snp_strand = fields[6].charAt(0);
			else
				throw new ParseException("[SG] Could not parse strand character from " + line, 0); 
			
		} catch (NumberFormatException e) {
			throw new ParseException("[SG] Could not parse position/quality from " + line, 0); 
		}		
		
		validation = fields[12];
		functional_category = fields[15];
		// Observed alleles are split on /, so A/G gives A and G. Only the first two are kept, so
		// A/C/G loses G. With fewer than two, both alleles become empty sequences.
		String alleles[] = fields[9].split("/");
		if (alleles.length < 2) {
			return new ReferenceSNP(fields[4],fields[1], startPosition, new Sequence(""), new Sequence(""),snp_strand,validation,functional_category);
		} else {
			alleleA = new Sequence((alleles[0]));
			alleleB = new Sequence((alleles[1]));
			// Alleles are stored on the assembly's strand, as the other parsers store them.
			if (snp_strand == '-') {
				alleleA.complement();
				alleleB.complement();
			}
			
			return new ReferenceSNP(fields[4],fields[1], startPosition, alleleA, alleleB,snp_strand,validation, functional_category);
		}

	}
	
	/**
	 * Parse a line containing a dbSNP SNP genotype as retrieved from the UCSC dbSNP tables,
	 * creating one ReferenceSNP per observed allele
	 * 
	 * The format of these entries is: #bin     chrom   chromStart     chromEnd        name    score
	 * strand  refNCBI refUCSC observed molType class   valid   avHet   avHetSE  func    locType 
	 * weight  exceptions      submitterCount  submitters alleleFreqCount  alleles alleleNs        alleleFreqs
	 * 
	 * The fields used here are listed as follows:
	 * 1 = chromosome
	 * 2 = start position
	 * 3 = end position
	 * 4 = name
	 * 6 = strand
	 * 8 = orientation, also used as the reference allele
	 * 9 = observed alleles
	 * 12 = validation
	 * 15 = functional category
	 * 22 = allele frequency names
	 * 23 = allele frequency counts
	 * 24 = allele frequency percentages
	 * 
	 * @param line
	 *            a line from a dbSNP table
	 * @throws ParseException
	 *             if the line can not be parsed
	 * @throws InvalidSequenceException
	 * 				if one of the parsed alleles is an invalid sequence
	 * @throws InvalidRegionException
	 * 			   this should not occur
	 */
	public static AnnotatedRegionSet<ReferenceSNP> parseReferenceSNPs(String line) throws ParseException, InvalidSequenceException, InvalidRegionException {

		// Each observed allele yields its own SNP, with column 8 as alleleA and the observed
		// allele as alleleB. Column 8 A with observed A/G gives A>A and A>G.
		AnnotatedRegionSet<ReferenceSNP> snps = new AnnotatedRegionSet<ReferenceSNP>();
		String fields[] = line.split("\t");

		// check the number of columns
		if (fields.length < 18) {
			throw new ParseException("[SG] Could not parse SNP genotype from " + line, 0);
		}

		int startPosition = 0;
		int endPosition = 0;
		double snp_freq = 0;
		double allele_count = 0;
		char snp_strand = '*'; // unknown strand
		String functional_category = "";
		String validation = "";
		String orientation = "";

		// Start and last position fields
		int startPositionField = 2;
		int endPositionField = 3;


		try {
			startPosition = Integer.parseInt(fields[startPositionField]);
			endPosition = Integer.parseInt(fields[endPositionField]);		
			// the strand of the SNP is the first character of the strand field
			if (fields[6].length() > 0)
				snp_strand = fields[6].charAt(0);
			else
				throw new ParseException("[SG] Could not parse strand character from " + line, 0); 
			
		} catch (NumberFormatException e) {
			throw new ParseException("[SG] Could not parse position/quality from " + line, 0); 
		}		

		orientation = fields[8];
		validation = fields[12];
		functional_category = fields[15];

		String alleles[] = fields[9].split("/");
					
		// Column 2 is shifted to one-based. If column 8 is exactly -, the end shifts too, so 999
		// and 1000 become 1000 and 1001; otherwise they become 1000 and 1000.
		if (orientation.equals("-")) {
			startPosition = startPosition + 1;
			endPosition = endPosition + 1;
		} else
			startPosition = startPosition + 1;
		
		String alleleString = fields[7];
			
		if (Sequence.isValidSequence(alleleString)) {
			Sequence orientedSequence = new Sequence(alleleString);
		
			// if the strand needs to be consider antisense, take the complement
			if (fields[6].equals("-")) {
			 	orientedSequence.complement();
			 	alleleString = orientedSequence.toString();
			 		
			}
		} else {
			alleleString = "N";
		}

		if (alleles.length < 2) {

			// Frequencies
			if(fields.length > 24 && !line.startsWith("#bin") )
			{
				// Frequencies need columns 22 to 24 and are skipped on the #bin header line. The
				// lists are comma separated and matched by index, so names A,G with freqs 0.3,0.7
				// give G 0.7.
				String names[] = fields[22].split(",");
				String counts[] = fields[23].split(",");
				String freqs[] = fields[24].split(",");
				// The loop runs on after a match, so a later matching name overwrites an earlier
				// one. A parse failure, or a freqs or counts list shorter than names, sets -1 and
				// 0.
				for(int j = 0; j < names.length; j++)
				{
					try
					{
						if(names[j].equals(alleles[0]))
						{
							snp_freq = Double.parseDouble(freqs[j]);
							allele_count = Double.parseDouble(counts[j]);
						}
					} catch (Exception e)
					{
						snp_freq = -1;
						allele_count = 0;
					}
				}
			}
			
			Sequence alleleCombi1 = new Sequence("");
			Sequence alleleCombi2 = new Sequence("");
			
			snps.add(new ReferenceSNP(fields[4],fields[1], startPosition, endPosition, alleleCombi1,alleleCombi2,snp_strand,validation, functional_category,snp_freq,allele_count));

		} else {

			// Parse all of the alleles
			for (String s : alleles) {

				// Reset for each allele, so an allele with no listed frequency gets 0 rather than
				// the previous allele's value.
				double loopSNPFreq = 0;
				double loopAlleleCount = 0;

				// Get all allele frequencies
				if(fields.length > 24 && !line.startsWith("#bin"))
				{
					String names[] = fields[22].split(",");
					String counts[] = fields[23].split(",");
					String freqs[] = fields[24].split(",");
					for(int j = 0; j < names.length; j++)
					{
						if(names[j].equals(s))
						{
							try
							{
								loopSNPFreq = Double.parseDouble(freqs[j]);
								loopAlleleCount  = Double.parseDouble(counts[j]);
							} catch (Exception e)
							{
								loopSNPFreq = -1;
								loopAlleleCount = 0;
							}
						}
					}
				}
				
				Sequence alleleCombi1 = null;
				Sequence alleleCombi2 = null;
				// An allele the Sequence constructor rejects becomes N instead of failing the
				// whole line.
				try
				{
					alleleCombi1 = new Sequence(s);
				} catch(Exception e)
				{
					alleleCombi1 = new Sequence("N");
				}
				try
				{
					alleleCombi2 = new Sequence(orientation);
				} catch(Exception e)
				{
					alleleCombi2 = new Sequence("N");
				}
				
				// If the SNP is mapped on the negative strand, take the complement 
				if (snp_strand == '-') {
					// On the minus strand only the observed allele is complemented; the column 8
					// allele is stored as read.
					alleleCombi1 = alleleCombi1.getComplementSequence();
				}
				
				snps.add(new ReferenceSNP(fields[4],fields[1], startPosition, endPosition, alleleCombi2,alleleCombi1,snp_strand,validation, functional_category, loopSNPFreq, loopAlleleCount));

			}
		}

		return snps;
	}
	
	/**
	 * Parse a line containing a coding dbSNP SNP as retrieved from the UCSC dbSNP tables,
	 * creating one ReferenceSNP per comma separated allele that is not N
	 * 
	 * The fields used here are listed as follows:
	 * 1 = chromosome
	 * 2 = start position
	 * 3 = end position
	 * 4 = name
	 * 9 = comma separated alleles
	 * 
	 * @param line
	 *            a line from a dbSNP table
	 * @throws ParseException
	 *             if the line can not be parsed
	 * @throws InvalidSequenceException
	 * 				if one of the parsed alleles is an invalid sequence
	 * @throws InvalidRegionException
	 * 			   this should not occur
	 */
	public static Vector<ReferenceSNP> parseCodingReferenceSNPs(String line) throws ParseException, InvalidSequenceException, InvalidRegionException {

		// Needs at least 10 columns. The strand is fixed to + and no strand column is read.
		Vector<ReferenceSNP> snps = new Vector<ReferenceSNP>();
		
		String fields[] = line.split("\t");

		// check the number of columns
		if (fields.length < 10) {
			throw new ParseException("[SG] Could not parse SNP genotype from " + line, 0);
		}

		int startPosition = 0;
		int endPosition = 0;
		String snp_strand;

		// default strand is "forward" (+)
		String defaultStrand = "+";

		// Start and last position fields
		int startPositionField = 2;
		int endPositionField = 3;


		try {
			startPosition = Integer.parseInt(fields[startPositionField]);
			endPosition = Integer.parseInt(fields[endPositionField]);

			snp_strand = defaultStrand;
			
		} catch (NumberFormatException e) {
			throw new ParseException("[SG] Could not parse position/quality from " + line, 0); 
		}		

		String unknownAllele = "N";
		// Column 9 is comma separated, and Java split drops trailing empty strings, so A,G, gives
		// A and G. A single allele yields one SNP with empty alleles.
		String alleles[] = fields[9].split(",");
		if (alleles.length < 2) {
			
			Sequence alleleCombi1 = new Sequence("");
			Sequence alleleCombi2 = new Sequence("");

			snps.add(new ReferenceSNP(fields[4],fields[1], startPosition, endPosition, alleleCombi1,alleleCombi2,snp_strand.charAt(0)));
		} else {

			// Parse all of the alleles
			for (String s : alleles) {

				Sequence alleleCombi1 = null;
				Sequence alleleCombi2 = null;
				try
				{
					alleleCombi1 = new Sequence(s);
				} catch(Exception e)
				{
					alleleCombi1 = new Sequence("N");
				}
				try
				{
					alleleCombi2 = new Sequence(unknownAllele);
				} catch(Exception e)
				{
					alleleCombi2 = new Sequence("N");
				}
				
				// If the SNP is mapped on the negative strand, take the complement 
				if (snp_strand.equals("-")) {
					alleleCombi1 = alleleCombi1.getComplementSequence();
				}
				
				// skip unknown alleles
				if(!alleleCombi1.toString().equals(unknownAllele)){
					// alleleA is always N and alleleB is the parsed allele. Alleles equal to N,
					// including ones that failed to parse, are left out.
					snps.add(new ReferenceSNP(fields[4],fields[1], startPosition, endPosition, alleleCombi2,alleleCombi1,snp_strand.charAt(0)));
				} 
			}
		}

		return snps;
	}
	
	public double getSnpFreq() {
		return snp_freq;
	}
	
	/**
	 * The frequency is stored as a fraction, so 0.25 prints as 25.0. Any negative value, such as
	 * the -1 parse marker, prints as -1.
	 */
	public String getSnpFreqAsPercentage() {
		if(this.snp_freq < 0)
			return "-1";
		else
			return Double.toString(getSnpFreq() * 100);
	}
	
	public double getAlleleCount() {
		return allele_count;
	}
	
	public void setSnp_freq(double snp_freq) {
		this.snp_freq = snp_freq;
	}
	
	public static ReferenceSNP parsePyroSNP(String line, ReferenceSNP rs) throws Exception {

		String fields[] = line.split("\t");

		// check the number of columns
		if (fields.length < 10) {
			throw new ParseException("Could not parse pyro SNP from " + line, 0);
		}

		// Column 1 is read from its fifth character on and must then start with rs. A value
		// shorter than four characters throws StringIndexOutOfBoundsException.
		String label = fields[1].substring(4);

		if (!label.startsWith("rs")) {
			throw new ParseException("Invalid reference SNP ID (" + label + ") from " + line,
					0);
		}

		// Column 9 must contain a /, e.g. A/G; without one, index 1 is out of bounds.
		Sequence alleleA = new Sequence(fields[9].split("/")[0]);
		Sequence alleleB = new Sequence(fields[9].split("/")[1]);

		// Only the alleles come from the line. Label, chromosome and position come from rs, and
		// the strand is fixed to +.
		if (label.equals(rs.getLabel())) {
			return new ReferenceSNP(rs.getLabel(), rs.getChromosome(), rs.getStartPosition(),
					alleleA, alleleB,'+');
		} else {
			throw new Exception("SNP ids of Pyro SNP and reference SNP don't match (" + label + " != "+rs.getLabel()+")");
		}
	}
	
	/**
	 * Getter for alleleA
	 * @return a {@link Sequence} object
	 */
	public Sequence getAlleleA() {
		return alleleA;
	}
	
	/**
	 * Getter for alleleB
	 * @return a {@link Sequence} object
	 */
	public Sequence getAlleleB() {
		return alleleB;
	}
	
	/**
	 * Getter for snp_strand
	 * @return the strand character of this SNP
	 */
	public char getSNPStrand() {
		return snp_strand;
	}
	
	@Override
	public String toString() {
		// The alleles are stored on the assembly's strand and printed as they are.
		return super.toString() + "\t" + this.getAlleleA() + "\t" + this.getAlleleB();
	}
	
	/**
	 * Produces nine columns: chromosome, start, end, alleleA, alleleB, then the fixed values 0, 0
	 * and 0.0, then the label. That is enough for GenomicSNV.parseVariantLine, which needs eight
	 * columns and reads the first five.
	 */
	public String toMutation() {
		return getChromosome() + "\t" + String.valueOf(getStartPosition()) + "\t" + String.valueOf(getEndPosition()) + "\t" + alleleA + "\t" + alleleB + "\t"+"0\t0\t0.0\t" + this.getLabel();
	}
	
	public String getFunctional_category() { return this.functional_category; }
	
	public String getValidation_status() { return this.validation_status; }
	
	/** Check if this SNP has a nonsense functional category
	 *  
	 * @return true if functional_category is 'nonsense' false otherwise
	 */
	public boolean isNonSense() { 
		// Matched case-insensitively, as in isMisSense and isFrameShift.
		return this.functional_category.equalsIgnoreCase("nonsense");
	}
	
	/** Check if this SNP has a missense functional category
	 *  
	 * @return true if functional_category is 'missense', false otherwise
	 */
	public boolean isMisSense() { 
		return this.functional_category.equalsIgnoreCase("missense");
	}
	
	/**
	 * Check if this SNP has a frameshift functional category
	 * 
	 * @return true if functional_category is 'frameshift', false otherwise
	 */
	public boolean isFrameShift() { 
		return this.functional_category.equalsIgnoreCase("frameshift"); 
	}
	
	

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Strand, frequency, count, validation status and functional category take no part here or
		// in equals, so two entries differing only in those are equal.
		result = prime * result + ((alleleA == null) ? 0 : alleleA.hashCode());
		result = prime * result + ((alleleB == null) ? 0 : alleleB.hashCode());
		return result;
	}



	

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// A null obj reaches super.equals before any class check here.
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ReferenceSNP other = (ReferenceSNP) obj;
		
		if (alleleA == null) {
			if (other.alleleA != null) {
				return false;
			}
		} else if (!alleleA.equals(other.alleleA)) {
			return false;
		}
		
		if (alleleB == null) {
			if (other.alleleB != null) {
				return false;
			}
		} else if (!alleleB.equals(other.alleleB)) {
			return false;
		}
		
		return true;
	}



}
