/*
 * Runs operations synchronously on the calling thread with a null progress monitor, either
 * directly or under the busy cursor of the default display. Both methods return the same
 * operation, so callers can then read its result.
 */
package org.eclipse.team.svn.ui.utility;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;
import org.eclipse.team.svn.core.operation.IActionOperation;

public final class UIMonitorUtility {

	private UIMonitorUtility() {
	}

	public static Display getDisplay() {
		return Display.getDefault();
	}

	public static IActionOperation doTaskNowDefault(IActionOperation operation, boolean cancellable) {
		operation.run(new NullProgressMonitor());
		return operation;
	}

	public static IActionOperation doTaskBusyDefault(IActionOperation operation) {
		BusyIndicator.showWhile(getDisplay(), () -> operation.run(new NullProgressMonitor()));
		return operation;
	}

}
