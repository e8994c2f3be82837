package org.elvania.gen.definitions;

/**
 * This exception is thrown when an invalid feature type is used.
 * 
 */
public class InvalidFeatureTypeException extends Exception {
	/**
	 * Generated serial ID
	 */
	private static final long serialVersionUID = 8390870895089748066L;

	/**
	 * Public class constructor
	 * 
	 * @param message
	 *            the message specifying the non-valid feature type
	 */
	public InvalidFeatureTypeException(String message) {
		// The message is the only detail carried. Definitions puts the rejected feature value in
		// it.
		super(message);
	}
}
