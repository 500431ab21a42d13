/*
 * EMF object with a settable Date and Period plus an EList of Products, which has no setter.
 */
package ru.dorvefen.cordon.lco.report.model.api;

import java.util.Date;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface IssuedLicensesReport extends EObject {

	public Date getDate();

	public void setDate(Date value);

	public EList<Product> getProducts();

	public Period getPeriod();

	public void setPeriod(Period value);

}
