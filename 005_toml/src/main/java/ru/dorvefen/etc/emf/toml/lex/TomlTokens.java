/*
 * Turns an input stream into a list of TOML tokens. lex() moves a TomlLexingState over the stream,
 * tries the token types in a fixed order at each position and keeps the first match, not the
 * longest. Every character read is also kept in contents, so token offsets index into contents().
 * A read failure is caught inside read() and ends lexing as if input had ended; it is rethrown
 * once lexing stops.
 */
package ru.dorvefen.etc.emf.toml.lex;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

import ru.dorvefen.etc.emf.toml.lex.TomlTokenType.Assignment;
import ru.dorvefen.etc.emf.toml.lex.TomlTokenType.CommaSeparator;
import ru.dorvefen.etc.emf.toml.lex.TomlTokenType.Comment;
import ru.dorvefen.etc.emf.toml.lex.TomlTokenType.Crlf;
import ru.dorvefen.etc.emf.toml.lex.TomlTokenType.DotSeparator;
import ru.dorvefen.etc.emf.toml.lex.TomlTokenType.EndToken;
import ru.dorvefen.etc.emf.toml.lex.TomlTokenType.ErrorToken;
import ru.dorvefen.etc.emf.toml.lex.TomlTokenType.Identifier;
import ru.dorvefen.etc.emf.toml.lex.TomlTokenType.InlineTableClose;
import ru.dorvefen.etc.emf.toml.lex.TomlTokenType.InlineTableOpen;
import ru.dorvefen.etc.emf.toml.lex.TomlTokenType.Int;
import ru.dorvefen.etc.emf.toml.lex.TomlTokenType.Lf;
import ru.dorvefen.etc.emf.toml.lex.TomlTokenType.QuotedString;
import ru.dorvefen.etc.emf.toml.lex.TomlTokenType.TableClose;
import ru.dorvefen.etc.emf.toml.lex.TomlTokenType.TableOpen;
import ru.dorvefen.etc.emf.toml.lex.TomlTokenType.Whitespace;

public final class TomlTokens {

	private final InputStream input;
	private final List<IOException> errors;
	private final StringBuilder contents;

	public TomlTokens(InputStream input) {
		this.input = Objects.requireNonNull(input);
		this.errors = new ArrayList<>();
		this.contents = new StringBuilder();
	}

	public List<TomlToken> lex() throws IOException {
		List<TomlToken> parsed = new ArrayList<>();
		this.lex(new TomlLexingState(this::read, contents), parsed);
		checkError();
		return parsed;
	}

	public String contents() {
		return contents.toString();
	}

	private void lex(TomlLexingState state, List<TomlToken> parsed) {
		while (!state.eof() && this.errors.isEmpty()) {
			TomlToken next = types().map(type -> parsed(state, type)).flatMap(Optional::stream).findFirst()
					.orElseGet(() -> new TomlToken(state.position(), 1, new ErrorToken()));
			state.advance(next.length());
			parsed.add(next);
		}
		// Always appended, with length 0, at the position where lexing stopped.
		parsed.add(new TomlToken(state.position(), 0, new EndToken()));
	}

	private Optional<TomlToken> parsed(TomlLexingState state, TomlTokenType type) {
		return new MaybeRead(type.rules()).from(state)
				.map(length -> new TomlToken(state.position(), length, type));
	}

	private Stream<TomlTokenType> types() {
		// Builds fresh instances on each call; the first type whose rules match wins, and a sign
		// with no digit after it matches none of them.
		return Stream.of(new Whitespace(), new Comment(), new Assignment(), new Lf(), new Crlf(), new TableOpen(),
				new TableClose(), new Identifier(), new DotSeparator(), new CommaSeparator(), new QuotedString(),
				new Int(), new InlineTableOpen(), new InlineTableClose());
	}

	private void checkError() throws IOException {
		if (!errors.isEmpty()) {
			// Only the first recorded failure is thrown, and the tokens lexed so far are dropped
			// with it.
			throw errors.getFirst();
		}
	}

	private int read() {
		try {
			return input.read();
		} catch (IOException e) {
			this.errors.add(e);
			// Returning -1 makes TomlNextByte treat the input as finished, which ends the lex
			// loop.
			return -1;
		}
	}

}
