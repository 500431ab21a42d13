/*
 * Runs the parser over a token list, which fills a flat list of open, advance, close and
 * unexpected events. It then replays those events on a stack to build the node tree and returns
 * the root.
 */
package ru.dorvefen.etc.emf.toml.tree;

import java.util.ArrayList;
import java.util.List;

import ru.dorvefen.etc.emf.toml.lex.TomlToken;

public final class TomlTree {

	private final List<TomlParseEvent> events = new ArrayList<>();

	private final TomlParseTreeState state;

	public TomlTree(List<TomlToken> tokens) {
		this.state = new TomlParseTreeState(tokens, events);
	}

	public TomlNode parse() {
		new TomlFile().parse(state);
		TomlUnfinishedTree tree = new TomlUnfinishedTree();
		// TomlFile also automatically inserts extra "Close" at the end
		// we do not need it and just can drop it
		events.removeLast();
		events.forEach(event -> parseEvent(tree, event));
		// Because the root's close was dropped, the root is still on the stack; popping it would
		// find no parent to attach to and fail.
		return tree.last();
	}

	private void parseEvent(TomlUnfinishedTree tree, TomlParseEvent event) {
		switch (event) {
		case TomlParseEvent.Advance advance -> tree.advance(advance.token());
		case TomlParseEvent.Open open -> tree.push(open.type());
		case TomlParseEvent.Close _ -> tree.pop();
		case TomlParseEvent.Unexpected unexpected -> tree.unexpected(unexpected.token());
		}
	}
}
