// Stand-in for EMF Forms / ECP (not served on Maven Central): a plain renderer framework with the called members only.
package org.eclipse.emf.ecp.ui.view.swt.reference;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;

/**
 * Base of the reference service customizations; the default one bids 1 for every reference.
 */
public abstract class ReferenceServiceCustomizationVendor<T> {

	public Double bid(EObject owner, EReference reference) {
		return 1d;
	}

}
