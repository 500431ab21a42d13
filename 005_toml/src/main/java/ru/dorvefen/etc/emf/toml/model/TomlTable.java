/*
 * Maps keys to TOML values in insertion order for one table at a given nesting depth, where the
 * root is 0. The parser grows the tree through put and through childTable and childArray, which
 * create a missing child on demand. The has* checks look up the segment of a qualified name that
 * sits at this table's own level. Loading delegates to TableToEObject, and writing emits each
 * entry in insertion order through WriteTomlTableEntry.
 */
package ru.dorvefen.etc.emf.toml.model;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;

import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;

import ru.dorvefen.etc.emf.toml.ecore.TomlLoadContext;
import ru.dorvefen.etc.emf.toml.model.ecore.TableToEObject;
import ru.dorvefen.etc.emf.toml.model.ser.TomlWrite;
import ru.dorvefen.etc.emf.toml.model.ser.WriteTomlTableEntry;

public final class TomlTable implements TomlValue<EObject> {
	private final int level;
	private final Map<String, TomlValue<?>> table;

	public TomlTable(int level) {
		this.level = level;
		this.table = new LinkedHashMap<>();
	}

	public TomlTable() {
		// root level
		this(0);
	}

	public Stream<Map.Entry<String, TomlValue<?>>> entries() {
		return table.entrySet().stream();
	}

	public Optional<TomlValue<?>> get(String key) {
		return Optional.ofNullable(table.get(key));
	}

	public int level() {
		return level;
	}

	public void put(String key, TomlValue<?> value) {
		// Replaces any earlier value under the same key without reporting it.
		table.put(key, value);
	}

	public Optional<TomlValue<?>> maybeChild(String name) {
		return Optional.ofNullable(table.get(name));
	}

	public TomlTable childTable(String name) {
		// A new child is one level deeper; the cast throws ClassCastException if the key already
		// holds a non-table, which the parsing state rules out with hasNonTable before calling.
		return (TomlTable) table.computeIfAbsent(name, key -> new TomlTable(level + 1));
	}

	public TomlArray childArray(String name) {
		// A new array takes this table's own level, not level + 1; the cast throws if the key
		// holds another kind of value.
		return (TomlArray) table.computeIfAbsent(name, key -> new TomlArray(level));
	}

	public boolean hasNonTable(TomlQualifiedName name) {
		return maybeChild(name).filter(Predicate.not(TomlTable.class::isInstance)).isPresent();
	}

	public boolean hasTable(TomlQualifiedName name) {
		return maybeChild(name).filter(TomlTable.class::isInstance).isPresent();
	}

	public boolean hasNonArray(TomlQualifiedName name) {
		return maybeChild(name).filter(Predicate.not(TomlArray.class::isInstance)).isPresent();
	}

	private Optional<TomlValue<?>> maybeChild(TomlQualifiedName name) {
		// Picks the segment at this table's level, so a level-1 table checks the second segment of
		// [a,b,c], b; get throws if the name is too short.
		return maybeChild(name.atLevel(level).get());
	}

	@Override
	public Optional<EObject> toEmfObject(TomlLoadContext context, EClassifier parent) {
		return new TableToEObject(context).apply(this);
	}

	@Override
	public void write(TomlWrite write) throws IOException {
		for (Map.Entry<String, TomlValue<?>> entry : table.entrySet()) {
			new WriteTomlTableEntry(write, entry.getKey()).accept(entry.getValue());
		}
	}

}
