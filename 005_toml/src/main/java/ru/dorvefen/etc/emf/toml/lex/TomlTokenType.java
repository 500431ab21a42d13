/*
 * Lists the kinds of TOML tokens and, for each, the character rules that MaybeRead applies in
 * order to match it. The same rule lists drive TomlToken: leading and trailing Single rules mark
 * the fixed characters around a token's value. ErrorToken and EndToken have no rules and are never
 * matched; TomlTokens creates them directly.
 */
package ru.dorvefen.etc.emf.toml.lex;

import java.util.List;

import ru.dorvefen.etc.emf.toml.lex.TomlCharacters.Alpha;
import ru.dorvefen.etc.emf.toml.lex.TomlCharacters.Digits;
import ru.dorvefen.etc.emf.toml.lex.TomlCharacters.NonEmpty;
import ru.dorvefen.etc.emf.toml.lex.TomlCharacters.Single;
import ru.dorvefen.etc.emf.toml.lex.TomlCharacters.UntilInvalid;
import ru.dorvefen.etc.emf.toml.lex.TomlCharacters.WhileValid;

public sealed interface TomlTokenType {

	record Whitespace() implements TomlTokenType {

		@Override
		public List<TomlCharacters> rules() {
			// NonEmpty is required because WhileValid alone succeeds with length 0; a zero-length
			// whitespace match would then win every time and the lexer would never advance.
			return List.of(new NonEmpty(new WhileValid(' ', '\t')));
		}

	}

	record Assignment() implements TomlTokenType {

		@Override
		public List<TomlCharacters> rules() {
			return List.of(new Single('='));
		}

	}

	record Comment() implements TomlTokenType {

		@Override
		public List<TomlCharacters> rules() {
			// The line break is not consumed, so it becomes a separate Lf or Crlf token.
			return List.of(new Single('#'), new UntilInvalid('\r', '\n'));
		}

	}

	record Lf() implements TomlTokenType {

		@Override
		public List<TomlCharacters> rules() {
			return List.of(new Single('\n'));
		}

	}

	record Crlf() implements TomlTokenType {

		@Override
		public List<TomlCharacters> rules() {
			return List.of(new Single('\r'), new Single('\n'));
		}

	}

	record TableOpen() implements TomlTokenType {

		@Override
		public List<TomlCharacters> rules() {
			return List.of(new Single('['));
		}

	}

	record TableClose() implements TomlTokenType {

		@Override
		public List<TomlCharacters> rules() {
			return List.of(new Single(']'));
		}

	}

	record DotSeparator() implements TomlTokenType {

		@Override
		public List<TomlCharacters> rules() {
			return List.of(new Single('.'));
		}

	}

	record CommaSeparator() implements TomlTokenType {

		@Override
		public List<TomlCharacters> rules() {
			return List.of(new Single(','));
		}

	}

	record QuotedString() implements TomlTokenType {

		@Override
		public List<TomlCharacters> rules() {
			// There are no escape sequences: the first quote ends the string, and a line break
			// before the closing quote makes the match fail.
			return List.of(new Single('\"'), new UntilInvalid('\"', '\r', '\n'), new Single('\"'));
		}

	}

	/**
	 * Example: 0x1F reads no sign, then the digit 0, then x1F, for a length of 4.
	 */
	record Int() implements TomlTokenType {

		@Override
		public List<TomlCharacters> rules() {
			// An optional sign and decimal digits, then any digits, '_' separators and the letters of
			// the 0x, 0o and 0b forms; ParseTomlValue checks the whole token.
			return List.of(new WhileValid('+', '-'), new NonEmpty(new Digits()), new WhileValid('0', '1', '2', '3', '4',
					'5', '6', '7', '8', '9', '_', 'x', 'o', 'a', 'b', 'c', 'd', 'e', 'f', 'A', 'B', 'C', 'D', 'E', 'F'));
		}

	}

	record InlineTableOpen() implements TomlTokenType {

		@Override
		public List<TomlCharacters> rules() {
			return List.of(new Single('{'));
		}

	}

	record InlineTableClose() implements TomlTokenType {

		@Override
		public List<TomlCharacters> rules() {
			return List.of(new Single('}'));
		}

	}

	record Identifier() implements TomlTokenType {

		@Override
		public List<TomlCharacters> rules() {
			// Letters only, so a1 lexes as an Identifier a followed by an Int 1.
			return List.of(new NonEmpty(new Alpha()));
		}

	}

	/**
	 * Never matched from rules; TomlTokens uses it for a single character that no type recognizes.
	 */
	record ErrorToken() implements TomlTokenType {

		@Override
		public List<TomlCharacters> rules() {
			return List.of();
		}

	}

	/**
	 * Marks the end of the token list and has length 0.
	 */
	record EndToken() implements TomlTokenType {

		@Override
		public List<TomlCharacters> rules() {
			return List.of();
		}

	}

	List<TomlCharacters> rules();

}
