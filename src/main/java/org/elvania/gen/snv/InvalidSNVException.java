/*
 * Exception thrown by GenomicSNV when a variant's positions disagree with its alleles; callers can
 * catch it as InvalidRegionException.
 */
package org.elvania.gen.snv;

import org.elvania.gen.region.InvalidRegionException;

public class InvalidSNVException extends InvalidRegionException {

	private static final long serialVersionUID = 4625508469397809933L;

	public InvalidSNVException(String message) {
		super(message);
	}

}
