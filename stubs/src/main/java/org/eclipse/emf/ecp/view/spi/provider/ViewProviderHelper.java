// Stand-in for EMF Forms / ECP (not served on Maven Central): a plain renderer framework with the called members only.
package org.eclipse.emf.ecp.view.spi.provider;

import java.util.Set;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.eclipse.emf.ecp.view.spi.model.VView;
import org.eclipse.emf.ecp.view.spi.model.VViewFactory;
import org.eclipse.emf.ecp.view.spi.model.VViewModelProperties;

public final class ViewProviderHelper {

	private ViewProviderHelper() {
	}

	/**
	 * A view for the object, made with the given loading properties or empty ones.
	 */
	public static VView getView(EObject object, VViewModelProperties properties) {
		VViewModelProperties loading = properties == null ? VViewFactory.eINSTANCE.createViewModelLoadingProperties()
				: properties;
		return new View(loading);
	}

	public static VView getView(EObject object, VViewModelProperties properties, Set<String> requiredKeys) {
		return getView(object, properties);
	}

	private static final class View extends MinimalEObjectImpl.Container implements VView {

		private final EList<EObject> attachments = new BasicEList<>();
		private final VViewModelProperties properties;

		View(VViewModelProperties properties) {
			this.properties = properties;
		}

		@Override
		public EList<EObject> getAttachments() {
			return attachments;
		}

		@Override
		public VViewModelProperties getLoadingProperties() {
			return properties;
		}

	}

}
