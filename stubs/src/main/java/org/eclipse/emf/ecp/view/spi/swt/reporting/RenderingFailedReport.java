// Stand-in for EMF Forms / ECP (not served on Maven Central): a plain renderer framework with the called members only.
package org.eclipse.emf.ecp.view.spi.swt.reporting;

import org.eclipse.emf.ecp.ui.view.ECPRendererException;
import org.eclipse.emfforms.spi.common.report.AbstractReport;

public final class RenderingFailedReport extends AbstractReport {

	public RenderingFailedReport(ECPRendererException exception) {
		super("Rendering failed: " + exception.getMessage()); //$NON-NLS-1$
	}

}
