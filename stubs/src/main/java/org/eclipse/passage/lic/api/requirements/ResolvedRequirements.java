// Stand-in for the Passage licensing library (not served on Maven Central): called members only; grants no licence.
package org.eclipse.passage.lic.api.requirements;

import java.util.List;

public interface ResolvedRequirements {

	List<Requirement> all();

}
