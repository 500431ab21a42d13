// Stand-in for the SVN team core plug-in (not served on Maven Central): called members only, real work on working copies through SVNKit.
package org.eclipse.team.svn.core.operation.local;

import org.eclipse.core.resources.IResource;

public interface IUnresolvedConflictDetector {

	void setUnresolvedConflict(boolean hasUnresolvedConflict);

	boolean hasUnresolvedConflicts();

	void addUnprocessed(IResource unprocessed);

	IResource[] getUnprocessed();

	void removeProcessed(IResource resource);

	IResource[] getProcessed();

	void setConflictMessage(String message);

	String getMessage();

}
