/*
 * Creates the six report model objects, either by EClass through create or through one typed
 * method per class. Each typed method builds the implementation object and stamps it with its
 * EClass from the ReportPackage singleton. The implementations' reflective accessors depend on
 * that EClass.
 */
package ru.dorvefen.cordon.lco.report.model.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

import ru.dorvefen.cordon.lco.report.model.api.FeatureVersion;
import ru.dorvefen.cordon.lco.report.model.api.IssuedLicenses;
import ru.dorvefen.cordon.lco.report.model.api.IssuedLicensesReport;
import ru.dorvefen.cordon.lco.report.model.api.Period;
import ru.dorvefen.cordon.lco.report.model.api.Plan;
import ru.dorvefen.cordon.lco.report.model.api.Product;
import ru.dorvefen.cordon.lco.report.model.meta.ReportFactory;
import ru.dorvefen.cordon.lco.report.model.meta.ReportPackage;

/**
 * Factory of the report classes; each instance carries its EClass and keeps its feature values
 * reflectively.
 */
public final class ReportFactoryAccess extends EFactoryImpl implements ReportFactory {

	/**
	 * Returns a new factory on each call; nothing is cached here.
	 */
	public static ReportFactory init() {
		return new ReportFactoryAccess();
	}

	@Override
	public EObject create(EClass eClass) {
		// Dispatches on the classifier ID, so the EClass IDs must match the ReportPackage
		// constants. Any other class is rejected.
		switch (eClass.getClassifierID()) {
		case ReportPackage.FEATURE_VERSION:
			return createFeatureVersion();
		case ReportPackage.ISSUED_LICENSES_REPORT:
			return createIssuedLicensesReport();
		case ReportPackage.ISSUED_LICENSES:
			return createIssuedLicenses();
		case ReportPackage.PLAN:
			return createPlan();
		case ReportPackage.PERIOD:
			return createPeriod();
		case ReportPackage.PRODUCT:
			return createProduct();
		default:
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	@Override
	public FeatureVersion createFeatureVersion() {
		return typed(new FeatureVersionImpl(), getReportPackage().getFeatureVersion());
	}

	@Override
	public IssuedLicensesReport createIssuedLicensesReport() {
		return typed(new IssuedLicensesReportImpl(), getReportPackage().getIssuedLicensesReport());
	}

	@Override
	public IssuedLicenses createIssuedLicenses() {
		return typed(new IssuedLicensesImpl(), getReportPackage().getIssuedLicenses());
	}

	@Override
	public Plan createPlan() {
		return typed(new PlanImpl(), getReportPackage().getPlan());
	}

	@Override
	public Period createPeriod() {
		return typed(new PeriodImpl(), getReportPackage().getPeriod());
	}

	@Override
	public Product createProduct() {
		return typed(new ProductImpl(), getReportPackage().getProduct());
	}

	@Override
	public ReportPackage getReportPackage() {
		// Always the ReportPackage singleton.
		return ReportPackage.eINSTANCE;
	}

	/**
	 * Sets the object's EClass so that eGet and eSet accept the ReportPackage features. Without
	 * it, the implementations' accessors would not find their features.
	 */
	private <T extends MinimalEObjectImpl> T typed(T object, EClass eClass) {
		object.eSetClass(eClass);
		return object;
	}

}
