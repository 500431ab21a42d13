package ru.dorvefen.etc.emf.toml.model.de;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import ru.dorvefen.etc.emf.toml.model.TomlQualifiedName;
import ru.dorvefen.etc.emf.toml.model.TomlTable;
import ru.dorvefen.etc.emf.toml.model.TomlTableStack;
import ru.dorvefen.etc.emf.toml.model.TomlValue;
import ru.dorvefen.etc.emf.toml.tree.TomlNode;
import ru.dorvefen.etc.emf.toml.tree.TomlProblem;

/**
 * Parallel lists: tables[i] is the open table at depth i (0 is root), and arrays[i] says whether
 * it was opened as an array-of-tables element. level() = tables.size() = stack.size() + 1.
 */
final class TomlParsingState {
	private final TomlTableStack stack;
	private final List<TomlTable> tables;
	private final List<Boolean> arrays;

	TomlParsingState() {
		this(new TomlTableStack(), List.of(new TomlTable()), List.of(false));
	}

	private TomlParsingState(TomlTableStack path, List<TomlTable> tables, List<Boolean> arrays) {
		this.stack = new TomlTableStack(path);
		this.tables = new ArrayList<>(tables);
		this.arrays = new ArrayList<>(arrays);
	}

	void putValue(TomlNode key, TomlQualifiedName relative, TomlValue<?> value) {
		// Dotted keys must not change the current table, so the state is restored afterwards.
		// Tables created on the way remain in the tree.
		TomlParsingState quicksave = new TomlParsingState(stack, tables, arrays);
		// The key is taken relative to the current table: under [a], b.c = 1 descends to a.b and
		// stores c there.
		down(key, relative.withPrefix(stack)).ifPresent(parent -> parent.put(relative.last(), value));
		backToCheckpoint(quicksave);
	}

	Optional<TomlTable> defineTable(TomlNode header, TomlQualifiedName address) {
		return tryTravel(header, address).flatMap(parent -> defineTable(header, address, parent));
	}

	private Optional<TomlTable> defineTable(TomlNode header, TomlQualifiedName address, TomlTable parent) {
		if (parent.hasNonTable(address)) {
			return recordProblem(header, new TomlProblem.NotATable(address.toString()));
		} else if (parent.hasTable(address)) {
			return recordProblem(header, new TomlProblem.TableAlreadyDefined(address.toString()));
		} else {
			push(parent, address);
			return Optional.of(table());
		}
	}

	Optional<TomlTable> defineTableInArray(TomlNode header, TomlQualifiedName address) {
		return tryTravel(header, address).flatMap(parent -> defineTableInArray(header, address, parent));
	}

	private Optional<TomlTable> defineTableInArray(TomlNode header, TomlQualifiedName address, TomlTable parent) {
		if (parent.hasNonArray(address)) {
			return recordProblem(header, new TomlProblem.NotAnArray(address.toString()));
		} else {
			pushToArray(address);
			return Optional.of(table());
		}
	}

	private int level() {
		return tables.size();
	}

	private Optional<TomlTable> tryTravel(TomlNode header, TomlQualifiedName address) {
		TomlParsingState quicksave = new TomlParsingState(stack, tables, arrays);
		up(address);
		// The parent must sit above the addressed depth; otherwise nothing is defined and the
		// state is restored.
		Optional<TomlTable> down = down(header, address).filter(table -> table.level() < address.size());
		if (down.isEmpty()) {
			backToCheckpoint(quicksave);
		}
		return down;
	}

	private void backToCheckpoint(TomlParsingState other) {
		stack.replaceWith(other.stack);
		tables.clear();
		tables.addAll(other.tables);
		arrays.clear();
		arrays.addAll(other.arrays);
	}

	private void up(TomlQualifiedName target) {
		// Repeating the header of the current array element closes that element, so the next one
		// becomes its sibling.
		// TomlQualifiedName.equals(TomlTableStack) compares the name's segments with the stack's.
		if (inArray() && target.equals(stack)) {
			pop();
			return;
		}
		// An address that extends the current path is reached by descending from here; the current
		// path itself is left, so defining it again is reported.
		if (target.hasPrefix(stack) && !target.equals(stack)) {
			return;
		}
		int to = target.commonPrefix(stack).size();
		// Pops back to the common prefix, counting the root as a level and never removing it, but
		// keeps the target's own last segment closed. Stack [a,b] with target [a,c] leaves root and
		// a open, so an array element on the prefix is kept rather than re-entered by name.
		while (level() > Math.min(to + 1, target.size()) && level() > 1) {
			pop();
		}
	}

	private boolean inArray() {
		return arrays.getLast();
	}

	private Optional<TomlTable> down(TomlNode header, TomlQualifiedName address) {
		while (level() < address.size()) {
			// A value or array in the way stops the descent with a problem.
			if (table().hasNonTable(address)) {
				return recordProblem(header, new TomlProblem.NotATable(address.subpath(level())));
			}
			push(table(), address);
		}
		return Optional.of(table());
	}

	private Optional<TomlTable> recordProblem(TomlNode header, TomlProblem problem) {
		header.recordProblem(problem);
		return Optional.empty();
	}

	private void pop() {
		// The root is never removed.
		if (level() <= 1) {
			return;
		}
		tables.removeLast();
		arrays.removeLast();
		stack.pop();
	}

	private void push(TomlTable table, TomlQualifiedName address) {
		String name = currentName(address);
		tables.add(table.childTable(name));
		arrays.add(false);
		stack.push(name);
	}

	private void pushToArray(TomlQualifiedName address) {
		// The new element's level equals its depth index.
		pushToArray(currentName(address), new TomlTable(level()));
	}

	private void pushToArray(String name, TomlTable fresh) {
		// The element is appended to the named array, which is created if missing.
		table().childArray(name).add(fresh);
		tables.add(fresh);
		arrays.add(true);
		stack.push(name);
	}

	private String currentName(TomlQualifiedName address) {
		// The stack holds one entry fewer than tables, so the next name is segment level() - 1;
		// with only the root open that is segment 0.
		return address.atLevel(level() - 1).get();
	}

	private TomlTable table() {
		return tables.getLast();
	}

	TomlTable root() {
		return tables.getFirst();
	}

}
