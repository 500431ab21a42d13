// Stand-in for the SVN team core plug-in (not served on Maven Central): called members only, real work on working copies through SVNKit.
package org.eclipse.team.svn.core.operation.local;

import java.util.Arrays;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.team.svn.core.IStateFilter;
import org.eclipse.team.svn.core.operation.AbstractActionOperation;
import org.eclipse.team.svn.core.svnstorage.SVNRemoteStorage;

/**
 * After an update, finds whether the merge left the updated resources free of conflicts.
 */
public class PostUpdateCleanMergeOperation extends AbstractActionOperation {

	private final IResource[] resources;
	private boolean cleanMerge;

	public PostUpdateCleanMergeOperation(IResource[] resources) {
		super("Operation_PostUpdateCleanMerge", PostUpdateCleanMergeOperation.class); //$NON-NLS-1$
		this.resources = resources;
	}

	@Override
	protected void runImpl(IProgressMonitor monitor) {
		cleanMerge = Arrays.stream(resources).map(SVNRemoteStorage.instance()::asLocalResource)
				.noneMatch(IStateFilter.SF_CONFLICTING::accept);
	}

	public boolean isCleanMerge() {
		return cleanMerge;
	}

}
