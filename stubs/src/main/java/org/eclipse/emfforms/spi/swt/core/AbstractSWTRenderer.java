// Stand-in for EMF Forms / ECP (not served on Maven Central): a plain renderer framework with the called members only.
package org.eclipse.emfforms.spi.swt.core;

import org.eclipse.emf.ecp.view.model.common.AbstractRenderer;
import org.eclipse.emf.ecp.view.spi.context.ViewModelContext;
import org.eclipse.emf.ecp.view.spi.model.VElement;
import org.eclipse.emfforms.spi.common.report.ReportService;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public abstract class AbstractSWTRenderer<T extends VElement> extends AbstractRenderer<T> {

	public AbstractSWTRenderer(T vElement, ViewModelContext viewModelContext, ReportService reportService) {
		super(vElement, viewModelContext, reportService);
	}

	public abstract Control render(Composite parent);

}
