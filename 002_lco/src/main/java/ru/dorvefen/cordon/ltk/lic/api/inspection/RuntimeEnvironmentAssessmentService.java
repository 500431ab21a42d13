/*
 * Assesses a runtime environment of the evaluation type that id() returns into an Environment
 * result, or throws LicensingException.
 */
package ru.dorvefen.cordon.ltk.lic.api.inspection;

import org.eclipse.passage.lic.api.EvaluationType;
import org.eclipse.passage.lic.api.LicensingException;
import org.eclipse.passage.lic.api.inspection.RuntimeEnvironment;

public interface RuntimeEnvironmentAssessmentService {

	EvaluationType id();

	Environment assessment(RuntimeEnvironment environment) throws LicensingException;

}
