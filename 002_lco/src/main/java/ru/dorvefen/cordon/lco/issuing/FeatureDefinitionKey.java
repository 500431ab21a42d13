/*
 * Builds a string key for one feature definition: the bare name, or the name, a colon, then its
 * versions sorted and joined by '|', so versions [2.0, 1.0] of f give f:1.0|2.0.
 */
package ru.dorvefen.cordon.lco.issuing;

import java.util.function.Supplier;
import java.util.stream.Collectors;

import ru.dorvefen.cordon.lco.environment.MunichExpressionParsed;

public final class FeatureDefinitionKey implements Supplier<String> {

	private final MunichExpressionParsed.FeatureDefinition definition;

	public FeatureDefinitionKey(MunichExpressionParsed.FeatureDefinition definition) {
		this.definition = definition;
	}

	public String buildKey() {
		if (definition.versions().isEmpty()) {
			return definition.name();
		}
		return definition.name() + ":" + joinVersions();
	}

	private String joinVersions() {
		// Sorting makes the key independent of the order the versions were declared in.
		return definition.versions().stream().sorted()
				.collect(Collectors.joining(Character.toString(ExpressionSeparators.VERSIONS_SEPARATOR)));
	}

	@Override
	public String get() {
		return buildKey();
	}

}
