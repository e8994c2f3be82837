/*
 * Checked exception holding only a message; Organisms throws it when a chromosome name or number
 * lies outside its list.
 */
package org.elvania.gen.region;

/**
 * Thrown for a chromosome name or number that the organism in use does not have. It is not an
 * InvalidRegionException, so callers can tell the two apart.
 */
public class InvalidChromosomeException extends Exception {

	private static final long serialVersionUID = 7497823458960213774L;

	public InvalidChromosomeException(String message) {
		super(message);
	}

}
