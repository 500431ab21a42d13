/*
 * A report object for a plan: an identifier, a list of feature versions and one IssuedLicenses
 * object, all kept reflectively through ReportPackage features. The features list has no setter;
 * callers fill the live EList that getFeatures returns. ReportFactoryAccess sets its EClass on
 * creation.
 */
package ru.dorvefen.cordon.lco.report.model.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

import ru.dorvefen.cordon.lco.report.model.api.FeatureVersion;
import ru.dorvefen.cordon.lco.report.model.api.IssuedLicenses;
import ru.dorvefen.cordon.lco.report.model.api.Plan;
import ru.dorvefen.cordon.lco.report.model.meta.ReportPackage;

final class PlanImpl extends MinimalEObjectImpl.Container implements Plan {

	@Override
	public String getIdentifier() {
		return (String) eGet(ReportPackage.eINSTANCE.getPlan_Identifier());
	}

	@Override
	public void setIdentifier(String value) {
		eSet(ReportPackage.eINSTANCE.getPlan_Identifier(), value);
	}

	@SuppressWarnings("unchecked")
	@Override
	public EList<FeatureVersion> getFeatures() {
		return (EList<FeatureVersion>) eGet(ReportPackage.eINSTANCE.getPlan_Features());
	}

	@Override
	public IssuedLicenses getLicenses() {
		return (IssuedLicenses) eGet(ReportPackage.eINSTANCE.getPlan_Licenses());
	}

	@Override
	public void setLicenses(IssuedLicenses value) {
		eSet(ReportPackage.eINSTANCE.getPlan_Licenses(), value);
	}

}
