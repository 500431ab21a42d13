/*
 * Writes TOML output to a stream as token text, whitespace and raw strings. It keeps a stack of
 * table names so that nested headers can print their full dotted path. Values write themselves by
 * calling back into it through value.
 */
package ru.dorvefen.etc.emf.toml.model.ser;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

import ru.dorvefen.etc.emf.toml.lex.TomlToken;
import ru.dorvefen.etc.emf.toml.lex.TomlTokenType;
import ru.dorvefen.etc.emf.toml.model.TomlTableStack;
import ru.dorvefen.etc.emf.toml.model.TomlValue;

public final class TomlWrite {

	private final OutputStream out;
	/**
	 * Pushed by enter and popped by exit. Calls must be paired so that path prints the qualified
	 * name of the table currently being written.
	 */
	private final TomlTableStack path;

	public TomlWrite(OutputStream out) {
		super();
		this.out = Objects.requireNonNull(out);
		path = new TomlTableStack();
	}

	public void value(TomlValue<?> value) throws IOException {
		value.write(this);
	}

	public void token(TomlTokenType token, String value) throws IOException {
		raw(new TomlToken(token).format(value));
	}

	public void token(TomlTokenType token) throws IOException {
		token(token, ""); //$NON-NLS-1$
	}

	public void enter(String name) {
		path.push(name);
	}

	public void exit() {
		path.pop();
	}

	public void path() throws IOException {
		raw(path.qualifiedName().toString());
	}

	public void line() throws IOException {
		character('\n');
	}

	public void space() throws IOException {
		character(' ');
	}

	public void tab() throws IOException {
		character('\t');
	}

	public void raw(String text) throws IOException {
		// String.getBytes encodes the text with the platform default charset.
		out.write(text.getBytes());
	}

	public void character(char symbol) throws IOException {
		// OutputStream.write(int) writes one byte, keeping only the low eight bits of the
		// character.
		out.write(symbol);
	}

}
