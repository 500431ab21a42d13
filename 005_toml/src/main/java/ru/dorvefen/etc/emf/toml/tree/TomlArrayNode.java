/*
 * Parses a bracketed array into parse events. It opens an array node, expects the opening bracket,
 * and reads values and commas until the closing bracket or the end of input. It then expects the
 * closing bracket and closes the node. A small state object decides whether a value or a comma
 * comes next.
 */
package ru.dorvefen.etc.emf.toml.tree;

import ru.dorvefen.etc.emf.toml.lex.TomlTokenType;

public record TomlArrayNode() implements TomlNodeType {

	@Override
	public void parse(TomlParseTreeState state) {
		state.open(this);
		state.expect(new TomlTokenType.TableOpen());
		parseValues(state, new ArrayParsingState());
		state.expect(new TomlTokenType.TableClose());
		state.close();
	}

	private void parseValues(TomlParseTreeState state, ArrayParsingState commas) {
		// The loop also stops at the end of input. An unclosed array therefore ends here, and the
		// closing expect records an Unexpected event.
		while (!state.finished() && !state.currentIs(new TomlTokenType.TableClose())) {
			// Newlines may appear anywhere inside the array. skip consumes them without recording
			// an event.
			if (state.currentIsNewLine()) {
				state.skip();
				continue;
			}
			commas.readCommaOrValue(state);
		}
	}

	@Override
	public boolean structural() {
		return true;
	}

	// Alternates between values and commas; after a value attempt that consumed nothing,
	// the offending token is skipped so parsing always moves forward.
	private final class ArrayParsingState {

		/**
		 * Set after a value attempt, meaning the next token should be a comma.
		 */
		private boolean comma = false;
		/**
		 * Cleared when an expected comma is missing, and set again by a skip or a found comma.
		 * While it is false and comma is true, the next call skips one token instead of reading.
		 */
		private boolean advanced = true;

		void readCommaOrValue(TomlParseTreeState state) {
			if (shouldSkip()) {
				state.skip();
				skipped();
			} else if (!nextShouldBeComma()) {
				new TomlValueNode().parse(state);
				triedValue();
			} else if (state.expect(new TomlTokenType.CommaSeparator())) {
				commaFound();
			} else {
				commaNotFound();
			}
		}

		private boolean nextShouldBeComma() {
			return comma;
		}

		private boolean shouldSkip() {
			if (comma && !advanced) {
				return true;
			}
			return false;
		}

		private void skipped() {
			advanced = true;
		}

		private void commaFound() {
			advanced = true;
			comma = false;
		}

		private void commaNotFound() {
			advanced = false;
			comma = false;
		}

		private void triedValue() {
			comma = true;
		}

	}

}
