/*
 * Implements the PAS team service on top of SVN. disconnectPas removes one project from SVN in a
 * single composite operation: it sends state notifications before and after, disconnects, and then
 * refreshes. isTeamProject reports a resource as team-managed only when its project is not marked
 * disconnected and an SVN folder exists at or above the resource.
 */
package org.eclipse.team.svn.ui.utility;

import com.dravera.pas.services.core.logic.interfaces.IPasTeamService;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.team.svn.core.operation.CompositeOperation;
import org.eclipse.team.svn.core.operation.local.NotifyProjectStatesChangedOperation;
import org.eclipse.team.svn.core.operation.local.RefreshResourcesOperation;
import org.eclipse.team.svn.core.operation.local.management.DisconnectOperation;
import org.eclipse.team.svn.core.utility.FileUtility;
import org.eclipse.team.svn.core.utility.SVNUtility;

/**
 * Pas team service which disconnects projects from SVN and tells whether a resource is under SVN control.
 */

public class PasServiceProvider implements IPasTeamService {

	protected static final int OP_CANCEL = 0;
	protected static final int OP_DROP = 1;
	protected static final int OP_LEAVE = 2;

	public PasServiceProvider() {
		super();
	}

	public void disconnectPas(IProject project) {

		// This test is also the null guard, since instanceof is false for null.
		if (project instanceof IProject) {
			IProject[] projects = new IProject[] {project};			
			DisconnectOperation mainOp = new DisconnectOperation(projects, false);

			// Order matters: the first notification goes out before the disconnect, and the
			// refresh runs before the final notification, so listeners see the updated workspace
			// state.
			CompositeOperation op = new CompositeOperation(mainOp.getId(), mainOp.getMessagesClass());
			op.add(new NotifyProjectStatesChangedOperation(projects, 3));
			op.add(mainOp);
			op.add(new RefreshResourcesOperation(projects, IResource.DEPTH_INFINITE, RefreshResourcesOperation.REFRESH_ALL));
			op.add(new NotifyProjectStatesChangedOperation(projects, 1));
			// Runs on the calling thread with a NullProgressMonitor, so nothing reports progress
			// and nothing can cancel it.
			op.run(new NullProgressMonitor());
		}
	}

	@Override
	public boolean isTeamProject(IResource project) {
		// A project flagged as disconnected counts as non-team even if SVN folders still exist on
		// disk.
		if(FileUtility.isDisconnectedProject(project.getProject())) {
			return false;
		} else {
			return SVNUtility.hasSVNFolderInOrAbove(project);
		}
	}
}
