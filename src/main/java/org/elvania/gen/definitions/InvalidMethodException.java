package org.elvania.gen.definitions;

/**
 * This exception is thrown when an invalid method type is used
 * (and not part of {@link Definitions})
 * 
 */
public class InvalidMethodException extends Exception {
	/**
	 * Generated serial ID
	 */
	private static final long serialVersionUID = -6529432809298162341L;

	/**
	 * Public class constructor
	 * 
	 * @param message
	 *            the message specifying the non-valid method type
	 */
	public InvalidMethodException(String message) {
		// The message is the only detail carried. Definitions puts the rejected method number in
		// it.
		super(message);
	}
}
