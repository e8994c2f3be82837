/*
 * Checked exception that only passes a message string to its Exception superclass.
 */
package org.elvania.gen.protein;

public class UnconvertableAminoAcidChangeSet extends Exception {

	private static final long serialVersionUID = -8347924215188789435L;

	public UnconvertableAminoAcidChangeSet(String s) {
		super(s);
	}
	
}
