/*
 * Serializes one EObject into a TOML table by walking the features of its class. The table gets
 * the eClass keyword with the class name, then every attribute the save converter returns a value
 * for, then non-containment references as strings from save.reference, and finally containment
 * references. A single contained child becomes a nested table, and a many-valued containment adds
 * one table per child to a child array. Each child is written by a new writer, so the walk
 * recurses down the containment tree.
 */
package ru.dorvefen.etc.emf.toml.model.ser;

import java.util.Collection;
import java.util.Objects;
import java.util.function.Predicate;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;

import ru.dorvefen.etc.emf.toml.ecore.TomlKeywords;
import ru.dorvefen.etc.emf.toml.ecore.TomlSave;
import ru.dorvefen.etc.emf.toml.model.TomlString;
import ru.dorvefen.etc.emf.toml.model.TomlTable;

public final class WriteEObject {

	private final EObject element;
	private final EClass cls;
	private final TomlSave save;

	public WriteEObject(EObject element, TomlSave save) {
		this.element = element;
		// element must be non-null, since eClass is called on it here.
		this.cls = element.eClass();
		this.save = Objects.requireNonNull(save);
	}

	public void toTable(TomlTable table) {
		metainfo(table);
		cls.getEAllAttributes().forEach(attr -> attributeToTable(attr, table));
		cls.getEAllReferences().stream().filter(Predicate.not(EReference::isContainment))
				.forEach(ref -> nonContainmentToTable(ref, table));
		cls.getEAllContainments().forEach(ref -> containmentToTable(ref, table));
	}

	private void metainfo(TomlTable table) {
		table.put(TomlKeywords.eClass, new TomlString(cls.getName()));
	}

	private void attributeToTable(EAttribute attribute, TomlTable table) {
		save.convertAttribute(element, attribute).ifPresent(value -> table.put(attribute.getName(), value));
	}

	private void containmentToTable(EReference reference, TomlTable table) {
		if (reference.isMany()) {
			save.convertManyReference(element, reference).stream().flatMap(Collection::stream)
					.forEach(child -> toChildArray(table, reference, child));
		} else {
			save.convertSingleReference(element, reference).ifPresent(child -> toChildTable(table, reference, child));
		}
	}

	private void toChildArray(TomlTable table, EReference reference, EObject child) {
		// Each child gets a fresh table created in the array named after the reference, so all
		// children of one reference gather in that array.
		new WriteEObject(child, save).toTable(table.childArray(reference.getName()).createTable());
	}

	private void toChildTable(TomlTable table, EReference reference, EObject child) {
		new WriteEObject(child, save).toTable(table.childTable(reference.getName()));
	}

	private void nonContainmentToTable(EReference reference, TomlTable table) {
		if (reference.isMany()) {
			// An empty converter result or an empty collection never reaches addToArray, so no
			// array is created for that reference.
			save.convertManyReference(element, reference).stream().flatMap(Collection::stream).map(this::reference)
					.forEach(value -> addToArray(reference, table, value));
		} else {
			save.convertSingleReference(element, reference).map(this::reference)
					.ifPresent(referenced -> table.put(reference.getName(), referenced));
		}
	}

	private void addToArray(EReference reference, TomlTable table, TomlString value) {
		table.childArray(reference.getName()).add(value);
	}

	private TomlString reference(EObject other) {
		// The string is computed relative to this element, since save.reference receives both the
		// source and the target object.
		return new TomlString(save.reference(element, other));
	}

}
