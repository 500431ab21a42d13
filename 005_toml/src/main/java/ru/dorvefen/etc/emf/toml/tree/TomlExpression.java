package ru.dorvefen.etc.emf.toml.tree;

import ru.dorvefen.etc.emf.toml.lex.TomlTokenType;

/**
 * One line of content: a table header, a table-array header, a key/value pair, a bare comment or
 * nothing. Each may be followed by a comment.
 */
public record TomlExpression() implements TomlNodeType {

	@Override
	public void parse(TomlParseTreeState state) {
		state.open(this);
		// The token is only inspected here. The chosen node consumes it.
		parse(state, state.currentType());
		state.maybeExpect(new TomlTokenType.Comment());
		state.close();
	}

	private void parse(TomlParseTreeState state, TomlTokenType type) {
		switch (type) {
		case TomlTokenType.TableOpen open -> tableHeader(state);
		case TomlTokenType.Identifier key -> new TomlKeyValue().parse(state);
		case TomlTokenType.QuotedString key -> new TomlKeyValue().parse(state);
		case TomlTokenType.Comment comment -> {
			// consumed by the caller
		}
		case TomlTokenType.Lf _, TomlTokenType.Crlf _, TomlTokenType.EndToken _ -> {
			// an empty line records nothing
		}
		default -> state.unexpected();
		}
	}

	private void tableHeader(TomlParseTreeState state) {
		// Lookahead reads raw tokens, so "[ [" with whitespace inside is parsed as a plain table
		// header.
		if (state.lookaheadIs(1, new TomlTokenType.TableOpen())) {
			new TomlTableArrayHeader().parse(state);
		} else {
			new TomlTableHeader().parse(state);
		}
	}

	@Override
	public boolean structural() {
		return true;
	}
}
