// Stand-in for EMF Forms / ECP (not served on Maven Central): a plain renderer framework with the called members only.
package org.eclipse.emf.ecp.view.spi.custom.model;

import java.util.Set;

import org.eclipse.emf.ecp.view.spi.model.VDomainModelReference;

public interface ECPHardcodedReferences {

	Set<VDomainModelReference> getNeededDomainModelReferences();

}
