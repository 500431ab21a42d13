/*
 * Converts a value node into a model value: integer tokens become TomlInteger, any other token
 * type becomes a TomlString of its source text, and array nodes are converted element by element
 * by applying this same function again. Any other node, or a node with unexpected children, gives
 * empty.
 */
package ru.dorvefen.etc.emf.toml.model.de;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

import ru.dorvefen.etc.emf.toml.lex.TomlToken;
import ru.dorvefen.etc.emf.toml.lex.TomlTokenType;
import ru.dorvefen.etc.emf.toml.model.TomlArray;
import ru.dorvefen.etc.emf.toml.model.TomlInteger;
import ru.dorvefen.etc.emf.toml.model.TomlString;
import ru.dorvefen.etc.emf.toml.model.TomlValue;
import ru.dorvefen.etc.emf.toml.tree.TomlArrayNode;
import ru.dorvefen.etc.emf.toml.tree.TomlNode;
import ru.dorvefen.etc.emf.toml.tree.TomlTokenNode;
import ru.dorvefen.etc.emf.toml.tree.TomlValueNode;

final class ParseTomlValue implements Function<TomlNode, Optional<TomlValue<?>>> {
	private final String source;

	ParseTomlValue(String source) {
		this.source = Objects.requireNonNull(source);
	}

	@Override
	public Optional<TomlValue<?>> apply(TomlNode node) {
		if (node.hasUnexpectedChildren()) {
			return Optional.empty();
		}
		return node.firstChild().flatMap(this::fromChild);
	}

	private Optional<TomlValue<?>> fromChild(TomlNode node) {
		return switch (node.type()) {
		// A token with no value in the source also gives empty.
		case TomlTokenNode type -> node.token().flatMap(token -> fromToken(token, token.value(source)));
		case TomlArrayNode type -> fromArray(node);
		default -> Optional.empty();
		};
	}

	private Optional<TomlValue<?>> fromToken(TomlToken token, Optional<String> value) {
		return value.flatMap(v -> fromToken(token, v));
	}

	private Optional<TomlValue<?>> fromToken(TomlToken token, String value) {
		return switch (token.type()) {
		case TomlTokenType.Int number -> {
			// The whole token must parse, '_' separators removed; text that does not, or that does
			// not fit in a long, drops the entry.
			yield integer(value.replace("_", "")).map(TomlInteger::new);
		}
		default -> Optional.of(new TomlString(value));
		};
	}

	private static Optional<Long> integer(String text) {
		// An optional sign, then decimal digits or a 0x, 0o or 0b prefixed number.
		String sign = text.startsWith("+") || text.startsWith("-") ? text.substring(0, 1) : "";
		String unsigned = text.substring(sign.length());
		// The prefix is read after the sign: -0x1F gives sign -, radix 16 and text -1F, which
		// parses to -31. Prefixes are case-sensitive, so 0X1F stays decimal and fails.
		int radix = unsigned.startsWith("0x") ? 16 : unsigned.startsWith("0o") ? 8 : unsigned.startsWith("0b") ? 2 : 10;
		try {
			// Long.parseLong throws on overflow too, so 9223372036854775808 also ends up empty.
			return Optional.of(Long.parseLong(sign + unsigned.substring(radix == 10 ? 0 : 2), radix));
		} catch (NumberFormatException e) {
			return Optional.empty();
		}
	}

	private Optional<TomlValue<?>> fromArray(TomlNode node) {
		// Inline arrays, nested ones included, are built at level 0.
		TomlArray array = new TomlArray(0);
		// An element that fails, such as an out-of-range integer, is left out, so the array
		// shrinks instead of the whole value being dropped.
		node.children(new TomlValueNode()).map(this).flatMap(Optional::stream).forEach(array::add);
		return Optional.of(array);
	}
}
