// Stand-in for the SVN team core plug-in (not served on Maven Central): called members only, real work on working copies through SVNKit.
package org.eclipse.team.svn.core.operation.local;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.team.svn.core.operation.AbstractActionOperation;
import org.eclipse.team.svn.core.svnstorage.SVNRemoteStorage;

public class NotifyProjectStatesChangedOperation extends AbstractActionOperation {

	private final IProject[] projects;
	private final int state;

	public NotifyProjectStatesChangedOperation(IProject[] projects, int state) {
		super("Operation_NotifyProjectChange", NotifyProjectStatesChangedOperation.class); //$NON-NLS-1$
		this.projects = projects;
		this.state = state;
	}

	@Override
	protected void runImpl(IProgressMonitor monitor) {
		SVNRemoteStorage.instance().fireProjectStatesChanged(projects, state);
	}

}
