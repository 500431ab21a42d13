package ru.dorvefen.etc.emfforms.ui.properties;

import java.util.Objects;
import java.util.Optional;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecp.view.spi.model.VViewModelProperties;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.ui.IWorkbenchPropertyPage;
import org.eclipse.ui.preferences.WizardPropertyPage;

/**
 * Creates {@link IWorkbenchPropertyPage property page} from ECP UI. Requires a
 * selected {@link EObject} instance.
 * 
 * @param <T> type to produce.
 */
public abstract class EcpPropertiesPage<T extends EObject> extends WizardPropertyPage implements IWorkbenchPropertyPage {

	private final String title;
	private final VViewModelProperties properties;

	/**
	 * @param title      to display
	 * @param properties to use
	 */
	public EcpPropertiesPage(String title, VViewModelProperties properties) {
		// Both values are required, so a null fails here rather than when the wizard is built.
		this.title = Objects.requireNonNull(title);
		this.properties = Objects.requireNonNull(properties);
	}

	@Override
	protected IWizard createWizard() {
		// A new wizard is built for the element currently set on the page. An empty context yields
		// a page with nothing rendered.
		return new EcpPropertiesWizard(context(getElement()), title, properties);
	}

	/**
	 * @param element of interest
	 * @return supported context for the given element, if any
	 */
	protected abstract Optional<EObject> context(IAdaptable element);

}
