// Stand-in for EMF Forms / ECP (not served on Maven Central): a plain renderer framework with the called members only.
package org.eclipse.emfforms.spi.core.services.databinding;

import org.eclipse.emfforms.spi.common.report.AbstractReport;

public final class DatabindingFailedReport extends AbstractReport {

	public DatabindingFailedReport(DatabindingFailedException exception) {
		super("Databinding failed: " + exception.getMessage()); //$NON-NLS-1$
	}

}
