/*
 * Represents one amino-acid residue as a single letter, with '-' meaning no residue, and converts
 * one-letter codes, three-letter names and DNA codons into it. Each constructor checks the letter
 * against a fixed sorted alphabet through isValidAminoAcid. Codons go through a static table that
 * is built on first use and then shared. Three-letter names go through a table that is rebuilt on
 * each call. Equality and hashing depend only on the stored letter.
 */
package org.elvania.gen.protein;

import java.util.Arrays;
import java.util.Hashtable;

import org.elvania.gen.sequence.Sequence;

/**
 * default (empty) amino acid character is -
 *
 *
 */
public class AminoAcid {

	/**
	 * Stays '-' unless a constructor sets a letter; toString turns '-' into an empty string.
	 */
	protected char amino_acid='-';

	/**
	 * Null until the first call to getCodonTranslationTable, which fills it; every later call
	 * returns this same map.
	 */
	private static Hashtable<String,String> codon_translation_table=null;

	/**
	 * Takes the letter as given, with no case change, so 'a' is rejected here while the String
	 * constructor accepts "a".
	 */
	public AminoAcid(char amino_acid) throws InvalidAminoAcidException{

		if (!isValidAminoAcid(amino_acid))
			throw new InvalidAminoAcidException(amino_acid+" is not a valid AminoAcid");

		this.amino_acid=amino_acid;
	}


	/**
	 * Accepts an empty string as no residue, one letter in either case, or a three-letter name in
	 * any case, such as "Met" or "MET". Any other length, such as "Me", is rejected.
	 */
	public AminoAcid(String s) throws InvalidAminoAcidException{

		if (s.equals(""))
			amino_acid='-';
		else if(s.length()==1 || s.length()==3){
			if (s.length()==1){
				char a=s.toUpperCase().charAt(0);
				if (isValidAminoAcid(a))
					amino_acid=a;
				else
					throw new InvalidAminoAcidException(s+" is not a valid AminoAcid");
			}
			else if(s.length()==3){
				// getAminoAcidLetter already throws for an unknown name, and each letter in its
				// table is in the valid alphabet, so the check below passes for every name it
				// knows.
				char a=getAminoAcidLetter(s);
				if (isValidAminoAcid(a))
					amino_acid=a;
				else
					throw new InvalidAminoAcidException(s+" is not a valid AminoAcid");
			}
		}
		else
			throw new InvalidAminoAcidException(s+" is not a valid AminoAcid");
	}

	/**
	 * Gives the letter, or an empty string for '-', so a no-residue object prints as nothing.
	 */
	public String toString(){
		if (amino_acid=='-')
			return "";
		else
			return String.valueOf(amino_acid);
	}

	public char getAminoAcid(){return this.amino_acid;}

	/**
	 * Upper-cases the codon before the lookup, so "atg" gives M and TAA gives '*'. A string that
	 * is not a three-letter A/C/G/T codon throws, including RNA such as "AUG" and any wrong
	 * length.
	 */
	public static AminoAcid getAminoAcidFromCodon(String s)throws InvalidAminoAcidException{
		s=s.toUpperCase();
		String aa_string=getCodonTranslationTable().get(s);
		if (aa_string==null)
			throw new InvalidAminoAcidException("Can't convert codon "+s+" to amino acid");
		return new AminoAcid(aa_string);
	}

	/**
	 * Looks up the sequence's string form, so the same case and length rules apply.
	 */
	public static AminoAcid getAminoAcidFromCodon(Sequence s)throws InvalidAminoAcidException{
		return getAminoAcidFromCodon(s.getSequence());
	}

	/**
	 * Returns the shared map itself, so a change a caller makes to it is seen by every later codon
	 * lookup.
	 */
	public static Hashtable<String,String> getCodonTranslationTable(){
		if (codon_translation_table!=null)
			return codon_translation_table;

		// This local hides the static field, which is set only after all 64 codons are in.
		Hashtable<String,String>codon_translation_table=new Hashtable<String, String>();
		codon_translation_table.put("TTT","F");
		codon_translation_table.put("TTC","F");
		codon_translation_table.put("TTA","L");
		codon_translation_table.put("TTG","L");
		codon_translation_table.put("TCT","S");
		codon_translation_table.put("TCC","S");
		codon_translation_table.put("TCA","S");
		codon_translation_table.put("TCG","S");
		codon_translation_table.put("TAT","Y");
		codon_translation_table.put("TAC","Y");
		codon_translation_table.put("TAA","*");
		codon_translation_table.put("TAG","*");
		codon_translation_table.put("TGT","C");
		codon_translation_table.put("TGC","C");
		codon_translation_table.put("TGA","*");
		codon_translation_table.put("TGG","W");
		codon_translation_table.put("CTT","L");
		codon_translation_table.put("CTC","L");
		codon_translation_table.put("CTA","L");
		codon_translation_table.put("CTG","L");
		codon_translation_table.put("CCT","P");
		codon_translation_table.put("CCC","P");
		codon_translation_table.put("CCA","P");
		codon_translation_table.put("CCG","P");
		codon_translation_table.put("CAT","H");
		codon_translation_table.put("CAC","H");
		codon_translation_table.put("CAA","Q");
		codon_translation_table.put("CAG","Q");
		codon_translation_table.put("CGT","R");
		codon_translation_table.put("CGC","R");
		codon_translation_table.put("CGA","R");
		codon_translation_table.put("CGG","R");
		codon_translation_table.put("ATT","I");
		codon_translation_table.put("ATC","I");
		codon_translation_table.put("ATA","I");
		codon_translation_table.put("ATG","M");
		codon_translation_table.put("ACT","T");
		codon_translation_table.put("ACC","T");
		codon_translation_table.put("ACA","T");
		codon_translation_table.put("ACG","T");
		codon_translation_table.put("AAT","N");
		codon_translation_table.put("AAC","N");
		codon_translation_table.put("AAA","K");
		codon_translation_table.put("AAG","K");
		codon_translation_table.put("AGT","S");
		codon_translation_table.put("AGC","S");
		codon_translation_table.put("AGA","R");
		codon_translation_table.put("AGG","R");
		codon_translation_table.put("GTT","V");
		codon_translation_table.put("GTC","V");
		codon_translation_table.put("GTA","V");
		codon_translation_table.put("GTG","V");
		codon_translation_table.put("GCT","A");
		codon_translation_table.put("GCC","A");
		codon_translation_table.put("GCA","A");
		codon_translation_table.put("GCG","A");
		codon_translation_table.put("GAT","D");
		codon_translation_table.put("GAC","D");
		codon_translation_table.put("GAA","E");
		codon_translation_table.put("GAG","E");
		codon_translation_table.put("GGT","G");
		codon_translation_table.put("GGC","G");
		codon_translation_table.put("GGA","G");
		codon_translation_table.put("GGG","G");

		// Once stored, every later call returns at the null check.
		AminoAcid.codon_translation_table=codon_translation_table;
		return codon_translation_table;
	}

	/**
	 * Looks the name up in lower case, so "Trp" and "TRP" both give 'W'; the letter is the first
	 * char of the stored string.
	 */
	public static char getAminoAcidLetter(String s)throws InvalidAminoAcidException{
		Hashtable<String,String> aa_letter_table=getAminoAcidLetterTranslationTable();

		String aa_letter=aa_letter_table.get(s.toLowerCase());
		if (aa_letter!=null)
			return aa_letter.toCharArray()[0];
		else
			throw new InvalidAminoAcidException(s+" is not a valid codon for amino acid translation");
	}

	/**
	 * Builds a new map of the twenty standard three-letter names on every call; stop, unknown and
	 * gap have no entry.
	 */
	public static Hashtable<String,String> getAminoAcidLetterTranslationTable(){
		Hashtable<String, String> aa_letter_table=new Hashtable<String, String>();
		aa_letter_table.put("val","V");
		aa_letter_table.put("tyr","Y");
		aa_letter_table.put("trp","W");
		aa_letter_table.put("thr","T");
		aa_letter_table.put("ser","S");
		aa_letter_table.put("pro","P");
		aa_letter_table.put("phe","F");
		aa_letter_table.put("met","M");
		aa_letter_table.put("lys","K");
		aa_letter_table.put("leu","L");
		aa_letter_table.put("ile","I");
		aa_letter_table.put("his","H");
		aa_letter_table.put("gly","G");
		aa_letter_table.put("gln","Q");
		aa_letter_table.put("glu","E");
		aa_letter_table.put("cys","C");
		aa_letter_table.put("asp","D");
		aa_letter_table.put("asn","N");
		aa_letter_table.put("arg","R");
		aa_letter_table.put("ala","A");

		return aa_letter_table;
	}

	public static boolean isValidAminoAcid(char amino_acid){
		// Must stay in ascending char order for binarySearch: '*' and '-' sort before 'A'. B, J,
		// O, U and Z are not listed and are rejected.
		char[] aa_array=new char[]{'*','-','A','C','D','E','F','G','H','I','K','L','M','N','P','Q','R','S','T','V','W','X','Y'};

		// binarySearch returns a negative insertion point for a missing char, so only an exact hit
		// counts as valid.
		return (Arrays.binarySearch(aa_array,amino_acid)>=0);
	}

	/**
	 * The hash is 31 plus the char code, for example 31 + 65 = 96 for 'A', which matches equals
	 * comparing only the letter.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + amino_acid;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact class, so a subclass instance never equals a plain AminoAcid with the
		// same letter.
		if (getClass() != obj.getClass())
			return false;
		AminoAcid other = (AminoAcid) obj;
		if (amino_acid != other.amino_acid)
			return false;
		return true;
	}

	public boolean isStopAminoAcid(){
		return amino_acid=='*';
	}


	/**
	 * Uses the same 'X' test as isUnIdentifiedAminoAcid, so the two always agree.
	 */
	public boolean isTruncatingAminoAcid(){
		return amino_acid=='X';
	}

	public boolean isUnIdentifiedAminoAcid(){
		return amino_acid=='X';
	}

	public boolean isNoAminoAcid(){
		return amino_acid=='-';
	}
}
