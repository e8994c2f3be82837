/*
 * Holds only a message; Sequence throws it for rejected text and for a reading frame outside 0 to
 * 2.
 */
package org.elvania.gen.sequence;

/**
 * Checked exception for text that is not a DNA sequence, such as "(LARGEDELETION)".
 */
public class InvalidSequenceException extends Exception {

	private static final long serialVersionUID = -4312377652305929150L;

	public InvalidSequenceException(String message) {
		super(message);
	}

}
