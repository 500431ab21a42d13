// Stand-in for the Passage licensing library (not served on Maven Central): called members only; grants no licence.
package org.eclipse.passage.lic.api.inspection;

import org.eclipse.passage.lic.api.EvaluationType;
import org.eclipse.passage.lic.api.LicensingException;

public interface RuntimeEnvironment {

	EvaluationType id();

	String state() throws LicensingException;

	boolean isAssuptionTrue(EnvironmentProperty property, String assumption) throws LicensingException;

}
