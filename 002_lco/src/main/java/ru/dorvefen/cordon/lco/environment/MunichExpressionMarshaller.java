/*
 * Serializes munich parsed expressions back to text through FeatureExpressionProperty.
 * marshalledContent casts without checking, so it expects only MunichExpressionParsed instances.
 */
package ru.dorvefen.cordon.lco.environment;

import org.eclipse.passage.lic.api.LicensingException;
import org.eclipse.passage.lic.api.conditions.evaluation.ExpressionProtocol;
import org.eclipse.passage.lic.api.conditions.evaluation.ParsedExpression;

import ru.dorvefen.cordon.lco.issuing.FeatureExpressionProperty;
import ru.dorvefen.cordon.ltk.lic.api.conditions.evaluation.ExpressionMarshallingService;

public final class MunichExpressionMarshaller extends ExpressionMarshallingService.Base<MunichExpressionParsed> {

	public MunichExpressionMarshaller() {
		// The class token tells the base class which parsed expression type this marshaller
		// handles.
		super(MunichExpressionParsed.class);
	}

	@Override
	public ExpressionProtocol id() {
		return new MunichExpressionProtocol();
	}

	@Override
	public String marshalledContent(ParsedExpression expression) throws LicensingException {
		return new FeatureExpressionProperty((MunichExpressionParsed) expression).asString();
	}

}
