/*
 * Reads a qualified-name node into its segments by taking the source text of each of its tokens.
 * The result is empty when the node has unexpected children or when no token yields a value.
 */
package ru.dorvefen.etc.emf.toml.model.de;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

import ru.dorvefen.etc.emf.toml.model.TomlQualifiedName;
import ru.dorvefen.etc.emf.toml.tree.TomlNode;

final class ParseTomlQualifiedName implements Function<TomlNode, Optional<TomlQualifiedName>> {
	private final String source;

	ParseTomlQualifiedName(String source) {
		this.source = Objects.requireNonNull(source);
	}

	@Override
	public Optional<TomlQualifiedName> apply(TomlNode node) {
		if (node.hasUnexpectedChildren()) {
			return Optional.empty();
		}
		// A name with no usable segments is rejected here, so a TomlQualifiedName built here
		// always has at least one segment.
		return Optional.of(tokenValues(node)).filter(Predicate.not(List::isEmpty)).map(TomlQualifiedName::new);
	}

	private List<String> tokenValues(TomlNode node) {
		// A token whose value is empty is skipped, not treated as a failure.
		return node.tokens().map(token -> token.value(source)).flatMap(Optional::stream).toList();
	}

}
