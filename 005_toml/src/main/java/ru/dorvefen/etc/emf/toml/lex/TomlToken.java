/*
 * Describes a token by its start offset and length in the lexed text plus its type, and uses the
 * type's rules to strip or rebuild the fixed characters around the token's value.
 */
package ru.dorvefen.etc.emf.toml.lex;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import ru.dorvefen.etc.emf.toml.lex.TomlCharacters.Single;

public record TomlToken(int offset, int length, TomlTokenType type) {

	public TomlToken(TomlTokenType type) {
		this(0, 0, type);
	}

	public Optional<String> value(String source) {
		if (this.noValue()) {
			return Optional.empty();
		}
		// Leading and trailing Single rules are cut off: a QuotedString at offset 5 with length 4
		// yields substring(6, 8), the text between the quotes.
		return Optional.of(
				source.substring(offset + startingKeyCharacters(), offset + length - endingKeyCharacters()));
	}

	public String format(String value) {
		// Each Single rule contributes its own character and every other rule contributes value,
		// so a QuotedString formats ab back with quotes around it.
		return type.rules().stream().map(rule -> substitute(rule, value)).collect(Collectors.joining());
	}

	private String substitute(TomlCharacters rule, String value) {
		if (rule instanceof Single single) {
			return Character.toString(single.expected());
		}
		return value;
	}

	private boolean noValue() {
		// True for punctuation types, and also for ErrorToken and EndToken, because allMatch on an
		// empty list is true.
		return type.rules().stream().allMatch(Single.class::isInstance);
	}

	private int startingKeyCharacters() {
		return singles(type.rules());
	}

	private int endingKeyCharacters() {
		return singles(type.rules().reversed());
	}

	private int singles(List<TomlCharacters> rules) {
		return (int) rules.stream().takeWhile(Single.class::isInstance).count();
	}

}
