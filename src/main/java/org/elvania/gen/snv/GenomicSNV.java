package org.elvania.gen.snv;

import java.text.ParseException;

import org.elvania.gen.protein.InvalidAminoAcidException;
import org.elvania.gen.region.BasicRegion;
import org.elvania.gen.region.GenomicVariantInterface;
import org.elvania.gen.region.InvalidRegionException;
import org.elvania.gen.region.RegionInterface;
import org.elvania.gen.sequence.InvalidSequenceException;
import org.elvania.gen.sequence.Sequence;

/**
 * A variant on a genomic region with a reference and a variant sequence. The alleles take part in
 * the key, the text output, the hash and equality.
 */
public class GenomicSNV extends BasicRegion implements GenomicVariantInterface {

	
	/**
	 * reference sequence of the SNV
	 */
	protected Sequence reference = null;
	
	/**
	 * variant sequence of the SNV
	 */
	protected Sequence variant = null;
	
	/**
	 * Creates a new Single Nucleotide Variant at the given position with the given alleles
	 * 
	 * @param chromosome
	 *            a chromosome identifier
	 * @param startPos
	 *            a start position on the chromosome
	 * @param endPos
	 *            an end position on the chromosome (endPos = startPos for 1 nucleotide change)
	 * @param reference
	 *            the reference sequence
	 * @param variant
	 * 			  the variant sequence
	 * @throws InvalidRegionException thrown if invalid chromosome, insertion with start != end or
	 * deletion sequence with wrong end or start position is supplied
	 */
	public GenomicSNV (String chromosome, int startPos, int endPos, Sequence reference, Sequence variant) throws InvalidRegionException {
		// The region is built first. The alleles are then stored before the checks below, because
		// isInsertion, isDeletion, isComplex and toString all read them.
		super(chromosome, startPos, endPos);
		this.reference = reference;
		this.variant = variant;
		
		// An insertion must occupy a single position, so start 100 needs end 100.
		if (isInsertion())
			if (this.end_pos != this.start_pos)
				throw new InvalidSNVException("Insertion variant with different start and end position " + this.toString());
		
		// A deletion or complex change must span exactly the reference allele. For example, start
		// 100 and end 102 need a reference of length 102 - 100 + 1 = 3, such as ACG.
		if (isDeletion() || isComplex())
			if (end_pos - start_pos + 1 != reference.getLength())
				throw new InvalidSNVException("Deletion variant where difference between start and end does not equal de length of the deleted sequence " + this.toString());
	}
	

	
	@Override
	public String toString() {
		return super.toString() + "\t" + reference.toString() + "\t" + variant.toString();
	}
	
	@Override
	public String getHeader() {
		return super.getHeader()+"\tReference\tVariant";
	}
	
	@Override
	public String getKey() {
		// For reference A and variant G, the key is the region key followed by _A>G.
		return super.getKey() + "_" + this.reference + ">" + this.variant;
	}
	
	
	/**
	 * Parse a tab separated variant line with at least 8 columns, of which
	 * chromosome, start_pos, end_pos, ref_allele and variant_allele are read
	 * from the first five columns
	 * 
	 * @param line
	 *            the line to parse
	 * @param sample
	 *            sample name (not used)
	 * @throws ParseException
	 *             if the line can not be parsed
	 * @throws InvalidRegionException this exception should not be thrown
	 * @throws InvalidAminoAcidException this exception should not be thrown
	 * @throws InvalidSequenceException this exception should not be thrown
	 * @throws InvalidSNVException this exception should not be thrown
	 */
	public static GenomicSNV parseVariantLine (String line, String sample) throws ParseException, InvalidRegionException, InvalidSequenceException, InvalidAminoAcidException, InvalidSNVException {
		// At least eight columns are required, although only the first five are read, and sample
		// is ignored. Only number errors become a ParseException at offset 0; sequence and region
		// errors propagate.
		String chromosome = null;
		int start_pos = 0;
		int end_pos = 0;
		Sequence ref_allele = null;
		Sequence var_allele = null;

		String fields[] = line.split("\t");

		if (fields.length < 8) {
			throw new ParseException("Mutation line should have 8 columns to parse " + line, 0);
		} else {
			try {
				chromosome = fields[0];
				start_pos = Integer.parseInt(fields[1]);
				end_pos = Integer.parseInt(fields[2]);
				ref_allele = new Sequence(fields[3]);
				var_allele = new Sequence(fields[4]);
				
				return new GenomicSNV(chromosome,start_pos,end_pos,ref_allele,var_allele);

			} catch (NumberFormatException e) {
				throw new ParseException("Can't parse integers in " + line, 0);
			}
		}
	}
	
	/**
	 * Get the reference sequence of this mutation
	 * 
	 * @return a Sequence object
	 */
	public Sequence getReferenceSequence() {
		return reference;
	}

	/**
	 * Get the mutation sequence of this mutation
	 * 
	 * @return a Sequence object
	 */
	public Sequence getVariantSequence() {
		return variant;
	}
	
	/**
	 * Checks if this mutation is a insertion/deletion mutation
	 * 
	 * @return true if insertion or deletion, false if not
	 */
	public boolean isInDel() {
		return this.isDeletion() || this.isInsertion();
	}
	
	/**
	 * Check if variant is an insertion
	 * @return true if insertion, false if not
	 */
	@Override
	public boolean isInsertion() {
		// True when the reference sequence itself reports an insertion, or when the reference is
		// empty and the variant is not.
		return reference.isInsertion() || ((reference.getLength()==0) && (variant.getLength()>0));
	}
	
	/**
	 * Check if variant is a deletion
	 * @return true if deletion, false if not
	 */
	@Override
	public boolean isDeletion() {
		// Mirror of isInsertion: the variant reports a deletion, or the variant is empty and the
		// reference is not.
		return variant.isDeletion() || ((variant.getLength()==0) && (reference.getLength()>0));
	}
	
	/**
	 * Checks if this mutation is a frameshift mutation
	 * 
	 * @return true if frameshift, false if not
	 */
	public boolean isFrameshift() {
		// Java keeps the sign of %, so insertions count too. Reference length 0 and variant length
		// 1 give -1 % 3 = -1, a frameshift, while a three base deletion gives 3 % 3 = 0, which is
		// not.
		return isInDel() && ((reference.getLength() - variant.getLength())%3 != 0);
	}
	
	/**
	 * Checks if this mutation is a complex mutation
	 * 
	 * @return true if complex, false if not
	 */
	public boolean isComplex() {
		// Both alleles must be non-empty with different lengths, e.g. AC>T, so pure insertions and
		// deletions never match.
		return (reference.getLength() != variant.getLength()) && (reference.getLength()>0) && (variant.getLength()>0);
	}
	
	/**
	 * Checks if this is a complex in frame mutation
	 * 
	 * @return true if complex in frame, false if not
	 */
	public boolean isComplexInFrame() {
		return isComplex() && ((reference.getLength() - variant.getLength())%3 == 0);
	}
	
	
	/**
	 * Method to check if the mutation is a transition (A>G, C>T, G>A or T>C).
	 * 
	 * @return true if the mutation is a transition, false if it is not
	 */
	public boolean isTransition() {
		
		// Only single-base alleles can match, compared case-insensitively. Multi-base and indel
		// variants return false here and in isTransversion.
		if (this.getReferenceSequence().toString().equalsIgnoreCase("A") && this.getVariantSequence().toString().equalsIgnoreCase("G") 	||
				this.getReferenceSequence().toString().equalsIgnoreCase("C") && this.getVariantSequence().toString().equalsIgnoreCase("T")	||
				this.getReferenceSequence().toString().equalsIgnoreCase("G") && this.getVariantSequence().toString().equalsIgnoreCase("A")	||
				this.getReferenceSequence().toString().equalsIgnoreCase("T") && this.getVariantSequence().toString().equalsIgnoreCase("C")	)
			return true;
		
		return false;
	}
	
	/**
	 * Method to check if the mutation is a transversion (A>C, C>A, A>T, T>A, C>G, G>C, G>T and T>G)
	 * 
	 * @return true if the mutation is a transversion, false if it is not
	 */
	public boolean isTransversion() {
		
		if (this.getReferenceSequence().toString().equalsIgnoreCase("A") && this.getVariantSequence().toString().equalsIgnoreCase("C") 	||
				this.getReferenceSequence().toString().equalsIgnoreCase("C") && this.getVariantSequence().toString().equalsIgnoreCase("A")	||
				this.getReferenceSequence().toString().equalsIgnoreCase("A") && this.getVariantSequence().toString().equalsIgnoreCase("T")	||
				this.getReferenceSequence().toString().equalsIgnoreCase("T") && this.getVariantSequence().toString().equalsIgnoreCase("A")	||
				this.getReferenceSequence().toString().equalsIgnoreCase("C") && this.getVariantSequence().toString().equalsIgnoreCase("G")	||
				this.getReferenceSequence().toString().equalsIgnoreCase("G") && this.getVariantSequence().toString().equalsIgnoreCase("C")	||
				this.getReferenceSequence().toString().equalsIgnoreCase("T") && this.getVariantSequence().toString().equalsIgnoreCase("G")	||
				this.getReferenceSequence().toString().equalsIgnoreCase("G") && this.getVariantSequence().toString().equalsIgnoreCase("T")	)
			return true;
		
		return false;
	}
	
	/**
	 * Only equal lengths are required, so two empty alleles, or a multi-base change such as AC>GT,
	 * also count.
	 */
	@Override
	public boolean isSubstitution() { return (reference.getLength()==variant.getLength()); }
	

	@Override
	public int compareTo(RegionInterface ri) {
		
		int result = super.compareTo(ri);
		// Only a tie on the region needs the cast, so a tie with a region that is not a
		// GenomicSNV throws ClassCastException. Ties are broken by the variant sequence alone.
		
		if(result==0)
			return this.variant.compareTo(((GenomicSNV) ri).getVariantSequence());
		else
			return result;
		
	}



	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((reference == null) ? 0 : reference.hashCode());
		result = prime * result + ((variant == null) ? 0 : variant.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		// Classes must match exactly, so a LabeledSNV never equals a GenomicSNV with the same
		// region and alleles.
		if (obj == null || obj.getClass() != this.getClass())
			return false;
	
		GenomicSNV other = (GenomicSNV) obj;
		return	chromosome.equals(other.chromosome) &&
				start_pos == other.start_pos &&
				end_pos == other.end_pos &&
				reference.equals(other.reference) &&
				variant.equals(other.variant);
	}
}
