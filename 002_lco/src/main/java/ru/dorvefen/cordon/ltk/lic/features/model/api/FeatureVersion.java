/*
 * A version string that belongs to one feature.
 */
package ru.dorvefen.cordon.ltk.lic.features.model.api;

public interface FeatureVersion {

	Feature getFeature();

	String getVersion();

}
