// Stand-in for the SVN team core plug-in (not served on Maven Central): called members only, real work on working copies through SVNKit.
package org.eclipse.team.svn.core.operation.local;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.team.svn.core.operation.AbstractActionOperation;

public class RefreshResourcesOperation extends AbstractActionOperation {

	public static final int REFRESH_ALL = 2;

	private final IResource[] resources;
	private final int depth;

	public RefreshResourcesOperation(IResource[] resources, int depth, int refreshType) {
		super("Operation_RefreshResources", RefreshResourcesOperation.class); //$NON-NLS-1$
		this.resources = resources;
		this.depth = depth;
	}

	@Override
	protected void runImpl(IProgressMonitor monitor) throws Exception {
		for (IResource resource : resources) {
			resource.refreshLocal(depth, monitor);
		}
	}

}
