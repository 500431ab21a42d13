/*
 * Parses feature lists into PlainFeatureDefinition entries, either from text or from the tokens of
 * an AuthExpression. Text is one or more ';'-separated sections of the form
 * property=feature,feature, where every property must be the features-under-issuing one and each
 * feature is a name or name:v1|v2; definitions from all sections collect into one list in written
 * order. Tokens are filtered to that property, and each token value must be name:version; versions
 * of one name are merged without duplicates and sorted. Either constructor throws
 * ExpressionParsingException rather than yielding an empty list.
 */
package ru.dorvefen.cordon.lco.issuing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.stream.Collectors;

import org.eclipse.passage.lic.api.conditions.evaluation.ExpressionParsingException;
import org.eclipse.passage.lic.api.conditions.evaluation.ExpressionProtocol;

import ru.dorvefen.cordon.lco.environment.MunichExpressionParsed;
import ru.dorvefen.cordon.lco.environment.MunichExpressionProtocol;
import ru.dorvefen.cordon.lco.environment.properties.PropertyFeaturesUnderLicenseIssuing;
import ru.dorvefen.cordon.ltk.lic.api.inspection.AssessmentToken;
import ru.dorvefen.cordon.ltk.lic.api.inspection.AuthExpression;
import ru.dorvefen.cordon.ltk.lic.api.inspection.PropertyFullName;

public final class ParsedFeatureExpression
		implements MunichExpressionParsed {

	/**
	 * Filled only by the constructors; features() returns this same list, not a copy.
	 */
	private final List<PlainFeatureDefinition> definitions = new ArrayList<>();

	public ParsedFeatureExpression(String expression) throws ExpressionParsingException {
		parseProperty(expression);
	}

	public ParsedFeatureExpression(AuthExpression expression) throws ExpressionParsingException {
		var features = groupByProperty(expression.getTokens())
				.get(propertyFullName());
		if (features == null) {
			throw noFeatureDeclared(propertyFullName());
		}
		addFeatures(features);
	}

	@Override
	public ExpressionProtocol protocol() {
		return new MunichExpressionProtocol();
	}

	@Override
	public List<? extends MunichExpressionParsed.FeatureDefinition> features() {
		return definitions;
	}

	private void parseProperty(String expression) throws ExpressionParsingException {
		// String.split drops trailing empty pieces, so 'p=a;' is one section, but an empty
		// expression or an empty middle section has no '=' and fails.
		for (String rawProperty : expression.trim().split(Character.toString(ExpressionSeparators.SEMICOLON))) {
			String trimmed = rawProperty.trim();
			int index = trimmed.indexOf(ExpressionSeparators.EQUALS);
			// Index 0 also fails, because '=a' has no property name.
			if (index <= 0) {
				throw missingEquals(trimmed);
			}
			String property = trimmed.substring(0, index).trim();
			if (!new PropertyFeaturesUnderLicenseIssuing().toString().equals(property)) {
				throw propertyNotRegistered(property, trimmed);
			}
			parseFeatures(trimmed.substring(index + 1).trim());
		}
	}
	
	private void parseFeatures(String featuresExpression) throws ExpressionParsingException {
		var trimmed = featuresExpression.trim();
		for (String feature : trimmed.split(Character.toString(ExpressionSeparators.COMMA))) {
			String featureToken = feature.trim();
			if (!featureToken.isEmpty()) {
				parseFeatureToken(featureToken);
			}
		}
		// Checks every definition gathered so far, not only this section's, so a section holding
		// only blanks, such as 'p= , ', throws only when no earlier section declared a feature.
		if (definitions.isEmpty()) {
			throw noFeatureDeclared(trimmed);
		}
	}
	
	
	private void addFeatures(List<AssessmentToken> features) throws ExpressionParsingException {
		Map<String, Set<String>> versions = groupVersionsByFeature(features);
		// Feature order follows the HashMap's key order, which is unspecified, unlike the written
		// order kept by the text path.
		for (String featureName : versions.keySet()) {
			definitions.add(new PlainFeatureDefinition(featureName,
					sortedVersions(versions.get(featureName))));
		}
	}
	
	private static List<String> sortedVersions(Set<String> versions) {
		var sorted = new ArrayList<>(versions);
		Collections.sort(sorted);
		return sorted;
	}

	private Map<String, Set<String>> groupVersionsByFeature(List<AssessmentToken> features)
		throws ExpressionParsingException {
		Map<String, Set<String>> result = new HashMap<>();
		for (AssessmentToken feature : features) {
			int index = feature.getValue().indexOf(ExpressionSeparators.COLON);
			// At least one character must come before the first colon; the version is everything
			// after it and may be empty, as for 'f:', and 'f:1:2' gives name f with version '1:2'.
			if (index <= 0) {
				throw illegalTokenValue(feature);
			}
			String featureName = feature.getValue().substring(0, index);
			String featureVersion = feature.getValue().substring(index + 1);
			result.computeIfAbsent(featureName, f -> new HashSet<>()).add(featureVersion);
		}
		return result;
	}

	private void parseFeatureToken(String token) throws ExpressionParsingException {
		int index = token.indexOf(ExpressionSeparators.COLON);
		// No colon, or a leading colon, makes the whole token a name with no versions, so ':1.0'
		// becomes a feature named ':1.0' that accepts any version.
		if (index <= 0) {
			definitions.add(new PlainFeatureDefinition(token));
			return;
		}
		String id = token.substring(0, index).trim();
		String versionsDeclaration = token.substring(index + 1).trim();
		definitions.add(new PlainFeatureDefinition(id, parseVersions(versionsDeclaration)));
	}
	
	private List<String> parseVersions(String expression) throws ExpressionParsingException {
		List<String> result = new ArrayList<>();
		// StringTokenizer skips empty pieces, so '1.0||2.0' gives two versions, while 'f:' or 'f:
		// | ' leaves none and throws.
		for (StringTokenizer tokens = new StringTokenizer(expression,
				Character.toString(ExpressionSeparators.VERSIONS_SEPARATOR), false); tokens
				.hasMoreTokens();) {
			String token = tokens.nextToken().trim();
			if (!token.isEmpty()) {
				result.add(token);
			}
		}
		if (result.isEmpty()) {
			throw noVersionsDeclared(expression);
		}
		return result;
	}

	private Map<String, List<AssessmentToken>> groupByProperty(List<? extends AssessmentToken> features) {
		// Tokens without a property belong to no property and are ignored like the others.
		return features.stream().filter(token -> token.getProperty() != null)
				.collect(Collectors.groupingBy(this::propertyNameOf));
	}

	private static String propertyFullName() {
		return new PropertyFullName().get(new PropertyFeaturesUnderLicenseIssuing());
	}

	
	private String propertyNameOf(AssessmentToken token) {
		// Uses the same PropertyFullName form as propertyFullName(), so the map lookup in the
		// constructor can match.
		return new PropertyFullName().get(token.getProperty().getFamily(), token.getProperty().getName());
	}

	private static ExpressionParsingException missingEquals(String property) {
		return new ExpressionParsingException(String.format(
				"No runtime environemnt property name has been found in expression (before %c char)\n%s",
				ExpressionSeparators.EQUALS, property));
	}

	private static ExpressionParsingException propertyNotRegistered(String propertyName, String property) {
		return new ExpressionParsingException(String.format(
				"No runtime environemnt property for name %s has been registered with the environment (expression %s)",
				propertyName, property));
	}
	
	private static ExpressionParsingException noFeatureDeclared(String expression) {
		return new ExpressionParsingException("No feature has been properly declared in " + expression);
	}
	
	private static ExpressionParsingException noVersionsDeclared(String expression) {
		return new ExpressionParsingException("No feature versions hav been properly declared in versions declaration " + expression);
	}

	private ExpressionParsingException illegalTokenValue(AssessmentToken token) {
		return new ExpressionParsingException(String.format(
				"Assessment token [property=%s] has illegal value: %s",
				propertyNameOf(token), token.getValue()));
	}
}
