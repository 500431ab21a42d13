/*
 * Holds the fixed list of multi-valued meta properties that the assessment service publishes, and
 * the list contains the features-under-licensing property alone.
 */
package ru.dorvefen.cordon.lco.environment;

import java.util.List;
import java.util.Optional;

import ru.dorvefen.cordon.lco.environment.properties.LcoMetaProjectMultiProperty;
import ru.dorvefen.cordon.lco.environment.properties.PropertyFeaturesUnderLicenseIssuing;
import ru.dorvefen.cordon.ltk.lic.api.inspection.PropertyFullName;

final class MetaPropertyHolder {

	/**
	 * List.of gives an unmodifiable list, so no properties can be added at runtime.
	 */
	final List<LcoMetaProjectMultiProperty> properties = List.of(new PropertyFeaturesUnderLicenseIssuing());

	List<LcoMetaProjectMultiProperty> getProperties() {
		return properties;
	}

	/**
	 * Compares the name against the full name built by PropertyFullName, and yields an empty
	 * Optional when nothing matches.
	 */
	private Optional<LcoMetaProjectMultiProperty> findProperty(String name) {
		return properties.stream()
				.filter(multiProperty -> name.equals(new PropertyFullName().get(multiProperty)))
				.findAny();
	}

}
