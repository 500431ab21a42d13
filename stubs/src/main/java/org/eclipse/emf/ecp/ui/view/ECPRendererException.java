// Stand-in for EMF Forms / ECP (not served on Maven Central): a plain renderer framework with the called members only.
package org.eclipse.emf.ecp.ui.view;

public class ECPRendererException extends Exception {

	private static final long serialVersionUID = 1L;

	public ECPRendererException(String message) {
		super(message);
	}

}
