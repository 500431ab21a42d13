// Stand-in for EMF edit UI's label provider (org.eclipse.emf.edit.ui is not served on Maven Central).
package org.eclipse.emf.edit.ui.provider;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.IItemLabelProvider;

/**
 * Texts of objects from the item label providers of an adapter factory.
 */
public final class AdapterFactoryLabelProvider {

	private final AdapterFactory adapterFactory;

	public AdapterFactoryLabelProvider(AdapterFactory adapterFactory) {
		this.adapterFactory = adapterFactory;
	}

	public String getText(Object object) {
		Object provider = adapterFactory.adapt(object, IItemLabelProvider.class);
		if (provider instanceof IItemLabelProvider labels) {
			return labels.getText(object);
		}
		return object == null ? "" : object.toString(); //$NON-NLS-1$
	}

}
