/*
 * Exercises the Munich expression chain from end to end. Text is parsed into a
 * MunichExpressionParsed and marshalled back, assessments are converted into expressions, and
 * expressions are evaluated against licenses under issuing that a test registers as an OSGi
 * service. An embedded framework is started once for the class, and all tests share its
 * BundleContext. A test that registers a service keeps the registration in a field so the
 * after-each hook can withdraw it, and no test sees another's service. Helpers build EMF
 * assessments and lambda stubs for features, grants and packs.
 */
package ru.dorvefen.cordon.lco;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;

import org.eclipse.passage.lic.api.LicensingException;
import org.eclipse.passage.lic.api.conditions.evaluation.ExpressionEvaluationException;
import org.eclipse.passage.lic.api.conditions.evaluation.ExpressionParsingException;
import org.eclipse.passage.lic.api.conditions.evaluation.ExpressionProtocol;
import org.eclipse.passage.lic.api.conditions.evaluation.ParsedExpression;
import org.eclipse.passage.lic.licenses.model.api.FeatureGrant;
import org.eclipse.passage.lic.licenses.model.api.FeatureRef;
import org.eclipse.passage.lic.licenses.model.api.FloatingLicensePack;
import org.eclipse.passage.lic.licenses.model.api.PersonalFeatureGrant;
import org.eclipse.passage.lic.licenses.model.api.PersonalLicensePack;
import org.eclipse.passage.lic.licenses.model.api.VersionMatch;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

import ru.dorvefen.cordon.lco.environment.LcoDataRuntimeEnvironment;
import ru.dorvefen.cordon.lco.environment.LcoDataRuntimeEnvironmentAssessmentService;
import ru.dorvefen.cordon.lco.environment.MunichExpressionConverter;
import ru.dorvefen.cordon.lco.environment.MunichExpressionEvaluationService;
import ru.dorvefen.cordon.lco.environment.MunichExpressionMarshaller;
import ru.dorvefen.cordon.lco.environment.MunichExpressionParsed;
import ru.dorvefen.cordon.lco.environment.MunichProtocolExpressionParsingService;
import ru.dorvefen.cordon.lco.environment.properties.PropertyFeaturesUnderLicenseIssuing;
import ru.dorvefen.cordon.lco.issuing.LicensingScopeHost;
import ru.dorvefen.cordon.lco.licenses.api.LicenseUnderIssuingService;
import ru.dorvefen.cordon.ltk.lic.features.model.FeatureRegistry;
import ru.dorvefen.cordon.ltk.lic.features.model.api.FeatureVersion;
import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironment;
import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentAssessment;
import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentAssessmentToken;
import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentHost;
import ru.dorvefen.cordon.ltk.lic.users.model.meta.UsersFactory;
import stubs.host.EmbeddedFramework;

final class LcoLicensingTest {

	/**
	 * Prefix that every Munich text needs: the property name followed by '='. After it come
	 * comma-separated feature entries, each optionally followed by ':' and versions separated by
	 * '|'.
	 */
	private static final String FEATURES = "lco-project-meta.features-under-licensing="; //$NON-NLS-1$

	private static BundleContext context;
	/**
	 * Set by the current test, or null when the test registered nothing or already withdrew its
	 * registration.
	 */
	private ServiceRegistration<?> registration;

	@BeforeAll
	static void host() throws Exception {
		context = EmbeddedFramework.start();
	}

	@AfterEach
	void unregister() {
		// The null check covers tests that register nothing. A test that unregisters on its own
		// must also clear the field, because OSGi rejects a second unregister.
		if (registration != null) {
			registration.unregister();
		}
	}

	@Test
	void parsesMunichExpression() throws Exception {
		// Example: "org.a:1.0|2.0,org.b" yields org.a with versions 1.0 and 2.0, then org.b with
		// an empty version list, in text order.
		MunichExpressionParsed parsed = parse(FEATURES + "org.a:1.0|2.0,org.b");
		assertEquals("munich", parsed.protocol().identifier());
		assertEquals(List.of("org.a", "org.b"), parsed.features().stream().map(f -> f.name()).toList());
		assertEquals(List.of(List.of("1.0", "2.0"), List.of()), parsed.features().stream().map(f -> f.versions()).toList());
	}

	@Test
	void parseFailsOnMalformedExpressions() {
		// Each case breaks one rule: a missing property prefix, a property other than the features
		// one, entries left blank by the comma split, and a version list that is present but
		// empty.
		for (String wrong : List.of("org.a:1.0", "other.property=org.a", FEATURES + " , ", FEATURES + "org.a:|")) {
			assertThrows(ExpressionParsingException.class, () -> parse(wrong), wrong);
		}
	}

	@Test
	void convertsAuthExpressionMergingSortedVersions() throws Exception {
		// The repeated "org.a:2.0" and the later "1.0" show that conversion merges one feature's
		// tokens into a single entry with distinct versions in ascending order.
		RuntimeEnvironmentAssessment assessment = assessment("org.a:2.0", "org.a:1.0", "org.a:2.0");
		MunichExpressionParsed parsed = (MunichExpressionParsed) new MunichExpressionConverter().convert(assessment);
		assertEquals(1, parsed.features().size());
		assertEquals(List.of("1.0", "2.0"), parsed.features().getFirst().versions());
		// A token without a version, and an assessment with no tokens, both fail to convert rather
		// than give an unversioned or empty expression.
		assertThrows(ExpressionParsingException.class,
				() -> new MunichExpressionConverter().convert(assessment("org.a")));
		assertThrows(ExpressionParsingException.class, () -> new MunichExpressionConverter().convert(assessment()));
		RuntimeEnvironmentAssessment mixed = assessment("org.a:1.0", "org.b:1.0");
		// Tokens with a null property are left out, so only org.a is converted here.
		mixed.getTokens().getLast().setProperty(null);
		assertEquals(1, ((MunichExpressionParsed) new MunichExpressionConverter().convert(mixed)).features().size());
	}

	@Test
	void marshalsBackToText() throws Exception {
		String text = FEATURES + "org.a:1.0|2.0,org.b";
		assertEquals(text, new MunichExpressionMarshaller().marshalledContent(parse(text)));
	}

	@Test
	void evaluatesAgainstLicensesUnderIssuing() throws Exception {
		// The stub grants org.a at 1.0 personally and org.b at 3.0 as floating. The evaluator
		// finds this service without being handed it.
		registration = context.registerService(LicenseUnderIssuingService.class, issuing(), null);
		MunichExpressionEvaluationService evaluation = new MunichExpressionEvaluationService();
		// These pass: org.a pinned to its granted version, a prefix wildcard and a lone wildcard.
		// org.b has no versions listed and accepts its granted 3.0.
		evaluation.evaluate(parse(FEATURES + "org.a:1.0,org.b"), null);
		evaluation.evaluate(parse(FEATURES + "org.*"), null);
		evaluation.evaluate(parse(FEATURES + "*"), null);
		ExpressionEvaluationException version = assertThrows(ExpressionEvaluationException.class,
				() -> evaluation.evaluate(parse(FEATURES + "org.a:2.0,org.b"), null));
		// The message names the granted version 1.0, not the allowed 2.0, so evaluation checks
		// each granted feature against the expression.
		assertEquals("Version [1.0] of feature named [org.a] is not allowed for license issuing", version.getMessage());
		ExpressionEvaluationException feature = assertThrows(ExpressionEvaluationException.class,
				() -> evaluation.evaluate(parse(FEATURES + "org.a"), null));
		// This expression leaves out org.b, so the granted org.b has no match and is the feature
		// reported.
		assertEquals("Feature named [org.b] is not allowed for license issuing", feature.getMessage());
		// An expression of another protocol is refused even though the issuing service is present.
		ParsedExpression berlin = () -> new ExpressionProtocol.Berlin();
		assertThrows(ExpressionEvaluationException.class, () -> evaluation.evaluate(berlin, null));
	}

	@Test
	void evaluationFailsWithoutIssuingService() {
		// With no issuing service registered, the failed lookup is a LicensingException wrapped as
		// the cause of the evaluation exception.
		ExpressionEvaluationException failure = assertThrows(ExpressionEvaluationException.class,
				() -> new MunichExpressionEvaluationService().evaluate(parse(FEATURES + "*"), null));
		assertTrue(failure.getCause() instanceof LicensingException);
	}

	@Test
	void assessesLcoDataEnvironment() throws Exception {
		// The versions are registered out of order to show that the assessment sorts features by
		// name and each feature's versions.
		registration = context.registerService(FeatureRegistry.class,
				() -> List.of(version("org.b", "1.0"), version("org.a", "2.0"), version("org.a", "1.0")), null);
		RuntimeEnvironment environment = (RuntimeEnvironment) new LcoDataRuntimeEnvironmentAssessmentService()
				.assessment(new LcoDataRuntimeEnvironment());
		assertEquals("lco-data", environment.getName());
		assertEquals(1, environment.getHosts().size());
		List<RuntimeEnvironmentAssessment> assessments = environment.getHosts().getFirst().getAssessments();
		assertEquals(1, assessments.size());
		List<RuntimeEnvironmentAssessmentToken> tokens = assessments.getFirst().getTokens();
		// There is one token per feature with its versions joined by '|', and each token's pack is
		// its position: 0, then 1.
		assertEquals(List.of("org.a:1.0|2.0", "org.b:1.0"), tokens.stream().map(t -> t.getValue()).toList());
		assertEquals(List.of(0, 1), tokens.stream().map(t -> t.getPack()).toList());
		assertEquals("features-under-licensing", tokens.getFirst().getProperty().getName());
		// The field is cleared so the after-each hook does not unregister a second time. Without a
		// FeatureRegistry, the assessment throws.
		registration.unregister();
		registration = null;
		assertThrows(LicensingException.class,
				() -> new LcoDataRuntimeEnvironmentAssessmentService().assessment(new LcoDataRuntimeEnvironment()));
	}

	@Test
	void licensingScopeHostFitsItsAssessments() {
		LicensingScopeHost host = new LicensingScopeHost();
		assertTrue(host.applicable("lco-data"));
		assertFalse(host.applicable("hardware"));
		assertEquals("Licensing Scope", host.type());
		// With org.a.x, org.a.y and com.b.z the derived name is org.a, the prefix that two of the
		// three values share.
		RuntimeEnvironmentAssessment assessment = assessment("org.a.x:1", "org.a.y:1", "com.b.z:1");
		assertTrue(host.fits(assessment, assessment.getHost()));
		assertEquals(Optional.of("org.a"), host.name(assessment));
		// An assessment with no tokens does not fit. Nor does one from a non-lco-data environment,
		// whether it is the candidate or the host's.
		assertFalse(host.fits(assessment(), assessment.getHost()));
		RuntimeEnvironmentAssessment other = assessment("org.a");
		// Only other's own helper-built environment is renamed, so the first assessment stays in
		// lco-data.
		other.getHost().getEnvironment().setName("hardware");
		assertFalse(host.fits(other, assessment.getHost()));
		assertFalse(host.fits(assessment, other.getHost()));
	}

	@Test
	void licensingScopeFamilyOfDotlessValueIsItsHead() {
		LicensingScopeHost host = new LicensingScopeHost();
		// Values without dots still give a shared head: featureoneA and featureoneB produce
		// featureone.
		assertEquals(Optional.of("featureone"), host.name(assessment("featureoneA", "featureoneB", "featuretwoC")));
	}

	private static MunichExpressionParsed parse(String text) throws ExpressionParsingException {
		return (MunichExpressionParsed) new MunichProtocolExpressionParsingService().parsed(text);
	}

	/**
	 * Links host and assessment in both directions, so getHost() and the host's assessment list
	 * both reach each other. Each value becomes a token carrying the features-under-licensing
	 * property.
	 */
	private static RuntimeEnvironmentAssessment assessment(String... values) {
		UsersFactory factory = UsersFactory.eINSTANCE;
		RuntimeEnvironment environment = factory.createRuntimeEnvironment();
		environment.setName("lco-data");
		RuntimeEnvironmentHost host = factory.createRuntimeEnvironmentHost();
		host.setEnvironment(environment);
		RuntimeEnvironmentAssessment assessment = factory.createRuntimeEnvironmentAssessment();
		assessment.setHost(host);
		host.getAssessments().add(assessment);
		for (String value : values) {
			RuntimeEnvironmentAssessmentToken token = factory.createRuntimeEnvironmentAssessmentToken();
			token.setValue(value);
			token.setProperty(new PropertyFeaturesUnderLicenseIssuing().meta());
			assessment.getTokens().add(token);
		}
		return assessment;
	}

	/**
	 * A minimal FeatureVersion whose feature is a lambda that gives only its name.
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
	 * One personal pack granting org.a 1.0 and one floating pack granting org.b 3.0; both
	 * Optionals are always present.
	 */
	private static LicenseUnderIssuingService issuing() {
		PersonalFeatureGrant personal = () -> ref("org.a", "1.0");
		FeatureGrant floating = () -> ref("org.b", "3.0");
		return new LicenseUnderIssuingService() {

			@Override
			public Optional<PersonalLicensePack> personalLicenseUnderIssuing() {
				return Optional.of(() -> List.of(personal));
			}

			@Override
			public Optional<FloatingLicensePack> floatingLicenseUnderIssuing() {
				return Optional.of(() -> List.of(floating));
			}
		};
	}

	/**
	 * A feature reference whose version match yields the given version text.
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
