package ru.dorvefen.etc.emfforms.ui;

import ru.dorvefen.etc.equinox.common.BundleIdentity;

/**
 * Basic entities and root namespace for the Eclipse Emfforms UI.
 */
public interface EmfformsUi {

	/**
	 * Bundle identity for this plug-in, used as the root namespace.
	 */
	BundleIdentity qualifier = new BundleIdentity("ru.dorvefen.etc.emfforms.ui");

}
