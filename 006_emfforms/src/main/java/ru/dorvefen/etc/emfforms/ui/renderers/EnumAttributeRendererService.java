/*
 * OSGi component that selects EnumAttributeRenderer for controls bound to a single-valued feature
 * whose type is an EEnum. The base class performs the control and databinding checks. This class
 * supplies applicable, the renderer class, and bind and unbind methods that fill the inherited
 * databinding and reporting fields.
 */
package ru.dorvefen.etc.emfforms.ui.renderers;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecp.view.spi.model.VControl;
import org.eclipse.emfforms.spi.common.report.ReportService;
import org.eclipse.emfforms.spi.core.services.databinding.EMFFormsDatabinding;
import org.eclipse.emfforms.spi.swt.core.AbstractSWTRenderer;
import org.eclipse.emfforms.spi.swt.core.di.EMFFormsDIRendererService;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Component(service = EMFFormsDIRendererService.class)
public final class EnumAttributeRendererService extends EmfFeatureRenderingService {

	public EnumAttributeRendererService() {
		// A priority of 29 sits just below the 30 used elsewhere in this package, so a matching
		// service at 30 outranks this one.
		super(29d);
	}

	@Reference
	public final void bindEMFFormsDatabinding(EMFFormsDatabinding emfFormsDatabinding) {
		super.databinding = emfFormsDatabinding;
	}

	public final void unbindEMFFormsDatabinding(EMFFormsDatabinding emfFormsDatabinding) {
		// Clears the field only when the departing instance is the one bound, leaving any newer
		// binding in place.
		if (super.databinding == emfFormsDatabinding) {
			super.databinding = null;
		}
	}

	@Reference
	public final void bindReportService(ReportService reportService) {
		super.reporting = reportService;
	}

	public final void unbindReportService(ReportService reportService) {
		if (super.reporting == reportService) {
			super.reporting = null;
		}
	}

	@Override
	public final Class<? extends AbstractSWTRenderer<VControl>> getRendererClass() {
		return EnumAttributeRenderer.class;
	}

	@Override
	protected final boolean applicable(EStructuralFeature feature, EObject domainModel) {
		if (featureIsEnum(feature) && singleReference(feature)) {
			return true;
		}
		return false;
	}

	private boolean featureIsEnum(EStructuralFeature feature) {
		// True when the feature's type is an EEnum; data types such as EString fail this test.
		return EcorePackage.eINSTANCE.getEEnum().isInstance(feature.getEType());
	}

	private boolean singleReference(EStructuralFeature feature) {
		// Many-valued enum features are left to other renderers.
		if (feature.isMany()) {
			return false;
		}
		return true;
	}

}
