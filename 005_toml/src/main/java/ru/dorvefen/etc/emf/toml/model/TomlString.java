/*
 * Holds a string value: loading returns it as is, and writing passes the text to write.token
 * tagged as a QuotedString token rather than as raw text.
 */
package ru.dorvefen.etc.emf.toml.model;

import java.io.IOException;
import java.util.Optional;

import org.eclipse.emf.ecore.EClassifier;

import ru.dorvefen.etc.emf.toml.ecore.TomlLoadContext;
import ru.dorvefen.etc.emf.toml.lex.TomlTokenType;
import ru.dorvefen.etc.emf.toml.model.ser.TomlWrite;

public record TomlString(String value) implements TomlValue<String> {

	@Override
	public Optional<String> toEmfObject(TomlLoadContext context, EClassifier cls) {
		return Optional.of(value);
	}

	@Override
	public void write(TomlWrite write) throws IOException {
		write.token(new TomlTokenType.QuotedString(), value);
	}
}
