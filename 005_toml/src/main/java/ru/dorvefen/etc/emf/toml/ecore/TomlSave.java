/*
 * Decides what of an EMF object is written to TOML and how. Attribute values become TOML values,
 * single and many references yield the referenced objects, and references to objects are rendered
 * as URI strings. Plain skips transient and unset features, writes int and long values as TOML
 * integers and everything else as strings.
 */
package ru.dorvefen.etc.emf.toml.ecore;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.resource.Resource;

import ru.dorvefen.etc.emf.toml.model.TomlArray;
import ru.dorvefen.etc.emf.toml.model.TomlInteger;
import ru.dorvefen.etc.emf.toml.model.TomlString;
import ru.dorvefen.etc.emf.toml.model.TomlValue;

public interface TomlSave {

	Optional<TomlValue<?>> convertAttribute(EObject element, EAttribute attribute);

	Optional<EObject> convertSingleReference(EObject element, EReference reference);

	Optional<List<EObject>> convertManyReference(EObject element, EReference reference);

	String reference(EObject from, EObject to);

	final class Plain implements TomlSave {

		@Override
		public Optional<TomlValue<?>> convertAttribute(EObject element, EAttribute attribute) {
			if (skip(element, attribute)) {
				return Optional.empty();
			}
			// A many-valued int or long attribute holds a list, written as an array of integers.
			if (attribute.isMany() && List.of("int", "long").contains(attribute.getEAttributeType().getInstanceClassName())) {
				TomlArray array = new TomlArray(0);
				((List<?>) element.eGet(attribute)).forEach(
						item -> convertAttribute(attribute.getEAttributeType(), Optional.of(item)).ifPresent(array::add));
				return Optional.of(array);
			}
			return convertAttribute(attribute.getEAttributeType(), Optional.ofNullable(element.eGet(attribute)));
		}

		private Optional<TomlValue<?>> convertAttribute(EDataType type, Optional<Object> value) {
			// The switch key is the Java instance class name, so primitive int and long map to
			// TomlInteger, while an EString "abc" becomes TomlString "abc" and any other type
			// becomes its toString text.
			return switch (type.getInstanceClassName()) {
			case "int" -> value.map(Integer.class::cast).map(TomlInteger::new);
			case "long" -> value.map(Long.class::cast).map(TomlInteger::new);
			default -> value.map(Object::toString).map(TomlString::new);
			};
		}

		@Override
		public String reference(EObject from, EObject to) {
			// Uses the target's resource URI plus its fragment: file:/a.toml with fragment f gives
			// file:/a.toml#f. A target outside any resource, or in one without a URI, falls back
			// to its proxy URI, and Objects.toString yields "null" if that is absent too.
			return Objects.toString(reference(to.eResource(), to).orElseGet(() -> ((InternalEObject) to).eProxyURI()));
		}

		private Optional<URI> reference(Resource resource, EObject to) {
			return Optional.ofNullable(resource) //
					.map(Resource::getURI) //
					.flatMap(Optional::ofNullable) //
					.map(uri -> uri.appendFragment(resource.getURIFragment(to)));
		}

		@Override
		public Optional<EObject> convertSingleReference(EObject element, EReference reference) {
			// Many-valued references belong to convertManyReference, and container references,
			// which point back to the owner's container, are left out.
			if (skip(element, reference) || reference.isMany() || reference.isContainer()) {
				return Optional.empty();
			}
			return Optional.ofNullable(element.eGet(reference)).map(EObject.class::cast);
		}

		@Override
		public Optional<List<EObject>> convertManyReference(EObject element, EReference reference) {
			if (skip(element, reference) || !reference.isMany()) {
				return Optional.empty();
			}
			return Optional.ofNullable(element.eGet(reference)).map(List.class::cast);
		}

		/**
		 * Unset features are skipped, so a feature left at its default is not written.
		 */
		private boolean skip(EObject element, EStructuralFeature feature) {
			if (feature.isTransient()) {
				return true;
			}
			if (!element.eIsSet(feature)) {
				return true;
			}
			return false;
		}

	}

}
