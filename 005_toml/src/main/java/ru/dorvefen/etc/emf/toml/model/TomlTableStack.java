/*
 * Keeps the names of the tables currently open during parsing as a mutable list used like a stack,
 * with the root having no entry. TomlParsingState keeps it in step with its own table list, and
 * TomlQualifiedName compares itself against it position by position.
 */
package ru.dorvefen.etc.emf.toml.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class TomlTableStack {
	private final List<String> stack;

	public TomlTableStack() {
		this.stack = new ArrayList<>();
	}

	public TomlTableStack(TomlTableStack other) {
		this.stack = new ArrayList<>(other.stack);
	}

	public void replaceWith(TomlTableStack other) {
		stack.clear();
		stack.addAll(other.stack);
	}

	public void push(String name) {
		stack.add(name);
	}

	public String pop() {
		return stack.removeLast();
	}

	public Optional<String> at(int level) {
		return Optional.of(level).filter(l -> l < stack.size()).map(stack::get);
	}

	public int size() {
		return stack.size();
	}

	public List<String> withSuffix(List<String> suffix) {
		List<String> concatenated = new ArrayList<>(stack);
		concatenated.addAll(suffix);
		return concatenated;
	}

	public TomlQualifiedName qualifiedName() {
		// Copies the list, so later pushes and pops leave the returned name unchanged.
		return new TomlQualifiedName(new ArrayList<>(stack));
	}

}
