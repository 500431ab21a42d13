/*
 * Looks up, among a view element's attachments, an annotation whose key matches the one given at
 * construction, and yields an empty Optional when none matches.
 */
package ru.dorvefen.etc.emfforms.core.annotations;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

import org.eclipse.emf.ecp.view.spi.model.VElement;
import org.eclipse.emf.emfforms.spi.view.annotation.model.VAnnotation;

public final class AnnotationOfKey implements Function<VElement, Optional<VAnnotation>> {

	private final String key;

	public AnnotationOfKey(String key) {
		// A null key fails here, so apply never compares against null.
		this.key = Objects.requireNonNull(key);
	}

	@Override
	public final Optional<VAnnotation> apply(VElement element) {
		return element
				.getAttachments()
				.stream()
				.filter(VAnnotation.class::isInstance)
				.map(VAnnotation.class::cast)
				.filter(a -> key.equals(a.getKey()))
				.findAny();
	}

}
