// Stand-in for EMF Forms / ECP (not served on Maven Central): a plain renderer framework with the called members only.
package org.eclipse.emfforms.spi.common.report;

import org.eclipse.core.runtime.Platform;

/**
 * Writes every report to the log of this bundle.
 */
public final class LogReportService implements ReportService {

	@Override
	public void report(AbstractReport report) {
		Platform.getLog(getClass()).warn(report.getMessage());
	}

}
