/*
 * A consumer whose accept method may throw the checked exception type E.
 */
package ru.dorvefen.etc.lang.function;

@FunctionalInterface
public interface ThrowingConsumer<T, E extends Exception> {

	void accept(T value) throws E;

}
