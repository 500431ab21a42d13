/*
 * Writes a list of TOML values as a bracketed inline array. Lists of fewer than three values stay
 * on one line, separated by a comma and a space. Longer lists put each value on its own
 * tab-indented line.
 */
package ru.dorvefen.etc.emf.toml.model.ser;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import ru.dorvefen.etc.emf.toml.lex.TomlTokenType;
import ru.dorvefen.etc.emf.toml.model.TomlValue;

public final class WriteTomlArray {

	private final TomlWrite write;

	public WriteTomlArray(TomlWrite write) {
		this.write = Objects.requireNonNull(write);
	}

	public void accept(List<TomlValue<?>> values) throws IOException {
		write.token(new TomlTokenType.TableOpen());
		if (isShort(values)) {
			shortWrite(values);
		} else {
			longWrite(values);
		}
		write.token(new TomlTokenType.TableClose());
	}

	private void longWrite(List<TomlValue<?>> values) throws IOException {
		write.line();
		for (TomlValue<?> value : values) {
			write.tab();
			write.value(value);
			// In the long form every element gets a trailing comma, including the last one.
			write.token(new TomlTokenType.CommaSeparator());
			write.line();
		}
	}

	private void shortWrite(List<TomlValue<?>> values) throws IOException {
		// An empty list falls through to here and writes only the two brackets, as [].
		if (values.isEmpty()) {
			return;
		}
		write.value(values.getFirst());
		for (TomlValue<?> value : values.subList(1, values.size())) {
			write.token(new TomlTokenType.CommaSeparator());
			write.space();
			write.value(value);
		}
	}

	private boolean isShort(List<TomlValue<?>> values) {
		// For example, two values give [a, b]. Three values give the opening bracket, three
		// indented lines, and the closing bracket on a line of its own.
		if (values.size() < 3) {
			return true;
		}
		return false;
	}
}
