/*
 * Takes a deep copy of an object with make() and later writes that copy's state back onto the same
 * object with revert(). Calling revert() before make() does nothing.
 */
package ru.dorvefen.etc.emf.edit.domain;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * A snapshot of an object's features that can be put back.
 */
public final class RestorePoint {

	private final EObject object;
	private EObject snapshot;

	public RestorePoint(EObject object) {
		this.object = object;
	}

	public RestorePoint make() {
		snapshot = EcoreUtil.copy(object);
		return this;
	}

	public void revert() {
		if (snapshot == null) {
			return;
		}
		// Copies the snapshot again so that eSet hands the object fresh values, including
		// contained ones, and the snapshot itself stays whole for a later revert.
		EObject state = EcoreUtil.copy(snapshot);
		for (EStructuralFeature feature : object.eClass().getEAllStructuralFeatures()) {
			if (feature.isChangeable() && !feature.isDerived() && !feature.isTransient()) {
				if (state.eIsSet(feature)) {
					object.eSet(feature, state.eGet(feature));
				} else {
					object.eUnset(feature);
				}
			}
		}
	}

}
