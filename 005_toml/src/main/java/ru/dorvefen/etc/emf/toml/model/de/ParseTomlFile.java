/*
 * Turns a parsed TOML tree into a TomlTable tree by visiting each top-level expression in document
 * order and feeding it to a single TomlParsingState. Table headers and array-of-tables headers
 * move the state's current table, and key-value lines are stored relative to whichever table is
 * current, so the order of expressions decides where values land. A key or value that does not
 * parse drops its entry without a problem; the state records structural problems on the nodes
 * involved.
 */
package ru.dorvefen.etc.emf.toml.model.de;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

import ru.dorvefen.etc.emf.toml.model.TomlQualifiedName;
import ru.dorvefen.etc.emf.toml.model.TomlTable;
import ru.dorvefen.etc.emf.toml.model.TomlValue;
import ru.dorvefen.etc.emf.toml.tree.TomlExpression;
import ru.dorvefen.etc.emf.toml.tree.TomlKeyValue;
import ru.dorvefen.etc.emf.toml.tree.TomlNode;
import ru.dorvefen.etc.emf.toml.tree.TomlQualifiedNameNode;
import ru.dorvefen.etc.emf.toml.tree.TomlTableArrayHeader;
import ru.dorvefen.etc.emf.toml.tree.TomlTableHeader;
import ru.dorvefen.etc.emf.toml.tree.TomlValueNode;

public final class ParseTomlFile implements Function<TomlNode, TomlTable> {
	/**
	 * Each instance has one state, so calling apply twice on the same instance adds to the same
	 * root.
	 */
	private final TomlParsingState state;
	private final String source;

	public ParseTomlFile(String source) {
		this.state = new TomlParsingState();
		this.source = Objects.requireNonNull(source);
	}

	@Override
	public TomlTable apply(TomlNode root) {
		// Uses only the first non-token child of each expression, which skips the punctuation
		// tokens around it; an expression without such a child is skipped.
		root.children(new TomlExpression()).map(TomlNode::firstNonToken).flatMap(Optional::stream)
				.forEach(this::parseExpression);
		return state.root();
	}

	private void parseExpression(TomlNode expression) {
		switch (expression.type()) {
		case TomlKeyValue entry -> parseKeyValue(expression);
		case TomlTableHeader header -> parseTableHeader(expression);
		case TomlTableArrayHeader header -> parseArrayOfTablesHeader(expression);
		default -> {
			// ignore
		}
		}
	}

	private void parseTableHeader(TomlNode expression) {
		qualifiedName(expression).flatMap(this::parsedQualifiedName)
				.ifPresent(tqn -> state.defineTable(expression, tqn));
	}

	private void parseArrayOfTablesHeader(TomlNode expression) {
		// An array-of-tables header holds its qualified name one node deeper than a table header
		// does, hence the extra firstNonToken step.
		expression.firstNonToken().flatMap(this::qualifiedName).flatMap(this::parsedQualifiedName)
				.ifPresent(tqn -> state.defineTableInArray(expression, tqn));
	}

	private void parseKeyValue(TomlNode entry) {
		Optional<TomlNode> key = qualifiedName(entry);
		Optional<TomlNode> value = entry.children(new TomlValueNode()).findFirst();
		if (key.isPresent() && value.isPresent()) {
			parseKeyValue(key.get(), value.get());
		}
	}

	private void parseKeyValue(TomlNode key, TomlNode value) {
		Optional<TomlQualifiedName> id = parsedQualifiedName(key);
		Optional<TomlValue<?>> parsed = new ParseTomlValue(source).apply(value);
		// If either the key or the value fails to parse, the whole entry is dropped and no problem
		// is recorded.
		if (id.isPresent() && parsed.isPresent()) {
			state.putValue(key, id.get(), parsed.get());
		}
	}

	private Optional<TomlNode> qualifiedName(TomlNode entry) {
		return entry.children(new TomlQualifiedNameNode()).findFirst();
	}

	private Optional<TomlQualifiedName> parsedQualifiedName(TomlNode key) {
		return new ParseTomlQualifiedName(source).apply(key);
	}

}
