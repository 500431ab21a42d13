// Stand-in for EMF Forms / ECP (not served on Maven Central): a plain renderer framework with the called members only.
package org.eclipse.emf.ecp.view.spi.model;

public interface VViewModelLoadingProperties extends VViewModelProperties {

}
