// Stand-in for EMF Forms / ECP (not served on Maven Central): a plain renderer framework with the called members only.
package org.eclipse.emf.ecp.edit.spi.swt.util;

import org.eclipse.jface.dialogs.Dialog;

public abstract class ECPDialogExecutor {

	private final Dialog dialog;

	public ECPDialogExecutor(Dialog dialog) {
		this.dialog = dialog;
	}

	public void execute() {
		handleResult(dialog.open());
	}

	public abstract void handleResult(int codeOfPressedButton);

}
