// Stand-in for EMF Forms / ECP (not served on Maven Central): a plain renderer framework with the called members only.
package org.eclipse.emf.emfforms.spi.view.annotation.model;

import org.eclipse.emf.ecore.EObject;

public interface VAnnotation extends EObject {

	String getKey();

	String getValue();

}
