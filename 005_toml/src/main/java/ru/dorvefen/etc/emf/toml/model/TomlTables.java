/*
 * Builds a document's root table by running a new ParseTomlFile over a parsed tree, together with
 * the source text that token values are read from.
 */
package ru.dorvefen.etc.emf.toml.model;

import java.util.Objects;

import ru.dorvefen.etc.emf.toml.model.de.ParseTomlFile;
import ru.dorvefen.etc.emf.toml.tree.TomlNode;

public final class TomlTables {
	private final String source;

	public TomlTables(String source) {
		this.source = Objects.requireNonNull(source);
	}

	public TomlTable parseRoot(TomlNode node) {
		return new ParseTomlFile(source).apply(node);
	}

}
