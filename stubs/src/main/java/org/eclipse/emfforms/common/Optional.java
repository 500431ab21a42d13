// Stand-in for EMF Forms / ECP (not served on Maven Central): a plain renderer framework with the called members only.
package org.eclipse.emfforms.common;

import java.util.NoSuchElementException;

public final class Optional<T> {

	private final T value;

	private Optional(T value) {
		this.value = value;
	}

	public static <T> Optional<T> empty() {
		return new Optional<>(null);
	}

	public static <T> Optional<T> of(T value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		return new Optional<>(value);
	}

	public boolean isPresent() {
		return value != null;
	}

	public T get() {
		if (value == null) {
			throw new NoSuchElementException();
		}
		return value;
	}

}
