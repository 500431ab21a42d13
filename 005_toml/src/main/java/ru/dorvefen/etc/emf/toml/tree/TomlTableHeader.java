/*
 * Parses a table header by opening a node, expecting the opening bracket, a qualified name and the
 * closing bracket, then closing it.
 */
package ru.dorvefen.etc.emf.toml.tree;

import ru.dorvefen.etc.emf.toml.lex.TomlTokenType;

public record TomlTableHeader() implements TomlNodeType {

	@Override
	public void parse(TomlParseTreeState state) {
		state.open(this);
		state.expect(new TomlTokenType.TableOpen());
		new TomlQualifiedNameNode().parse(state);
		state.expect(new TomlTokenType.TableClose());
		state.close();
	}

	@Override
	public boolean structural() {
		return true;
	}
}
