/*
 * OSGi component offering ConfigurableReferenceRenderer for controls bound to a many-valued
 * EReference. isApplicable takes the control's domain model reference and skips elements marked
 * CustomView. It then resolves the feature through the injected EMFFormsDatabinding and returns 20
 * for multi-references, NaN otherwise. Databinding failures are sent to the injected ReportService
 * and count as not applicable. Both references must be set before isApplicable runs.
 */
package ru.dorvefen.etc.emfforms.ui.renderers;

import java.util.Optional;

import org.eclipse.core.databinding.property.value.IValueProperty;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecp.view.spi.context.ViewModelContext;
import org.eclipse.emf.ecp.view.spi.model.VControl;
import org.eclipse.emf.ecp.view.spi.model.VDomainModelReference;
import org.eclipse.emf.ecp.view.spi.model.VElement;
import org.eclipse.emfforms.spi.common.report.ReportService;
import org.eclipse.emfforms.spi.core.services.databinding.DatabindingFailedException;
import org.eclipse.emfforms.spi.core.services.databinding.DatabindingFailedReport;
import org.eclipse.emfforms.spi.core.services.databinding.EMFFormsDatabinding;
import org.eclipse.emfforms.spi.swt.core.AbstractSWTRenderer;
import org.eclipse.emfforms.spi.swt.core.di.EMFFormsDIRendererService;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

import ru.dorvefen.etc.emfforms.core.annotations.Annotations;
import ru.dorvefen.etc.emfforms.core.annotations.HasAnnotation;

@Component
public final class ConfigurableReferenceRenderingService implements EMFFormsDIRendererService<VControl> {

	private EMFFormsDatabinding databinding;
	private ReportService report;

	@Reference
	protected final void setEMFFormsDatabinding(EMFFormsDatabinding databinding) {
		this.databinding = databinding;
	}

	@Reference
	protected final void setReportService(ReportService report) {
		this.report = report;
	}

	@Override
	public final double isApplicable(VElement viewModelElement, ViewModelContext viewContext) {
		Optional<VDomainModelReference> reference = domainModelReference(viewModelElement);
		// Null elements, non-controls and controls without a reference are rejected first.
		if (reference.isEmpty()) {
			return Double.NaN;
		}
		// CustomView lets a view element opt out of this renderer.
		if (new HasAnnotation(Annotations.CustomView).test(viewModelElement)) {
			return Double.NaN;
		}
		IValueProperty valueProperty;
		try {
			valueProperty = databinding.getValueProperty(reference.get(), viewContext.getDomainModel());
		} catch (DatabindingFailedException e) {
			report.report(new DatabindingFailedReport(e));
			return Double.NaN;
		}
		// Class.cast throws ClassCastException if the value type is not an EStructuralFeature.
		EStructuralFeature feature = EStructuralFeature.class.cast(valueProperty.getValueType());
		if (feature.isMany() && feature instanceof EReference) {
			// Priority 20 is below the default of 30 used by the annotation-driven services in
			// this package, so they win when both apply.
			return 20d;
		}
		return Double.NaN;
	}

	private Optional<VDomainModelReference> domainModelReference(VElement viewModelElement) {
		// map drops a null reference, so such a control also yields empty.
		return Optional.ofNullable(viewModelElement) //
				.filter(VControl.class::isInstance) //
				.map(VControl.class::cast) //
				.map(VControl::getDomainModelReference);
	}

	@Override
	public final Class<? extends AbstractSWTRenderer<VControl>> getRendererClass() {
		return ConfigurableReferenceRenderer.class;
	}

}
