// Stand-in for the SVN team core plug-in (not served on Maven Central): called members only, real work on working copies through SVNKit.
package org.eclipse.team.svn.core.svnstorage;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.team.svn.core.resource.ILocalResource;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/**
 * Reads the working-copy state of resources and tells listeners of project state changes.
 */
public final class SVNRemoteStorage {

	private static final SVNRemoteStorage instance = new SVNRemoteStorage();

	private final List<BiConsumer<IProject[], Integer>> projectListeners = new CopyOnWriteArrayList<>();

	public static SVNRemoteStorage instance() {
		return instance;
	}

	/**
	 * Unlike Subversive's storage, which keeps cached local states, this stub asks SVNKit for a
	 * fresh status on every call; an SVNException or a missing location gives a resource that is
	 * neither versioned nor conflicted.
	 */
	public ILocalResource asLocalResource(IResource resource) {
		SVNStatus status = status(resource);
		boolean versioned = status != null && status.isVersioned();
		boolean conflicted = status != null && (status.isConflicted()
				|| status.getContentsStatus() == SVNStatusType.STATUS_CONFLICTED);
		return new ILocalResource() {

			@Override
			public boolean isVersioned() {
				return versioned;
			}

			@Override
			public boolean isConflicted() {
				return conflicted;
			}
		};
	}

	private static SVNStatus status(IResource resource) {
		if (resource == null || resource.getLocation() == null) {
			return null;
		}
		File file = resource.getLocation().toFile();
		SVNClientManager manager = SVNClientManager.newInstance();
		try {
			return manager.getStatusClient().doStatus(file, false);
		} catch (SVNException e) {
			return null;
		} finally {
			manager.dispose();
		}
	}

	public void addProjectStatesChangedListener(BiConsumer<IProject[], Integer> listener) {
		projectListeners.add(listener);
	}

	public void removeProjectStatesChangedListener(BiConsumer<IProject[], Integer> listener) {
		projectListeners.remove(listener);
	}

	public void fireProjectStatesChanged(IProject[] projects, int state) {
		projectListeners.forEach(listener -> listener.accept(projects, state));
	}

}
