// Stand-in for the Passage licensing library (not served on Maven Central): called members only; grants no licence.
package org.eclipse.passage.lic.api;

public class LicensingException extends Exception {

	private static final long serialVersionUID = 1L;

	public LicensingException(String message) {
		super(message);
	}

	public LicensingException(String message, Throwable cause) {
		super(message, cause);
	}

}
