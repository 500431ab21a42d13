/*
 * Dialog panel in which the user picks the directory into which a named project is checked out.
 * createControlsImpl builds a read-only project name row and a directory row with a text field, a
 * browse button and a default button. Every change to the field is copied into checkoutDirectory,
 * and the verifier attached to the field reads that value. postInit fills the field with the
 * default project location after the controls exist, and getCheckoutDirectory gives the caller the
 * value kept at save time.
 */
package org.eclipse.team.svn.ui.panel;

import com.dravera.pas.platform.gui.preferences.ProjectDirectoryPreferences;
import com.dravera.pas.platform.gui.validation.ProjectDirectoryValidator;
import com.dravera.pas.platform.logic.util.Pair;

import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.team.svn.ui.SVNUIMessages;
import org.eclipse.team.svn.ui.verifier.AbstractVerifier;

/**
 * Select directory panel implementation
 */
public class CheckoutDestinationPanel extends AbstractDialogPanel {
	private Text locationField;
	/**
	 * Empty until postInit sets the default, then kept in step with the text field.
	 */
	private String checkoutDirectory;
	private String projectName;
	private ProjectDirectoryValidator directoryValidator;

	public CheckoutDestinationPanel(String projectName) {
		this.dialogTitle = SVNUIMessages.CheckoutPanel_Title;
		this.dialogDescription = SVNUIMessages.CheckoutPanel_Description;
		this.projectName = projectName;
		this.checkoutDirectory = ""; //$NON-NLS-1$
		// Checks each directory and project name pair in getErrorMessage and supplies the error
		// text shown when that check fails.
		directoryValidator = new ProjectDirectoryValidator();
	}

	public void createControlsImpl(Composite parent) {
		GridLayout layout = null;
		GridData data = null;
		Composite projectNameArea = new Composite(parent, SWT.NONE);
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		projectNameArea.setLayout(gridLayout1);
		projectNameArea.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label nameLabel = new Label(projectNameArea, SWT.CENTER);
		nameLabel.setText(SVNUIMessages.CheckoutPanel_ProjectNameLabel);

		Text projectNameLabel = new Text(projectNameArea, SWT.BORDER | SWT.SINGLE);
		projectNameLabel.setText(this.projectName);
		// Shown only for context; the project name cannot be edited here.
		projectNameLabel.setEnabled(false);
		projectNameLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Group group = new Group(parent, SWT.NONE);
		layout = new GridLayout();
		group.setLayout(layout);
		data = new GridData(GridData.FILL_BOTH);
		group.setLayoutData(data);
		group.setText(SVNUIMessages.CheckoutPanel_ProjectDirectoryLabel);
		Composite fileGroup = new Composite(group, SWT.NULL);
		layout = new GridLayout();
		// Four columns hold the label, the location field, the browse button and the default
		// button in one row.
		layout.numColumns = 4;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		fileGroup.setLayout(layout);
		data = new GridData(GridData.FILL_HORIZONTAL);
		fileGroup.setLayoutData(data);
		Label fileLabel = new Label(fileGroup, SWT.NONE);
		data = new GridData();
		fileLabel.setLayoutData(data);
		fileLabel.setText(SVNUIMessages.CheckoutPanel_DirectoryLabel);

		this.locationField = new Text(fileGroup, SWT.BORDER | SWT.SINGLE);
		data = new GridData(GridData.FILL_HORIZONTAL);
		this.locationField.setLayoutData(data);
		// The verifier reads checkoutDirectory rather than the control, so this listener has to
		// copy the text on every edit.
		this.locationField.addModifyListener(e -> CheckoutDestinationPanel.this.checkoutDirectory = CheckoutDestinationPanel.this.locationField.getText());
		this.attachTo(this.locationField, new CheckoutLocationVerifier());

		Button browseButton = new Button(fileGroup, SWT.PUSH);
		browseButton.setText("..."); //$NON-NLS-1$
		data = new GridData();
		browseButton.setLayoutData(data);
		browseButton.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
			    DirectoryDialog directoryChooser = new DirectoryDialog(manager.getShell());
			    directoryChooser.setText(SVNUIMessages.CheckoutPanel_SelectDirectoryLabel);
			    directoryChooser.setMessage(SVNUIMessages.CheckoutPanel_SelectDirectoryLabel);
			    // The chooser opens at the directory currently entered.
			    directoryChooser.setFilterPath(CheckoutDestinationPanel.this.checkoutDirectory);
			    String directoryPath = directoryChooser.open();

			    // open returns null when the dialog is cancelled, which leaves the field
			    // unchanged.
			    if (directoryPath != null) {
			    	CheckoutDestinationPanel.this.locationField.setText(directoryPath);
			    }
			}
		});

		Button defaultButton = new Button(fileGroup, SWT.PUSH);
		defaultButton.setText(SVNUIMessages.CheckoutPanel_DefaultLabel);
		data = new GridData();
		defaultButton.setLayoutData(data);
		defaultButton.addSelectionListener(new SelectionAdapter() {
		    @Override
		    public void widgetSelected(SelectionEvent e) {
		    	// setText on the next line fires the modify listener, which stores the same value
		    	// again.
		    	CheckoutDestinationPanel.this.checkoutDirectory = ProjectDirectoryPreferences.getDefaultProjectLocation();
		    	CheckoutDestinationPanel.this.locationField.setText(CheckoutDestinationPanel.this.checkoutDirectory);
		    }
		});

	}

	public Point getPrefferedSizeImpl() {
		// A width of 550; SWT.DEFAULT leaves the height to the layout.
		return new Point(550, SWT.DEFAULT);
	}

	/**
	 * Replaces whatever the field holds with the default location; locationField must already
	 * exist, so this has to run after createControlsImpl.
	 */
	public void postInit() {
	    super.postInit();
	    this.checkoutDirectory = ProjectDirectoryPreferences.getDefaultProjectLocation();
	    this.locationField.setText(this.checkoutDirectory);
	}

	protected void saveChangesImpl() {
	    // Re-reads the field so that the value returned by getCheckoutDirectory matches the final
	    // text.
	    this.checkoutDirectory = this.locationField.getText();
	}

	protected void cancelChangesImpl() {
	}

	public String getHelpId() {
	    // No help context is offered for this panel.
	    return null;
	}

	public String getCheckoutDirectory() {
	    return this.checkoutDirectory;
	}

	/**
	 * Validates the entered directory: an invalid directory and project name pair is an error, and
	 * a directory outside the user's home is only a warning.
	 */
	private class CheckoutLocationVerifier extends AbstractVerifier {

		protected String getErrorMessage(Control input) {
			// The validator checks the directory together with the project name, so the message it
			// returns explains why that pair is rejected.
			Pair<String> projectDirectoryAndNamePair =
					new Pair<String>(CheckoutDestinationPanel.this.checkoutDirectory, CheckoutDestinationPanel.this.projectName);
			boolean isValidDestination =
					CheckoutDestinationPanel.this.directoryValidator.isValid(projectDirectoryAndNamePair);
			if (!isValidDestination) {
				return CheckoutDestinationPanel.this.directoryValidator.getMessage();
			}
			// Null signals that there is no error.
			return null;
		}

		protected String getWarningMessage(Control input) {
			String userHome = System.getProperty("user.home");
			String userFolderLC = userHome.toLowerCase();
			if (!checkoutDirectory.toLowerCase().startsWith(userFolderLC)) {
				return NLS.bind(SVNUIMessages.CheckoutPanel_WarningPathOutsideUserPath, userHome);
			}
			return null;
		}
	}

}
