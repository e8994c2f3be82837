/*
 * Checked exception, thrown for example when DNA to translate is not a whole number of codons.
 */
package org.elvania.gen.protein;

public class InvalidAminoAcidException extends Exception {
	
	private static final long serialVersionUID = 8768228496155013814L;

	public InvalidAminoAcidException(String s) {
		super(s);
	}

}
