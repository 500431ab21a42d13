/*
 * A cursor over the token list that all parser rules share. It appends Open, Close, Advance and
 * Unexpected events to a list supplied by the caller as it moves through the tokens. advance
 * records the current token and then calls skip, which also steps over whitespace and error
 * tokens, so those never become events. expect consumes a matching token, or records an Unexpected
 * event without moving.
 */
package ru.dorvefen.etc.emf.toml.tree;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import ru.dorvefen.etc.emf.toml.lex.TomlToken;
import ru.dorvefen.etc.emf.toml.lex.TomlTokenType;

final class TomlParseTreeState {

	private final List<TomlToken> tokens;
	private final List<TomlParseEvent> events;
	private int position;

	TomlParseTreeState(List<TomlToken> tokens, List<TomlParseEvent> events) {
		this.tokens = Objects.requireNonNull(tokens);
		this.events = Objects.requireNonNull(events);
		position = 0;
	}

	void open(TomlNodeType type) {
		events.add(new TomlParseEvent.Open(type));
	}

	void close() {
		events.add(new TomlParseEvent.Close());
	}

	void advance() {
		if (finished()) {
			return;
		}
		events.add(new TomlParseEvent.Advance(current().get()));
		skip();
	}

	void skip() {
		// The position is incremented first, so the current token is always passed, even when it
		// is whitespace. Whitespace at position 0 is never skipped, because skip only runs after a
		// token is consumed.
		for (position++; currentIs(new TomlTokenType.Whitespace(), new TomlTokenType.ErrorToken()); position++) {
			// skip whitespace and error tokens
		}
	}

	/**
	 * Like expect, but records nothing when the token does not match.
	 */
	boolean maybeExpect(TomlTokenType... types) {
		if (currentIs(types)) {
			advance();
			return true;
		}
		return false;
	}

	boolean expect(TomlTokenType... types) {
		if (currentIs(types)) {
			advance();
			return true;
		}
		// Does not move on failure, so a caller that loops must call skip itself to make progress.
		unexpected();
		return false;
	}

	void unexpected() {
		// At the end of input current is empty, so the last token in the list is reported instead.
		events.add(new TomlParseEvent.Unexpected(current().orElseGet(tokens::getLast)));
	}

	boolean finished() {
		// The last token is never current, and reaching its index counts as finished. With three
		// tokens, for example, positions 0 and 1 are readable and position 2 ends parsing.
		if (position == tokens.size() - 1) {
			return true;
		}
		return false;
	}

	TomlTokenType currentType() {
		return current().map(TomlToken::type).orElseGet(TomlTokenType.EndToken::new);
	}

	private Optional<TomlToken> current() {
		if (finished()) {
			return Optional.empty();
		}
		return Optional.of(tokens.get(position));
	}

	boolean currentIsNewLine() {
		return currentIs(new TomlTokenType.Lf(), new TomlTokenType.Crlf());
	}

	boolean currentIs(TomlTokenType... types) {
		return currentIs(Arrays.asList(types));
	}

	private boolean currentIs(List<TomlTokenType> types) {
		return current().filter(tt -> types.contains(tt.type())).isPresent();
	}

	TomlTokenType lookahead(int offset) {
		// Unlike current, lookahead can read the final token. It counts the offset from the raw
		// position, so any whitespace tokens in between are counted too. Past the end of the list
		// it returns EndToken.
		return Optional.of(position + offset).filter(index -> index < tokens.size()).map(tokens::get)
				.map(TomlToken::type).orElseGet(TomlTokenType.EndToken::new);
	}

	boolean lookaheadIs(int offset, TomlTokenType... types) {
		return lookaheadIs(offset, Arrays.asList(types));
	}

	private boolean lookaheadIs(int offset, List<TomlTokenType> types) {
		return types.contains(lookahead(offset));
	}

}
