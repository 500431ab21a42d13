/*
 * Converts an AuthExpression into a ParsedFeatureExpression under the munich protocol. The parsing
 * service builds the same type from strings, so both paths produce one parsed form.
 */
package ru.dorvefen.cordon.lco.environment;

import org.eclipse.passage.lic.api.conditions.evaluation.ExpressionParsingException;
import org.eclipse.passage.lic.api.conditions.evaluation.ExpressionProtocol;
import org.eclipse.passage.lic.api.conditions.evaluation.ParsedExpression;

import ru.dorvefen.cordon.lco.issuing.ParsedFeatureExpression;
import ru.dorvefen.cordon.ltk.lic.api.inspection.AuthExpression;
import ru.dorvefen.cordon.ltk.lic.api.inspection.AuthExpressionConverter;

public final class MunichExpressionConverter implements AuthExpressionConverter {

	@Override
	public ExpressionProtocol id() {
		return new MunichExpressionProtocol();
	}

	@Override
	public ParsedExpression convert(AuthExpression expression) throws ExpressionParsingException {
		// Only the constructor runs here, so any ExpressionParsingException this method reports
		// comes from ParsedFeatureExpression.
		return new ParsedFeatureExpression(expression);
	}

}
