package ru.dorvefen.cordon.ltk.lic.users.model.util;

import java.util.Optional;

import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentAssessment;
import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentHost;

/**
 * Recognises the hosts of one kind of environment among the assessments.
 */
public interface RuntimeEnvironmentHostGeneral {

	boolean applicable(String property);

	boolean fits(RuntimeEnvironmentAssessment assessment, RuntimeEnvironmentHost host);

	String type();

	Optional<String> name(RuntimeEnvironmentAssessment assessment);

}
