// Stand-in for the SVN team core plug-in (not served on Maven Central): called members only, real work on working copies through SVNKit.
package org.eclipse.team.svn.core.utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.team.svn.core.IStateFilter;
import org.eclipse.team.svn.core.operation.IActionOperation;
import org.eclipse.team.svn.core.svnstorage.SVNRemoteStorage;

public final class FileUtility {

	private static final Set<IPath> disconnected = ConcurrentHashMap.newKeySet();

	private FileUtility() {
	}

	public static IResource[] getResourcesRecursive(IResource[] roots, IStateFilter filter, int depth) {
		return getResourcesRecursive(roots, filter, depth, null, new NullProgressMonitor());
	}

	/**
	 * The roots and, to the given depth, their members that the filter accepts.
	 */
	public static IResource[] getResourcesRecursive(IResource[] roots, IStateFilter filter, int depth,
			IActionOperation calledFrom, IProgressMonitor monitor) {
		List<IResource> found = new ArrayList<>();
		for (IResource root : roots) {
			collect(root, filter, depth, found, monitor);
		}
		return found.toArray(new IResource[0]);
	}

	private static void collect(IResource resource, IStateFilter filter, int depth, List<IResource> found,
			IProgressMonitor monitor) {
		if (monitor.isCanceled()) {
			return;
		}
		if (filter.accept(SVNRemoteStorage.instance().asLocalResource(resource))) {
			found.add(resource);
		}
		if (depth == IResource.DEPTH_ZERO || !(resource instanceof IContainer container)) {
			return;
		}
		try {
			for (IResource member : container.members()) {
				collect(member, filter, depth == IResource.DEPTH_ONE ? IResource.DEPTH_ZERO : depth, found, monitor);
			}
		} catch (CoreException e) {
			// an inaccessible container has no members to collect
		}
	}

	public static boolean isDisconnectedProject(IProject project) {
		return project.getLocation() != null && disconnected.contains(project.getLocation());
	}

	public static void markDisconnected(IProject project) {
		disconnected.add(project.getLocation());
	}

}
