/*
 * Lexes a TOML file by opening it as a buffered stream and passing that stream to TomlTokens;
 * close() closes the stream. contents() holds only the text that lex() has already read, so call
 * lex() first.
 */
package ru.dorvefen.etc.emf.toml.lex;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class FileTomlTokens implements AutoCloseable {

	private final InputStream opened;
	private final TomlTokens tokens;

	public FileTomlTokens(File file) throws FileNotFoundException {
		opened = new BufferedInputStream(new FileInputStream(file));
		tokens = new TomlTokens(opened);
	}

	public List<TomlToken> lex() throws IOException {
		return tokens.lex();
	}

	public String contents() {
		return tokens.contents();
	}

	@Override
	public void close() throws Exception {
		opened.close();
	}

}
