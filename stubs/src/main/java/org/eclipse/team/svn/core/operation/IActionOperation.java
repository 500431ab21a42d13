// Stand-in for the SVN team core plug-in (not served on Maven Central): called members only, real work on working copies through SVNKit.
package org.eclipse.team.svn.core.operation;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IActionOperation {

	String getId();

	Class<?> getMessagesClass();

	void run(IProgressMonitor monitor);

}
