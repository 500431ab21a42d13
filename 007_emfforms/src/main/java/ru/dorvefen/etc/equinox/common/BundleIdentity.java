/*
 * Holds a bundle's symbolic name, rejecting null with a NullPointerException at construction, so
 * get never returns null.
 */
package ru.dorvefen.etc.equinox.common;

import java.util.Objects;
import java.util.function.Supplier;

/**
 * The symbolic name of a bundle.
 */
public final class BundleIdentity implements Supplier<String> {

	private final String symbolicName;

	public BundleIdentity(String symbolicName) {
		this.symbolicName = Objects.requireNonNull(symbolicName);
	}

	@Override
	public String get() {
		return symbolicName;
	}

}
