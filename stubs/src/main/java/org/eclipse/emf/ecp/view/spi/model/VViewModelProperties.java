// Stand-in for EMF Forms / ECP (not served on Maven Central): a plain renderer framework with the called members only.
package org.eclipse.emf.ecp.view.spi.model;

public interface VViewModelProperties {

	Object addInheritableProperty(String key, Object value);

	Object addNonInheritableProperty(String key, Object value);

	Object get(Object key);

}
