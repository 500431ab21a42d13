/*
 * EMF factory contract that creates an empty instance of each of the six report model types and
 * exposes the matching package descriptor.
 */
package ru.dorvefen.cordon.lco.report.model.meta;

import org.eclipse.emf.ecore.EFactory;

import ru.dorvefen.cordon.lco.report.model.impl.ReportFactoryAccess;
import ru.dorvefen.cordon.lco.report.model.api.FeatureVersion;
import ru.dorvefen.cordon.lco.report.model.api.IssuedLicenses;
import ru.dorvefen.cordon.lco.report.model.api.IssuedLicensesReport;
import ru.dorvefen.cordon.lco.report.model.api.Period;
import ru.dorvefen.cordon.lco.report.model.api.Plan;
import ru.dorvefen.cordon.lco.report.model.api.Product;

public interface ReportFactory extends EFactory {

	/**
	 * Shared singleton, set once when the interface is first initialised, from whatever
	 * ReportFactoryAccess.init() returns.
	 */
	ReportFactory eINSTANCE = ReportFactoryAccess.init();

	FeatureVersion createFeatureVersion();

	IssuedLicensesReport createIssuedLicensesReport();

	IssuedLicenses createIssuedLicenses();

	Plan createPlan();

	Period createPeriod();

	Product createProduct();

	ReportPackage getReportPackage();

}
