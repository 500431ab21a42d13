/*
 * EMF adapter factory for the report model. It claims the report package and any EObject whose
 * EClass belongs to it, and it builds adapters by running the target through a ReportSwitch that
 * maps each model type to a per-type create method. As shown, every create method returns null, so
 * each lookup falls through to defaultCase and ends with null.
 */
package ru.dorvefen.cordon.lco.report.model.util;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

import ru.dorvefen.cordon.lco.report.model.api.FeatureVersion;
import ru.dorvefen.cordon.lco.report.model.api.IssuedLicenses;
import ru.dorvefen.cordon.lco.report.model.api.IssuedLicensesReport;
import ru.dorvefen.cordon.lco.report.model.api.Period;
import ru.dorvefen.cordon.lco.report.model.api.Plan;
import ru.dorvefen.cordon.lco.report.model.api.Product;
import ru.dorvefen.cordon.lco.report.model.meta.ReportPackage;

public final class ReportAdapterFactory extends AdapterFactoryImpl {

	/**
	 * Static and shared by all instances; the first constructor call fills it from
	 * ReportPackage.eINSTANCE, and later calls leave it unchanged.
	 */
	protected static ReportPackage modelPackage;

	public ReportAdapterFactory() {
		if (modelPackage == null) {
			modelPackage = ReportPackage.eINSTANCE;
		}
	}

	@Override
	public boolean isFactoryForType(Object object) {
		// Identity checks: true for the package object itself or for an EObject whose EClass lives
		// in that same package instance; any other value, including null, gives false.
		if (object == modelPackage) {
			return true;
		}
		if (object instanceof EObject) {
			return ((EObject) object).eClass().getEPackage() == modelPackage;
		}
		return false;
	}

	/**
	 * Maps each of the six model types to its create method; a null from a case makes ReportSwitch
	 * fall back to defaultCase, which calls createEObjectAdapter.
	 */
	protected ReportSwitch<Adapter> modelSwitch = new ReportSwitch<Adapter>() {
		@Override
		public Adapter caseFeatureVersion(FeatureVersion object) {
			return createFeatureVersionAdapter();
		}

		@Override
		public Adapter caseIssuedLicensesReport(IssuedLicensesReport object) {
			return createIssuedLicensesReportAdapter();
		}

		@Override
		public Adapter caseIssuedLicenses(IssuedLicenses object) {
			return createIssuedLicensesAdapter();
		}

		@Override
		public Adapter casePlan(Plan object) {
			return createPlanAdapter();
		}

		@Override
		public Adapter casePeriod(Period object) {
			return createPeriodAdapter();
		}

		@Override
		public Adapter caseProduct(Product object) {
			return createProductAdapter();
		}

		@Override
		public Adapter defaultCase(EObject object) {
			return createEObjectAdapter();
		}
	};

	/**
	 * The cast is unchecked, so a Notifier that is not an EObject throws ClassCastException.
	 */
	@Override
	public Adapter createAdapter(Notifier target) {
		return modelSwitch.doSwitch((EObject) target);
	}

	public Adapter createFeatureVersionAdapter() {
		return null;
	}

	public Adapter createIssuedLicensesReportAdapter() {
		return null;
	}

	public Adapter createIssuedLicensesAdapter() {
		return null;
	}

	public Adapter createPlanAdapter() {
		return null;
	}

	public Adapter createPeriodAdapter() {
		return null;
	}

	public Adapter createProductAdapter() {
		return null;
	}

	public Adapter createEObjectAdapter() {
		return null;
	}
}
