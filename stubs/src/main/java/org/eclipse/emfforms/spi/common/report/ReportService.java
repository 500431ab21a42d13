// Stand-in for EMF Forms / ECP (not served on Maven Central): a plain renderer framework with the called members only.
package org.eclipse.emfforms.spi.common.report;

public interface ReportService {

	void report(AbstractReport report);

}
