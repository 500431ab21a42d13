// Stand-in for the SVN team core plug-in (not served on Maven Central): called members only, real work on working copies through SVNKit.
package org.eclipse.team.svn.core.synchronize;

import java.util.Arrays;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.team.core.TeamException;
import org.eclipse.team.core.subscribers.Subscriber;
import org.eclipse.team.core.synchronize.SyncInfo;
import org.eclipse.team.core.variants.IResourceVariantComparator;
import org.eclipse.team.svn.core.IStateFilter;
import org.eclipse.team.svn.core.svnstorage.SVNRemoteStorage;
import org.eclipse.team.svn.core.utility.SVNUtility;

/**
 * The versioned resources of the workspace's working copies; it compares nothing with the
 * repository, so no resource has sync info.
 */
public final class UpdateSubscriber extends Subscriber {

	private static final UpdateSubscriber instance = new UpdateSubscriber();

	public static UpdateSubscriber instance() {
		return instance;
	}

	@Override
	public String getName() {
		return "SVN Update"; //$NON-NLS-1$
	}

	@Override
	public boolean isSupervised(IResource resource) {
		return IStateFilter.SF_VERSIONED.accept(SVNRemoteStorage.instance().asLocalResource(resource));
	}

	@Override
	public IResource[] members(IResource resource) throws TeamException {
		if (!(resource instanceof IContainer container)) {
			return new IResource[0];
		}
		try {
			return Arrays.stream(container.members()).filter(this::isSupervised).toArray(IResource[]::new);
		} catch (CoreException e) {
			throw TeamException.asTeamException(e);
		}
	}

	@Override
	public IResource[] roots() {
		return Arrays.stream(ResourcesPlugin.getWorkspace().getRoot().getProjects())
				.filter(SVNUtility::hasSVNFolderInOrAbove).toArray(IResource[]::new);
	}

	@Override
	public SyncInfo getSyncInfo(IResource resource) {
		return null;
	}

	/**
	 * Gives null in this stub, whereas Subversive's subscriber supplies a comparator for resource
	 * variants.
	 */
	@Override
	public IResourceVariantComparator getResourceComparator() {
		return null;
	}

	/**
	 * This stub only refreshes resources from the local file system; Subversive's subscriber also
	 * fetches status from the repository.
	 */
	@Override
	public void refresh(IResource[] resources, int depth, IProgressMonitor monitor) throws TeamException {
		try {
			for (IResource resource : resources) {
				resource.refreshLocal(depth, monitor);
			}
		} catch (CoreException e) {
			throw TeamException.asTeamException(e);
		}
	}

}
