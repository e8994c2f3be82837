package org.elvania.gen.snv;

import org.elvania.gen.region.InvalidRegionException;
import org.elvania.gen.sequence.Sequence;

/**
 * A GenomicSNV with a label placed in front of its text output and included in the hash and
 * equality.
 */
public class LabeledSNV extends GenomicSNV {
	
	protected String label="";

	/**
	 * 
	 * @param label An SNP label
	 * @param chrom A chromosome identifier
	 * @param startPos A start position for the SNP
	 * @param endPos An end position for the SNP (endPos=startPos for SNPs with one allele positions)
	 * @param reference Reference allele
	 * @param variant alternative allele
	 * @throws InvalidRegionException thrown when an invalid region would be constructed, e.g.,
	 * insertion where start and end position are different, deletion where start and end position differ from the
	 * length of the deleted sequence
	 */
	public LabeledSNV(String label, String chrom, int startPos, int endPos, Sequence reference, Sequence variant) throws InvalidRegionException {
		
		super(chrom,startPos,endPos,reference,variant);
		
		// While the superclass constructor runs, label is still null, since field initialisers run
		// after super returns. An exception message built there by the overridden toString
		// therefore starts with null.
		this.label=label;
	}
	
	public String getLabel() {
		return label;
	}
	
	@Override
	public String toString() {
		return label + "\t"+super.toString();
	}
	

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((label == null) ? 0 : label.hashCode());
		return result;
	}

	@Override
	public String getHeader() {
		return "label\t"+super.getHeader();
	}




	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (obj == null || obj.getClass() != this.getClass())
			return false;
	
		LabeledSNV other = (LabeledSNV) obj;
		return	chromosome.equals(other.chromosome) &&
				start_pos == other.start_pos &&
				end_pos == other.end_pos &&
				reference.equals(other.reference) &&
				variant.equals(other.variant) &&
				label.equals(other.label);
	}

}
