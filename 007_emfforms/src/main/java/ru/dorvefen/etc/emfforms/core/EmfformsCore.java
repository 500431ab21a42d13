/*
 * Declares one shared constant: the bundle identity of this core bundle.
 */
package ru.dorvefen.etc.emfforms.core;

import ru.dorvefen.etc.equinox.common.BundleIdentity;

public interface EmfformsCore {

	BundleIdentity qualifier = new BundleIdentity("ru.dorvefen.etc.emfforms.core"); //$NON-NLS-1$

}
