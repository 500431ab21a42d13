/*
 * Parses a value: a quoted string or an int becomes one token child. A table-open token starts an
 * array, and any other token leaves the value node empty.
 */
package ru.dorvefen.etc.emf.toml.tree;

import ru.dorvefen.etc.emf.toml.lex.TomlTokenType;

public record TomlValueNode() implements TomlNodeType {

	@Override
	public void parse(TomlParseTreeState state) {
		state.open(this);
		if (state.currentIs(new TomlTokenType.QuotedString(), new TomlTokenType.Int())) {
			state.advance();
			state.close();
			return;
		}
		if (state.currentIs(new TomlTokenType.TableOpen())) {
			new TomlArrayNode().parse(state);
		}
		state.close();
	}

	@Override
	public boolean structural() {
		return true;
	}
}
