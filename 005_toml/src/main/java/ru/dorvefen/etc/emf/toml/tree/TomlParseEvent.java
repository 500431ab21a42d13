/*
 * Events that the parser records in order. Open and Close bracket a node of one type, Advance
 * consumes a token, and Unexpected marks a token that did not fit.
 */
package ru.dorvefen.etc.emf.toml.tree;

import ru.dorvefen.etc.emf.toml.lex.TomlToken;

sealed interface TomlParseEvent
		permits TomlParseEvent.Advance, TomlParseEvent.Close, TomlParseEvent.Open, TomlParseEvent.Unexpected {

	record Unexpected(TomlToken token) implements TomlParseEvent {
	}

	record Open(TomlNodeType type) implements TomlParseEvent {
	}

	record Close() implements TomlParseEvent {
	}

	record Advance(TomlToken token) implements TomlParseEvent {
	}

}
