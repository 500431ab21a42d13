// Stand-in for the SVN team core plug-in (not served on Maven Central): called members only, real work on working copies through SVNKit.
package org.eclipse.team.svn.core.operation;

import org.apache.log4j.Logger;

public final class LoggedOperation {

	private LoggedOperation() {
	}

	public static void reportError(String message, Throwable error) {
		Logger.getLogger(LoggedOperation.class).error(message, error);
	}

}
