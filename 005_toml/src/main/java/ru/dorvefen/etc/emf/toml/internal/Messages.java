/*
 * Binds each public static String field to the same-named key in this package's messages
 * properties bundle, which Eclipse NLS loads when the class initializes.
 */
package ru.dorvefen.etc.emf.toml.internal;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = Messages.class.getPackageName() + ".messages"; //$NON-NLS-1$

	public static String ECoreConversions_FailedToSetFeature;
	public static String TomlProblem_NotAnArray;
	public static String TomlProblem_NotATable;
	public static String TomlProblem_TableAlreadyDefined;
	public static String TomlUnfinishedTree_UnexpectedToken;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
