/*
 * The root report object, holding a date, a single period and a list of products, all kept
 * reflectively through ReportPackage features. Products have no setter: getProducts returns the
 * feature's live EList, and callers add to it directly, as ReportModelTest does. Its EClass comes
 * from ReportFactoryAccess.
 */
package ru.dorvefen.cordon.lco.report.model.impl;

import java.util.Date;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

import ru.dorvefen.cordon.lco.report.model.api.IssuedLicensesReport;
import ru.dorvefen.cordon.lco.report.model.api.Period;
import ru.dorvefen.cordon.lco.report.model.api.Product;
import ru.dorvefen.cordon.lco.report.model.meta.ReportPackage;

final class IssuedLicensesReportImpl extends MinimalEObjectImpl.Container implements IssuedLicensesReport {

	@Override
	public Date getDate() {
		return (Date) eGet(ReportPackage.eINSTANCE.getIssuedLicensesReport_Date());
	}

	@Override
	public void setDate(Date value) {
		eSet(ReportPackage.eINSTANCE.getIssuedLicensesReport_Date(), value);
	}

	@SuppressWarnings("unchecked")
	@Override
	public EList<Product> getProducts() {
		return (EList<Product>) eGet(ReportPackage.eINSTANCE.getIssuedLicensesReport_Products());
	}

	@Override
	public Period getPeriod() {
		return (Period) eGet(ReportPackage.eINSTANCE.getIssuedLicensesReport_Period());
	}

	@Override
	public void setPeriod(Period value) {
		eSet(ReportPackage.eINSTANCE.getIssuedLicensesReport_Period(), value);
	}

}
