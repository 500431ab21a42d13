/*
 * Names the annotation keys that view elements can carry, for lookup through AnnotationOfKey,
 * AnnotationValue or HasAnnotation.
 */
package ru.dorvefen.etc.emfforms.core.annotations;

public interface Annotations {

	String NoLink = "NoLink"; //$NON-NLS-1$

	String NoAddNew = "NoAddNew"; //$NON-NLS-1$

	String NoDelete = "NoDelete"; //$NON-NLS-1$

	String CustomView = "CustomView"; //$NON-NLS-1$

	String LinkTooltip = "LinkTooltip"; //$NON-NLS-1$

	String CreateAndLinkTooltip = "CreateAndLinkTooltip"; //$NON-NLS-1$

}
