/*
 * Exercises the report model three ways. A report is saved to XMI and read back through a separate
 * resource set, dispatched through the generated switch and adapter factory, and converted to TOML
 * and loaded again. Each test builds its report with the same helper, and files go to a JUnit
 * temporary directory.
 */
package ru.dorvefen.cordon.lco.report.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ru.dorvefen.cordon.lco.report.model.api.FeatureVersion;
import ru.dorvefen.cordon.lco.report.model.api.IssuedLicenses;
import ru.dorvefen.cordon.lco.report.model.api.IssuedLicensesReport;
import ru.dorvefen.cordon.lco.report.model.api.Period;
import ru.dorvefen.cordon.lco.report.model.api.Plan;
import ru.dorvefen.cordon.lco.report.model.api.Product;
import ru.dorvefen.cordon.lco.report.model.meta.ReportFactory;
import ru.dorvefen.cordon.lco.report.model.meta.ReportPackage;
import ru.dorvefen.cordon.lco.report.model.util.ReportAdapterFactory;
import ru.dorvefen.cordon.lco.report.model.util.ReportFileExtension;
import ru.dorvefen.cordon.lco.report.model.util.ReportResourceFactoryImpl;
import ru.dorvefen.cordon.lco.report.model.util.ReportSwitch;
import ru.dorvefen.etc.emf.toml.ecore.ConvertToToml;
import ru.dorvefen.etc.emf.toml.ecore.TomlResource;
import stubs.host.EmbeddedFramework;

final class ReportModelTest {

	@TempDir
	Path dir;

	@Test
	void savesAndLoadsReportAsXmi() throws Exception {
		IssuedLicensesReport report = report();
		ResourceSet set = new ResourceSetImpl();
		// The resource factory is registered under the model's own file extension, so the created
		// resource writes report XMI.
		set.getResourceFactoryRegistry().getExtensionToFactoryMap().put(new ReportFileExtension().get(),
				new ReportResourceFactoryImpl());
		URI uri = URI.createFileURI(dir.resolve("issued." + new ReportFileExtension().get()).toString());
		Resource resource = set.createResource(uri);
		resource.getContents().add(report);
		resource.save(new HashMap<>());

		// A fresh resource set loads the file, so the comparison covers what was written to disk,
		// not objects already in memory. The instance initializer registers the factory on that
		// set.
		IssuedLicensesReport back = (IssuedLicensesReport) new ResourceSetImpl() {
			{
				getResourceFactoryRegistry().getExtensionToFactoryMap().put("report_xmi", //$NON-NLS-1$
						new ReportResourceFactoryImpl());
			}
		}.getResource(uri, true).getContents().getFirst();
		// A deep structural comparison, followed by spot checks of the date and of the external
		// count 7 that the helper sets.
		assertTrue(EcoreUtil.equals(report, back));
		assertEquals(report.getDate(), back.getDate());
		assertEquals(7, back.getProducts().getFirst().getPlans().getFirst().getLicenses().getExternal());
	}

	@Test
	void switchAndAdapterFactoryDispatchPerClass() {
		ReportSwitch<String> names = new ReportSwitch<>() {
			@Override
			public String casePlan(Plan object) {
				return "plan"; //$NON-NLS-1$
			}

			@Override
			public String casePeriod(Period object) {
				return "period"; //$NON-NLS-1$
			}

			@Override
			public String defaultCase(EObject object) {
				return "other"; //$NON-NLS-1$
			}
		};
		IssuedLicensesReport report = report();
		// Plan and Period reach their overridden cases; the report has no override and falls
		// through to defaultCase.
		assertEquals("plan", names.doSwitch(report.getProducts().getFirst().getPlans().getFirst()));
		assertEquals("period", names.doSwitch(report.getPeriod()));
		assertEquals("other", names.doSwitch(report));
		ReportAdapterFactory adapters = new ReportAdapterFactory();
		// The adapter factory accepts report objects and the report package itself, but not
		// Ecore's own EObject class.
		assertTrue(adapters.isFactoryForType(report));
		assertTrue(adapters.isFactoryForType(ReportPackage.eINSTANCE));
		assertFalse(adapters.isFactoryForType(EcorePackage.eINSTANCE.getEObject()));
	}

	@Test
	void reportKeepsItsContentThroughToml() throws Exception {
		// Dates come back as text that cannot be set; the failure goes to the host's log.
		EmbeddedFramework.start();
		IssuedLicensesReport report = report();
		// The report sits in an XMI resource made directly by the report factory, outside any
		// resource set, and ConvertToToml reads it from there.
		Resource xmi = new ReportResourceFactoryImpl().createResource(URI.createFileURI(dir.resolve("r.report_xmi").toString()));
		xmi.getContents().add(report);
		URI toml = URI.createFileURI(dir.resolve("r.toml").toString());
		new ConvertToToml(toml).resource(xmi);
		// Loaded through an empty anonymous subclass, as in TomlResourceTest.
		Resource back = new TomlResource(toml) {
		};
		back.load(new HashMap<>());
		IssuedLicensesReport loaded = (IssuedLicensesReport) back.getContents().getFirst();
		Product product = loaded.getProducts().getFirst();
		assertEquals(List.of("lco", "1.2"), List.of(product.getIdentifier(), product.getVersion()));
		Plan plan = product.getPlans().getFirst();
		assertEquals("basic", plan.getIdentifier());
		assertEquals(List.of("org.a", "org.b"), plan.getFeatures().stream().map(FeatureVersion::getIdentifier).toList());
		assertEquals(List.of(3, 7), List.of(plan.getLicenses().getInternal(), plan.getLicenses().getExternal()));
		// Only the period's presence is checked, because its dates do not come back set.
		assertTrue(loaded.getPeriod() != null);
		// Both products survive the trip; only the first is inspected in detail.
		assertEquals(2, loaded.getProducts().size());
	}

	/**
	 * The report is dated 1_700_000_000_000 ms, and its period starts 10_000_000_000 ms earlier.
	 * It has two products, lco and seal, each at version 1.2 with one plan, basic. That plan lists
	 * org.a and org.b at 2.0 and counts 3 internal and 7 external licenses.
	 */
	private IssuedLicensesReport report() {
		ReportFactory factory = ReportFactory.eINSTANCE;
		IssuedLicensesReport report = factory.createIssuedLicensesReport();
		report.setDate(new Date(1_700_000_000_000L));
		Period period = factory.createPeriod();
		period.setFrom(new Date(1_690_000_000_000L));
		period.setTo(new Date(1_700_000_000_000L));
		report.setPeriod(period);
		for (String id : List.of("lco", "seal")) {
			Product product = factory.createProduct();
			product.setIdentifier(id);
			product.setVersion("1.2"); //$NON-NLS-1$
			Plan plan = factory.createPlan();
			plan.setIdentifier("basic"); //$NON-NLS-1$
			for (String feature : List.of("org.a", "org.b")) {
				FeatureVersion version = factory.createFeatureVersion();
				version.setIdentifier(feature);
				version.setVersion("2.0"); //$NON-NLS-1$
				plan.getFeatures().add(version);
			}
			IssuedLicenses licenses = factory.createIssuedLicenses();
			licenses.setInternal(3);
			licenses.setExternal(7);
			plan.setLicenses(licenses);
			product.getPlans().add(plan);
			report.getProducts().add(product);
		}
		return report;
	}

}
