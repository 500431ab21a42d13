/*
 * Builds an issued-licenses report with one product, plan and feature, and saves it as XMI in a
 * temporary directory. It then converts that resource to a TOML file, prints the file's text,
 * loads the TOML back into a new resource and prints the period's presence, the products, plans,
 * license counts and features. The XMI resource is saved and populated before conversion, and the
 * TOML file must exist before it is read or reloaded.
 */
package examples;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.HashMap;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;

import ru.dorvefen.cordon.lco.report.model.api.FeatureVersion;
import ru.dorvefen.cordon.lco.report.model.api.IssuedLicenses;
import ru.dorvefen.cordon.lco.report.model.api.IssuedLicensesReport;
import ru.dorvefen.cordon.lco.report.model.api.Period;
import ru.dorvefen.cordon.lco.report.model.api.Plan;
import ru.dorvefen.cordon.lco.report.model.api.Product;
import ru.dorvefen.cordon.lco.report.model.meta.ReportFactory;
import ru.dorvefen.cordon.lco.report.model.util.ReportResourceFactoryImpl;
import ru.dorvefen.etc.emf.toml.ecore.ConvertToToml;
import ru.dorvefen.etc.emf.toml.ecore.TomlResource;
import stubs.host.EmbeddedFramework;

/**
 * Builds a report, saves it as XMI, converts it to TOML, prints the TOML and what loads back.
 */
public final class ReportToml {

	public static void main(String[] args) throws Exception {
		EmbeddedFramework.start();
		// Both the XMI and the TOML file go into this fresh temporary directory.
		Path dir = Files.createTempDirectory("report");
		ReportFactory factory = ReportFactory.eINSTANCE;
		IssuedLicensesReport report = factory.createIssuedLicensesReport();
		report.setDate(new Date());
		Period period = factory.createPeriod();
		// The period runs from the epoch (Date(0)) to now.
		period.setFrom(new Date(0));
		period.setTo(new Date());
		report.setPeriod(period);
		Product product = factory.createProduct();
		product.setIdentifier("cordon.lco");
		product.setVersion("4.7.0");
		Plan plan = factory.createPlan();
		plan.setIdentifier("standard");
		FeatureVersion feature = factory.createFeatureVersion();
		feature.setIdentifier("cordon.lco.issuing");
		feature.setVersion("1.0");
		plan.getFeatures().add(feature);
		IssuedLicenses licenses = factory.createIssuedLicenses();
		// The plan counts 2 internal and 5 external licenses, which should show up again after
		// reload.
		licenses.setInternal(2);
		licenses.setExternal(5);
		plan.setLicenses(licenses);
		product.getPlans().add(plan);
		report.getProducts().add(product);

		Resource xmi = new ReportResourceFactoryImpl().createResource(URI.createFileURI(dir.resolve("issued.report_xmi").toString()));
		xmi.getContents().add(report);
		xmi.save(new HashMap<>());
		URI toml = URI.createFileURI(dir.resolve("issued.toml").toString());
		// The conversion writes issued.toml, which is read as text just below.
		new ConvertToToml(toml).resource(xmi);
		System.out.println(Files.readString(dir.resolve("issued.toml")));

		// TomlResource is instantiated through an empty anonymous subclass.
		Resource back = new TomlResource(toml) {
		};
		back.load(new HashMap<>());
		// The first root of the loaded resource is expected to be the report.
		IssuedLicensesReport loaded = (IssuedLicensesReport) back.getContents().getFirst();
		System.out.println("Reloaded report, period present: " + (loaded.getPeriod() != null));
		// Prints each product, then its plans with their license counts, then each plan's
		// features.
		for (Product p : loaded.getProducts()) {
			System.out.println("product " + p.getIdentifier() + " " + p.getVersion());
			for (Plan each : p.getPlans()) {
				System.out.println("  plan " + each.getIdentifier() + ": internal " + each.getLicenses().getInternal()
						+ ", external " + each.getLicenses().getExternal());
				each.getFeatures().forEach(f -> System.out.println("    feature " + f.getIdentifier() + " " + f.getVersion()));
			}
		}
		EmbeddedFramework.stop();
	}

}
