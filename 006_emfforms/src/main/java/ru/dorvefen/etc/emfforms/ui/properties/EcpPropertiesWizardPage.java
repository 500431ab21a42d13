package ru.dorvefen.etc.emfforms.ui.properties;

import java.util.Objects;
import java.util.Optional;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecp.ui.view.ECPRendererException;
import org.eclipse.emf.ecp.ui.view.swt.ECPSWTViewRenderer;
import org.eclipse.emf.ecp.view.spi.model.VViewModelProperties;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

import ru.dorvefen.etc.swt.composite.WipeCompositeInnards;

/**
 * Default {@link WizardPage} item used to render basic content from
 * {@link EcpPropertiesWizard}
 */
final class EcpPropertiesWizardPage extends WizardPage {

	private final Optional<EObject> context;
	private final VViewModelProperties properties;
	private Composite composite;

	/**
	 * @param context    object to edit, if any
	 * @param title      to display
	 * @param properties to use
	 */
	EcpPropertiesWizardPage(Optional<EObject> context, String title, VViewModelProperties properties) {
		super(title);
		this.context = Objects.requireNonNull(context);
		this.properties = Objects.requireNonNull(properties);
	}

	@Override
	public final void createControl(Composite parent) {
		// The composite must be assigned before rendering. renderContent marks the page incomplete
		// and renders nothing while it is null or disposed.
		composite = createComposite(parent);
		renderContent(properties);
		// The font is applied after rendering so it also reaches the rendered controls.
		Dialog.applyDialogFont(composite);
		setControl(composite);
	}

	private static Composite createComposite(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		return composite;
	}

	private void renderContent(VViewModelProperties properties) {
		if (null == composite || composite.isDisposed()) {
			setPageComplete(false);
			return;
		}

		// Clears earlier children so that repeated rendering does not stack views. With no context
		// the page is left empty.
		new WipeCompositeInnards(composite).run();
		if (context.isEmpty()) {
			return;
		}
		try {
			ECPSWTViewRenderer.INSTANCE.render(composite, context.get(), properties);
			// Layout runs again because the rendered controls were added after the composite was
			// laid out.
			composite.layout();
		} catch (ECPRendererException e) {
			// consider proper logging here
			e.printStackTrace();
			// An empty body cannot edit the object, so the page is not complete.
			setErrorMessage(e.getMessage());
			setPageComplete(false);
		}
	}
}
