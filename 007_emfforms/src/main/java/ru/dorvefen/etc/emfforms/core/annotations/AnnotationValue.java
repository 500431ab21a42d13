/*
 * Reads the value string of the annotation with a given key from a view element, handing the
 * lookup to AnnotationOfKey.
 */
package ru.dorvefen.etc.emfforms.core.annotations;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

import org.eclipse.emf.ecp.view.spi.model.VElement;
import org.eclipse.emf.emfforms.spi.view.annotation.model.VAnnotation;

public final class AnnotationValue implements Function<VElement, Optional<String>> {

	private final String annotation;

	public AnnotationValue(String annotation) {
		this.annotation = Objects.requireNonNull(annotation);
	}

	@Override
	public final Optional<String> apply(VElement element) {
		// The result is empty when no annotation matches, and also when the matching annotation's
		// value is null.
		return new AnnotationOfKey(annotation).apply(element).map(VAnnotation::getValue);
	}

}
