/*
 * A stamp that can also say whether it cares about a root.
 */
package ru.dorvefen.etc.emfforms.core.properties;

import org.eclipse.emf.ecore.EObject;

public interface VViewModelPropertiesParticipant extends VViewModelPropertiesStamp {

	boolean interested(EObject root);

}
