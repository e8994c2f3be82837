package org.elvania.gen.definitions;

import org.elvania.gen.region.InvalidRegionException;

/**
 * This exception is thrown when an invalid region type is detected
 * 
 */
public class InvalidRegionTypeException extends InvalidRegionException {

	/**
	 * Generated serial ID
	 */
	private static final long serialVersionUID = -3719652277631020866L;

	/**
	 * Public class constructor
	 * 
	 * @param message
	 *            a message specifying the reason for the invalid region type
	 */
	public InvalidRegionTypeException(String message) {
		// Because this extends InvalidRegionException, code that catches InvalidRegionException
		// also catches this exception.
		super(message);
	}

}
