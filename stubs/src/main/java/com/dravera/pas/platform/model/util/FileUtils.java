// Stand-in for the PAS host application (not served anywhere): plain registries the host fills, plainest working rules.
package com.dravera.pas.platform.model.util;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;

public final class FileUtils {

	private FileUtils() {
	}

	/**
	 * The folder's own path, or the path of the folder holding the file.
	 */
	public static IPath getFolderPath(IResource resource) {
		return resource instanceof IContainer ? resource.getFullPath() : resource.getFullPath().removeLastSegments(1);
	}

}
