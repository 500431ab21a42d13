// Stand-in for EMF Forms / ECP (not served on Maven Central): a plain renderer framework with the called members only.
package org.eclipse.emf.ecp.view.model.common;

import org.eclipse.emf.ecp.view.spi.context.ViewModelContext;
import org.eclipse.emf.ecp.view.spi.model.VElement;
import org.eclipse.emfforms.spi.common.report.ReportService;

public abstract class AbstractRenderer<T extends VElement> {

	private final T vElement;
	private final ViewModelContext viewModelContext;
	private final ReportService reportService;

	public AbstractRenderer(T vElement, ViewModelContext viewModelContext, ReportService reportService) {
		this.vElement = vElement;
		this.viewModelContext = viewModelContext;
		this.reportService = reportService;
	}

	public final T getVElement() {
		return vElement;
	}

	public final ViewModelContext getViewModelContext() {
		return viewModelContext;
	}

	protected final ReportService getReportService() {
		return reportService;
	}

}
