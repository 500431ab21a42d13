/*
 * Contract for every model value: convert to an EMF object for the requested classifier, where the
 * result may be empty, and write itself back as TOML text.
 */
package ru.dorvefen.etc.emf.toml.model;

import java.io.IOException;
import java.util.Optional;

import org.eclipse.emf.ecore.EClassifier;

import ru.dorvefen.etc.emf.toml.ecore.TomlLoadContext;
import ru.dorvefen.etc.emf.toml.model.ser.TomlWrite;

public interface TomlValue<T> {
	Optional<T> toEmfObject(TomlLoadContext context, EClassifier cls);

	void write(TomlWrite write) throws IOException;
}
