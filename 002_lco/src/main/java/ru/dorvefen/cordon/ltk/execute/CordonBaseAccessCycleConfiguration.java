/*
 * Collects everything one access cycle needs: the product and bundle suppliers plus lists of
 * requirement sets, environments and the services that assess, parse and evaluate them. The
 * Builder creates the record once with empty mutable lists and then fills those lists in place
 * through the record's accessors. get() returns that same instance on every call. As a result,
 * builder calls made after get() also change configurations already handed out. Calls to
 * withEnvironment keep five lists aligned by index, while the evaluation types and protocols are
 * filled separately.
 */
package ru.dorvefen.cordon.ltk.execute;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.eclipse.passage.lic.api.AccessCycleConfiguration;
import org.eclipse.passage.lic.api.EvaluationType;
import org.eclipse.passage.lic.api.LicensedProduct;
import org.eclipse.passage.lic.api.conditions.evaluation.ExpressionEvaluationService;
import org.eclipse.passage.lic.api.conditions.evaluation.ExpressionParsingService;
import org.eclipse.passage.lic.api.conditions.evaluation.ExpressionProtocol;
import org.eclipse.passage.lic.api.conditions.evaluation.ExpressionTokenAssessmentService;
import org.eclipse.passage.lic.api.inspection.RuntimeEnvironment;
import org.eclipse.passage.lic.api.requirements.ResolvedRequirements;
import org.osgi.framework.Bundle;

import ru.dorvefen.cordon.ltk.lic.api.inspection.RuntimeEnvironmentAssessmentService;

/**
 * Access-cycle configuration of a DorveFen product: what the licensing runtime reads, plus the
 * product, the bundle, the assessment services and the environments evaluated together.
 */
public record CordonBaseAccessCycleConfiguration(Supplier<LicensedProduct> product, Supplier<Bundle> bundle,
		List<ResolvedRequirements> requirementResolvers, List<RuntimeEnvironment> environments,
		List<RuntimeEnvironmentAssessmentService> assessmentServices, List<ExpressionParsingService> expressionParsers,
		List<ExpressionEvaluationService> expressionEvaluators,
		List<ExpressionTokenAssessmentService> expressionAssessors, List<EvaluationType> evaluationTypes,
		List<ExpressionProtocol> protocols) implements AccessCycleConfiguration {

	public static final class Builder implements Supplier<AccessCycleConfiguration> {

		private final CordonBaseAccessCycleConfiguration configuration;

		public Builder(Supplier<LicensedProduct> product, Supplier<Bundle> bundle) {
			// Record components are final references, but the lists are mutable ArrayLists, and
			// every with-method depends on that.
			configuration = new CordonBaseAccessCycleConfiguration(product, bundle, new ArrayList<>(),
					new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
					new ArrayList<>(), new ArrayList<>());
		}

		public Builder withLicensingRequirements(ResolvedRequirements requirements) {
			// No null check is made and duplicates are kept, in call order.
			configuration.requirementResolvers.add(requirements);
			return this;
		}

		/**
		 * Hardware is inspected by the licensing runtime itself; here it is only evaluated.
		 */
		public Builder withHardwareEnvironment() {
			// Only an evaluation type is added here; no environment, assessment or expression
			// service goes with it.
			configuration.evaluationTypes.add(new EvaluationType.Hardware());
			return this;
		}

		public Builder withEnvironment(RuntimeEnvironment environment, RuntimeEnvironmentAssessmentService assessment,
				ExpressionParsingService parser, ExpressionEvaluationService evaluator,
				ExpressionTokenAssessmentService assessor) {
			// The same index in environments, assessmentServices, expressionParsers,
			// expressionEvaluators and expressionAssessors refers to one environment. Adding to
			// only some of these lists would break that alignment.
			configuration.environments.add(environment);
			configuration.assessmentServices.add(assessment);
			configuration.expressionParsers.add(parser);
			configuration.expressionEvaluators.add(evaluator);
			configuration.expressionAssessors.add(assessor);
			return this;
		}

		public Builder withMultiEnvironemnt(List<EvaluationType> types, List<ExpressionProtocol> protocols) {
			// The filter checks the live list before each add, so duplicates inside types are
			// dropped as well. For example, [A] plus types [A, B, B] gives [A, B] when equal types
			// compare equal.
			types.stream().filter(type -> !configuration.evaluationTypes.contains(type))
					.forEach(configuration.evaluationTypes::add);
			// Protocols are appended as they come, without removing duplicates.
			configuration.protocols.addAll(protocols);
			return this;
		}

		@Override
		public AccessCycleConfiguration get() {
			// Every call returns the same record, whose lists the builder still holds and can
			// change.
			return configuration;
		}

	}

}
