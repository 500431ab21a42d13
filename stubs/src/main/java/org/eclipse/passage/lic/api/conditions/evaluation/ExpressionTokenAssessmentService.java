// Stand-in for the Passage licensing library (not served on Maven Central): called members only; grants no licence.
package org.eclipse.passage.lic.api.conditions.evaluation;

import org.eclipse.passage.lic.api.EvaluationType;

public interface ExpressionTokenAssessmentService {

	EvaluationType id();

	boolean equal(String key, String value) throws ExpressionEvaluationException;

}
