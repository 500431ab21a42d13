/*
 * Multi-reference table renderer whose table and buttons are shaped by annotations on the view
 * element. DefaultHeight sets the table height, and NoLink, NoAddNew and NoDelete hide buttons.
 * LinkTooltip and CreateAndLinkTooltip set tooltips through CustomTooltip, and NotEmpty disables
 * delete when at most one row is left. createDeleteButton stores the button that
 * updateButtonEnabling and handleDelete rely on. For attribute features, delete removes the
 * selected values through a RemoveCommand.
 */
package ru.dorvefen.etc.emfforms.ui.renderers;

import jakarta.inject.Inject;

import java.util.List;
import java.util.Optional;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecp.view.internal.control.multireference.MultiReferenceSWTRenderer;
import org.eclipse.emf.ecp.view.spi.context.ViewModelContext;
import org.eclipse.emf.ecp.view.spi.model.VControl;
import org.eclipse.emf.ecp.view.spi.table.model.VTableControl;
import org.eclipse.emf.ecp.view.spi.util.swt.ImageRegistryService;
import org.eclipse.emf.ecp.view.template.model.VTViewTemplateProvider;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emfforms.spi.common.report.ReportService;
import org.eclipse.emfforms.spi.core.services.databinding.DatabindingFailedException;
import org.eclipse.emfforms.spi.core.services.databinding.EMFFormsDatabinding;
import org.eclipse.emfforms.spi.core.services.label.EMFFormsLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

import ru.dorvefen.etc.emfforms.core.annotations.AnnotationValue;
import ru.dorvefen.etc.emfforms.core.annotations.Annotations;
import ru.dorvefen.etc.emfforms.core.annotations.AnnotationsForTable;
import ru.dorvefen.etc.emfforms.core.annotations.HasAnnotation;

public final class ConfigurableReferenceRenderer extends MultiReferenceSWTRenderer {

	/**
	 * Empty until createDeleteButton runs, or when the base returns null; while it is empty,
	 * delete handling and enablement do nothing.
	 */
	private Optional<Button> delete = Optional.empty();

	@Inject
	public ConfigurableReferenceRenderer(VTableControl vElement, ViewModelContext viewModelContext,
			ReportService reportService, EMFFormsDatabinding emfFormsDatabinding, EMFFormsLabelProvider emfFormsLabelProvider,
			VTViewTemplateProvider vtViewTemplateProvider, ImageRegistryService imageRegistryService) {
		// The cast selects the VControl overload; without it, this call would resolve to this same
		// constructor.
		this((VControl) vElement, viewModelContext, reportService, emfFormsDatabinding, emfFormsLabelProvider,
				vtViewTemplateProvider, imageRegistryService);
	}

	@Inject
	public ConfigurableReferenceRenderer(VControl vElement, ViewModelContext viewModelContext,
			ReportService reportService, EMFFormsDatabinding emfFormsDatabinding, EMFFormsLabelProvider emfFormsLabelProvider,
			VTViewTemplateProvider vtViewTemplateProvider, ImageRegistryService imageRegistryService) {
		super(vElement, viewModelContext, reportService, emfFormsDatabinding, emfFormsLabelProvider,
				vtViewTemplateProvider, imageRegistryService);
	}

	@Override
	protected final int getTableHeightHint() {
		// Parses the DefaultHeight value, so "200" gives a hint of 200. Without the annotation the
		// base hint is used, and a non-numeric value makes parseInt throw.
		return new AnnotationValue(AnnotationsForTable.DefaultHeight).apply(getVElement()).map(Integer::parseInt)
				.orElseGet(() -> super.getTableHeightHint());
	}

	@Override
	protected final boolean showAddExistingButton() {
		// The annotation can only hide a button; when it is absent, the base decision stands, as
		// in the next two methods.
		if (new HasAnnotation(Annotations.NoLink).test(getVElement())) {
			return false;
		}
		return super.showAddExistingButton();
	}

	@Override
	protected final boolean showAddNewButton() {
		if (new HasAnnotation(Annotations.NoAddNew).test(getVElement())) {
			return false;
		}
		return super.showAddNewButton();
	}

	@Override
	protected final boolean showDeleteButton() {
		if (new HasAnnotation(Annotations.NoDelete).test(getVElement())) {
			return false;
		}
		return super.showDeleteButton();
	}

	@Override
	protected final Button createDeleteButton(Composite leftSide, EStructuralFeature estructuralFeature) {
		// A null from the base is stored as empty and returned unchanged.
		this.delete = Optional.ofNullable(super.createDeleteButton(leftSide, estructuralFeature));
		return delete.orElse(null);
	}

	@Override
	protected final void updateButtonEnabling() {
		super.updateButtonEnabling();
		// Runs after the base so that the NotEmpty and attribute rules decide the delete button's
		// final state.
		updateDeleteEnablement();
	}

	protected final void handleDelete(TableViewer tableViewer, EObject domainModel, EStructuralFeature structuralFeature) {
		if (delete.isEmpty()) {
			return;
		}
		// Attribute values are removed below, while references go to the base handler.
		if (structuralFeature instanceof EAttribute attribute) {
			handleAttributeDelete(tableViewer, domainModel, attribute);
			return;
		}
		super.handleDelete(tableViewer, domainModel, structuralFeature);
	}

	protected final void handleDoubleClick(EObject selected) {
		super.handleDoubleClick(selected);
		// Redraws the rows from the current model after the base handling.
		getTableViewer().refresh();
	}

	private void updateDeleteEnablement() {
		if (this.delete.isEmpty()) {
			return;
		}
		// With one row and NotEmpty set, delete is disabled so the last value stays. With two
		// rows, or without the annotation, only attribute features are re-evaluated.
		if (oneStepFromEmpty() && new HasAnnotation(AnnotationsForTable.NotEmpty).test(getVElement())) {
			delete.get().setEnabled(false);
			return;
		}
		updateDeleteForAttributes();
	}

	@Override
	protected final Button createAddExistingButton(Composite leftSide, EStructuralFeature structuralFeature) {
		CustomTooltip customTooltip = new CustomTooltip(this, Annotations.LinkTooltip);
		return customTooltip.update(super.createAddExistingButton(leftSide, structuralFeature));
	}

	@Override
	protected final Button createAddNewButton(Composite leftSide, EStructuralFeature structuralFeature) {
		CustomTooltip customTooltip = new CustomTooltip(this, Annotations.CreateAndLinkTooltip);
		return customTooltip.update(super.createAddNewButton(leftSide, structuralFeature));
	}

	/**
	 * The viewer input is cast unchecked to a List; size 0 or 1 counts as one step from empty.
	 */
	private boolean oneStepFromEmpty() {
		@SuppressWarnings("unchecked")
		List<Object> values = (List<Object>) getTableViewer().getInput();
		if (values.size() <= 1) {
			return true;
		}
		return false;
	}

	private void updateDeleteForAttributes() {
		EStructuralFeature feature;
		try {
			// If binding fails, the stack trace is printed and the base enablement is kept.
			feature = (EStructuralFeature) getModelValue().getValueType();
		} catch (DatabindingFailedException e) {
			e.printStackTrace();
			return;
		}
		if (feature instanceof EAttribute) {
			// Delete is enabled exactly when something is selected.
			delete.get().setEnabled(!getTableViewer().getSelection().isEmpty());
		}
	}

	private void handleAttributeDelete(TableViewer tableViewer, EObject domainModel, EAttribute eAttribute) {
		// An empty selection is a no-op. Otherwise all selected values go into one command on the
		// domain's command stack.
		List<?> selected = tableViewer.getStructuredSelection().toList();
		if (selected.isEmpty()) {
			return;
		}
		EditingDomain domain = getEditingDomain(domainModel);
		domain.getCommandStack().execute(RemoveCommand.create(domain, domainModel, eAttribute, selected));
	}

}
