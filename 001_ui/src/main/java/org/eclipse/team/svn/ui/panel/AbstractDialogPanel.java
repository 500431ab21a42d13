/*
 * Describes what a host dialog shows. Subclasses set the title, description and default message
 * fields, build the controls, and attach verifiers to input controls. The host must pass its
 * IDialogManager through initPanel first, because validateContent reports through it. Each Modify
 * event on an attached control reruns every verifier in the order they were attached. The result
 * decides whether the first button is enabled and which message is shown. The first button commits
 * through saveChangesImpl; every other button goes to cancelChangesImpl.
 */
package org.eclipse.team.svn.ui.panel;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.team.svn.ui.verifier.AbstractVerifier;

/**
 * The content of a dialog: its title, description and message, its buttons and controls, and the
 * verifiers of its inputs.
 */
public abstract class AbstractDialogPanel {

	protected String dialogTitle;
	protected String dialogDescription;
	protected String defaultMessage;
	protected IDialogManager manager;

	private final String[] buttonLabels;
	/**
	 * Insertion order decides which error or warning is shown first. Attaching the same control
	 * again replaces its verifier but keeps its old position, and it adds a second Modify
	 * listener.
	 */
	private final Map<Control, AbstractVerifier> verifiers = new LinkedHashMap<>();

	public AbstractDialogPanel() {
		// With these default labels, index 0 is OK and index 1 is Cancel.
		this(new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL });
	}

	public AbstractDialogPanel(String[] buttonLabels) {
		this.buttonLabels = buttonLabels;
	}

	public final void initPanel(IDialogManager dialogManager) {
		this.manager = dialogManager;
	}

	public final String getDialogTitle() {
		return dialogTitle;
	}

	public final String getDialogDescription() {
		return dialogDescription;
	}

	public final String getDefaultMessage() {
		return defaultMessage;
	}

	public final String[] getButtonNames() {
		return buttonLabels;
	}

	public final Point getPrefferedSize() {
		return getPrefferedSizeImpl();
	}

	public final void createControls(Composite parent) {
		createControlsImpl(parent);
	}

	/**
	 * The first button saves the changes, any other cancels them.
	 */
	public final void buttonPressed(int index) {
		if (index == 0) {
			saveChangesImpl();
		} else {
			cancelChangesImpl();
		}
	}

	public void postInit() {
		validateContent();
	}

	protected void attachTo(Control input, AbstractVerifier verifier) {
		verifiers.put(input, verifier);
		input.addListener(SWT.Modify, e -> validateContent());
	}

	/**
	 * The first error shows and disables the first button; else the first warning shows; else the
	 * default message.
	 */
	public final void validateContent() {
		String error = verifiers.entrySet().stream().map(entry -> entry.getValue().error(entry.getKey()))
				.filter(Objects::nonNull).findFirst().orElse(null);
		String warning = verifiers.entrySet().stream().map(entry -> entry.getValue().warning(entry.getKey()))
				.filter(Objects::nonNull).findFirst().orElse(null);
		// Only the first button depends on validity; a warning alone leaves it enabled.
		manager.setButtonEnabled(0, error == null);
		if (error != null) {
			manager.setMessage(IMessageProvider.ERROR, error);
		} else if (warning != null) {
			manager.setMessage(IMessageProvider.WARNING, warning);
		} else {
			manager.setMessage(IMessageProvider.NONE, defaultMessage);
		}
	}

	protected Point getPrefferedSizeImpl() {
		// Fixes the width at 470 pixels and leaves the height to the layout through SWT.DEFAULT.
		return new Point(470, SWT.DEFAULT);
	}

	public String getHelpId() {
		return null;
	}

	protected abstract void createControlsImpl(Composite parent);

	protected abstract void saveChangesImpl();

	protected abstract void cancelChangesImpl();

}
