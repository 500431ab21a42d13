/*
 * Looks up LicenseUnderIssuingService through the WithOsgiService base and turns the personal and
 * floating license packs it offers into feature definitions. Each grant yields one
 * PlainFeatureDefinition with the feature identifier and a single-element list holding the version
 * of the grant's version match. An absent pack adds nothing, so with neither pack the result is an
 * empty set.
 */
package ru.dorvefen.cordon.lco.issuing;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.eclipse.passage.lic.api.LicensingException;
import org.eclipse.passage.lic.licenses.model.api.FeatureGrant;
import org.eclipse.passage.lic.licenses.model.api.FloatingLicensePack;
import org.eclipse.passage.lic.licenses.model.api.PersonalFeatureGrant;
import org.eclipse.passage.lic.licenses.model.api.PersonalLicensePack;

import ru.dorvefen.cordon.lco.environment.MunichExpressionParsed;
import ru.dorvefen.cordon.lco.licenses.api.LicenseUnderIssuingService;
import ru.dorvefen.etc.equinox.common.service.WithOsgiService;

final class FeaturesUnderIssuingService
		extends WithOsgiService<LicenseUnderIssuingService, Set<MunichExpressionParsed.FeatureDefinition>, LicensingException> {

	FeaturesUnderIssuingService() {
		super(LicenseUnderIssuingService.class);
	}

	@Override
	protected final LicensingException failure(String cause) {
		return new LicensingException("Failed to retrieve features under issuing: " + cause);
	}

	@Override
	protected final Set<MunichExpressionParsed.FeatureDefinition> resultFromService(LicenseUnderIssuingService service) {
		return collectFeatures(service);
	}

	private Set<MunichExpressionParsed.FeatureDefinition> collectFeatures(LicenseUnderIssuingService service) {
		var maybePersonal = service.personalLicenseUnderIssuing();
		var maybeFloating = service.floatingLicenseUnderIssuing();
		return collectGrantedFeatures(maybePersonal, maybeFloating);
	}

	private Set<MunichExpressionParsed.FeatureDefinition> collectGrantedFeatures(Optional<PersonalLicensePack> maybePersonal,
			Optional<FloatingLicensePack> maybeFloating) {
		// PlainFeatureDefinition does not override equals or hashCode, so the set keeps every
		// created definition, and a feature granted in both packs appears twice.
		Set<MunichExpressionParsed.FeatureDefinition> features = new HashSet<>();
		maybePersonal.map(this::personalFeatures).ifPresent(features::addAll);
		maybeFloating.map(this::floatingFeatures).ifPresent(features::addAll);
		return features;
	}

	private List<MunichExpressionParsed.FeatureDefinition> personalFeatures(PersonalLicensePack pack) {
		return pack.getGrants().stream()
				.map(this::toPersonalFeature)
				.toList();
	}

	private List<MunichExpressionParsed.FeatureDefinition> floatingFeatures(FloatingLicensePack pack) {
		// Floating packs list their feature grants through getFeatures, while personal packs
		// expose theirs through getGrants; both map to the same definition shape.
		return pack.getFeatures().stream().map(this::toFeature).toList();
	}

	private MunichExpressionParsed.FeatureDefinition toPersonalFeature(PersonalFeatureGrant grant) {
		return newFeature(grant.getFeature().getIdentifier(),
				grant.getFeature().getVersionMatch().getVersion());
	}

	private MunichExpressionParsed.FeatureDefinition toFeature(FeatureGrant grant) {
		return newFeature(grant.getFeature().getIdentifier(),
				grant.getFeature().getVersionMatch().getVersion());
	}

	private static PlainFeatureDefinition newFeature(String identifier, String version) {
		// List.of gives an immutable one-element list; FeatureIssuingValidator relies on it
		// holding exactly one version.
		return new PlainFeatureDefinition(identifier, List.of(version));
	}
}
