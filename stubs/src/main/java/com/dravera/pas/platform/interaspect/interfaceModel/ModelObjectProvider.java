// Stand-in for the PAS host application (not served anywhere): plain registries the host fills, plainest working rules.
package com.dravera.pas.platform.interaspect.interfaceModel;

import org.eclipse.core.resources.IProject;

/**
 * Model objects live in .pouxmi files; every node but a project can be locked.
 */
public final class ModelObjectProvider {

	private static final ModelObjectProvider instance = new ModelObjectProvider();

	public static ModelObjectProvider getInstance() {
		return instance;
	}

	public boolean isSupportedModelObjectResource(String fullPath) {
		return fullPath.endsWith(".pouxmi"); //$NON-NLS-1$
	}

	public boolean isLockableNode(Object node) {
		return !(node instanceof IProject);
	}

}
