/*
 * One operation taking a model and the view-model properties to act on.
 */
package ru.dorvefen.etc.emfforms.core.properties;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecp.view.spi.model.VViewModelProperties;

public interface VViewModelPropertiesStamp {

	void stamp(EObject model, VViewModelProperties properties);

}
