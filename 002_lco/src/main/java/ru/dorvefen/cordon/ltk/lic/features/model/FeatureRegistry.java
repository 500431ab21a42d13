package ru.dorvefen.cordon.ltk.lic.features.model;

import java.util.List;

import ru.dorvefen.cordon.ltk.lic.features.model.api.FeatureVersion;

/**
 * OSGi service of the host: every version of every feature it knows.
 */
public interface FeatureRegistry {

	List<FeatureVersion> featureVersions();

}
