/*
 * Holds a protein as an ordered, growable list of AminoAcid objects. It can be built from
 * one-letter text, from another sequence, or by translating DNA three bases at a time through
 * AminoAcid.getAminoAcidFromCodon. Equality and hashing follow the elements in order. The text
 * form joins each amino acid's own text, and isValidProtein and getSubSequence both work on that
 * text.
 */
package org.elvania.gen.protein;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.elvania.gen.sequence.Sequence;

/**
 * Ordered list of amino acids; toString builds its text from the current amino acids on every
 * call.
 */
public class AminoAcidSequence extends Vector<AminoAcid> {
	private static final long serialVersionUID = -298159592972478574L;
	
	public AminoAcidSequence() {
		super();
	}
	
	public AminoAcidSequence(String aa_seq) throws InvalidAminoAcidException {
		super();
		// Each character becomes one AminoAcid, whose constructor throws on a letter it rejects.
		// If the whole input equals the length-cutoff message, ignoring case, nothing is added and
		// the sequence stays empty.
		for (char aa_one_letter : aa_seq.toCharArray()) {
			if (! aa_seq.equalsIgnoreCase("Protein length exceeds cutoff of 32000 characters")) {
				this.add(new AminoAcid(aa_one_letter));
			}
		}
	}
	
	public AminoAcidSequence(AminoAcidSequence aa_seq) {
		super();
		this.clear();
		this.addAll(aa_seq);
	}
	
	public int hashCode() {
		return super.hashCode();
	}
	
	public boolean equals(Object o) {
		
		if (this==o) {
			return true;
		}
		
		// Vector's equals already requires a list with equal elements in order. The class test
		// then keeps a plain sequence from equalling a subclass such as Protein.
		if (!super.equals(o)) {
			return false;
		}
		
		if (getClass()!=o.getClass()) {
			return false;
		}
		
		AminoAcidSequence aa_seq=(AminoAcidSequence) o;
		
		if (this.size()!=aa_seq.size()) return false;
		for (int i=0;i<this.size();i++) {
			if (!this.get(i).equals(aa_seq.get(i))) {
				return false;
			}
		}
		return true;
	}
	
	public String toString() {
		
		String aa_seq="";
		
		for (AminoAcid aa : this) {
			aa_seq=aa_seq+aa.toString();
		}
		return aa_seq;
	}

	public boolean containsStopAminoAcid() {		
		for (AminoAcid aa : this) {
			if (aa.isStopAminoAcid()) {
				return true;
			}
		}
		return false;
	}
	
	public boolean containsTruncatingAminoAcid() {
		for (AminoAcid aa : this) {
			if (aa.isTruncatingAminoAcid()) {
				return true;
			}
		}
		return false;
	}
	
	public static AminoAcidSequence getAminoAcidSequenceFromCodons(Sequence s) throws InvalidAminoAcidException {
		// A null sequence gives null instead of an exception.
		if (s == null) {
			return null;
		}
		return AminoAcidSequence.getAminoAcidSequenceFromCodons(s.getSequence());
	}
	
	public static AminoAcidSequence getAminoAcidSequenceFromCodons(String dna) throws InvalidAminoAcidException {
		AminoAcidSequence aa_seq = new AminoAcidSequence();
		
		// A length of 7 is rejected, while an empty string passes and yields an empty sequence.
		// For 'ATGTAA' the loop reads codons at offsets 0 and 3.
		if (dna.length()%3 != 0) {
			throw new InvalidAminoAcidException("Sequence has no multiple of 3bps");
		}
		
		for (int i=0;i<dna.length();i+=3) {
			aa_seq.add(AminoAcid.getAminoAcidFromCodon(dna.substring(i,i+3)));
		}		
		return aa_seq;
	}
	
	public boolean isValidProtein() {
		
		return this.isValidProtein(false);
	}
	
	public boolean isValidProtein(boolean allow_internal_stop_codon) {
		
		// Needs at least three residues, an 'M' first and a '*' last. Unless internal stops are
		// allowed, '*' may not appear in the first size()-1 characters of the text, so 'MK*'
		// passes and 'M*K*' fails.
		if (this.size()<=2) {
			return false;
		}
		
		if (!this.firstElement().toString().equals("M")) {
			return false;
		}
		
		if (!this.lastElement().toString().equals("*")) {
			return false;
		}
		
		if (!allow_internal_stop_codon && this.toString().substring(0,this.size()-1).contains("*")) {
			return false;
		}		
		
		return true;
	}

	public AminoAcidSequence getSubSequence(int start, int end) {
		
		// subList's end is exclusive. The slice is rebuilt from its text, so the result is a new
		// sequence and not a view on this one; null comes back if that rebuild throws.
		List<AminoAcid> list = this.subList(start, end);
		String aa_seq="";
		for (AminoAcid aa : list) {
			aa_seq=aa_seq+aa.toString();
		}
		try {
			return new AminoAcidSequence(aa_seq);
		} catch (InvalidAminoAcidException e) {
			System.out.println("Should never occur "+e.getMessage());
		}
		return null;		
	}

	public void reverse() {
		Collections.reverse(this);
	}
}
