package org.eclipse.team.svn.ui.panel;

import org.eclipse.swt.widgets.Shell;

/**
 * The dialog showing a panel, as the panel sees it.
 */
public interface IDialogManager {

	Shell getShell();

	void setButtonEnabled(int index, boolean enabled);

	void setMessage(int level, String message);

}
