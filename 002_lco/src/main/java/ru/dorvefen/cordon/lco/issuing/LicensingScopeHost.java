/*
 * An OSGi component that answers for the runtime environment identified by LcoDataEvaluationType.
 * An assessment fits only when both the host and the assessment's own host carry that environment
 * name, and at least one token belongs to the features-under-issuing property. The assessment's
 * name is the most common family among those token values, with families computed by familyOf.
 */
package ru.dorvefen.cordon.lco.issuing;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.osgi.service.component.annotations.Component;

import ru.dorvefen.cordon.lco.api.LcoDataEvaluationType;
import ru.dorvefen.cordon.lco.environment.properties.PropertyFeaturesUnderLicenseIssuing;
import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentAssessment;
import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentAssessmentToken;
import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentHost;
import ru.dorvefen.cordon.ltk.lic.users.model.util.RuntimeEnvironmentHostGeneral;

@Component
public final class LicensingScopeHost
		implements RuntimeEnvironmentHostGeneral {

	private final PropertyFeaturesUnderLicenseIssuing property = new PropertyFeaturesUnderLicenseIssuing();

	@Override
	public boolean applicable(String property) {
		// Compares against the environment identifier, not against the features-under-issuing
		// property held in the field.
		return propertyIdentifier().equals(property);
	}

	@Override
	public boolean fits(RuntimeEnvironmentAssessment assessment, RuntimeEnvironmentHost host) {
		return isLicensingHost(host)
				&& isLicensingAssessment(assessment)
				&& hasTokens(assessment);
	}

	@Override
	public String type() {
		return "Licensing Scope";
	}

	@Override
	public Optional<String> name(RuntimeEnvironmentAssessment assessment) {
		var values = valuesOf(assessment);
		// Example: values a.b.x, a.b.y and c.d.z group into a.b with two members and c.d with one,
		// so the name is a.b; with no scope tokens the result is an empty Optional.
		var grouped = values.stream().collect(Collectors.groupingBy(this::familyOf));
		var mostFrequent = grouped.entrySet().stream()
				.collect(Collectors.maxBy((a, b) -> a.getValue().size() - b.getValue().size()));
		return mostFrequent.map(Map.Entry::getKey);
	}

	private List<String> valuesOf(RuntimeEnvironmentAssessment assessment) {
		return assessment.getTokens().stream().filter(this::isScopeToken).map(RuntimeEnvironmentAssessmentToken::getValue)
				.toList();
	}

	private boolean hasTokens(RuntimeEnvironmentAssessment assessment) {
		return !valuesOf(assessment).isEmpty();
	}

	private static String propertyIdentifier() {
		// Builds a new LcoDataEvaluationType on each call; every environment check here reads the
		// identifier this way.
		return new LcoDataEvaluationType().get().identifier();
	}

	private boolean isLicensingHost(RuntimeEnvironmentHost host) {
		return propertyIdentifier().equals(host.getEnvironment().getName());
	}

	private boolean isLicensingAssessment(RuntimeEnvironmentAssessment assessment) {
		return propertyIdentifier().equals(assessment.getHost().getEnvironment().getName());
	}

	private boolean isScopeToken(RuntimeEnvironmentAssessmentToken token) {
		// A token with no property is not a scope token; otherwise both its family and its name
		// must equal those of the features-under-issuing property.
		return Optional.ofNullable(token.getProperty())
				.filter(value -> property.family().equals(value.getFamily())
						&& property.name().equals(value.getName()))
				.isPresent();
	}

	private Optional<String> mostFrequentFamily(List<String> values) {
		var grouped = values.stream().collect(Collectors.groupingBy(this::familyOf));
		var mostFrequent = grouped.entrySet().stream()
				.collect(Collectors.maxBy((a, b) -> a.getValue().size() - b.getValue().size()));
		return mostFrequent.map(Map.Entry::getKey);
	}

	/**
	 * The family is the first two dot-separated parts, so a.b.c.d gives a.b. A value with no dot
	 * has its first ten characters as its family, or is its own family when shorter.
	 */
	private String familyOf(String value) {
		var parts = value.split("\\.", 3);
		if (parts.length >= 2) {
			return parts[0] + "." + parts[1];
		}
		if (value.length() >= 10) {
			return value.substring(0, 10);
		}
		return value;
	}
}
