// Stand-in for the Passage licensing library (not served on Maven Central): called members only; grants no licence.
package org.eclipse.passage.lic.licenses.model.api;

public interface PersonalFeatureGrant {

	FeatureRef getFeature();

}
