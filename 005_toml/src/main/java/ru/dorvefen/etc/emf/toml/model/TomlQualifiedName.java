/*
 * Holds the segments of a dotted TOML key or table header as a read-only list, and compares them
 * position by position with a TomlTableStack. The parser uses these comparisons to tell whether a
 * header matches the current table path, extends it or branches off it.
 */
package ru.dorvefen.etc.emf.toml.model;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public final class TomlQualifiedName {
	private final List<String> segments;

	public TomlQualifiedName(List<String> segments) {
		this.segments = Collections.unmodifiableList(segments);
	}

	public String last() {
		// Throws NoSuchElementException when the name has no segments.
		return segments.getLast();
	}

	public Optional<String> atLevel(int level) {
		// Empty for any level past the last segment, so comparing with stack.at beyond both ends
		// gives empty equals empty.
		return Optional.of(segments).filter(list -> list.size() > level).map(list -> list.get(level));
	}

	@Override
	public String toString() {
		return subpath(size() - 1);
	}

	public String subpath(int level) {
		// Joins segments 0 through level inclusive; for [a,b,c], subpath(1) gives a.b.
		return segments.subList(0, level + 1).stream().collect(Collectors.joining("."));
	}

	public int size() {
		return segments.size();
	}

	public TomlQualifiedName commonPrefix(TomlTableStack stack) {
		int end = 0;
		// Stops at the first differing segment, or where this name runs out.
		while (end < size() && atLevel(end).equals(stack.at(end))) {
			end++;
		}
		return new TomlQualifiedName(segments.subList(0, end));
	}

	public boolean hasPrefix(TomlTableStack stack) {
		return IntStream.range(0, stack.size()).allMatch(i -> atLevel(i).equals(stack.at(i)));
	}

	public boolean equals(TomlTableStack stack) {
		if (size() == stack.size() && hasPrefix(stack)) {
			return true;
		}
		return false;
	}

	public TomlQualifiedName withPrefix(TomlTableStack stack) {
		return new TomlQualifiedName(stack.withSuffix(segments));
	}

}
