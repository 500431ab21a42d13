/*
 * Tests whether a view element carries an annotation with the given key, reusing AnnotationOfKey
 * so both agree on what matches.
 */
package ru.dorvefen.etc.emfforms.core.annotations;

import java.util.Objects;
import java.util.function.Predicate;

import org.eclipse.emf.ecp.view.spi.model.VElement;

public final class HasAnnotation implements Predicate<VElement> {

	private final String annotation;

	public HasAnnotation(String annotation) {
		this.annotation = Objects.requireNonNull(annotation);
	}

	@Override
	public final boolean test(VElement element) {
		return new AnnotationOfKey(annotation).apply(element).isPresent();
	}

}
