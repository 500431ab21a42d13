// Stand-in for EMF Forms / ECP (not served on Maven Central): a plain renderer framework with the called members only.
package org.eclipse.emf.ecp.ui.view.swt.reference;

import java.util.Collection;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;

public interface EObjectSelectionStrategy {

	Collection<EObject> collectExistingObjects(EObject owner, EReference reference, Collection<EObject> objects);

	interface Provider {

		Double bid(EObject owner, EReference reference);

	}

}
