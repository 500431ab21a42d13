/*
 * Holds the plug-in's translatable UI strings as public static fields. The static initializer
 * fills them through NLS from the "messages" bundle in this class's own package, matching each
 * field to the key with the same name. The private constructor keeps the class from being
 * instantiated.
 */
package org.eclipse.team.svn.ui;

import org.eclipse.osgi.util.NLS;

public final class SVNUIMessages extends NLS {
	private static final String BUNDLE_NAME = SVNUIMessages.class.getPackageName() + ".messages"; //$NON-NLS-1$

	public static String CheckoutPanel_DefaultLabel;
	public static String CheckoutPanel_Description;
	public static String CheckoutPanel_DirectoryLabel;
	public static String CheckoutPanel_ProjectDirectoryLabel;
	public static String CheckoutPanel_ProjectNameLabel;
	public static String CheckoutPanel_SelectDirectoryLabel;
	public static String CheckoutPanel_Title;
	public static String CheckoutPanel_WarningPathOutsideUserPath;
	public static String Operation_CollectingResources;
	public static String PAS_Version_Management;
	public static String PilzConflictResolutionCompositeTabelConflictedItemColumnLabel;
	public static String PilzConflictResolutionCompositeTabelLocationColumnLabel;
	public static String PilzConflictResolutionCompositeTabelLocalColumnLabel;
	public static String PilzConflictResolutionCompositeTabelRemoteColumnLabel;
	public static String PilzErrorTraversingResourceMapping;
	public static String PilzNonProgrammingComponents;

	static {
		// Runs once, when the class is first loaded, so every field is set before any caller can
		// read it.
		NLS.initializeMessages(BUNDLE_NAME, SVNUIMessages.class);
	}

	private SVNUIMessages() {
	}
}
