/*
 * Enum combo renderer that differs from its base only in the control cell. createControlCell takes
 * the base cell and turns off horizontal fill, so the combo keeps its own width instead of
 * stretching across the grid column. EnumAttributeRendererService selects this class, and EMF
 * Forms builds it through injection.
 */
package ru.dorvefen.etc.emfforms.ui.renderers;

import jakarta.inject.Inject;

import org.eclipse.emf.ecp.view.internal.core.swt.renderer.EnumComboViewerSWTRenderer;
import org.eclipse.emf.ecp.view.spi.context.ViewModelContext;
import org.eclipse.emf.ecp.view.spi.model.VControl;
import org.eclipse.emf.ecp.view.template.model.VTViewTemplateProvider;
import org.eclipse.emfforms.spi.common.report.ReportService;
import org.eclipse.emfforms.spi.core.services.databinding.EMFFormsDatabinding;
import org.eclipse.emfforms.spi.core.services.editsupport.EMFFormsEditSupport;
import org.eclipse.emfforms.spi.core.services.label.EMFFormsLabelProvider;
import org.eclipse.emfforms.spi.swt.core.layout.SWTGridCell;

public final class EnumAttributeRenderer extends EnumComboViewerSWTRenderer {

	@Inject
	public EnumAttributeRenderer(VControl vControl, ViewModelContext context, ReportService reportService,
			EMFFormsDatabinding emfFormsDatabinding, EMFFormsLabelProvider emfFormsLabelProvider,
			VTViewTemplateProvider vtViewTemplateProvider, EMFFormsEditSupport emfFormsEditSupport) {
		// Only forwards the injected services to the base renderer.
		super(vControl, context, reportService, emfFormsDatabinding, emfFormsLabelProvider, vtViewTemplateProvider,
				emfFormsEditSupport);
	}

	@Override
	protected final SWTGridCell createControlCell(int column) {
		SWTGridCell cell = super.createControlCell(column);
		cell.setHorizontalFill(false);
		return cell;
	}

}
