/*
 * Turns the elements of a TOML array into EMF values for one expected classifier. A string element
 * becomes a proxy object whose proxy URI is built from the string. Any other element converts
 * itself through toEmfObject and is kept only if it is an instance of the classifier. Elements
 * that yield nothing are dropped, so the list can be shorter than the array.
 */
package ru.dorvefen.etc.emf.toml.model.ecore;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;

import ru.dorvefen.etc.emf.toml.ecore.TomlLoadContext;
import ru.dorvefen.etc.emf.toml.model.TomlArray;
import ru.dorvefen.etc.emf.toml.model.TomlString;
import ru.dorvefen.etc.emf.toml.model.TomlValue;

public final class ArrayToEmfObjects implements Function<TomlArray, List<?>> {

	private final TomlLoadContext context;
	private final EClassifier cls;

	public ArrayToEmfObjects(TomlLoadContext context, EClassifier cls) {
		this.context = Objects.requireNonNull(context);
		this.cls = Objects.requireNonNull(cls);
	}

	@Override
	public List<?> apply(TomlArray array) {
		// Empty Optionals are flattened away, and Stream.toList returns an unmodifiable list.
		return array.stream().map(this::elementToEmf).flatMap(Optional::stream).toList();
	}

	private Optional<?> elementToEmf(TomlValue<?> value) {
		return switch (value) {
		// Every string element is read as a reference and becomes a proxy, whatever the expected
		// classifier is.
		case TomlString raw -> proxy(raw);
		default -> value.toEmfObject(context, cls).filter(cls::isInstance);
		};
	}

	private Optional<EObject> proxy(TomlString raw) {
		// Uses the expected classifier when it is a concrete EClass and otherwise falls back to
		// the context's dummy class. The created object is kept only if it is an InternalEObject,
		// which declares eSetProxyURI.
		Optional<InternalEObject> proxy = Optional.of(cls).filter(EClass.class::isInstance).map(EClass.class::cast)
				.filter(Predicate.not(EClass::isAbstract)).or(() -> Optional.of(context.queries().dummyClass()))
				.map(context.conversions()::create).flatMap(Optional::ofNullable)
				.filter(InternalEObject.class::isInstance).map(InternalEObject.class::cast);
		proxy.ifPresent(p -> p.eSetProxyURI(context.conversions().uri(raw.value())));
		return proxy.map(EObject.class::cast);
	}

}
