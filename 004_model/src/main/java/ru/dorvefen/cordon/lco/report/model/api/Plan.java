/*
 * EMF model object holding a string identifier, a settable IssuedLicenses value and an EList of
 * FeatureVersion entries with no setter.
 */
package ru.dorvefen.cordon.lco.report.model.api;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Plan extends EObject {

	public String getIdentifier();

	public void setIdentifier(String value);

	public EList<FeatureVersion> getFeatures();

	public IssuedLicenses getLicenses();

	public void setLicenses(IssuedLicenses value);

}
