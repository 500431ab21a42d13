// Stand-in for the Passage licensing library (not served on Maven Central): called members only; grants no licence.
package org.eclipse.passage.lic.api;

import java.util.List;

import org.eclipse.passage.lic.api.conditions.evaluation.ExpressionEvaluationService;
import org.eclipse.passage.lic.api.conditions.evaluation.ExpressionParsingService;
import org.eclipse.passage.lic.api.conditions.evaluation.ExpressionTokenAssessmentService;
import org.eclipse.passage.lic.api.inspection.RuntimeEnvironment;
import org.eclipse.passage.lic.api.requirements.ResolvedRequirements;

/**
 * What the licensing runtime reads from a framework: requirements, environments and the expression
 * services.
 */
public interface AccessCycleConfiguration {

	List<ResolvedRequirements> requirementResolvers();

	List<RuntimeEnvironment> environments();

	List<ExpressionParsingService> expressionParsers();

	List<ExpressionEvaluationService> expressionEvaluators();

	List<ExpressionTokenAssessmentService> expressionAssessors();

}
