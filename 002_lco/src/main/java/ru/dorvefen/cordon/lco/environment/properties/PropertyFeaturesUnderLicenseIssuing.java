/*
 * Supplies the values of the features-under-licensing meta property from the FeatureRegistry OSGi
 * service. FeatureSetLoader implements the WithOsgiService hooks: resultFromService turns a
 * registry into the value list, and failure turns a message into a LicensingException. The values
 * are one key per feature identifier, sorted and deduplicated. The assessment service turns each
 * value into an assessment token.
 */
package ru.dorvefen.cordon.lco.environment.properties;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.passage.lic.api.LicensingException;

import ru.dorvefen.cordon.lco.issuing.FeatureDefinitionKey;
import ru.dorvefen.cordon.lco.issuing.PlainFeatureDefinition;
import ru.dorvefen.cordon.ltk.lic.features.model.FeatureRegistry;
import ru.dorvefen.cordon.ltk.lic.features.model.api.FeatureVersion;
import ru.dorvefen.etc.equinox.common.service.WithOsgiService;

/**
 * <p>
 * Environment property whose multiple values are the sorted, distinct keys of
 * all feature versions known to the {@link FeatureRegistry}, grouped by feature
 * identifier.
 * </p>
 */
public final class PropertyFeaturesUnderLicenseIssuing extends LcoMetaProjectMultiProperty {

	public PropertyFeaturesUnderLicenseIssuing() {
		// The superclass pairs this name with the lco-project-meta family.
		super("features-under-licensing"); //$NON-NLS-1$
	}

	@Override
	public List<String> possibleValues() throws LicensingException {
		// A new loader is built on each call, so each assessment queries the registry afresh.
		return new FeatureSetLoader().get();
	}

	static final class FeatureSetLoader extends WithOsgiService<FeatureRegistry, List<String>, LicensingException> {

		FeatureSetLoader() {
			super(FeatureRegistry.class);
		}

		private static List<String> collectFeatureNames(FeatureRegistry registry) {
			List<FeatureVersion> versions = registry.featureVersions();
			// Groups versions by the identifier of their feature, so three versions of A and one
			// of B give two entries holding three and one versions.
			Map<String, List<FeatureVersion>> map = versions.stream()
					.collect(Collectors.groupingBy(fv -> fv.getFeature().getIdentifier()));
			// Each group becomes one definition and then one key string. Sorting comes before
			// distinct, which keeps the first of any equal keys in an ordered stream, so the
			// result stays sorted and unique.
			return map.entrySet().stream()
					.map(e -> new PlainFeatureDefinition.FeatureDefinitionFactory(e.getKey(), e.getValue()))
					.map(PlainFeatureDefinition.FeatureDefinitionFactory::toDefinition)
					.map(fd -> new FeatureDefinitionKey(fd))
					.map(FeatureDefinitionKey::buildKey)
					.sorted()
					.distinct()
					.collect(Collectors.toList());
		}

		@Override
		protected List<String> resultFromService(FeatureRegistry service) {
			return collectFeatureNames(service);
		}

		@Override
		protected LicensingException failure(String probable) {
			// Concatenating with the empty string turns a null probable into the text null instead
			// of failing.
			return featureSetFailure("" + probable); //$NON-NLS-1$
		}

		private static LicensingException featureSetFailure(String suffix) {
			return new LicensingException(
					"Failed to retrieve feature set: " + suffix); //$NON-NLS-1$
		}
	}

}
