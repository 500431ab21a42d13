// Stand-in for the PAS host application (not served anywhere): plain registries the host fills, plainest working rules.
package com.dravera.pas.iec1131.logic.resourcemapping;

import java.util.regex.Pattern;

public final class IEC1131ModelObjectProvider {

	/**
	 * Files whose name starts with a dot belong to the model object of their folder.
	 */
	public static final Pattern HIDDEN_PATTERN = Pattern.compile(".*/\\.[^/]+"); //$NON-NLS-1$

	private IEC1131ModelObjectProvider() {
	}

}
