/*
 * Holds an ordered list of TOML values for one array, either values added one by one or tables
 * appended by createTable one level deeper than the array. Converting to EMF objects hands the
 * whole array to ArrayToEmfObjects, and writing hands the element list to WriteTomlArray.
 */
package ru.dorvefen.etc.emf.toml.model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import org.eclipse.emf.ecore.EClassifier;

import ru.dorvefen.etc.emf.toml.ecore.TomlLoadContext;
import ru.dorvefen.etc.emf.toml.model.ecore.ArrayToEmfObjects;
import ru.dorvefen.etc.emf.toml.model.ser.TomlWrite;
import ru.dorvefen.etc.emf.toml.model.ser.WriteTomlArray;

public final class TomlArray implements TomlValue<List<?>> {
	private final int level;
	private final List<TomlValue<?>> values;

	public TomlArray(int level) {
		this.level = level;
		this.values = new ArrayList<>();
	}

	public void add(TomlValue<?> value) {
		values.add(value);
	}

	public TomlTable createTable() {
		// A table made here sits one level below the array that holds it.
		TomlTable table = new TomlTable(level + 1);
		values.add(table);
		return table;
	}

	public boolean tables() {
		// An empty list gives false, though allMatch alone would return true for it.
		if (!values.isEmpty() && stream().allMatch(TomlTable.class::isInstance)) {
			return true;
		}
		return false;
	}

	public Stream<TomlValue<?>> stream() {
		return values.stream();
	}

	@Override
	public Optional<List<?>> toEmfObject(TomlLoadContext context, EClassifier cls) {
		return Optional.of(new ArrayToEmfObjects(context, cls).apply(this));
	}

	@Override
	public void write(TomlWrite write) throws IOException {
		new WriteTomlArray(write).accept(values);
	}

}
