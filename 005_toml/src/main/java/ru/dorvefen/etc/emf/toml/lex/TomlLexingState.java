/*
 * Gives the lexer a cursor over input that is read lazily into a StringBuilder: characters are
 * pulled from the supplier only when an offset past the buffered text is asked for. States made by
 * lookahead share that builder and reader, so text read through one is visible to all, and each
 * keeps its own position as an absolute index into the builder.
 */
package ru.dorvefen.etc.emf.toml.lex;

import java.util.Objects;
import java.util.function.IntPredicate;
import java.util.function.Supplier;
import java.util.stream.IntStream;

final class TomlLexingState {

	private final TomlNextByte read;
	private final StringBuilder buffer;
	private int position;

	private TomlLexingState(Supplier<Integer> read, StringBuilder buffer, int position) {
		this.read = new TomlNextByte(read);
		this.buffer = Objects.requireNonNull(buffer);
		this.position = position;
	}

	TomlLexingState(Supplier<Integer> read, StringBuilder builder) {
		this(read, builder, 0);
	}

	TomlLexingState(TomlLexingState previous, int offset) {
		this(previous.read, previous.buffer, previous.position + offset);
	}

	TomlLexingState lookahead(int offset) {
		read(offset);
		// Clamping to length() keeps the new position inside the buffered text when input ends
		// before offset.
		return new TomlLexingState(this, Math.min(offset, length()));
	}

	void advance(int offset) {
		read(offset);
		position = Math.min(this.position + offset, buffer.length());
	}

	int at(int offset) {
		read(offset);
		if (offset >= length()) {
			return -1;
		}
		return buffer.charAt(this.position + offset);
	}

	private void read(int offset) {
		// Reads until the character at offset is buffered or the supplier ends.
		while (offset >= length() && read() != -1) {
			// reading into buffer
		}
	}

	private int read() {
		int next = read.get();
		if (next != -1) {
			// Each supplier value becomes one char, so with byte input every byte is stored as its
			// own character.
			buffer.append((char) next);
		}
		return next;
	}

	int length() {
		return buffer.length() - this.position;
	}

	int position() {
		return this.position;
	}

	int matchingPrefix(IntPredicate predicate) {
		int end;
		// Example: for abc1 with alpha, the predicate holds at 0, 1 and 2 and fails at 3, giving
		// 3.
		for (end = 0; predicate.test(end); end++) {
			// counts leading characters accepted by the predicate
		}
		return end;
	}

	boolean matches(int offset, int... symbols) {
		int actual = this.at(offset);
		return IntStream.of(symbols).anyMatch(expected -> actual == expected);
	}

	boolean alpha(int offset) {
		int actual = at(offset);
		if ('a' <= actual && actual <= 'z') {
			return true;
		}
		if ('A' <= actual && actual <= 'Z') {
			return true;
		}
		return false;
	}

	boolean digit(int offset) {
		int actual = at(offset);
		if ('0' <= actual && actual <= '9') {
			return true;
		}
		return false;
	}

	boolean eof() {
		if (length() > 0) {
			return false;
		}
		// A successful read here appends the character to the buffer, so that character is not
		// lost.
		if (read() == -1) {
			return true;
		}
		return false;
	}

}
