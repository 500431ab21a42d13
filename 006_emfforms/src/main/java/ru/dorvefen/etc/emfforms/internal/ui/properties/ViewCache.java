/*
 * Holds one rendered ECP view per EClass so that a later selection of the same class reuses that
 * form rather than rendering a new one. Each key is taken from the view's current domain model,
 * and entries keep their insertion order.
 */
package ru.dorvefen.etc.emfforms.internal.ui.properties;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecp.ui.view.swt.ECPSWTView;

final class ViewCache {

	final Map<EClass, ECPSWTView> views = new LinkedHashMap<>();

	public boolean contains(EObject eObject) {
		return this.views.containsKey(eObject.eClass());
	}

	public ECPSWTView getView(EObject eObject) {
		return this.views.get(eObject.eClass());
	}

	public void addView(ECPSWTView view) {
		this.views.put(view.getViewModelContext().getDomainModel().eClass(), view);
	}

	public void clearViews() {
		this.views.clear();
	}
}
