/*
 * EMF package metadata for the report model: name, namespace URI and prefix, a shared singleton,
 * and integer IDs for the six classes and their structural features. Class IDs run from 0 to 5.
 * Feature IDs restart at 0 within each class and match the order of the accessor methods below,
 * and each FEATURE_COUNT equals the number of feature IDs listed before it; every OPERATION_COUNT
 * is 0. The getters return the EClass, EAttribute and EReference descriptors used for reflective
 * access.
 */
package ru.dorvefen.cordon.lco.report.model.meta;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

import ru.dorvefen.cordon.lco.report.model.a.ReportPackageImpl;

public interface ReportPackage extends EPackage {

	String eNAME = "report";
	String eNS_URI = "http://www.dorvefen.ru/cordon/report/4.7.0";
	String eNS_PREFIX = "report";
	/**
	 * Initialised when the interface is first used; ReportSwitch and ReportAdapterFactory copy it
	 * into their static modelPackage.
	 */
	ReportPackage eINSTANCE = ReportPackageImpl.init();

	/**
	 * ReportSwitch.doSwitch dispatches on these class IDs, so changing a value here changes which
	 * case method runs.
	 */
	int FEATURE_VERSION = 0;
	int FEATURE_VERSION__IDENTIFIER = 0;
	int FEATURE_VERSION__VERSION = 1;
	int FEATURE_VERSION_FEATURE_COUNT = 2;
	int FEATURE_VERSION_OPERATION_COUNT = 0;

	int ISSUED_LICENSES_REPORT = 1;
	int ISSUED_LICENSES_REPORT__DATE = 0;
	int ISSUED_LICENSES_REPORT__PRODUCTS = 1;
	int ISSUED_LICENSES_REPORT__PERIOD = 2;
	int ISSUED_LICENSES_REPORT_FEATURE_COUNT = 3;
	int ISSUED_LICENSES_REPORT_OPERATION_COUNT = 0;

	int ISSUED_LICENSES = 2;
	int ISSUED_LICENSES__INTERNAL = 0;
	int ISSUED_LICENSES__EXTERNAL = 1;
	int ISSUED_LICENSES_FEATURE_COUNT = 2;
	int ISSUED_LICENSES_OPERATION_COUNT = 0;

	int PLAN = 3;
	int PLAN__IDENTIFIER = 0;
	int PLAN__FEATURES = 1;
	int PLAN__LICENSES = 2;
	int PLAN_FEATURE_COUNT = 3;
	int PLAN_OPERATION_COUNT = 0;

	int PERIOD = 4;
	int PERIOD__FROM = 0;
	int PERIOD__TO = 1;
	int PERIOD_FEATURE_COUNT = 2;
	int PERIOD_OPERATION_COUNT = 0;

	int PRODUCT = 5;
	int PRODUCT__IDENTIFIER = 0;
	int PRODUCT__VERSION = 1;
	int PRODUCT__PLANS = 2;
	int PRODUCT_FEATURE_COUNT = 3;
	int PRODUCT_OPERATION_COUNT = 0;

	EClass getFeatureVersion();

	EAttribute getFeatureVersion_Identifier();

	EAttribute getFeatureVersion_Version();

	EClass getIssuedLicensesReport();

	EAttribute getIssuedLicensesReport_Date();

	EReference getIssuedLicensesReport_Products();

	EReference getIssuedLicensesReport_Period();

	EClass getIssuedLicenses();

	EAttribute getIssuedLicenses_Internal();

	EAttribute getIssuedLicenses_External();

	EClass getPlan();

	EAttribute getPlan_Identifier();

	EReference getPlan_Features();

	EReference getPlan_Licenses();

	EClass getPeriod();

	EAttribute getPeriod_From();

	EAttribute getPeriod_To();

	EClass getProduct();

	EAttribute getProduct_Identifier();

	EAttribute getProduct_Version();

	EReference getProduct_Plans();

	ReportFactory getReportFactory();

}
