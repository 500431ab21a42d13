// Stand-in for the Passage licensing library (not served on Maven Central): called members only; grants no licence.
package org.eclipse.passage.lic.api.requirements;

import java.util.List;

import org.eclipse.passage.lic.api.agreements.ResolvedAgreement;

public interface Requirement {

	String feature();

	String name();

	String version();

	String description();

	RestrictionLevel restrictionLevel();

	List<ResolvedAgreement> agreements();

}
