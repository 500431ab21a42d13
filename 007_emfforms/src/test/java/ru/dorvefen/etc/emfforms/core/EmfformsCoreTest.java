/*
 * Unit tests for the core helpers: finding view annotations by key, building view model properties
 * with inheritable and non-inheritable values, the participant registry that stamps properties and
 * reports interest, and fake domain model references. Annotations and elements are Mockito mocks,
 * so only the stubbed getters return data.
 */
package ru.dorvefen.etc.emfforms.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecp.view.spi.model.VElement;
import org.eclipse.emf.ecp.view.spi.model.VFeaturePathDomainModelReference;
import org.eclipse.emf.ecp.view.spi.model.VViewModelProperties;
import org.eclipse.emf.ecp.view.spi.model.util.ViewModelPropertiesHelper;
import org.eclipse.emf.ecp.view.spi.provider.ViewProviderHelper;
import org.eclipse.emf.emfforms.spi.view.annotation.model.VAnnotation;
import org.junit.jupiter.api.Test;

import ru.dorvefen.etc.emfforms.core.annotations.AnnotationOfKey;
import ru.dorvefen.etc.emfforms.core.annotations.AnnotationValue;
import ru.dorvefen.etc.emfforms.core.annotations.HasAnnotation;
import ru.dorvefen.etc.emfforms.core.properties.VViewModelPropertiesBuilder;
import ru.dorvefen.etc.emfforms.core.properties.VViewModelPropertiesCustomized;
import ru.dorvefen.etc.emfforms.core.properties.VViewModelPropertiesParticipant;
import ru.dorvefen.etc.emfforms.core.references.FakeReferences;
import ru.dorvefen.etc.emfforms.internal.core.properties.VViewModelPropertiesRegistryDefault;

final class EmfformsCoreTest {

	@Test
	void annotationsAreFoundByKeyAmongAttachments() {
		VAnnotation height = annotation("DefaultHeight", "120");
		// An annotation with a null value, used to tell presence apart from having a value.
		VAnnotation blank = annotation("NoLink", null);
		VElement element = element(EcoreFactory.eINSTANCE.createEObject(), height, blank);
		assertEquals(Optional.of(height), new AnnotationOfKey("DefaultHeight").apply(element));
		assertEquals(Optional.of("120"), new AnnotationValue("DefaultHeight").apply(element));
		// An annotation that exists but holds a null value gives an empty Optional from
		// AnnotationValue, while HasAnnotation still reports it as present.
		assertEquals(Optional.empty(), new AnnotationValue("NoLink").apply(element));
		assertTrue(new HasAnnotation("NoLink").test(element));
		assertFalse(new HasAnnotation("NoDelete").test(element));
	}

	@Test
	void customizedPropertiesBuildWithBothKinds() {
		// The assertion on inherited properties shows that the first map holds inheritable values
		// and the second non-inheritable ones, so "a" is inheritable and "b" is not.
		VViewModelProperties properties = VViewModelPropertiesCustomized
				.of(Set.of("r"), Map.of("a", 1), Map.of("b", 2)).build();
		assertEquals(List.of(1, 2), List.of(properties.get("a"), properties.get("b")));
		// Only inheritable properties pass to the view, so "b" comes back null; Arrays.asList is
		// used because List.of rejects null elements.
		VViewModelProperties inherited = ViewModelPropertiesHelper
				.getInhertitedPropertiesOrEmpty(ViewProviderHelper.getView(null, properties));
		assertEquals(Arrays.asList(1, null), Arrays.asList(inherited.get("a"), inherited.get("b")));
		// Here the same key is set both ways, and get returns the non-inheritable 4 rather than
		// the inheritable 3.
		VViewModelProperties built = new VViewModelPropertiesBuilder().withInheritable("c", 3)
				.withNonInheritable("c", 4).get();
		assertEquals(4, built.get("c"));
	}

	@Test
	void registryStampsEveryParticipantAndAsksInterest() {
		VViewModelPropertiesRegistryDefault registry = new VViewModelPropertiesRegistryDefault();
		EObject root = EcoreFactory.eINSTANCE.createEObject();
		// A fresh registry has no participants, so nobody is interested.
		assertFalse(registry.anyoneInterested(root));
		List<String> stamped = new ArrayList<>();
		VViewModelPropertiesParticipant shy = participant("shy", false, stamped);
		VViewModelPropertiesParticipant keen = participant("keen", true, stamped);
		registry.registerParticipant(shy);
		// One participant answering false is not enough; interest needs at least one participant
		// returning true.
		assertFalse(registry.anyoneInterested(root));
		registry.registerParticipant(keen);
		assertTrue(registry.anyoneInterested(root));
		VViewModelProperties properties = new VViewModelPropertiesBuilder().get();
		// stamp calls each registered participant, including the uninterested one, in registration
		// order. Both write "by", so the later one, keen, leaves its name.
		registry.stamp(root, properties);
		assertEquals(List.of("shy", "keen"), stamped);
		assertEquals("keen", properties.get("by"));
		registry.unregisterParticipant(keen);
		// With keen gone only shy remains, and interest drops back to false.
		assertFalse(registry.anyoneInterested(root));
	}

	@Test
	void fakeReferencesPointAtTheirFeature() {
		EStructuralFeature feature = EcorePackage.Literals.ENAMED_ELEMENT__NAME;
		// randomFeature is overridden to return a fixed feature, so the single reference it
		// produces can be checked.
		FakeReferences references = new FakeReferences() {
			@Override
			protected EStructuralFeature randomFeature() {
				return feature;
			}
		};
		VFeaturePathDomainModelReference reference = (VFeaturePathDomainModelReference) references
				.getNeededDomainModelReferences().iterator().next();
		assertEquals(1, references.getNeededDomainModelReferences().size());
		assertEquals(feature, reference.getDomainModelEFeature());
	}

	/**
	 * Builds a participant that records its name in stamped, writes its name as the inheritable
	 * "by" property, and answers interest with a fixed flag.
	 */
	private static VViewModelPropertiesParticipant participant(String name, boolean interested, List<String> stamped) {
		return new VViewModelPropertiesParticipant() {
			@Override
			public void stamp(EObject model, VViewModelProperties properties) {
				stamped.add(name);
				properties.addInheritableProperty("by", name);
			}

			@Override
			public boolean interested(EObject root) {
				return interested;
			}
		};
	}

	private static VAnnotation annotation(String key, String value) {
		VAnnotation annotation = mock(VAnnotation.class);
		when(annotation.getKey()).thenReturn(key);
		when(annotation.getValue()).thenReturn(value);
		return annotation;
	}

	/**
	 * The attachments are copied into a BasicEList because getAttachments must return an EList.
	 */
	private static VElement element(EObject... attachments) {
		VElement element = mock(VElement.class);
		EList<EObject> list = new BasicEList<>();
		list.addAll(List.of(attachments));
		when(element.getAttachments()).thenReturn(list);
		return element;
	}

}
