/*
 * Builds the Ecore metadata for the report model and makes one shared instance of it available
 * through the global EPackage registry. init() builds the package once: it reuses or constructs
 * the instance, runs createPackageContents() to make the empty classes and features, then runs
 * initializePackageContents() to give them names, types, bounds and containment, then freezes and
 * registers it. The generated getters read features back by position, so they depend on the order
 * in which createPackageContents() adds them.
 */
package ru.dorvefen.cordon.lco.report.model.a;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

import ru.dorvefen.cordon.lco.report.model.api.FeatureVersion;
import ru.dorvefen.cordon.lco.report.model.api.IssuedLicenses;
import ru.dorvefen.cordon.lco.report.model.api.IssuedLicensesReport;
import ru.dorvefen.cordon.lco.report.model.api.Period;
import ru.dorvefen.cordon.lco.report.model.api.Plan;
import ru.dorvefen.cordon.lco.report.model.api.Product;
import ru.dorvefen.cordon.lco.report.model.meta.ReportFactory;
import ru.dorvefen.cordon.lco.report.model.meta.ReportPackage;

/**
 * Ecore metadata for the report model: six classes, registered globally under one namespace URI.
 */
public final class ReportPackageImpl extends EPackageImpl implements ReportPackage {

	/**
	 * Each stays null until createPackageContents() runs; the getters below return them as they
	 * are.
	 */
	private EClass featureVersionEClass = null;
	private EClass issuedLicensesReportEClass = null;
	private EClass issuedLicensesEClass = null;
	private EClass planEClass = null;
	private EClass periodEClass = null;
	private EClass productEClass = null;

	/**
	 * Private, so a new instance is only made inside init(), bound to the namespace URI and the
	 * report factory singleton.
	 */
	private ReportPackageImpl() {
		super(eNS_URI, ReportFactory.eINSTANCE);
	}

	/**
	 * Static and shared by all callers, so the whole build sequence runs at most once for each
	 * class loader.
	 */
	private static boolean isInited = false;

	/**
	 * Creates, initializes and registers the package on the first call; later
	 * calls return the registered instance.
	 */
	public static ReportPackage init() {
		// After the first build, the instance is read back from the registry instead of being
		// rebuilt.
		if (isInited)
			return (ReportPackage) EPackage.Registry.INSTANCE.getEPackage(eNS_URI);

		// The registry value may be an object of any type, so it is reused only when it is already
		// this class; otherwise a new instance is built.
		Object registeredReportPackage = EPackage.Registry.INSTANCE.get(eNS_URI);
		ReportPackageImpl theReportPackage = registeredReportPackage instanceof ReportPackageImpl
				? (ReportPackageImpl) registeredReportPackage
				: new ReportPackageImpl();

		// The flag is set before the build, so any later call to init() takes the early-return
		// path.
		isInited = true;

		// The isCreated and isInitialized guards keep a reused instance from being filled a second
		// time.
		if (!theReportPackage.isCreated) {
			theReportPackage.createPackageContents();
		}

		if (!theReportPackage.isInitialized) {
			theReportPackage.initializePackageContents();
		}

		// Freezing marks the metadata as finished. Contents should not be changed after this
		// point.
		theReportPackage.freeze();

		// Replaces whatever the registry held under the URI with the fully built package.
		EPackage.Registry.INSTANCE.put(eNS_URI, theReportPackage);
		return theReportPackage;
	}

	@Override
	public final EClass getFeatureVersion() {
		return featureVersionEClass;
	}

	@Override
	public final EAttribute getFeatureVersion_Identifier() {
		// The index follows the order of creation. Identifier is added first and version second,
		// so inserting or reordering a createEAttribute call shifts every getter of that class.
		return (EAttribute) featureVersionEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public final EAttribute getFeatureVersion_Version() {
		return (EAttribute) featureVersionEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public final EClass getIssuedLicensesReport() {
		return issuedLicensesReportEClass;
	}

	@Override
	public final EAttribute getIssuedLicensesReport_Date() {
		return (EAttribute) issuedLicensesReportEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public final EReference getIssuedLicensesReport_Products() {
		// Index 1 is products and index 2 is period, matching their order in
		// createPackageContents().
		return (EReference) issuedLicensesReportEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public final EReference getIssuedLicensesReport_Period() {
		return (EReference) issuedLicensesReportEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public final EClass getIssuedLicenses() {
		return issuedLicensesEClass;
	}

	@Override
	public final EAttribute getIssuedLicenses_Internal() {
		return (EAttribute) issuedLicensesEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public final EAttribute getIssuedLicenses_External() {
		return (EAttribute) issuedLicensesEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public final EClass getPlan() {
		return planEClass;
	}

	@Override
	public final EAttribute getPlan_Identifier() {
		return (EAttribute) planEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public final EReference getPlan_Features() {
		return (EReference) planEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public final EReference getPlan_Licenses() {
		return (EReference) planEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public final EClass getPeriod() {
		return periodEClass;
	}

	@Override
	public final EAttribute getPeriod_From() {
		return (EAttribute) periodEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public final EAttribute getPeriod_To() {
		return (EAttribute) periodEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public final EClass getProduct() {
		return productEClass;
	}

	@Override
	public final EAttribute getProduct_Identifier() {
		return (EAttribute) productEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public final EAttribute getProduct_Version() {
		return (EAttribute) productEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public final EReference getProduct_Plans() {
		return (EReference) productEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public final ReportFactory getReportFactory() {
		// The cast holds because the constructor passes ReportFactory.eINSTANCE as the factory.
		return (ReportFactory) getEFactoryInstance();
	}

	private boolean isCreated = false;

	/**
	 * Creates only bare classes and their features, without names or types. Those must exist
	 * before initializePackageContents() can refer to them as types of references.
	 */
	private void createPackageContents() {
		if (isCreated)
			return;
		isCreated = true;

		// The list order within each class here defines the indexes used by the getters. For
		// example, Plan gets identifier at 0, features at 1 and licenses at 2.
		featureVersionEClass = createEClass(FEATURE_VERSION);
		createEAttribute(featureVersionEClass, FEATURE_VERSION__IDENTIFIER);
		createEAttribute(featureVersionEClass, FEATURE_VERSION__VERSION);

		issuedLicensesReportEClass = createEClass(ISSUED_LICENSES_REPORT);
		createEAttribute(issuedLicensesReportEClass, ISSUED_LICENSES_REPORT__DATE);
		createEReference(issuedLicensesReportEClass, ISSUED_LICENSES_REPORT__PRODUCTS);
		createEReference(issuedLicensesReportEClass, ISSUED_LICENSES_REPORT__PERIOD);

		issuedLicensesEClass = createEClass(ISSUED_LICENSES);
		createEAttribute(issuedLicensesEClass, ISSUED_LICENSES__INTERNAL);
		createEAttribute(issuedLicensesEClass, ISSUED_LICENSES__EXTERNAL);

		planEClass = createEClass(PLAN);
		createEAttribute(planEClass, PLAN__IDENTIFIER);
		createEReference(planEClass, PLAN__FEATURES);
		createEReference(planEClass, PLAN__LICENSES);

		periodEClass = createEClass(PERIOD);
		createEAttribute(periodEClass, PERIOD__FROM);
		createEAttribute(periodEClass, PERIOD__TO);

		productEClass = createEClass(PRODUCT);
		createEAttribute(productEClass, PRODUCT__IDENTIFIER);
		createEAttribute(productEClass, PRODUCT__VERSION);
		createEReference(productEClass, PRODUCT__PLANS);
	}

	private boolean isInitialized = false;

	/**
	 * Fills in every class and feature made by createPackageContents(), so it must run after that
	 * method. It ends by putting the package into its own resource.
	 */
	private void initializePackageContents() {
		if (isInitialized)
			return;
		isInitialized = true;

		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		// The flags say the class is neither abstract nor an interface, and its instance class is
		// generated.
		initEClass(featureVersionEClass, FeatureVersion.class, "FeatureVersion", false, false, true);
		// The bounds 1, 1 make the attribute single and required. The flags that follow mark it
		// changeable, non-transient, non-volatile, not unsettable, not an ID, unique, not derived
		// and ordered.
		initEAttribute(getFeatureVersion_Identifier(), this.ecorePackage.getEString(), "identifier", null,
				1, 1, FeatureVersion.class, false, false, true, false, false, true, false, true);
		initEAttribute(getFeatureVersion_Version(), this.ecorePackage.getEString(), "version", null, 1, 1,
				FeatureVersion.class, false, false, true, false, false, true, false, true);

		initEClass(issuedLicensesReportEClass, IssuedLicensesReport.class, "IssuedLicensesReport", false, false,
				true);
		initEAttribute(getIssuedLicensesReport_Date(), this.ecorePackage.getEDate(), "date", null, 1, 1,
				IssuedLicensesReport.class, false, false, true, false, false, true, false, true);
		// This is a containment reference: the true after the changeable flag means products are
		// owned by the report. The upper bound -1 is unbounded, so a report may hold zero or more
		// products.
		initEReference(getIssuedLicensesReport_Products(), getProduct(), null, "products", null, 0, -1,
				IssuedLicensesReport.class, false, false, true, true, false, false, true, false, true);
		// Period is a single required child owned by the report, with bounds 1, 1.
		initEReference(getIssuedLicensesReport_Period(), getPeriod(), null, "period", null, 1, 1,
				IssuedLicensesReport.class, false, false, true, true, false, false, true, false, true);

		initEClass(issuedLicensesEClass, IssuedLicenses.class, "IssuedLicenses", false, false, true);
		// Both counts are ints with the literal default "0", so an unset internal or external
		// count reads as 0.
		initEAttribute(getIssuedLicenses_Internal(), this.ecorePackage.getEInt(), "internal", "0", 1, 1,
				IssuedLicenses.class, false, false, true, false, false, true, false, true);
		initEAttribute(getIssuedLicenses_External(), this.ecorePackage.getEInt(), "external", "0", 1, 1,
				IssuedLicenses.class, false, false, true, false, false, true, false, true);

		initEClass(planEClass, Plan.class, "Plan", false, false, true);
		initEAttribute(getPlan_Identifier(), this.ecorePackage.getEString(), "identifier", null, 1, 1,
				Plan.class, false, false, true, false, false, true, false, true);
		// With the bounds 1 and -1, a plan contains at least one feature version and has no upper
		// limit.
		initEReference(getPlan_Features(), getFeatureVersion(), null, "features", null, 1, -1,
				Plan.class, false, false, true, true, false, false, true, false, true);
		// Each plan owns exactly one IssuedLicenses object holding its counts.
		initEReference(getPlan_Licenses(), getIssuedLicenses(), null, "licenses", null, 1, 1, Plan.class,
				false, false, true, true, false, false, true, false, true);

		initEClass(periodEClass, Period.class, "Period", false, false, true);
		initEAttribute(getPeriod_From(), this.ecorePackage.getEDate(), "from", null, 1, 1, Period.class, false,
				false, true, false, false, true, false, true);
		initEAttribute(getPeriod_To(), this.ecorePackage.getEDate(), "to", null, 1, 1, Period.class, false,
				false, true, false, false, true, false, true);

		initEClass(productEClass, Product.class, "Product", false, false, true);
		initEAttribute(getProduct_Identifier(), this.ecorePackage.getEString(), "identifier", null, 1, 1,
				Product.class, false, false, true, false, false, true, false, true);
		initEAttribute(getProduct_Version(), this.ecorePackage.getEString(), "version", null, 1, 1,
				Product.class, false, false, true, false, false, true, false, true);
		// A product contains at least one plan. The chain of containment runs report, then
		// product, then plan, then features and licenses.
		initEReference(getProduct_Plans(), getPlan(), null, "plans", null, 1, -1, Product.class, false, false,
				true, true, false, false, true, false, true);

		// Places the package in a resource under its own namespace URI, so its metadata can be
		// addressed by that URI.
		createResource(eNS_URI);
	}
}
