// Stand-in for EMF Forms / ECP (not served on Maven Central): a plain renderer framework with the called members only.
package org.eclipse.emf.ecp.view.spi.context;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecp.view.spi.model.VElement;

public interface ViewModelContext {

	VElement getViewModel();

	EObject getDomainModel();

	void changeDomainModel(EObject domainModel);

}
