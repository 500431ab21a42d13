/*
 * Turns a parsed expression back into text in the protocol that id() names. Base keeps the
 * ParsedExpression subclass an implementation accepts.
 */
package ru.dorvefen.cordon.ltk.lic.api.conditions.evaluation;

import org.eclipse.passage.lic.api.LicensingException;
import org.eclipse.passage.lic.api.conditions.evaluation.ExpressionProtocol;
import org.eclipse.passage.lic.api.conditions.evaluation.ParsedExpression;

/**
 * Writes a parsed expression back to the text of its protocol.
 */
public interface ExpressionMarshallingService {

	ExpressionProtocol id();

	String marshalledContent(ParsedExpression expression) throws LicensingException;

	abstract static class Base<T extends ParsedExpression> implements ExpressionMarshallingService {

		/**
		 * This lets a subclass check or cast the general ParsedExpression it receives.
		 */
		protected final Class<T> type;

		protected Base(Class<T> type) {
			this.type = type;
		}

	}

}
