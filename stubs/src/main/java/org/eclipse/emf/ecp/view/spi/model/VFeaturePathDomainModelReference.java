// Stand-in for EMF Forms / ECP (not served on Maven Central): a plain renderer framework with the called members only.
package org.eclipse.emf.ecp.view.spi.model;

import org.eclipse.emf.ecore.EStructuralFeature;

public interface VFeaturePathDomainModelReference extends VDomainModelReference {

	EStructuralFeature getDomainModelEFeature();

	void setDomainModelEFeature(EStructuralFeature feature);

}
