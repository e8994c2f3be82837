/*
 * Holds only a message; catching it also catches its subclass InvalidGenomeBuildException.
 */
package org.elvania.gen.region;

/**
 * Checked exception for a region that cannot be built, such as an end before its start or a
 * chromosome not named chrN.
 */
public class InvalidRegionException extends Exception {

	private static final long serialVersionUID = -2206170441236521513L;

	public InvalidRegionException(String message) {
		super(message);
	}

}
