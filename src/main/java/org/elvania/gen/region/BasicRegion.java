/*
 * Represents a span on one chromosome with inclusive start and end positions, a genome build and
 * an optional organism. The two string-based constructors validate the bounds and chromosome name,
 * and the static parsers read tab-separated lines, 'chr:start-end' text or SAM records through
 * them. The cached position string serves as the key and browser position. compareTo and
 * GenomicRegionComparator sort in genome order by chromosome number, while equals and hashCode use
 * only chromosome, start and end.
 */
package org.elvania.gen.region;

import java.text.ParseException;
import java.util.Comparator;

import org.elvania.gen.definitions.Definitions;
import org.elvania.gen.definitions.Organisms;
import org.elvania.gen.gene.Transcript;

public class BasicRegion implements RegionInterface {

	protected String chromosome;
	public int start_pos;
	public int end_pos;
	protected int genome_build;
	protected Organisms organism=null;


	/**
	 * The initializer runs while the fields still hold their defaults, so each constructor
	 * recomputes the string. Later changes to the public start_pos or end_pos are not reflected in
	 * it.
	 */
	private String position_string=chromosome+":"+start_pos+"-"+end_pos;
	
	public BasicRegion(String chrom, int start, int end) throws InvalidRegionException {

		// Defaults to the Definitions.UCSC_HG19 build.
		this(chrom, start, end, Definitions.UCSC_HG19);
	}

	public BasicRegion(String chrom, int start, int end, int genome_build)
			throws InvalidRegionException {

		if (start < 0) {
			throw new InvalidRegionException("Start position should be >= 0");
		}
		if (end < start) {
			throw new InvalidRegionException("End position (" + end + ") should be greater than or equal to start position (" + start + ")");
		}
		
		if (!Definitions.isValidGenomeBuild(genome_build)) {
			throw new InvalidGenomeBuildException("Unknown genome build");
		}
		
		// Any name starting 'chr' with at least one more character passes, such as 'chr1' or
		// 'chrUn'. 'chr' alone or '1' throws.
		if (chrom.length() < 4 || ! chrom.startsWith("chr")) {
			throw new InvalidRegionException("Chromosome should have format chrN, not " + chrom);
		}

		chromosome = chrom;
		start_pos = start;
		end_pos = end;
		this.genome_build=genome_build;
		
		position_string=chromosome+":"+start_pos+"-"+end_pos;
	}

	/**
	 * Copies the transcript's fields directly, so none of the constructor checks run and organism
	 * stays null.
	 */
	public BasicRegion(Transcript gt) {

		chromosome = gt.chromosome;
		start_pos=gt.start_pos;
		end_pos=gt.end_pos;
		this.genome_build=gt.genome_build;

		position_string=chromosome+":"+start_pos+"-"+end_pos;
	}

	public int getStartPosition() {
		return start_pos;
	}

	public int getEndPosition() {
		return end_pos;
	}

	public int getPosition() {

		return start_pos;
	}

	public int getLength() {
		return getEndPosition() - getStartPosition() + 1;
	}

	public String getChromosome() {
		return chromosome;
	}

	/**
	 * A plain region has no type; GenomicRegion overrides this with its stored type.
	 */
	public int getType() {
		return -1;
	}

	public String getPositionString() {
		return position_string;
	}

	public String getKey() {
		return getPositionString();
	}

	public String toString() {

		return chromosome + "\t" + start_pos + "\t" + end_pos;
	}

	public String getHeader() {
		return "Chromosome\tStart position\tEnd position";
	}

	public String getUCSCBrowserLink() throws InvalidGenomeBuildException {
		return "http://genome.ucsc.edu/cgi-bin/hgTracks?org=human&db="+ Definitions.genomeBuildAsString(genome_build) + "&position=" + this.getPositionString();		
	}
	
	/**
	 * Reads 'chr2:150-300' with the colon at 4 and the first dash at 8, giving chromosome 'chr2',
	 * start 150 and end 300. A number failure reports the offset where that number begins.
	 */
	public static BasicRegion parseBasicRegionString(String br_string) throws ParseException, InvalidRegionException {
	
		if (br_string==null || br_string.compareTo("")==0) {
			throw new ParseException("Can't parse from a null value or empty string",0);
		}
		
		String chr;
		int start;
		int end;
		int colon_pos=br_string.indexOf(":");
		int dash_pos=br_string.indexOf("-");
		if (colon_pos==-1 || dash_pos==-1) {
			throw new ParseException("Expected chr:start-end, not "+br_string,0);
		}
		
		chr=br_string.substring(0,colon_pos);
		
		try {
			start=Integer.parseInt(br_string.substring(colon_pos+1,dash_pos));
		} catch (NumberFormatException nfe) {
			throw new ParseException("Could not parse start position from "+br_string, (colon_pos+1));
		}
		
		try {
			end=Integer.parseInt(br_string.substring(dash_pos+1));
		} catch (NumberFormatException nfe) {
			throw new ParseException("Could not parse end position from "+br_string, (dash_pos+1));
		}
		
		return new BasicRegion(chr,start,end);
		
	}
	
	public static BasicRegion parseBasicRegion(String br_string) throws ParseException, InvalidRegionException {
		return parseBasicRegion(br_string, 0, 1, 2);
	}
	
	public static BasicRegion parseBasicRegion(String br_string, int seq_col, int start_col, int end_col) throws InvalidRegionException, ParseException {
	
		if (br_string==null || br_string.compareTo("")==0) {
			throw new ParseException(" Can't parse from null or empty string",0);
		}
		
		String [] columns=br_string.split("\t");
		if (columns.length<3) {
			throw new ParseException("Less than three tab separated columns",0);
		}
		String chr=columns[seq_col];
		StringBuilder str_build = new StringBuilder();
		
		// Adds a missing 'chr' prefix and maps 23 and 24 to chrX and chrY, so the tab-separated
		// columns 23, 100, 200 become chrX:100-200.
		if (!chr.startsWith("chr")) {
			str_build.append("chr");
		}
		str_build.append(chr);
		if (str_build.toString().equals("chr23")) {
			str_build.replace(0, str_build.length(), "chrX");
		}
		if (str_build.toString().equals("chr24")) {
			str_build.replace(0, str_build.length(), "chrY");
		}
		
		
		int start;
		int end;
		
		try {
			start=Integer.parseInt(columns[start_col]);
			end=Integer.parseInt(columns[end_col]);
		} catch (NumberFormatException nfe) {
			throw new ParseException("Can't parse start/end position as integers from:\n"+br_string,0);
		}
		
		return new BasicRegion(str_build.toString(),start,end);
		
	}
	
	public static BasicRegion parsePosition(String br_string) throws ParseException, InvalidRegionException {
	
		if (br_string==null || br_string.compareTo("")==0) {
			throw new ParseException(" Can't parse from null or empty string",0);
		}
		
		String [] columns=br_string.split("\t");
		if (columns.length<2) {
			throw new ParseException("Less than two tab separated columns",0);
		}
		String chr=columns[0];
		int pos;
		
		try {
			pos=Integer.parseInt(columns[1]);
		} catch (NumberFormatException nfe) {
			throw new ParseException("Can't parse start/end position as integers",0);
		}
		
		// Gives a one-base region. Unlike parseBasicRegion, the name is not prefixed, so it must
		// already start with 'chr' or the constructor throws.
		return new BasicRegion(chr,pos,pos);
		
	}

	public int getChromosomeNumber()
			throws InvalidChromosomeException {
		
		return getChromosomeNumber(this.getChromosome());
		
	}

	private int getChromosomeNumber(String chr) throws InvalidChromosomeException {
		// An organism, when set, supplies the name-to-number mapping; otherwise Definitions does.
		if (organism!=null) {
			return organism.getChromosomeNumber(chr);
		} else {
			return Definitions.getChromosomeNumber(chr);
		}
	}	
	
	public static boolean checkValidChromosome(String chr) {
		
		if (chr.length() < 4 || ! chr.startsWith("chr")) {
			return false;
		}
		return true;
	}
	
	public int compareTo(RegionInterface ri) {
		
		if (ri==null) return 1;
		
		if (this.getGenomeBuild()!=ri.getGenomeBuild()) {
			// Different builds only print a warning; the comparison still goes ahead.
			System.out.println("YOU ARE COMPARING REGIONS FROM DIFFERENT GENOME BUILDS");
		}
		
		try {
			
			// Orders by chromosome number, then start, then end, each as a subtraction:
			// chr2:100-200 against chr2:100-250 gives -50. If a chromosome has no number, names
			// are compared as text instead.
			if (this.getChromosome().equals(ri.getChromosome())) {
				if (this.getStartPosition()==ri.getStartPosition()) {
					return (this.getEndPosition()-ri.getEndPosition());
				} else {
					return (this.getStartPosition()-ri.getStartPosition());
				}
			} else {
				return (this.getChromosomeNumber()-ri.getChromosomeNumber());
			}
		} catch (InvalidChromosomeException ice) {
			System.out.println("[BR] You should not compare regions with invalid chromosomes! " + ice.getMessage());
			
			if (this.getChromosome().equals(ri.getChromosome())) {
				if (this.getStartPosition()==ri.getStartPosition()) {
					return (this.getEndPosition()-ri.getEndPosition());
				} else {
					return (this.getStartPosition()-ri.getStartPosition());
				}
			} else {
				return (this.getChromosome().compareTo(ri.getChromosome()));
			}
			
		}	
	}
	
	public static Comparator<RegionInterface> GenomicRegionComparator = new Comparator<RegionInterface>() {
		public int compare(RegionInterface g1, RegionInterface g2) {
			// Only chromosome and start are used, so regions sharing both compare as equal
			// whatever their ends.
			if (g1.getChromosome().equals(g2.getChromosome())) {
				return g1.getStartPosition()- g2.getStartPosition();
			} else {
				try {
					return g1.getChromosomeNumber() - g2.getChromosomeNumber();
				} catch (InvalidChromosomeException ice) {
					System.out.println("Invalid Chromosome for conversion to number");
					ice.printStackTrace();
				}
				// As in compareTo, names that have no number are ordered by their text.
				return g1.getChromosome().compareTo(g2.getChromosome());
			}
		}		
	};

	public Object clone() throws CloneNotSupportedException {
		
		BasicRegion br;
			
		try {
			// Goes through the validating constructor instead of Object.clone and copies the
			// organism. It returns null if the fields no longer pass the checks.
			br = new BasicRegion(chromosome, start_pos, end_pos, genome_build);
			br.setOrganism(organism);
		} catch (InvalidRegionException e) {
			System.out.println("[BR] Can't clone an invalid region");
			return null;
		}

		return br;
		
	}
	
	public int getGenomeBuild() {
		return this.genome_build;
	}

	public static BasicRegion parseBasicRegionFromSAM (String br_string) throws ParseException, InvalidRegionException {
		
		if (br_string==null || br_string.compareTo("")==0) {
			throw new ParseException(" Can't parse from null or empty string",0);
		}
		
		String [] columns=br_string.split("\t");
		if (columns.length<10) {
			throw new ParseException("Less than ten tab separated columns",0);
		}
		
		// Uses the SAM reference name, 1-based position and read sequence columns. The end is the
		// position plus the read length minus one, so position 1000 with a 50-base read ends at
		// 1049.
		String chr=columns[2];
		int start;
		int end;
		
		try {
			start=Integer.parseInt(columns[3]);
			end=start+columns[9].length()-1;
		} catch (NumberFormatException nfe) {
			throw new ParseException("Can't parse start/end position as integers",0);
		}
		
		return new BasicRegion(chr,start,end);
		
	}
	
	public boolean equals(Object o) {
		
		if (o==this) {
			return true;
		}
		if (!(o instanceof BasicRegion)) {
			return false;
		}
		BasicRegion br = (BasicRegion) o;
		// Build and organism are ignored, and instanceof lets any subclass match on these three
		// fields; hashCode mixes the same three.
		if (this.chromosome.equals(br.chromosome) && this.start_pos==br.start_pos && this.end_pos==br.end_pos) {
			return true;
		}
		return false;
	}
	
	public int hashCode() {
		
		int result=1;
		
		result = 31*result + ((chromosome == null) ? 0 : chromosome.hashCode());
		result = 31*result+end_pos;
		result = 31*result+start_pos;
		
		return result;
		
	}

	public void setOrganism(Organisms org) {
		this.organism=org;
	}
	
	public Organisms getOrganism() {
		return this.organism;
	}
	
}
