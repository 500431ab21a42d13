/*
 * Parses the whole token list as expressions separated by newlines. Any other leftover token
 * records an Unexpected event and is skipped before the loop tries again.
 */
package ru.dorvefen.etc.emf.toml.tree;

import ru.dorvefen.etc.emf.toml.lex.TomlTokenType;

public record TomlFile() implements TomlNodeType {

	@Override
	public void parse(TomlParseTreeState state) {
		state.open(this);
		new TomlExpression().parse(state);
		while (!state.finished()) {
			if (!state.expect(new TomlTokenType.Lf(), new TomlTokenType.Crlf())) {
				state.skip();
				continue;
			}
			new TomlExpression().parse(state);
		}
		state.close();
	}

	@Override
	public boolean structural() {
		return true;
	}
}
