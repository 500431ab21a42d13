/*
 * Writes one keyed entry of a table. A nested table becomes a header line holding its dotted path,
 * followed by its own body. An array of tables becomes one double-bracket header plus body per
 * table. Any other value, including an array that is not all tables, becomes a key = value line.
 * The key is pushed onto the writer's path before a header and popped after the body, so nested
 * headers show the full path.
 */
package ru.dorvefen.etc.emf.toml.model.ser;

import java.io.IOException;
import java.util.Objects;

import ru.dorvefen.etc.emf.toml.lex.TomlTokenType;
import ru.dorvefen.etc.emf.toml.model.TomlArray;
import ru.dorvefen.etc.emf.toml.model.TomlTable;
import ru.dorvefen.etc.emf.toml.model.TomlValue;

public final class WriteTomlTableEntry {

	private final TomlWrite write;
	private final String key;

	public WriteTomlTableEntry(TomlWrite write, String key) {
		this.write = Objects.requireNonNull(write);
		this.key = Objects.requireNonNull(key);
	}

	public void accept(TomlValue<?> value) throws IOException {
		switch (value) {
		case TomlTable table -> writeTable(table);
		case TomlArray array -> writeArray(array);
		default -> writeKeyValue(value);
		}
	}

	private void writeArray(TomlArray array) throws IOException {
		if (!array.tables()) {
			writeKeyValue(array);
			return;
		}
		// Only table elements are written here; any element that is not a table is skipped.
		for (TomlTable table : array.stream().filter(TomlTable.class::isInstance).map(TomlTable.class::cast)
				.toList()) {
			writeTableInArray(table);
		}
	}

	private void writeTableInArray(TomlTable table) throws IOException {
		write.enter(key);
		// The extra opening and closing tokens around tableHeader produce the array-of-tables
		// form, for example [[a.b]].
		write.token(new TomlTokenType.TableOpen());
		tableHeader();
		write.token(new TomlTokenType.TableClose());
		write.line();
		write.value(table);
		write.exit();
	}

	private void writeTable(TomlTable table) throws IOException {
		write.enter(key);
		tableHeader();
		write.line();
		write.value(table);
		write.exit();
	}

	private void tableHeader() throws IOException {
		write.token(new TomlTokenType.TableOpen());
		write.path();
		write.token(new TomlTokenType.TableClose());
	}

	private void writeKeyValue(TomlValue<?> value) throws IOException {
		// The key is written as it is, without quoting.
		write.raw(key);
		write.space();
		write.token(new TomlTokenType.Assignment());
		write.space();
		write.value(value);
		write.line();
	}
}
