/*
 * Defines the rules that token types are built from; each rule looks at input from a lexing
 * state's position and reports how many characters it accepts, or empty when it cannot match. Only
 * Single and NonEmpty can fail; the others accept a run of zero or more characters.
 */
package ru.dorvefen.etc.emf.toml.lex;

import java.util.Optional;

sealed interface TomlCharacters {

	record Single(int expected) implements TomlCharacters {

		@Override
		public Optional<Integer> maybeRead(TomlLexingState position) {
			// Reads exactly one character equal to expected, or fails.
			return Optional.of(1).filter(l -> position.matches(0, this.expected));
		}

	}

	final class UntilInvalid implements TomlCharacters {

		private final int[] invalid;

		UntilInvalid(int... invalid) {
			this.invalid = invalid;
		}

		@Override
		public Optional<Integer> maybeRead(TomlLexingState position) {
			// Counts characters up to the first one listed in invalid, and leaves that character
			// unread.
			return Optional.of(position.matchingPrefix(offset -> !position.matches(offset, this.invalid)));
		}

	}

	final class WhileValid implements TomlCharacters {

		private final int[] valid;

		WhileValid(int... valid) {
			this.valid = valid;
		}

		@Override
		public Optional<Integer> maybeRead(TomlLexingState position) {
			// Zero matching characters is a success of length 0, so wrap this rule in NonEmpty
			// when at least one character is needed.
			return Optional.of(position.matchingPrefix(offset -> position.matches(offset, this.valid)));
		}

	}

	final class NonEmpty implements TomlCharacters {

		private final TomlCharacters delegate;

		NonEmpty(TomlCharacters delegate) {
			this.delegate = delegate;
		}

		@Override
		public Optional<Integer> maybeRead(TomlLexingState position) {
			return this.delegate.maybeRead(position).filter(pos -> pos != 0);
		}

	}

	final class Alpha implements TomlCharacters {

		@Override
		public Optional<Integer> maybeRead(TomlLexingState position) {
			// Counts ASCII letters only; at end of input at() returns -1, which ends the count.
			return Optional.of(position.matchingPrefix(position::alpha));
		}

	}

	final class Digits implements TomlCharacters {

		@Override
		public Optional<Integer> maybeRead(TomlLexingState position) {
			return Optional.of(position.matchingPrefix(position::digit));
		}

	}

	Optional<Integer> maybeRead(TomlLexingState position);

}
