// Stand-in for the SVN team core plug-in (not served on Maven Central): called members only, real work on working copies through SVNKit.
package org.eclipse.team.svn.core.operation;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Runs runImpl once; a failure is kept as the operation's status and reported.
 */
public abstract class AbstractActionOperation implements IActionOperation {

	private final String operationName;
	private final Class<?> messagesClass;
	private IStatus status = Status.OK_STATUS;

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
			status = new Status(IStatus.ERROR, "org.eclipse.team.svn.core", operationName, e); //$NON-NLS-1$
			LoggedOperation.reportError(operationName, e);
		}
	}

	@Override
	public IStatus getStatus() {
		return status;
	}

	protected abstract void runImpl(IProgressMonitor monitor) throws Exception;

}
