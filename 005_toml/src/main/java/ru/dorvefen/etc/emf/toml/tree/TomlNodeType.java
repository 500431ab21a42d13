/*
 * A grammar rule: parse emits its events, and structural marks non-leaf nodes for firstNonToken.
 */
package ru.dorvefen.etc.emf.toml.tree;

public interface TomlNodeType {

	void parse(TomlParseTreeState state);

	boolean structural();

}
