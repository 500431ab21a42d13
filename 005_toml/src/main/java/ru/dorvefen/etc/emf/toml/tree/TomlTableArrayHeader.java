/*
 * Parses a [[name]] header by wrapping a single-bracket table header in one more opening and
 * closing bracket.
 */
package ru.dorvefen.etc.emf.toml.tree;

import ru.dorvefen.etc.emf.toml.lex.TomlTokenType;

public record TomlTableArrayHeader() implements TomlNodeType {

	@Override
	public void parse(TomlParseTreeState state) {
		state.open(this);
		state.expect(new TomlTokenType.TableOpen());
		new TomlTableHeader().parse(state);
		state.expect(new TomlTokenType.TableClose());
		state.close();
	}

	@Override
	public boolean structural() {
		return true;
	}
}
