/*
 * Builds an EObject from a TOML table. The table's eClass keyword entry names the class, which is
 * looked up in the context package. If that entry is missing, is not a string or names no known
 * class, no object is produced. Otherwise a fresh instance is created, and each entry is matched
 * to a structural feature by key, converted to that feature's type and set through the context's
 * conversions.
 */
package ru.dorvefen.etc.emf.toml.model.ecore;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

import ru.dorvefen.etc.emf.toml.ecore.TomlKeywords;
import ru.dorvefen.etc.emf.toml.ecore.TomlLoadContext;
import ru.dorvefen.etc.emf.toml.model.TomlString;
import ru.dorvefen.etc.emf.toml.model.TomlTable;
import ru.dorvefen.etc.emf.toml.model.TomlValue;

public final class TableToEObject implements Function<TomlTable, Optional<EObject>> {

	private final TomlLoadContext context;

	public TableToEObject(TomlLoadContext context) {
		this.context = Objects.requireNonNull(context);
	}

	@Override
	public Optional<EObject> apply(TomlTable table) {
		Optional<EClass> cls = eClass(table);
		if (cls.isEmpty()) {
			return Optional.empty();
		}
		EObject object = context.factory().create(cls.get());
		// Entries whose key names no feature of the class are ignored inside addTo. This includes
		// the eClass keyword entry unless the class has a feature of that name.
		table.entries().forEach(entry -> addTo(cls.get(), object, entry.getKey(), entry.getValue()));
		return Optional.of(object);
	}

	private Optional<EClass> eClass(TomlTable table) {
		return table.get(TomlKeywords.eClass).filter(TomlString.class::isInstance).map(TomlString.class::cast)
				.map(TomlString::value).flatMap(name -> context.queries().eClass(context.pckg(), name));
	}

	private void addTo(EClass cls, EObject object, String key, TomlValue<?> value) {
		Optional<EStructuralFeature> feature = context.queries().eStructuralFeature(cls, key);
		if (feature.isEmpty()) {
			return;
		}
		// A value that does not convert to the feature's type leaves the feature unset, without
		// any error.
		value.toEmfObject(context, feature.get().getEType()).ifPresent(
				parsed -> context.conversions().setValue(context.factory(), object, feature.get(), parsed));
	}

}
