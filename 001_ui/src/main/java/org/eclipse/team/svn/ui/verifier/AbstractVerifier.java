package org.eclipse.team.svn.ui.verifier;

import org.eclipse.swt.widgets.Control;

/**
 * Checks the input of a control: an error blocks the dialog, a warning only shows.
 */
public abstract class AbstractVerifier {

	protected abstract String getErrorMessage(Control input);

	protected abstract String getWarningMessage(Control input);

	public final String error(Control input) {
		return getErrorMessage(input);
	}

	public final String warning(Control input) {
		return getWarningMessage(input);
	}

}
