// Stand-in for the SVN team core plug-in (not served on Maven Central): called members only, real work on working copies through SVNKit.
package org.eclipse.team.svn.core.operation;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Runs runImpl once; a failure is reported.
 */
public abstract class AbstractActionOperation implements IActionOperation {

	private final String operationName;
	private final Class<?> messagesClass;

	public AbstractActionOperation(String operationName, Class<?> messagesClass) {
		this.operationName = operationName;
		this.messagesClass = messagesClass;
	}

	@Override
	public String getId() {
		return operationName;
	}

	@Override
	public Class<?> getMessagesClass() {
		return messagesClass;
	}

	@Override
	public final void run(IProgressMonitor monitor) {
		try {
			runImpl(monitor);
		} catch (Exception e) {
			LoggedOperation.reportError(operationName, e);
		}
	}

	protected abstract void runImpl(IProgressMonitor monitor) throws Exception;

}
