// Stand-in for EMF Forms / ECP (not served on Maven Central): a plain renderer framework with the called members only.
package org.eclipse.emf.ecp.view.internal.control.multireference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.databinding.observable.Observables;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecp.ui.view.swt.reference.EObjectSelectionStrategy;
import org.eclipse.emf.ecp.ui.view.swt.reference.OpenInNewContextStrategy;
import org.eclipse.emf.ecp.view.spi.context.ViewModelContext;
import org.eclipse.emf.ecp.view.spi.model.VControl;
import org.eclipse.emf.ecp.view.spi.util.swt.ImageRegistryService;
import org.eclipse.emf.ecp.view.template.model.VTViewTemplateProvider;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.emfforms.bazaar.Bazaar;
import org.eclipse.emfforms.spi.common.report.ReportService;
import org.eclipse.emfforms.spi.core.services.databinding.DatabindingFailedException;
import org.eclipse.emfforms.spi.core.services.databinding.DatabindingFailedReport;
import org.eclipse.emfforms.spi.core.services.databinding.EMFFormsDatabinding;
import org.eclipse.emfforms.spi.core.services.label.EMFFormsLabelProvider;
import org.eclipse.emfforms.spi.swt.core.AbstractSWTRenderer;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.dialogs.ListDialog;

/**
 * A table of the values of a many-valued feature, with add-existing, add-new and delete buttons.
 * For references, add-new hands a new object to the highest-bidding open-in-new-context strategy
 * and add-existing offers the objects of the resource set that the highest-bidding selection
 * strategy keeps.
 */
public class MultiReferenceSWTRenderer extends AbstractSWTRenderer<VControl> {

	private static final Realm realm = new Realm() {

		@Override
		public boolean isCurrent() {
			return true;
		}
	};

	private static final LabelProvider labels;

	static {
		ComposedAdapterFactory factory = new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE);
		factory.addAdapterFactory(new ReflectiveItemProviderAdapterFactory());
		labels = LabelProvider.createTextProvider(new AdapterFactoryLabelProvider(factory)::getText);
	}

	private final EMFFormsDatabinding databinding;
	private TableViewer tableViewer;
	private Button delete;

	/**
	 * The label provider, template provider and image registry are accepted but ignored, whereas
	 * the EMF Forms renderer uses them for the feature's label, styling and button images.
	 */
	public MultiReferenceSWTRenderer(VControl vElement, ViewModelContext viewContext, ReportService reportService,
			EMFFormsDatabinding emfFormsDatabinding, EMFFormsLabelProvider emfFormsLabelProvider,
			VTViewTemplateProvider vtViewTemplateProvider, ImageRegistryService imageRegistryService) {
		super(vElement, viewContext, reportService);
		this.databinding = emfFormsDatabinding;
	}

	@Override
	public Control render(Composite parent) {
		EStructuralFeature feature;
		try {
			feature = (EStructuralFeature) getModelValue().getValueType();
		} catch (DatabindingFailedException e) {
			getReportService().report(new DatabindingFailedReport(e));
			return null;
		}
		EObject domainModel = getViewModelContext().getDomainModel();
		Composite control = new Composite(parent, SWT.NONE);
		control.setLayout(new GridLayout(1, false));
		Composite buttons = new Composite(control, SWT.NONE);
		buttons.setLayout(new GridLayout(3, false));
		if (showAddExistingButton()) {
			Button link = createAddExistingButton(buttons, feature);
			if (feature instanceof EReference reference) {
				link.addListener(SWT.Selection, e -> addExisting(domainModel, reference));
			}
		}
		if (showAddNewButton()) {
			Button create = createAddNewButton(buttons, feature);
			if (feature instanceof EReference reference) {
				create.addListener(SWT.Selection, e -> addNew(domainModel, reference));
			}
		}
		if (showDeleteButton()) {
			delete = createDeleteButton(buttons, feature);
			delete.addListener(SWT.Selection, e -> {
				handleDelete(tableViewer, domainModel, feature);
				tableViewer.refresh();
				updateButtonEnabling();
			});
		}
		tableViewer = new TableViewer(control, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		data.heightHint = getTableHeightHint();
		tableViewer.getTable().setLayoutData(data);
		tableViewer.setContentProvider(ArrayContentProvider.getInstance());
		tableViewer.setLabelProvider(labels);
		tableViewer.setInput(domainModel.eGet(feature));
		tableViewer.addSelectionChangedListener(e -> updateButtonEnabling());
		// handleDoubleClick does nothing here, whereas the EMF Forms renderer opens the selected
		// object through its reference service.
		tableViewer.addDoubleClickListener(e -> {
			Object selected = tableViewer.getStructuredSelection().getFirstElement();
			if (selected instanceof EObject object) {
				handleDoubleClick(object);
			}
		});
		updateButtonEnabling();
		return control;
	}

	private void addNew(EObject owner, EReference reference) {
		EObject created = EcoreUtil.create(reference.getEReferenceType());
		if (Bazaar.create(OpenInNewContextStrategy.Provider.class, OpenInNewContextStrategy.class, owner, reference)
				.map(strategy -> strategy.openInNewContext(owner, reference, created)).orElse(true)) {
			add(owner, reference, List.of(created));
		}
	}

	private void addExisting(EObject owner, EReference reference) {
		Collection<EObject> candidates = new ArrayList<>();
		getEditingDomain(owner).getResourceSet().getAllContents().forEachRemaining(content -> {
			if (reference.getEReferenceType().isInstance(content)) {
				candidates.add((EObject) content);
			}
		});
		Collection<EObject> offered = Bazaar
				.create(EObjectSelectionStrategy.Provider.class, EObjectSelectionStrategy.class, owner, reference)
				.map(strategy -> strategy.collectExistingObjects(owner, reference, candidates)).orElse(candidates);
		ListDialog dialog = new ListDialog(tableViewer.getControl().getShell());
		dialog.setTitle(reference.getName());
		dialog.setContentProvider(ArrayContentProvider.getInstance());
		dialog.setLabelProvider(labels);
		dialog.setInput(offered);
		if (dialog.open() == Window.OK) {
			add(owner, reference, Arrays.asList(dialog.getResult()));
		}
	}

	private void add(EObject owner, EReference reference, Collection<?> values) {
		EditingDomain domain = getEditingDomain(owner);
		domain.getCommandStack().execute(AddCommand.create(domain, owner, reference, values));
		tableViewer.refresh();
		updateButtonEnabling();
	}

	protected int getTableHeightHint() {
		return 200;
	}

	protected boolean showAddExistingButton() {
		return true;
	}

	protected boolean showAddNewButton() {
		return true;
	}

	protected boolean showDeleteButton() {
		return true;
	}

	protected Button createAddExistingButton(Composite parent, EStructuralFeature feature) {
		return button(parent, "Link"); //$NON-NLS-1$
	}

	protected Button createAddNewButton(Composite parent, EStructuralFeature feature) {
		return button(parent, "Create"); //$NON-NLS-1$
	}

	protected Button createDeleteButton(Composite parent, EStructuralFeature feature) {
		return button(parent, "Delete"); //$NON-NLS-1$
	}

	private Button button(Composite parent, String text) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(text);
		return button;
	}

	/**
	 * Delete is enabled while rows are selected.
	 */
	protected void updateButtonEnabling() {
		if (delete != null && !delete.isDisposed()) {
			delete.setEnabled(!tableViewer.getSelection().isEmpty());
		}
	}

	protected void handleDelete(TableViewer viewer, EObject domainModel, EStructuralFeature feature) {
		List<?> selected = viewer.getStructuredSelection().toList();
		EditingDomain domain = getEditingDomain(domainModel);
		domain.getCommandStack().execute(RemoveCommand.create(domain, domainModel, feature, selected));
	}

	/**
	 * The plain renderer opens nothing on a double click.
	 */
	protected void handleDoubleClick(EObject selected) {
	}

	protected TableViewer getTableViewer() {
		return tableViewer;
	}

	/**
	 * The value is read once into a constant observable, so it never follows later changes of the
	 * feature, unlike EMF Forms, where the databinding service gives an observable bound to the
	 * feature.
	 */
	@SuppressWarnings("rawtypes")
	protected IObservableValue getModelValue() throws DatabindingFailedException {
		EObject domainModel = getViewModelContext().getDomainModel();
		Object feature = databinding.getValueProperty(getVElement().getDomainModelReference(), domainModel)
				.getValueType();
		return Observables.constantObservableValue(realm, domainModel.eGet((EStructuralFeature) feature), feature);
	}

	protected EditingDomain getEditingDomain(EObject domainModel) {
		return AdapterFactoryEditingDomain.getEditingDomainFor(domainModel);
	}

}
