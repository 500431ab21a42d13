package org.eclipse.team.svn.ui.action;

import org.eclipse.core.resources.IResource;
import org.eclipse.team.svn.core.IStateFilter;
import org.eclipse.team.svn.core.utility.FileUtility;

public final class FilterManager {

	private static final FilterManager instance = new FilterManager();

	public static FilterManager instance() {
		return instance;
	}

	/**
	 * True when a resource or one of its members at any depth passes the filter.
	 */
	public boolean checkForResourcesPresenceRecursive(IResource[] resources, IStateFilter filter) {
		return FileUtility.getResourcesRecursive(resources, filter, IResource.DEPTH_INFINITE).length > 0;
	}

}
