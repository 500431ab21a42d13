/*
 * Type switch over the report model. EMF's Switch calls doSwitch with the object's classifier ID
 * when isSwitchFor accepts the object's package; doSwitch then casts the object to the matching
 * interface and calls its case method. A null from a case method falls back to defaultCase. Every
 * case method and defaultCase return null here, so subclasses override the ones they need, as
 * ReportAdapterFactory does.
 */
package ru.dorvefen.cordon.lco.report.model.util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.Switch;

import ru.dorvefen.cordon.lco.report.model.api.FeatureVersion;
import ru.dorvefen.cordon.lco.report.model.api.IssuedLicenses;
import ru.dorvefen.cordon.lco.report.model.api.IssuedLicensesReport;
import ru.dorvefen.cordon.lco.report.model.api.Period;
import ru.dorvefen.cordon.lco.report.model.api.Plan;
import ru.dorvefen.cordon.lco.report.model.api.Product;
import ru.dorvefen.cordon.lco.report.model.meta.ReportPackage;

public class ReportSwitch<T> extends Switch<T> {

	/**
	 * Shared by every ReportSwitch instance and set from ReportPackage.eINSTANCE by the first
	 * constructor call.
	 */
	protected static ReportPackage modelPackage;

	public ReportSwitch() {
		if (modelPackage == null) {
			modelPackage = ReportPackage.eINSTANCE;
		}
	}

	/**
	 * Compares by identity, so only the singleton package instance matches, not an equal copy.
	 */
	@Override
	protected boolean isSwitchFor(EPackage ePackage) {
		if (ePackage == modelPackage) {
			return true;
		}
		return false;
	}

	/**
	 * IDs are the ReportPackage class constants: for example, a Plan has ID 3 and goes to
	 * casePlan, while an ID outside 0 to 5 goes straight to defaultCase.
	 */
	@Override
	protected T doSwitch(int classifierID, EObject theEObject) {
		switch (classifierID) {
		case ReportPackage.FEATURE_VERSION: {
			FeatureVersion featureVersion = (FeatureVersion) theEObject;
			T result = caseFeatureVersion(featureVersion);
			if (result == null) {
				result = defaultCase(theEObject);
			}
			return result;
		}
		case ReportPackage.ISSUED_LICENSES_REPORT: {
			IssuedLicensesReport issuedLicensesReport = (IssuedLicensesReport) theEObject;
			T result = caseIssuedLicensesReport(issuedLicensesReport);
			if (result == null) {
				result = defaultCase(theEObject);
			}
			return result;
		}
		case ReportPackage.ISSUED_LICENSES: {
			IssuedLicenses issuedLicenses = (IssuedLicenses) theEObject;
			T result = caseIssuedLicenses(issuedLicenses);
			if (result == null) {
				result = defaultCase(theEObject);
			}
			return result;
		}
		case ReportPackage.PLAN: {
			Plan plan = (Plan) theEObject;
			T result = casePlan(plan);
			if (result == null) {
				result = defaultCase(theEObject);
			}
			return result;
		}
		case ReportPackage.PERIOD: {
			Period period = (Period) theEObject;
			T result = casePeriod(period);
			if (result == null) {
				result = defaultCase(theEObject);
			}
			return result;
		}
		case ReportPackage.PRODUCT: {
			Product product = (Product) theEObject;
			T result = caseProduct(product);
			if (result == null) {
				result = defaultCase(theEObject);
			}
			return result;
		}
		default:
			return defaultCase(theEObject);
		}
	}

	public T caseFeatureVersion(FeatureVersion object) {
		return null;
	}

	public T caseIssuedLicensesReport(IssuedLicensesReport object) {
		return null;
	}

	public T caseIssuedLicenses(IssuedLicenses object) {
		return null;
	}

	public T casePlan(Plan object) {
		return null;
	}

	public T casePeriod(Period object) {
		return null;
	}

	public T caseProduct(Product object) {
		return null;
	}

	/**
	 * Final fallback; returning null here makes doSwitch return null.
	 */
	public T defaultCase(EObject object) {
		return null;
	}

}
