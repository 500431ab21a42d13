/*
 * Renders a parsed expression back into the text form that ParsedFeatureExpression(String) reads:
 * the features-under-issuing property name, '=', then the features joined by commas, each as name
 * or name:v1|v2. Versions keep their list order, unlike FeatureDefinitionKey, which sorts them.
 */
package ru.dorvefen.cordon.lco.issuing;

import java.util.function.Supplier;
import java.util.stream.Collectors;

import ru.dorvefen.cordon.lco.environment.MunichExpressionParsed;
import ru.dorvefen.cordon.lco.environment.properties.PropertyFeaturesUnderLicenseIssuing;

public final class FeatureExpressionProperty implements Supplier<String> {

	private final MunichExpressionParsed expression;

	public FeatureExpressionProperty(MunichExpressionParsed expression) {
		this.expression = expression;
	}

	public String asString() {
		// With no features the result ends right after '=', which the string parser rejects as
		// declaring no feature.
		return new PropertyFeaturesUnderLicenseIssuing().toString()
				+ ExpressionSeparators.EQUALS + expression.features().stream()
						.map(this::formatFeature)
						.collect(Collectors.joining(Character.toString(ExpressionSeparators.COMMA)));
	}

	private String formatFeature(MunichExpressionParsed.FeatureDefinition definition) {
		if (definition.versions().isEmpty()) {
			return definition.name();
		}
		return definition.name()
				+ ExpressionSeparators.COLON
				+ definition.versions().stream()
						.collect(Collectors.joining(Character.toString(ExpressionSeparators.VERSIONS_SEPARATOR)));
	}

	@Override
	public String get() {
		return asString();
	}
}
