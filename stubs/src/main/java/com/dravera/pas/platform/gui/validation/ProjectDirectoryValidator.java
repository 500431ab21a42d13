// Stand-in for the PAS host application (not served anywhere): plain registries the host fills, plainest working rules.
package com.dravera.pas.platform.gui.validation;

import java.io.File;

import com.dravera.pas.platform.logic.util.Pair;

/**
 * A project directory must be an absolute path that does not yet hold a project of that name.
 */
public final class ProjectDirectoryValidator {

	private String message;

	public boolean isValid(Pair<String> directoryAndName) {
		String directory = directoryAndName.getFirst();
		if (directory == null || directory.isBlank()) {
			message = "Enter the project directory"; //$NON-NLS-1$
		} else if (!new File(directory).isAbsolute()) {
			message = "The project directory must be an absolute path"; //$NON-NLS-1$
		} else if (new File(directory, directoryAndName.getSecond()).exists()) {
			message = "The directory already holds " + directoryAndName.getSecond(); //$NON-NLS-1$
		} else {
			message = null;
		}
		return message == null;
	}

	public String getMessage() {
		return message;
	}

}
