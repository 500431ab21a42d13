/*
 * Shows an AbstractDialogPanel inside a JFace title-area dialog and acts as that panel's
 * IDialogManager. The constructor hands itself to the panel before any widget exists. JFace then
 * calls configureShell, createDialogArea, where the panel builds its controls in a composite sized
 * by its preferred size, and createButtonsForButtonBar. Last, createContents sets the title and
 * lets the panel validate. Every button press goes to the panel first, then becomes the return
 * code and closes the dialog.
 */
package org.eclipse.team.svn.ui.dialog;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.team.svn.ui.panel.AbstractDialogPanel;
import org.eclipse.team.svn.ui.panel.IDialogManager;

/**
 * Shows a panel with its title, description, message and buttons.
 */
public class DefaultDialog extends TitleAreaDialog implements IDialogManager {

	private final AbstractDialogPanel panel;

	public DefaultDialog(Shell parentShell, AbstractDialogPanel panel) {
		super(parentShell);
		this.panel = panel;
		panel.initPanel(this);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(panel.getDialogTitle());
	}

	@Override
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		setTitle(panel.getDialogDescription());
		// Runs after super.createContents because validation enables or disables button 0 and sets
		// messages, so the buttons and the title area must already exist.
		panel.postInit();
		return contents;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite content = new Composite(area, SWT.NONE);
		content.setLayout(new GridLayout());
		GridData data = new GridData(GridData.FILL_BOTH);
		Point size = panel.getPrefferedSize();
		data.widthHint = size.x;
		data.heightHint = size.y;
		content.setLayoutData(data);
		panel.createControls(content);
		return area;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		String[] names = panel.getButtonNames();
		for (int i = 0; i < names.length; i++) {
			// Button ids are label indexes, so the first label gets id 0 and is the default
			// button.
			createButton(parent, i, names[i], i == 0);
		}
	}

	@Override
	protected void buttonPressed(int buttonId) {
		panel.buttonPressed(buttonId);
		setReturnCode(buttonId);
		close();
	}

	@Override
	public void setButtonEnabled(int index, boolean enabled) {
		// getButton returns null for an id that has no button, so such calls are ignored.
		if (getButton(index) != null) {
			getButton(index).setEnabled(enabled);
		}
	}

	@Override
	public void setMessage(int level, String message) {
		if (level == IMessageProvider.ERROR) {
			setErrorMessage(message);
		} else {
			// The error is cleared first because TitleAreaDialog shows an error in place of the
			// normal message.
			setErrorMessage(null);
			super.setMessage(message, level);
		}
	}

}
