/*
 * Renders an EMF Forms view of an edited object into a wizard page and keeps the page's completion
 * in step with validation of a target model. Subclasses supply the title, the description, the
 * target whose content tree is watched, and the object that is rendered. createControl builds the
 * composites and renders. init attaches a content adapter to the target, so model changes re-run
 * validation. dispose detaches it.
 */
package ru.dorvefen.etc.emfforms.ui.wizards;

import java.util.Optional;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.emf.ecore.util.EObjectValidator;
import org.eclipse.emf.ecp.ui.view.ECPRendererException;
import org.eclipse.emf.ecp.ui.view.swt.ECPSWTViewRenderer;
import org.eclipse.emf.ecp.view.spi.model.VViewFactory;
import org.eclipse.emf.ecp.view.spi.model.VViewModelProperties;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

import ru.dorvefen.etc.emf.ecore.validation.EObjectError;
import ru.dorvefen.etc.jface.wizards.TwoPhaseWizardPage;
import ru.dorvefen.etc.swt.composite.WipeCompositeInnards;

public abstract class EcpPage<T extends EObject> extends TwoPhaseWizardPage {

	private Composite base;
	/**
	 * One instance is built in the constructor, so dispose removes the same adapter that init
	 * added.
	 */
	private final EContentAdapter listener;

	public EcpPage(String pageName) {
		super(pageName);
		// These abstract methods run inside the superclass constructor chain, before subclass
		// fields are initialised, so overrides must not rely on subclass state.
		setTitle(title());
		setDescription(description());
		listener = listener();
	}

	@Override
	public final void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayoutData(GridDataFactory.fillDefaults().grab(false, true).create());
		container.setLayout(new GridLayout());
		setControl(container);
		base = new Composite(container, SWT.NONE);
		base.setLayout(new GridLayout(1, false));
		base.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		buildPage();
		Dialog.applyDialogFont(container);
	}
	
	public final void init() {
		// target() should return the same object here and in dispose; otherwise the adapter stays
		// attached.
		target().eAdapters().add(listener);
	}
	
	@Override
	public final void dispose() {
		target().eAdapters().remove(listener);
		super.dispose();
	}

	public abstract String title();

	public abstract String description();

	public abstract T target();

	public abstract EObject objectUnderEditing();

	private void buildPage() {
		if (base != null && !base.isDisposed()) {
			// Clears any earlier rendering so views don't stack inside base.
			new WipeCompositeInnards(base).run();
			try {
				ECPSWTViewRenderer.INSTANCE.render(base, objectUnderEditing(), properties());
				base.layout();
			} catch (ECPRendererException e) {
				// A render failure is only printed; update still runs, so the page completion
				// still follows the model's validation.
				e.printStackTrace();
			}
			update();
		} else {
			setPageComplete(false);
		}
	}

	private VViewModelProperties properties() {
		VViewModelProperties properties = VViewFactory.eINSTANCE.createViewModelLoadingProperties();
		// Inherited by every rendered control, so edits reach the model as they are typed and fire
		// the adapter.
		properties.addInheritableProperty("useOnModifyDatabinding", "true");
		return properties;
	}

	private EContentAdapter listener() {
		return new EContentAdapter() {
			@Override
			public final void notifyChanged(Notification notification) {
				// Keeps the adapter on children added or removed after init.
				super.notifyChanged(notification);
				EcpPage.this.update();
			}
		};
	}
	
	void update() {
		setPageComplete(validatePage());
	}

	private boolean validatePage() {
		Optional<String> message = new EObjectError(target(), this::noDanglings).get();
		setErrorMessage(message.orElse(null));
		// An empty Optional means no remaining error; for example, when only a dangling-reference
		// diagnostic occurs, the page becomes complete.
		return message.isEmpty();
	}

	// dangling-reference diagnostics are skipped during page validation
	private boolean noDanglings(Diagnostic diagnostic) {
		return diagnostic.getCode() != EObjectValidator.EOBJECT__EVERY_REFERENCE_IS_CONTAINED;
	}

}
