/*
 * Annotation-driven service matching a "delegate" annotation whose value is the given string; the
 * priority defaults to 30.
 */
package ru.dorvefen.etc.emfforms.ui.renderers;

public abstract class DelegatedRenderingService extends AnnotationDrivedRenderingService {
	
	public DelegatedRenderingService(String delegate, int priority) {
		super("delegate", delegate, priority);

	}
	
	public DelegatedRenderingService(String delegate) {
		this(delegate, 30);
	}

}
