/*
 * Converts an AuthExpression into a ParsedExpression for the protocol that id() returns, or throws
 * ExpressionParsingException.
 */
package ru.dorvefen.cordon.ltk.lic.api.inspection;

import org.eclipse.passage.lic.api.conditions.evaluation.ExpressionParsingException;
import org.eclipse.passage.lic.api.conditions.evaluation.ExpressionProtocol;
import org.eclipse.passage.lic.api.conditions.evaluation.ParsedExpression;

public interface AuthExpressionConverter {

	ExpressionProtocol id();

	ParsedExpression convert(AuthExpression expression) throws ExpressionParsingException;

}
