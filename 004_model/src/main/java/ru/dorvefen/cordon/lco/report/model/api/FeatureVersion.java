/*
 * EMF model object carrying two string attributes, identifier and version, each with getter and
 * setter.
 */
package ru.dorvefen.cordon.lco.report.model.api;

import org.eclipse.emf.ecore.EObject;

public interface FeatureVersion extends EObject {

	public String getIdentifier();

	public void setIdentifier(String value);

	public String getVersion();

	public void setVersion(String value);

}
