/*
 * Problems attached to parse tree nodes, each with a display message. Syntax and key errors carry
 * a ready-made message. The three path-based problems build a localized message from their path
 * through NLS.bind.
 */
package ru.dorvefen.etc.emf.toml.tree;

import org.eclipse.osgi.util.NLS;

import ru.dorvefen.etc.emf.toml.internal.Messages;

public sealed interface TomlProblem permits TomlProblem.NotATable, TomlProblem.NotAnArray, TomlProblem.SyntaxError,
		TomlProblem.TableAlreadyDefined, TomlProblem.WrongKeyError {

	String message();

	record WrongKeyError(String message) implements TomlProblem {
	}

	record TableAlreadyDefined(String path) implements TomlProblem {

		@Override
		public String message() {
			return NLS.bind(Messages.TomlProblem_TableAlreadyDefined, path);
		}

	}

	record SyntaxError(String message) implements TomlProblem {
	}

	record NotAnArray(String path) implements TomlProblem {

		@Override
		public String message() {
			return NLS.bind(Messages.TomlProblem_NotAnArray, path);
		}

	}

	record NotATable(String path) implements TomlProblem {

		@Override
		public String message() {
			return NLS.bind(Messages.TomlProblem_NotATable, path);
		}

	}
}
