/*
 * An ExpressionTokenAssessmentService for one evaluation type that refuses every comparison. id()
 * returns the type given to the constructor.
 */
package ru.dorvefen.cordon.ltk.lic.api.conditions.evaluation;

import org.eclipse.passage.lic.api.EvaluationType;
import org.eclipse.passage.lic.api.conditions.evaluation.ExpressionEvaluationException;
import org.eclipse.passage.lic.api.conditions.evaluation.ExpressionTokenAssessmentService;

/**
 * For environments whose expressions are evaluated without token assessment: any assessment fails.
 */
public final class NoneExpressionTokenAssessmentService implements ExpressionTokenAssessmentService {

	/**
	 * The type is both the service's id and the name used in the error message.
	 */
	private final EvaluationType type;

	public NoneExpressionTokenAssessmentService(EvaluationType type) {
		this.type = type;
	}

	@Override
	public EvaluationType id() {
		return type;
	}

	@Override
	public boolean equal(String key, String value) throws ExpressionEvaluationException {
		// Every key and value pair fails, so an expression that needs token comparison for this
		// type ends in ExpressionEvaluationException. The message shows the type through its
		// toString().
		throw new ExpressionEvaluationException(String.format("No token assessment for %s environment", type)); //$NON-NLS-1$
	}

}
