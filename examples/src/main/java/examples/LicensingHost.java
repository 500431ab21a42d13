/*
 * Starts an embedded OSGi framework and registers the services and components the licensing code
 * looks up: a feature registry, a license under issuing, two runtime environment hosts and a
 * framework supplier. It then prints the tokens assessed for the first host, parses, marshals and
 * evaluates two feature expressions, and lists every requirement of the supplied framework before
 * stopping. The registrations must come first, because the assessment and the framework lookup
 * read these services from the context.
 */
package examples;

import java.util.List;
import java.util.Optional;

import org.eclipse.passage.lic.api.AccessCycleConfiguration;
import org.eclipse.passage.lic.api.Framework;
import org.eclipse.passage.lic.api.FrameworkSupplier;
import org.eclipse.passage.lic.api.conditions.evaluation.ExpressionEvaluationException;
import org.eclipse.passage.lic.api.conditions.evaluation.ParsedExpression;
import org.eclipse.passage.lic.licenses.model.api.FeatureRef;
import org.eclipse.passage.lic.licenses.model.api.FloatingLicensePack;
import org.eclipse.passage.lic.licenses.model.api.PersonalFeatureGrant;
import org.eclipse.passage.lic.licenses.model.api.PersonalLicensePack;
import org.eclipse.passage.lic.licenses.model.api.VersionMatch;
import org.osgi.framework.BundleContext;

import ru.dorvefen.cordon.lco.environment.LcoDataRuntimeEnvironment;
import ru.dorvefen.cordon.lco.environment.LcoDataRuntimeEnvironmentAssessmentService;
import ru.dorvefen.cordon.lco.environment.MunichExpressionEvaluationService;
import ru.dorvefen.cordon.lco.environment.MunichExpressionMarshaller;
import ru.dorvefen.cordon.lco.environment.MunichProtocolExpressionParsingService;
import ru.dorvefen.cordon.lco.internal.seal.HardwareEnvironmentHost;
import ru.dorvefen.cordon.lco.internal.seal.LcoFrameworkSupplier;
import ru.dorvefen.cordon.lco.issuing.LicensingScopeHost;
import ru.dorvefen.cordon.lco.licenses.api.LicenseUnderIssuingService;
import ru.dorvefen.cordon.ltk.lic.features.model.FeatureRegistry;
import ru.dorvefen.cordon.ltk.lic.features.model.api.FeatureVersion;
import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironment;
import ru.dorvefen.cordon.ltk.lic.users.model.util.RuntimeEnvironmentHostGeneral;
import stubs.host.EmbeddedFramework;

/**
 * Plays the licensing host: an embedded framework with the host's two services and the components,
 * then prints what the licensing parts compute.
 */
public final class LicensingHost {

	public static void main(String[] args) throws Exception {
		// The returned context is used to register the services and, later, to fetch the framework
		// supplier.
		BundleContext context = EmbeddedFramework.start();
		// The registry offers cordon.lco.issuing in 1.0 and 2.0 and cordon.lco.report in 1.0.
		context.registerService(FeatureRegistry.class, () -> List.of(version("cordon.lco.issuing", "1.0"),
				version("cordon.lco.issuing", "2.0"), version("cordon.lco.report", "1.0")), null);
		// The single personal grant refers to cordon.lco.issuing at version 2.0.
		PersonalFeatureGrant grant = () -> ref("cordon.lco.issuing", "2.0");
		// Only a personal license pack holding that one grant is under issuing; the floating pack
		// is empty.
		context.registerService(LicenseUnderIssuingService.class, new LicenseUnderIssuingService() {

			@Override
			public Optional<PersonalLicensePack> personalLicenseUnderIssuing() {
				return Optional.of(() -> List.of(grant));
			}

			@Override
			public Optional<FloatingLicensePack> floatingLicenseUnderIssuing() {
				return Optional.empty();
			}
		}, null);
		// Both hosts are registered under the same RuntimeEnvironmentHostGeneral interface.
		context.registerService(RuntimeEnvironmentHostGeneral.class, new LicensingScopeHost(), null);
		context.registerService(RuntimeEnvironmentHostGeneral.class, new HardwareEnvironmentHost(), null);
		context.registerService(FrameworkSupplier.class, new LcoFrameworkSupplier(), null);

		RuntimeEnvironment environment = (RuntimeEnvironment) new LcoDataRuntimeEnvironmentAssessmentService()
				.assessment(new LcoDataRuntimeEnvironment());
		// Only the tokens of the first assessment of the first host are printed.
		environment.getHosts().getFirst().getAssessments().getFirst().getTokens()
				.forEach(token -> System.out.println("assessed " + token.getProperty().getName() + " = " + token.getValue()
						+ " (pack " + token.getPack() + ")"));
		// The first expression names issuing with versions 1.0 or 2.0 plus report; the second
		// names only report. Each one is parsed, marshalled back to text and evaluated.
		for (String text : List.of("lco-project-meta.features-under-licensing=cordon.lco.issuing:1.0|2.0,cordon.lco.report",
				"lco-project-meta.features-under-licensing=cordon.lco.report")) {
			ParsedExpression parsed = new MunichProtocolExpressionParsingService().parsed(text);
			System.out.println("parsed and marshalled: " + new MunichExpressionMarshaller().marshalledContent(parsed));
			try {
				new MunichExpressionEvaluationService().evaluate(parsed, null);
				System.out.println("  evaluation passed");
			} catch (ExpressionEvaluationException e) {
				System.out.println("  evaluation failed: " + e.getMessage());
			}
		}
		// orElseThrow raises NoSuchElementException if the supplier returns an empty Optional.
		Framework framework = context.getService(context.getServiceReference(FrameworkSupplier.class)).get().orElseThrow();
		System.out.println("framework product: " + framework.product().identifier() + " " + framework.product().version());
		AccessCycleConfiguration configuration = framework.accessCycleConfiguration();
		// Prints every requirement from every resolver, with its restriction level identifier and
		// agreements.
		configuration.requirementResolvers().forEach(resolved -> resolved.all()
				.forEach(requirement -> System.out.println("requirement " + requirement.feature() + " "
						+ requirement.version() + " [" + requirement.restrictionLevel().identifier() + "] agreement "
						+ requirement.agreements())));
		EmbeddedFramework.stop();
	}

	/**
	 * Builds a FeatureVersion whose Feature is a lambda that returns the given feature identifier.
	 */
	private static FeatureVersion version(String feature, String version) {
		return new FeatureVersion() {

			@Override
			public ru.dorvefen.cordon.ltk.lic.features.model.api.Feature getFeature() {
				return () -> feature;
			}

			@Override
			public String getVersion() {
				return version;
			}
		};
	}

	/**
	 * Builds a FeatureRef whose version match is a lambda that returns the given version string.
	 */
	private static FeatureRef ref(String identifier, String version) {
		VersionMatch match = () -> version;
		return new FeatureRef() {

			@Override
			public String getIdentifier() {
				return identifier;
			}

			@Override
			public VersionMatch getVersionMatch() {
				return match;
			}
		};
	}

}
