package ru.dorvefen.etc.jface.wizards;

import org.eclipse.jface.wizard.WizardPage;

/**
 * A wizard page made first and given its model later, by init().
 */
public abstract class TwoPhaseWizardPage extends WizardPage {

	protected TwoPhaseWizardPage(String pageName) {
		super(pageName);
	}

	public abstract void init();

}
