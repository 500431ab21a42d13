/*
 * Wraps a supplier so that after it first returns -1 it is never called again, and every later
 * call returns -1.
 */
package ru.dorvefen.etc.emf.toml.lex;

import java.util.Objects;
import java.util.function.Supplier;

final class TomlNextByte implements Supplier<Integer> {

	private final Supplier<Integer> delegate;

	private boolean finished;

	TomlNextByte(Supplier<Integer> delegate) {
		this.delegate = Objects.requireNonNull(delegate);
		finished = false;
	}

	@Override
	public Integer get() {
		if (finished) {
			return -1;
		}
		Integer next = delegate.get();
		if (next == -1) {
			finished = true;
		}
		return next;
	}

}
