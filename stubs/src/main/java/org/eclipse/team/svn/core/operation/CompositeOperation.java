// Stand-in for the SVN team core plug-in (not served on Maven Central): called members only, real work on working copies through SVNKit.
package org.eclipse.team.svn.core.operation;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Runs its operations in the order they were added.
 */
public class CompositeOperation extends AbstractActionOperation {

	private final List<IActionOperation> operations = new ArrayList<>();

	public CompositeOperation(String operationName, Class<?> messagesClass) {
		super(operationName, messagesClass);
	}

	public void add(IActionOperation operation) {
		operations.add(operation);
	}

	@Override
	protected void runImpl(IProgressMonitor monitor) throws Exception {
		for (IActionOperation operation : operations) {
			operation.run(monitor);
		}
	}

}
