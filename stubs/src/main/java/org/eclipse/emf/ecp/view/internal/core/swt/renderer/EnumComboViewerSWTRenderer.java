// Stand-in for EMF Forms / ECP (not served on Maven Central): a plain renderer framework with the called members only.
package org.eclipse.emf.ecp.view.internal.core.swt.renderer;

import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecp.view.spi.context.ViewModelContext;
import org.eclipse.emf.ecp.view.spi.model.VControl;
import org.eclipse.emf.ecp.view.template.model.VTViewTemplateProvider;
import org.eclipse.emfforms.spi.common.report.ReportService;
import org.eclipse.emfforms.spi.core.services.databinding.DatabindingFailedException;
import org.eclipse.emfforms.spi.core.services.databinding.DatabindingFailedReport;
import org.eclipse.emfforms.spi.core.services.databinding.EMFFormsDatabinding;
import org.eclipse.emfforms.spi.core.services.editsupport.EMFFormsEditSupport;
import org.eclipse.emfforms.spi.core.services.label.EMFFormsLabelProvider;
import org.eclipse.emfforms.spi.swt.core.AbstractSWTRenderer;
import org.eclipse.emfforms.spi.swt.core.layout.SWTGridCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A read-only combo of the literals of a single-valued enum feature; choosing one sets it.
 */
public class EnumComboViewerSWTRenderer extends AbstractSWTRenderer<VControl> {

	private final EMFFormsDatabinding databinding;

	/**
	 * This stub keeps only the databinding and ignores the label provider, template provider and
	 * edit support it is given; the EMF Forms renderer hands these on to its base classes or uses
	 * them itself.
	 */
	public EnumComboViewerSWTRenderer(VControl vElement, ViewModelContext viewContext, ReportService reportService,
			EMFFormsDatabinding emfFormsDatabinding, EMFFormsLabelProvider emfFormsLabelProvider,
			VTViewTemplateProvider vtViewTemplateProvider, EMFFormsEditSupport emfFormsEditSupport) {
		super(vElement, viewContext, reportService);
		this.databinding = emfFormsDatabinding;
	}

	@Override
	public Control render(Composite parent) {
		EObject object = getViewModelContext().getDomainModel();
		EStructuralFeature feature;
		try {
			feature = (EStructuralFeature) databinding.getValueProperty(getVElement().getDomainModelReference(), object)
					.getValueType();
		} catch (DatabindingFailedException e) {
			getReportService().report(new DatabindingFailedReport(e));
			return null;
		}
		SWTGridCell cell = createControlCell(1);
		Combo combo = new Combo(parent, SWT.READ_ONLY | SWT.DROP_DOWN);
		combo.setLayoutData(new GridData(cell.isHorizontalFill() ? SWT.FILL : SWT.BEGINNING, SWT.CENTER,
				cell.isHorizontalFill(), false));
		EEnum type = (EEnum) feature.getEType();
		type.getELiterals().forEach(literal -> combo.add(literal.getName()));
		combo.setText(String.valueOf(object.eGet(feature)));
		combo.addListener(SWT.Selection, e -> {
			EEnumLiteral literal = type.getELiterals().get(combo.getSelectionIndex());
			object.eSet(feature, literal.getInstance());
		});
		return combo;
	}

	protected SWTGridCell createControlCell(int column) {
		return new SWTGridCell(column);
	}

}
