/*
 * A report object that holds the internal and external license counts. Values are boxed to Integer
 * for the reflective eSet, then cast and unboxed on read. The EClass is set by
 * ReportFactoryAccess, not by this class.
 */
package ru.dorvefen.cordon.lco.report.model.impl;

import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

import ru.dorvefen.cordon.lco.report.model.api.IssuedLicenses;
import ru.dorvefen.cordon.lco.report.model.meta.ReportPackage;

final class IssuedLicensesImpl extends MinimalEObjectImpl.Container implements IssuedLicenses {

	@Override
	public int getInternal() {
		return (Integer) eGet(ReportPackage.eINSTANCE.getIssuedLicenses_Internal());
	}

	@Override
	public void setInternal(int value) {
		eSet(ReportPackage.eINSTANCE.getIssuedLicenses_Internal(), value);
	}

	@Override
	public int getExternal() {
		return (Integer) eGet(ReportPackage.eINSTANCE.getIssuedLicenses_External());
	}

	@Override
	public void setExternal(int value) {
		eSet(ReportPackage.eINSTANCE.getIssuedLicenses_External(), value);
	}

}
