/*
 * Base for renderer services that pick controls by the feature they bind to. isApplicable rejects
 * non-controls and controls without a domain model reference. It then resolves the feature through
 * databinding and asks the subclass's applicable check, returning the constructor priority on
 * success and NaN otherwise. Subclasses must fill the protected databinding and reporting fields
 * before isApplicable runs.
 */
package ru.dorvefen.etc.emfforms.ui.renderers;

import org.eclipse.core.databinding.property.value.IValueProperty;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecp.view.spi.context.ViewModelContext;
import org.eclipse.emf.ecp.view.spi.model.VControl;
import org.eclipse.emf.ecp.view.spi.model.VElement;
import org.eclipse.emfforms.spi.common.report.ReportService;
import org.eclipse.emfforms.spi.core.services.databinding.DatabindingFailedException;
import org.eclipse.emfforms.spi.core.services.databinding.DatabindingFailedReport;
import org.eclipse.emfforms.spi.core.services.databinding.EMFFormsDatabinding;
import org.eclipse.emfforms.spi.swt.core.di.EMFFormsDIRendererService;

public abstract class EmfFeatureRenderingService implements EMFFormsDIRendererService<VControl> {

	protected EMFFormsDatabinding databinding;
	protected ReportService reporting;
	/**
	 * Returned as is on a match; the no-argument constructor sets 30.
	 */
	private final double priority;

	public EmfFeatureRenderingService(double priority) {
		this.priority = priority;
	}

	public EmfFeatureRenderingService() {
		this(30);
	}

	@Override
	public final double isApplicable(VElement vElement, ViewModelContext context) {
		if (!(vElement instanceof VControl vControl)) {
			return Double.NaN;
		}
		if (vControl.getDomainModelReference() == null) {
			return Double.NaN;
		}
		IValueProperty valueProperty;
		try {
			valueProperty = databinding.getValueProperty(vControl.getDomainModelReference(), context.getDomainModel());
		} catch (DatabindingFailedException e) {
			// A failed binding is reported and never selects this renderer.
			reporting.report(new DatabindingFailedReport(e));
			return Double.NaN;
		}
		EStructuralFeature feature = (EStructuralFeature) valueProperty.getValueType();
		if (!applicable(feature, context.getDomainModel())) {
			return Double.NaN;
		}
		return priority;
	}

	/**
	 * Receives the bound feature and the context's domain model; return true to claim the control.
	 */
	protected abstract boolean applicable(EStructuralFeature feature, EObject domainModel);

}
