// Stand-in for EMF Forms / ECP (not served on Maven Central): a plain renderer framework with the called members only.
package org.eclipse.emfforms.spi.core.services.databinding;

public class DatabindingFailedException extends Exception {

	private static final long serialVersionUID = 1L;

	public DatabindingFailedException(String message) {
		super(message);
	}

}
