// Stand-in for EMF Forms / ECP (not served on Maven Central): a plain renderer framework with the called members only.
package org.eclipse.emf.ecp.view.spi.model;

/**
 * The root element of a view, made for a class of domain objects.
 */
public interface VView extends VElement {

	VViewModelProperties getLoadingProperties();

}
