/*
 * Names two more annotation keys, used like those in Annotations.
 */
package ru.dorvefen.etc.emfforms.core.annotations;

public interface AnnotationsForTable {

	String DefaultHeight = "DefaultHeight"; //$NON-NLS-1$

	String NotEmpty = "NotEmpty"; //$NON-NLS-1$

}
