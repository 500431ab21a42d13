/*
 * Wraps a 64-bit TOML integer: loading returns the long as is, whatever classifier is asked for,
 * and writing emits its decimal text through write.raw, unquoted.
 */
package ru.dorvefen.etc.emf.toml.model;

import java.io.IOException;
import java.util.Optional;

import org.eclipse.emf.ecore.EClassifier;

import ru.dorvefen.etc.emf.toml.ecore.TomlLoadContext;
import ru.dorvefen.etc.emf.toml.model.ser.TomlWrite;

public record TomlInteger(long value) implements TomlValue<Long> {

	@Override
	public Optional<Long> toEmfObject(TomlLoadContext context, EClassifier cls) {
		return Optional.of(value);
	}

	@Override
	public void write(TomlWrite write) throws IOException {
		write.raw(String.valueOf(value));
	}

}
