/*
 * Lets a renderer service claim a control by annotation. isApplicable scans the element's
 * attachments for a VAnnotation whose key and value both equal the configured strings. On a match
 * it returns the configured priority; otherwise it returns NaN, which EMF Forms treats as not
 * applicable. Concrete subclasses still have to supply getRendererClass.
 */
package ru.dorvefen.etc.emfforms.ui.renderers;

import org.eclipse.emf.ecp.view.spi.context.ViewModelContext;
import org.eclipse.emf.ecp.view.spi.model.VControl;
import org.eclipse.emf.ecp.view.spi.model.VElement;
import org.eclipse.emf.emfforms.spi.view.annotation.model.VAnnotation;
import org.eclipse.emfforms.spi.swt.core.di.EMFFormsDIRendererService;

public abstract class AnnotationDrivedRenderingService
		implements EMFFormsDIRendererService<VControl> {

	private final String annotation;
	private final String value;
	private final int priority;

	public AnnotationDrivedRenderingService(String annotation, String value, int priority) {
		this.annotation = annotation;
		this.value = value;
		this.priority = priority;
	}

	public AnnotationDrivedRenderingService(String annotation, String value) {
		// Defaults the priority to 30.
		this(annotation, value, 30);
	}

	@Override
	public final double isApplicable(VElement element, ViewModelContext context) {
		// Only the first matching annotation counts. Calling equals on the configured strings
		// means an attachment with a null key or value simply fails to match.
		return element.getAttachments().stream().filter(VAnnotation.class::isInstance) //
				.map(VAnnotation.class::cast) //
				.filter(attachment -> annotation.equals(attachment.getKey())) //
				.filter(attachment -> value.equals(attachment.getValue())) //
				.map(attachment -> (double) priority) //
				.findFirst() //
				.orElse(Double.NaN);
	}

}
