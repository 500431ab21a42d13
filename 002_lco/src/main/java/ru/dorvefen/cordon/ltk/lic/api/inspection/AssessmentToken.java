/*
 * A token that pairs a value with the environment property it was read for.
 */
package ru.dorvefen.cordon.ltk.lic.api.inspection;

import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentProperty;

public interface AssessmentToken {

	String getValue();

	RuntimeEnvironmentProperty getProperty();

}
