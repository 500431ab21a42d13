/*
 * A host found in an environment, with a link to that environment and a live list of the
 * assessments made of it.
 */
package ru.dorvefen.cordon.ltk.lic.users.model.api;

import org.eclipse.emf.common.util.EList;

public interface RuntimeEnvironmentHost {

	RuntimeEnvironment getEnvironment();

	void setEnvironment(RuntimeEnvironment value);

	EList<RuntimeEnvironmentAssessment> getAssessments();

}
