// Stand-in for EMF Forms / ECP (not served on Maven Central): a plain renderer framework with the called members only.
package org.eclipse.emfforms.spi.core.services.databinding;

import org.eclipse.core.databinding.property.value.IValueProperty;
import org.eclipse.emf.databinding.EMFProperties;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecp.view.spi.model.VDomainModelReference;
import org.eclipse.emf.ecp.view.spi.model.VFeaturePathDomainModelReference;

/**
 * Binds a feature-path reference to the value property of its feature.
 */
public final class FeaturePathDatabinding implements EMFFormsDatabinding {

	@SuppressWarnings("rawtypes")
	@Override
	public IValueProperty getValueProperty(VDomainModelReference reference, EObject object)
			throws DatabindingFailedException {
		if (reference instanceof VFeaturePathDomainModelReference path && path.getDomainModelEFeature() != null) {
			return EMFProperties.value(path.getDomainModelEFeature());
		}
		throw new DatabindingFailedException("No feature path in " + reference); //-NLS-1$
	}

}
