/*
 * Evaluates munich expressions by handing them to FeatureIssuingValidator, and the supplied token
 * assessment service is never consulted. Any other parsed type raises
 * ExpressionEvaluationException naming its protocol identifier.
 */
package ru.dorvefen.cordon.lco.environment;

import org.eclipse.passage.lic.api.conditions.evaluation.ExpressionEvaluationException;
import org.eclipse.passage.lic.api.conditions.evaluation.ExpressionEvaluationService;
import org.eclipse.passage.lic.api.conditions.evaluation.ExpressionProtocol;
import org.eclipse.passage.lic.api.conditions.evaluation.ExpressionTokenAssessmentService;
import org.eclipse.passage.lic.api.conditions.evaluation.ParsedExpression;

import ru.dorvefen.cordon.lco.issuing.FeatureIssuingValidator;

public final class MunichExpressionEvaluationService implements ExpressionEvaluationService {

	@Override
	public ExpressionProtocol id() {
		return new MunichExpressionProtocol();
	}

	@Override
	public void evaluate(ParsedExpression parsed, ExpressionTokenAssessmentService assessment)
			throws ExpressionEvaluationException {
		// The check tests the Java type, not the protocol id, so an expression that reports munich
		// but does not implement MunichExpressionParsed is still rejected.
		if (parsed instanceof MunichExpressionParsed) {
			FeatureIssuingValidator validator = new FeatureIssuingValidator();
			// evaluate returns nothing, so a failed validation can only surface as an exception
			// thrown by validate.
			validator.validate((MunichExpressionParsed) parsed);
		} else {
			throw new ExpressionEvaluationException(
					"Unknown expression protocol (munich is expected): " + parsed.protocol().identifier()); //$NON-NLS-1$
		}
	}
}
