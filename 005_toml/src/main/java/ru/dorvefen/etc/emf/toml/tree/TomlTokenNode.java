/*
 * Type of a leaf node that wraps one consumed token; its parse does nothing.
 */
package ru.dorvefen.etc.emf.toml.tree;

public record TomlTokenNode() implements TomlNodeType {

	@Override
	public void parse(TomlParseTreeState state) {
		// unused artifact
	}

	@Override
	public boolean structural() {
		return false;
	}

}
