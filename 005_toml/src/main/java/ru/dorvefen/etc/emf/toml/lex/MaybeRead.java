/*
 * Matches character rules back to back, summing their lengths; if any rule fails, the whole match
 * fails.
 */
package ru.dorvefen.etc.emf.toml.lex;

import java.util.List;
import java.util.Optional;

record MaybeRead(List<TomlCharacters> rules) {

	Optional<Integer> from(TomlLexingState position) {
		int total = 0;

		for (TomlCharacters rule : this.rules) {
			// Each rule starts where the earlier ones ended: on a quoted ab the three QuotedString
			// rules read 1, 2 and 1, for a length of 4.
			var head = rule.maybeRead(position.lookahead(total));
			if (head.isEmpty()) {
				return Optional.empty();
			}
			total += head.get();
		}

		return Optional.of(total);
	}

}
