/*
 * Parses munich expression strings by constructing a ParsedFeatureExpression, the same type the
 * converter builds from auth expressions.
 */
package ru.dorvefen.cordon.lco.environment;

import org.eclipse.passage.lic.api.conditions.evaluation.ExpressionParsingException;
import org.eclipse.passage.lic.api.conditions.evaluation.ExpressionParsingService;
import org.eclipse.passage.lic.api.conditions.evaluation.ExpressionProtocol;
import org.eclipse.passage.lic.api.conditions.evaluation.ParsedExpression;

import ru.dorvefen.cordon.lco.issuing.ParsedFeatureExpression;

public final class MunichProtocolExpressionParsingService implements ExpressionParsingService {

	@Override
	public ExpressionProtocol id() {
		return new MunichExpressionProtocol();
	}

	@Override
	public ParsedExpression parsed(String expression) throws ExpressionParsingException {
		// Only the constructor runs here, so any parsing failure surfaces from it.
		return new ParsedFeatureExpression(expression);
	}

}
