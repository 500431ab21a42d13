/*
 * Checks how the framework supplied for LCO is wired, and how HardwareEnvironmentHost judges
 * assessments. The framework test starts the embedded framework and expects an invalid product and
 * a fatal requirement on the product feature with its EULA. It also expects Munich parsing and
 * evaluation, the lco-data environment and its assessor. The hardware tests use assessments built
 * from twelve fixed properties, each valued "v1" unless a test overrides it.
 */
package ru.dorvefen.cordon.lco.internal.seal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.eclipse.passage.lic.api.AccessCycleConfiguration;
import org.eclipse.passage.lic.api.Framework;
import org.eclipse.passage.lic.api.requirements.Requirement;
import org.eclipse.passage.lic.api.requirements.RestrictionLevel;
import org.eclipse.passage.lic.base.InvalidLicensedProduct;
import org.junit.jupiter.api.Test;

import ru.dorvefen.cordon.lco.environment.LcoDataRuntimeEnvironment;
import ru.dorvefen.cordon.lco.environment.MunichExpressionEvaluationService;
import ru.dorvefen.cordon.lco.environment.MunichProtocolExpressionParsingService;
import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentAssessment;
import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentAssessmentToken;
import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentHost;
import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentProperty;
import ru.dorvefen.cordon.ltk.lic.users.model.meta.UsersFactory;
import stubs.host.EmbeddedFramework;

final class SealTest {

	/**
	 * Keys are in family.name form. The helper splits each at its first dot, so "cpu.processorid"
	 * becomes family cpu and name processorid.
	 */
	private static final List<String> MANDATORY = List.of("computer.model", "computer.manufacturer", "computer.serial",
			"os.family", "os.manufacturer", "os.buildnumber", "os.version", "cpu.family", "cpu.model", "cpu.name",
			"cpu.processorid", "cpu.vendor");

	@Test
	void frameworkHasInvalidProductAndLcoConfiguration() throws Exception {
		EmbeddedFramework.start();
		Framework framework = new LcoFrameworkSupplier().get().orElseThrow();
		assertInstanceOf(InvalidLicensedProduct.class, framework.product());
		AccessCycleConfiguration configuration = framework.accessCycleConfiguration();
		// The first requirement of the first resolver is the product requirement checked below.
		Requirement product = configuration.requirementResolvers().getFirst().all().getFirst();
		assertEquals(List.of("cordon.lco.product", "4.7.0"), List.of(product.feature(), product.version()));
		assertEquals(RestrictionLevel.FATAL, product.restrictionLevel());
		String eula = product.agreements().getFirst().path();
		assertEquals("licenses/DorveFen-Cordon-LCO-EULA.txt", eula);
		// The EULA path must also resolve as a classpath resource, not just be declared.
		assertNotNull(getClass().getClassLoader().getResource(eula));
		assertInstanceOf(MunichProtocolExpressionParsingService.class, configuration.expressionParsers().getFirst());
		assertInstanceOf(MunichExpressionEvaluationService.class, configuration.expressionEvaluators().getFirst());
		assertInstanceOf(LcoDataRuntimeEnvironment.class, configuration.environments().getFirst());
		assertEquals("lco-data", configuration.expressionAssessors().getFirst().id().identifier());
	}

	@Test
	void hardwareHostDescribesItself() {
		HardwareEnvironmentHost host = new HardwareEnvironmentHost();
		assertTrue(host.applicable("hardware"));
		assertFalse(host.applicable("lco-data"));
		assertEquals("Hardware", host.type());
		// Every token here is "v1", so this check does not pin down which property the name comes
		// from.
		assertEquals(Optional.of("v1"), host.name(assessment(Map.of())));
	}

	@Test
	void hardwareFitsLatestCompleteAssessment() {
		RuntimeEnvironmentHost host = UsersFactory.eINSTANCE.createRuntimeEnvironmentHost();
		RuntimeEnvironmentAssessment older = assessment(Map.of());
		older.getReported().add(new Date(1000));
		RuntimeEnvironmentAssessment newer = assessment(Map.of("cpu.name", "other"));
		newer.getReported().add(new Date(2000));
		RuntimeEnvironmentAssessment incomplete = assessment(Map.of("os.version", "unknown"));
		incomplete.getReported().add(new Date(3000));
		// The host's history is older (all v1, reported at 1000 ms), newer (cpu.name "other", at
		// 2000 ms) and incomplete (os.version "unknown", at 3000 ms).
		host.getAssessments().addAll(List.of(older, newer, incomplete));
		HardwareEnvironmentHost hardware = new HardwareEnvironmentHost();
		// A candidate equal to newer fits, but one equal only to older does not. The latest report
		// holds "unknown", yet it does not stop newer from matching.
		assertTrue(hardware.fits(assessment(Map.of("cpu.name", "other")), host));
		assertFalse(hardware.fits(assessment(Map.of()), host));
		// A cpu.name of "null" does not fit either.
		assertFalse(hardware.fits(assessment(Map.of("cpu.name", "null")), host));
		RuntimeEnvironmentHost unknown = UsersFactory.eINSTANCE.createRuntimeEnvironmentHost();
		unknown.getAssessments().add(incomplete);
		// A host whose only assessment holds an "unknown" value fits nothing, not even that same
		// assessment.
		assertFalse(hardware.fits(incomplete, unknown));
	}

	/**
	 * The assessment is not attached to a host and has no reported date; callers add dates where
	 * the test needs them.
	 */
	private static RuntimeEnvironmentAssessment assessment(Map<String, String> changed) {
		RuntimeEnvironmentAssessment assessment = UsersFactory.eINSTANCE.createRuntimeEnvironmentAssessment();
		for (String key : MANDATORY) {
			RuntimeEnvironmentProperty property = UsersFactory.eINSTANCE.createRuntimeEnvironmentProperty();
			property.setFamily(key.substring(0, key.indexOf('.')));
			property.setName(key.substring(key.indexOf('.') + 1));
			RuntimeEnvironmentAssessmentToken token = UsersFactory.eINSTANCE.createRuntimeEnvironmentAssessmentToken();
			token.setProperty(property);
			token.setValue(changed.getOrDefault(key, "v1"));
			assessment.getTokens().add(token);
		}
		return assessment;
	}

}
