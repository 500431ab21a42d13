// Stand-in for EMF Forms / ECP (not served on Maven Central): a plain renderer framework with the called members only.
package org.eclipse.emfforms.spi.core.services.databinding;

import org.eclipse.core.databinding.property.value.IValueProperty;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecp.view.spi.model.VDomainModelReference;

public interface EMFFormsDatabinding {

	@SuppressWarnings("rawtypes")
	IValueProperty getValueProperty(VDomainModelReference reference, EObject object) throws DatabindingFailedException;

}
