// Stand-in for the Passage licensing library (not served on Maven Central): called members only; grants no licence.
package org.eclipse.passage.lic.api.conditions.evaluation;

import org.eclipse.passage.lic.api.LicensingException;

public final class ExpressionParsingException extends LicensingException {

	private static final long serialVersionUID = 1L;

	public ExpressionParsingException(String message) {
		super(message);
	}

}
