/*
 * Wizard with a single page that renders the optional object. At construction it takes a restore
 * point of the object, so that cancel can undo any edits the page made.
 */
package ru.dorvefen.etc.emfforms.ui.properties;

import java.util.Objects;
import java.util.Optional;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecp.view.spi.model.VViewModelProperties;
import org.eclipse.jface.wizard.Wizard;

import ru.dorvefen.etc.emf.edit.domain.RestorePoint;

/**
 * Default {@link Wizard} to render supported UI contents.
 */
final class EcpPropertiesWizard extends Wizard {

	private final Optional<EObject> context;
	private final String title;
	private final VViewModelProperties properties;
	private final Optional<RestorePoint> restorePoint;

	/**
	 * @param context    object to edit, if any
	 * @param title      to display
	 * @param properties to use
	 */
	EcpPropertiesWizard(Optional<EObject> context, String title, VViewModelProperties properties) {
		this.context = context;
		this.title = title;
		this.properties = Objects.requireNonNull(properties);
		// A restore point exists only when an object is present. It is made here, before any page
		// renders, so it captures the state from before editing.
		this.restorePoint = context.map(RestorePoint::new).map(RestorePoint::make);
	}

	@Override
	public final void addPages() {
		addPage(new EcpPropertiesWizardPage(context, title, properties));
	}

	@Override
	public final boolean performFinish() {
		// Finish has nothing to apply, since edits already changed the object directly.
		return true;
	}

	@Override
	public final boolean performCancel() {
		// Edits are reverted before the standard cancel handling runs; with no object there is
		// nothing to revert.
		restorePoint.ifPresent(RestorePoint::revert);
		return super.performCancel();
	}

}
