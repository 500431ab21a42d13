/*
 * Contract for a parsed munich expression: a list of features, each with a name and its version
 * strings.
 */
package ru.dorvefen.cordon.lco.environment;

import java.util.List;

import org.eclipse.passage.lic.api.conditions.evaluation.ParsedExpression;

public interface MunichExpressionParsed extends ParsedExpression {

	List<? extends FeatureDefinition> features();

	public interface FeatureDefinition {

		String name();

		List<String> versions();

	}

}
