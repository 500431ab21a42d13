/*
 * Builds nodes from parse events with a stack of open nodes. Push starts a node, advance and
 * unexpected add token leaves to the top node, and pop attaches the finished top node to the one
 * below it.
 */
package ru.dorvefen.etc.emf.toml.tree;

import java.util.ArrayList;
import java.util.List;

import ru.dorvefen.etc.emf.toml.internal.Messages;
import ru.dorvefen.etc.emf.toml.lex.TomlToken;

/**
 * {@link TomlUnfinishedTree} is a wrapper for a stack to make building a tree easier
 */
final class TomlUnfinishedTree {

	private final List<TomlNode> stack = new ArrayList<>();

	void push(TomlNodeType type) {
		stack.add(new TomlNode(type));
	}

	TomlNode pop() {
		TomlNode last = stack.removeLast();
		addToLast(last);
		return last;
	}

	void advance(TomlToken token) {
		addToLast(new TomlNode(new TomlTokenNode(), token));
	}

	void unexpected(TomlToken token) {
		TomlNode node = new TomlNode(new TomlUnexpectedNode(), token);
		// The unexpected token stays in the tree as a leaf that carries a syntax error.
		node.recordProblem(new TomlProblem.SyntaxError(Messages.TomlUnfinishedTree_UnexpectedToken));
		addToLast(node);
	}

	private void addToLast(TomlNode child) {
		last().children().add(child);
	}

	TomlNode last() {
		return stack.getLast();
	}

}
