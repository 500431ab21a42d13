/*
 * An OSGi component that collects participant services in an ArrayList and fans calls out to them:
 * stamp passes the same root and properties to each in registration order, whatever interested
 * says, and anyoneInterested asks them until one says yes.
 */
package ru.dorvefen.etc.emfforms.internal.core.properties;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecp.view.spi.model.VViewModelProperties;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;
import org.osgi.service.component.annotations.ReferenceCardinality;

import ru.dorvefen.etc.emfforms.core.properties.VViewModelPropertiesParticipant;
import ru.dorvefen.etc.emfforms.core.properties.VViewModelPropertiesRegistry;

@Component
public final class VViewModelPropertiesRegistryDefault implements VViewModelPropertiesRegistry {

	private final List<VViewModelPropertiesParticipant> participants = new ArrayList<>();

	@Override
	public final void stamp(EObject root, VViewModelProperties properties) {
		participants.forEach(p -> p.stamp(root, properties));
	}

	@Override
	@Reference(cardinality = ReferenceCardinality.MULTIPLE)
	public final void registerParticipant(VViewModelPropertiesParticipant service) {
		participants.add(service);
	}

	@Override
	public final void unregisterParticipant(VViewModelPropertiesParticipant service) {
		participants.remove(service);
	}

	@Override
	public final boolean anyoneInterested(EObject root) {
		return participants
				.stream()
				.anyMatch(p -> p.interested(root));

	}

}
