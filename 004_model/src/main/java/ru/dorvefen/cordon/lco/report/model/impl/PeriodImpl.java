/*
 * A report object that holds the from and to dates of a period. Both are read and written
 * reflectively through ReportPackage features once ReportFactoryAccess has set its EClass.
 */
package ru.dorvefen.cordon.lco.report.model.impl;

import java.util.Date;

import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

import ru.dorvefen.cordon.lco.report.model.api.Period;
import ru.dorvefen.cordon.lco.report.model.meta.ReportPackage;

final class PeriodImpl extends MinimalEObjectImpl.Container implements Period {

	@Override
	public Date getFrom() {
		return (Date) eGet(ReportPackage.eINSTANCE.getPeriod_From());
	}

	@Override
	public void setFrom(Date value) {
		eSet(ReportPackage.eINSTANCE.getPeriod_From(), value);
	}

	@Override
	public Date getTo() {
		return (Date) eGet(ReportPackage.eINSTANCE.getPeriod_To());
	}

	@Override
	public void setTo(Date value) {
		eSet(ReportPackage.eINSTANCE.getPeriod_To(), value);
	}

}
