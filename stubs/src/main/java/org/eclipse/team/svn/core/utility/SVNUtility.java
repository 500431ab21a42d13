// Stand-in for the SVN team core plug-in (not served on Maven Central): called members only, real work on working copies through SVNKit.
package org.eclipse.team.svn.core.utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.team.svn.core.connector.ISVNConnector;
import org.eclipse.team.svn.core.connector.SVNChangeStatus;
import org.eclipse.team.svn.core.connector.SVNDepth;
import org.tmatesoft.svn.core.SVNException;

public final class SVNUtility {

	private SVNUtility() {
	}

	/**
	 * The working-copy status of the path and its entries to the depth; fails outside a working
	 * copy.
	 */
	public static SVNChangeStatus[] status(ISVNConnector connector, String path, SVNDepth depth, long options,
			IProgressMonitor monitor) throws SVNException {
		List<SVNChangeStatus> found = new ArrayList<>();
		connector.clientManager().getStatusClient().doStatus(new File(path), org.tmatesoft.svn.core.wc.SVNRevision.WORKING,
				org.tmatesoft.svn.core.SVNDepth.fromString(depth.name().toLowerCase()), false, true, false, false,
				status -> found.add(new SVNChangeStatus()),
				null);
		return found.toArray(new SVNChangeStatus[0]);
	}

	public static boolean hasSVNFolderInOrAbove(IResource resource) {
		if (resource.getLocation() == null) {
			return false;
		}
		for (File folder = resource.getLocation().toFile(); folder != null; folder = folder.getParentFile()) {
			if (new File(folder, ".svn").isDirectory()) { //$NON-NLS-1$
				return true;
			}
		}
		return false;
	}

}
