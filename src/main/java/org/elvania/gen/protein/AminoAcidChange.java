/*
 * Describes a protein change as a reference run of residues replaced by a variant run at a
 * position, on top of the Protein state handed to the parent. The predicates compare or inspect
 * the two runs: equal runs count as synonymous, equal lengths as a substitution, and a one-residue
 * variant holding a stop as a stop change. Equality and hashing combine the parent's state with
 * the position and both runs.
 */
package org.elvania.gen.protein;

import org.elvania.gen.annotation.FeatureNotAvailableException;

public class AminoAcidChange extends Protein {

	private static final long serialVersionUID = 1L;

	protected AminoAcidSequence reference=null;
	protected AminoAcidSequence variant=null;
	/**
	 * The two-sequence constructor sets -1; otherwise it holds whatever the caller passes.
	 */
	protected int position=0;

	public AminoAcidChange(String resource_accession,AminoAcidSequence protein_sequence,
			AminoAcidSequence reference,AminoAcidSequence variant,int position){

		super(resource_accession, protein_sequence);

		this.reference=reference;
		this.variant=variant;
		this.position=position;
	}

	/**
	 * Gives the parent an empty accession and an empty sequence; only the two runs are filled in.
	 */
	public AminoAcidChange(AminoAcidSequence compared_amino_acid_sequence,AminoAcidSequence variant){
		super("",new AminoAcidSequence());
		this.reference=compared_amino_acid_sequence;
		this.variant=variant;
		this.position=-1;
	}

	public AminoAcidChange(){
		this(new AminoAcidSequence(),new AminoAcidSequence());
	}

	public boolean isSynonymous()throws FeatureNotAvailableException{
		return reference.equals(variant);
	}

	/**
	 * Compares lengths only, so M to L counts, and so do identical runs; one residue replaced by
	 * two does not.
	 */
	public boolean isSubstitution(){
		return reference.size()==variant.size();
	}

	/**
	 * Needs exactly one variant residue, so a longer variant run containing a stop is not counted.
	 */
	public boolean isStop(){
		return variant.size()==1&&variant.containsStopAminoAcid();
	}

	public boolean isTruncating(){
		return variant.containsTruncatingAminoAcid();
	}

	public String toString(){
		// Position and variant follow the reference with no separator; for a1 in the tests these
		// parts are "M", 1 and "L".
		return this.protein_id+"_"+reference.toString()+String.valueOf(position)+variant.toString();
	}

	public AminoAcidSequence getReferenceAminoAcidSequence(){
		return this.reference;
	}

	public AminoAcidSequence getMutatedAminoAcidSequence(){
		return this.variant;
	}

	public int getMutatedAminoAcidPosition(){
		return this.position;
	}

	public String getProteinAccession(){
		return this.protein_id;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + position;
		result = prime * result
				+ ((reference == null) ? 0 : reference.hashCode());
		result = prime * result + ((variant == null) ? 0 : variant.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// The parent's state must match before position and runs are compared.
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		AminoAcidChange other = (AminoAcidChange) obj;
		if (position != other.position)
			return false;
		if (reference == null) {
			if (other.reference != null)
				return false;
		} else if (!reference.equals(other.reference))
			return false;
		if (variant == null) {
			if (other.variant != null)
				return false;
		} else if (!variant.equals(other.variant))
			return false;
		return true;
	}
}
