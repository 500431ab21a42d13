/*
 * A mutable tree node built from parse events. It holds its child nodes, its node type, a token
 * for leaf nodes, and any problems found. Query methods filter children by type, collect the
 * tokens of leaf children, or find the first structural child.
 */
package ru.dorvefen.etc.emf.toml.tree;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import ru.dorvefen.etc.emf.toml.lex.TomlToken;

public record TomlNode(List<TomlNode> children, TomlNodeType type, Optional<TomlToken> token,
		List<TomlProblem> problems) {

	public TomlNode(TomlNodeType type) {
		this(type, Optional.empty());
	}

	public TomlNode(TomlNodeType type, TomlToken token) {
		this(type, Optional.of(token));
	}

	private TomlNode(TomlNodeType type, Optional<TomlToken> token) {
		// The lists are mutable so that children and problems can be added after construction.
		this(new ArrayList<TomlNode>(), type, token, new ArrayList<TomlProblem>());
	}

	public void recordProblem(TomlProblem problem) {
		this.problems.add(problem);
	}

	public Stream<TomlNode> children(TomlNodeType... types) {
		return children(Arrays.asList(types));
	}

	public Stream<TomlToken> tokens() {
		// Only direct children that carry a token contribute; tokens deeper in the tree are not
		// included.
		return children.stream().map(TomlNode::token).flatMap(Optional::stream);
	}

	private Stream<TomlNode> children(List<TomlNodeType> types) {
		return children.stream().filter(node -> types.contains(node.type));
	}

	public Optional<TomlNode> firstChild() {
		return children.stream().findFirst();
	}

	public Optional<TomlNode> firstNonToken() {
		// Returns empty when there are no children or no child type reports structural.
		return children.stream().filter(node -> node.type.structural()).findFirst();
	}

	public boolean hasUnexpectedChildren() {
		return children.stream().anyMatch(node -> new TomlUnexpectedNode().equals(node.type));
	}

}
