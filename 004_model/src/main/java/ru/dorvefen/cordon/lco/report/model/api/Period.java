/*
 * EMF model object holding a from and a to Date, each settable.
 */
package ru.dorvefen.cordon.lco.report.model.api;

import java.util.Date;

import org.eclipse.emf.ecore.EObject;

public interface Period extends EObject {

	public Date getFrom();

	public void setFrom(Date value);

	public Date getTo();

	public void setTo(Date value);

}
