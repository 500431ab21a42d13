/*
 * A dialog panel with OK and Cancel buttons that lists the conflicted objects it was given and
 * lets the user choose among them. The constructor stores the objects, and createControlsImpl
 * builds the selection composite and passes them to it. The caller then reads the result through
 * getTakeRemote. The save and cancel hooks do nothing, so the chosen items exist only in the
 * composite.
 */
package org.eclipse.team.svn.ui.panel.local;

import java.util.Collection;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.team.svn.ui.composite.ResourceConflictResolutionComposite;
import org.eclipse.team.svn.ui.panel.AbstractDialogPanel;

public class ResourceConflictResolutionPanel extends AbstractDialogPanel {

	private ResourceConflictResolutionComposite selectionComposite;
	/**
	 * Held until createControlsImpl runs, which hands it to the composite as that composite's
	 * input.
	 */
	private Object[] conflictedModObject;

	public ResourceConflictResolutionPanel(Object[] conflictedModObject,String dialogTitle, String dialogDescription, String defaultMessage) {				
		// Button labels are given in display order, so OK comes before Cancel.
		super(new String[] {IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL});
		this.conflictedModObject = conflictedModObject;
		this.dialogTitle = dialogTitle;
		this.dialogDescription = dialogDescription;
		this.defaultMessage = defaultMessage;
	}

	/**
	 * Left empty so OK only closes the dialog; the caller collects the result through
	 * getTakeRemote.
	 */
	protected void saveChangesImpl() {
		
	}
	
	protected void cancelChangesImpl() {

	}

	/**
	 * A zero-margin, zero-spacing wrapper fills the dialog area, so the selection composite alone
	 * sets the visible insets.
	 */
	protected void createControlsImpl(Composite parent) {
    	GridLayout layout = null;
		GridData data = null;
		final Composite composite = new Composite(parent, SWT.NONE);
		layout = new GridLayout();
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 0;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		composite.setLayout(layout);
		data = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(data);

		this.selectionComposite = new ResourceConflictResolutionComposite(composite, SWT.NONE, true, true);
		data = new GridData(GridData.FILL_BOTH);
		this.selectionComposite.setLayoutData(data);
		// Input is set only after the layout data, so the composite is fully configured before it
		// fills with items.
		this.selectionComposite.setInput(this.conflictedModObject);
		composite.setSize(1800, 2500);
		composite.pack();		
	}
	
	/**
	 * Call only after createControlsImpl, because selectionComposite is assigned only there and is
	 * null before.
	 */
	public Collection<Object> getTakeRemote() {
	    return selectionComposite.getTakeRemote();
	}

	protected Point getPrefferedSizeImpl() {
		return new Point(610, 300);
	}
	
	public String getHelpId() {
	    return "org.eclipse.team.svn.ui.panel.local.resourceconflictresolutionpanel"; //$NON-NLS-1$
	}
	
}
