/*
 * EMF model object holding two int counts, internal and external, each settable.
 */
package ru.dorvefen.cordon.lco.report.model.api;

import org.eclipse.emf.ecore.EObject;

public interface IssuedLicenses extends EObject {

	public int getInternal();

	public void setInternal(int value);

	public int getExternal();

	public void setExternal(int value);

}
