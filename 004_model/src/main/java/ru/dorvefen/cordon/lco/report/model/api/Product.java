/*
 * EMF model object with identifier and version strings and an EList of Plans that has no setter.
 */
package ru.dorvefen.cordon.lco.report.model.api;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Product extends EObject {

	public String getIdentifier();

	public void setIdentifier(String value);

	public String getVersion();

	public void setVersion(String value);

	public EList<Plan> getPlans();

}
