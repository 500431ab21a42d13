/*
 * Type of a leaf that holds an unexpected token; its parse does nothing.
 */
package ru.dorvefen.etc.emf.toml.tree;

public record TomlUnexpectedNode() implements TomlNodeType {

	@Override
	public void parse(TomlParseTreeState state) {
		// unused artifact
	}

	@Override
	public boolean structural() {
		return false;
	}

}
