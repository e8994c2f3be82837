/*
 * Extends an amino acid sequence with an id, an accession, gene names and domains placed by
 * position. Every constructor fills the two lists with empty vectors, so adding works at once. The
 * getters hand out those same vectors, so changes callers make to them show in the protein.
 * Equality and hashing combine the sequence with the id.
 */
package org.elvania.gen.protein;

import java.util.Vector;

public class Protein extends AminoAcidSequence {

	private static final long serialVersionUID = 7360079146317326504L;
	protected String protein_id="";
	protected String protein_accession="";
	protected Vector<String> gene_names=null;
	protected Vector<ProteinDomain> domains=null;
	protected static final String CHAIN_DOMAIN="CHAIN";
	
	public Protein(String prot_id) {
		super();
		protein_id=prot_id;
		gene_names=new Vector<String>();
		domains=new Vector<ProteinDomain>();
	}
	
	public Protein(String prot_id, String aa_sequences) throws InvalidAminoAcidException  {
		super(aa_sequences);
		protein_id=prot_id;
		gene_names=new Vector<String>();
		domains=new Vector<ProteinDomain>();
	}
	
	public Protein(String prot_id, AminoAcidSequence aa_sequences) {
		super(aa_sequences);
		protein_id=prot_id;
		gene_names=new Vector<String>();
		domains=new Vector<ProteinDomain>();
	}

	public void addDomain(ProteinDomain p) {
		domains.add(p);
	}
	
	public void addGeneNames(Vector<String> genes) {
		gene_names.addAll(genes);
	}
	
	public Vector<String> getGeneNames() {
		return gene_names;
	}
	
	public String getID() {
		return protein_id;
	}
	
	public Vector<ProteinDomain> getDomains() {
		return domains;
	}
	
	/**
	 * Sums each domain's inclusive length, so overlapping domains count their shared residues more
	 * than once; with no domains the result is 0.
	 */
	public int getTotalDomainSize() {
		int length=0;
		for (ProteinDomain d : domains) {
			length=length+d.getLength();
		}
		return length;
	}
	
	public Vector<ProteinDomain> getDomainsAtPosition(int pos) {
		return this.getDomainsAtPosition(pos, false);
	}
	
	public Vector<ProteinDomain> getDomainsAtPosition(int pos, boolean excludeChain) {
		Vector<ProteinDomain> doms_at_pos=new Vector<ProteinDomain>();
		for (ProteinDomain d : domains) {
			if (d.overlapsPosition(pos)) {
				// Chain domains are dropped only when asked, matched by a case-sensitive 'CHAIN'
				// anywhere in the name. Positions count inclusively at both domain ends.
				if (excludeChain && d.getDomainName().contains(CHAIN_DOMAIN)) {
					continue;
				}
				doms_at_pos.add(d);
			}
		}
		return doms_at_pos;
	}
	
	public String getDescriptions() {
		String descr="";
		for (ProteinDomain d : domains) {
			// Each entry reads name (description): start-end; and the list follows the sequence
			// text and the id.
			descr=descr+d.getDomainName()+ " ("+d.getDescription()+"): "+d.protein_start_pos+"-"+d.protein_end_pos+"; ";
		}
		
		return super.toString()+" "+protein_id+" "+descr;
	}
	
	public String getDomainsAsString() {
		String descr="";
		for (ProteinDomain d : domains) {
			// Keeps only domains whose section, set by ProteinDomain.makeSection, is Regions or
			// Sites, ignoring case.
			if (!d.getSection().equalsIgnoreCase("Regions") && !d.getSection().equalsIgnoreCase("Sites")) {
				continue;
			}
			descr=descr+d.getDomainName()+ " ("+d.getDescription()+"): "+d.protein_start_pos+"-"+d.protein_end_pos+"; ";
		}
		
		return super.toString()+" "+protein_id+" "+descr;
	}

	public String toString() {
		String descr="";
		for (ProteinDomain d : domains) {
			descr=descr+d.toString()+";";
		}
		
		return super.toString()+" "+protein_id+" "+descr;
	}

	public String getSequenceAsString() {
		return super.toString();		
	};
	
	public void setAccession(String a) {
		protein_accession=a;
	}
	
	public String getAccession() {
		return protein_accession;
	}

	/**
	 * The id takes part beside the sequence; accession, gene names and domains do not.
	 */
	@Override
	public int hashCode() {
		return 31 * super.hashCode() + ((protein_id == null) ? 0 : protein_id.hashCode());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		// The cast holds because the superclass equals returns true only when both objects have
		// the same class.
		Protein other = (Protein) obj;
		if (protein_id == null) {
			return other.protein_id == null;
		}
		return protein_id.equals(other.protein_id);
	}
}
