/*
 * Checked exception for a requested annotation feature that is missing; the message names that
 * feature.
 */
package org.elvania.gen.annotation;

import org.elvania.gen.definitions.AnnotationDefinitions;

public class FeatureNotAvailableException extends Exception {

	private static final long serialVersionUID = 3923507851293610309L;

	public FeatureNotAvailableException(String s) {
		super(s);
	}

	public FeatureNotAvailableException(AnnotationDefinitions feature) {
		super(feature.toString());
	}
	
	@Override
	public String getMessage() {
		// Wraps the stored name, so a feature "Depth" reads "Feature Depth not available."
		return "Feature " + super.getMessage() + " not available.";
	}
}
