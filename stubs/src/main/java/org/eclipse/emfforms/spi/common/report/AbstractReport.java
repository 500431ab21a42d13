// Stand-in for EMF Forms / ECP (not served on Maven Central): a plain renderer framework with the called members only.
package org.eclipse.emfforms.spi.common.report;

public class AbstractReport {

	private final String message;

	public AbstractReport(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

}
