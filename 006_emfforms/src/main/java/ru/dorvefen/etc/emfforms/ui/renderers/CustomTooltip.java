/*
 * Sets a button's tooltip from the value of a named annotation on the renderer's view element;
 * without that annotation the button is left unchanged. update returns the same button, so it can
 * wrap a factory call.
 */
package ru.dorvefen.etc.emfforms.ui.renderers;

import org.eclipse.emf.ecp.view.model.common.AbstractRenderer;
import org.eclipse.swt.widgets.Button;

import ru.dorvefen.etc.emfforms.core.annotations.AnnotationValue;

public final class CustomTooltip {

	private final AbstractRenderer<?> parent;
	private final String annotation;

	public CustomTooltip(AbstractRenderer<?> parent, String annotation) {
		this.parent = parent;
		this.annotation = annotation;
	}

	public final Button update(Button tooltip) {
		new AnnotationValue(annotation).apply(parent.getVElement()) //
				.ifPresent(tooltip::setToolTipText);
		return tooltip;
	}

}
