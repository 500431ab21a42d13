// Stand-in for the PAS host application (not served anywhere): plain registries the host fills, plainest working rules.
package com.dravera.pas.platform.gui.preferences;

import java.nio.file.Paths;

public final class ProjectDirectoryPreferences {

	private ProjectDirectoryPreferences() {
	}

	/**
	 * The PAS projects folder in the user's home.
	 */
	public static String getDefaultProjectLocation() {
		return Paths.get(System.getProperty("user.home"), "PAS Projects").toString(); //$NON-NLS-1$ //$NON-NLS-2$
	}

}
