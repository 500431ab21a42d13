/*
 * Loads localized strings at class initialisation from the messages bundle in this package,
 * filling each public static field from the key of the same name.
 */
package ru.dorvefen.cordon.lco.internal.seal.i18n;

import org.eclipse.osgi.util.NLS;

public final class Messages extends NLS {
	
	private static final String BUNDLE_NAME = Messages.class.getPackageName() + ".messages"; //$NON-NLS-1$

	public static String HardwareEnvironmentHost_type;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
		// is not instantiable
	}

}
