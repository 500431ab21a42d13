/*
 * Parses a dotted key: one identifier or quoted string, then another segment after each dot. A bad
 * segment records an Unexpected event but does not stop the loop. So a..b records events for both
 * dots and for both names.
 */
package ru.dorvefen.etc.emf.toml.tree;

import ru.dorvefen.etc.emf.toml.lex.TomlTokenType;

public record TomlQualifiedNameNode() implements TomlNodeType {

	@Override
	public void parse(TomlParseTreeState state) {
		state.open(this);
		parseSegment(state);
		while (state.currentIs(new TomlTokenType.DotSeparator())) {
			state.advance();
			parseSegment(state);
		}
		state.close();
	}

	private void parseSegment(TomlParseTreeState state) {
		state.expect(new TomlTokenType.Identifier(), new TomlTokenType.QuotedString());
	}

	@Override
	public boolean structural() {
		return true;
	}
}
