/*
 * A stamp that keeps a collection of participants, can add and remove them, and reports interest.
 */
package ru.dorvefen.etc.emfforms.core.properties;

import org.eclipse.emf.ecore.EObject;

public interface VViewModelPropertiesRegistry extends VViewModelPropertiesStamp {

	void registerParticipant(VViewModelPropertiesParticipant participant);

	void unregisterParticipant(VViewModelPropertiesParticipant participant);

	boolean anyoneInterested(EObject root);

}
