// Stand-in for EMF Forms / ECP (not served on Maven Central): a plain renderer framework with the called members only.
package org.eclipse.emf.ecp.view.spi.model.util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecp.view.spi.model.VElement;
import org.eclipse.emf.ecp.view.spi.model.VView;
import org.eclipse.emf.ecp.view.spi.model.VViewFactory;
import org.eclipse.emf.ecp.view.spi.model.VViewModelLoadingProperties;
import org.eclipse.emf.ecp.view.spi.model.VViewModelProperties;
import org.eclipse.emf.ecp.view.spi.model.impl.VViewFactoryImpl;

public final class ViewModelPropertiesHelper {

	private ViewModelPropertiesHelper() {
	}

	/**
	 * The inheritable properties of the view that holds the element, or none.
	 */
	public static VViewModelProperties getInhertitedPropertiesOrEmpty(VElement element) {
		VViewModelLoadingProperties inherited = VViewFactory.eINSTANCE.createViewModelLoadingProperties();
		EObject view = element;
		while (view != null && !(view instanceof VView)) {
			view = view.eContainer();
		}
		if (view instanceof VView root
				&& root.getLoadingProperties() instanceof VViewFactoryImpl.LoadingProperties loading) {
			loading.inheritable().forEach(inherited::addInheritableProperty);
		}
		return inherited;
	}

}
