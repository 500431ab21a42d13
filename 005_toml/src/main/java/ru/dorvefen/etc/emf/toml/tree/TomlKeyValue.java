/*
 * Parses key = value. If the assignment token is missing, an Unexpected event is recorded and the
 * node closes without a value.
 */
package ru.dorvefen.etc.emf.toml.tree;

import ru.dorvefen.etc.emf.toml.lex.TomlTokenType;

public record TomlKeyValue() implements TomlNodeType {

	@Override
	public void parse(TomlParseTreeState state) {
		state.open(this);
		new TomlQualifiedNameNode().parse(state);
		if (!state.expect(new TomlTokenType.Assignment())) {
			state.close();
			return;
		}
		new TomlValueNode().parse(state);
		state.close();
	}

	@Override
	public boolean structural() {
		return true;
	}
}
