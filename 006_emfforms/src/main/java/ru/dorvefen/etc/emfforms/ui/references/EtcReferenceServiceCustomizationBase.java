package ru.dorvefen.etc.emfforms.ui.references;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecp.ui.view.swt.reference.ReferenceServiceCustomizationVendor;

/**
 * Customization base for extending behavior of reference based services in the
 * Eclipse Emfforms UI, adding a fixed extra value to the default bid.
 * 
 * @param <T> type to extend
 */
public abstract class EtcReferenceServiceCustomizationBase<T> extends ReferenceServiceCustomizationVendor<T> {

	private final double bid;

	protected EtcReferenceServiceCustomizationBase(double bid) {
		this.bid = bid;
	}

	/**
	 * The default vendor bid plus the fixed extra. For example, a default of 1 with an extra of 5
	 * gives 6.
	 */
	protected final double bidWithExtra(EObject object, EReference reference) {
		return super.bid(object, reference) + bid;
	}

}
