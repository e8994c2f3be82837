/*
 * Holds only a message; a catch of InvalidRegionException also catches it, so a separate handler
 * for it must come first.
 */
package org.elvania.gen.region;

/**
 * Thrown for a genome build that {@link org.elvania.gen.definitions.Definitions} does not know.
 * It extends InvalidRegionException, so region constructors may throw it.
 */
public class InvalidGenomeBuildException extends InvalidRegionException {

	private static final long serialVersionUID = 5321390180843367640L;

	public InvalidGenomeBuildException(String message) {
		super(message);
	}

}
