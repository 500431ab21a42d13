/*
 * Checks a parsed expression against the features of the licenses under issuing, which are fetched
 * from FeaturesUnderIssuingService on each validate call; a fetch failure becomes an
 * ExpressionEvaluationException. For every fetched definition, the expression must either hold a
 * name ending in '*' whose prefix starts that feature's name, or name the feature exactly. An
 * exact entry with no versions accepts any version; otherwise it must list the definition's
 * version. The first failing definition stops the check with an exception, and with no licenses
 * under issuing nothing is checked.
 */
package ru.dorvefen.cordon.lco.issuing;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import org.eclipse.passage.lic.api.LicensingException;
import org.eclipse.passage.lic.api.conditions.evaluation.ExpressionEvaluationException;

import ru.dorvefen.cordon.lco.environment.MunichExpressionParsed;
import ru.dorvefen.etc.lang.function.ThrowingConsumer;

public final class FeatureIssuingValidator
		implements ThrowingConsumer<MunichExpressionParsed, ExpressionEvaluationException> {

	@Override
	public void accept(MunichExpressionParsed parsed) throws ExpressionEvaluationException {
		validate(parsed);
	}

	private static Set<MunichExpressionParsed.FeatureDefinition> allowedFeatures()
			throws ExpressionEvaluationException {
		try {
			return new FeaturesUnderIssuingService().get();
		} catch (LicensingException e) {
			throw new ExpressionEvaluationException("evaluation failed", e);
		}
	}

	public void validate(MunichExpressionParsed parsed) throws ExpressionEvaluationException {
		for (MunichExpressionParsed.FeatureDefinition definition : allowedFeatures()) {
			checkDefinition(definition, parsed);
		}
	}

	private void checkDefinition(MunichExpressionParsed.FeatureDefinition definition, MunichExpressionParsed parsed)
			throws ExpressionEvaluationException {
		if (hasWildcardMatch(definition.name(), parsed)) {
			return;
		}
		Optional<? extends MunichExpressionParsed.FeatureDefinition> found = findDefinition(definition.name(), parsed);
		if (found.isEmpty()) {
			throw notAllowedFeature(definition.name());
		}
		if (found.get().versions().isEmpty()) {
			return;
		}
		// versionOf takes element 0; definitions from FeaturesUnderIssuingService carry exactly
		// one version, so that is the granted one.
		if (!found.get().versions().contains(versionOf(definition))) {
			throw notAllowedVersion(versionOf(definition), definition.name());
		}
	}

	private boolean hasWildcardMatch(String featureName, MunichExpressionParsed parsed) {
		return wildcardDefinitions(parsed)
				.anyMatch(allowed -> matchesPrefix(featureName, allowed.name()));
	}

	private static boolean matchesPrefix(String featureName, String allowedName) {
		// Drops the trailing '*': 'com.*' gives 'com.' and matches 'com.app', while a lone '*'
		// gives an empty prefix and matches every name.
		String prefix = allowedName.substring(0, allowedName.length() - 1);
		if (prefix.isEmpty()) {
			return true;
		}
		return featureName.startsWith(prefix);
	}

	private static Stream<? extends MunichExpressionParsed.FeatureDefinition> wildcardDefinitions(
			MunichExpressionParsed parsed) {
		return parsed.features().stream()
				.filter(definition -> definition.name().endsWith("*"));
	}

	private static Optional<? extends MunichExpressionParsed.FeatureDefinition> findDefinition(String featureName,
			MunichExpressionParsed parsed) {
		// If the expression names the same feature more than once, findAny may return any one of
		// those entries.
		return parsed.features().stream()
				.filter(definition -> definition.name().equals(featureName))
				.findAny();
	}

	private static String versionOf(MunichExpressionParsed.FeatureDefinition definition) {
		return definition.versions().get(0);
	}

	private static ExpressionEvaluationException notAllowedFeature(String name) {
		return new ExpressionEvaluationException(
				String.format("Feature named [%s] is not allowed for license issuing", name));
	}

	private static ExpressionEvaluationException notAllowedVersion(String version, String name) {
		return new ExpressionEvaluationException(String

				.format("Version [%s] of feature named [%s] is not allowed for license issuing", version, name));
	}
}
