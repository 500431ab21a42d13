/*
 * Creation interface for the users model, with one create method for each type. eINSTANCE gives
 * every caller the same shared UsersFactoryImpl.
 */
package ru.dorvefen.cordon.ltk.lic.users.model.meta;

import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironment;
import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentAssessment;
import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentAssessmentToken;
import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentHost;
import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentProperty;
import ru.dorvefen.cordon.ltk.lic.users.model.impl.UsersFactoryImpl;

public interface UsersFactory {

	/**
	 * An interface field is implicitly public static final, so this single instance is created
	 * when the interface is initialised. Each of its create calls still returns a new object.
	 */
	UsersFactory eINSTANCE = new UsersFactoryImpl();

	RuntimeEnvironment createRuntimeEnvironment();

	RuntimeEnvironmentHost createRuntimeEnvironmentHost();

	RuntimeEnvironmentAssessment createRuntimeEnvironmentAssessment();

	RuntimeEnvironmentAssessmentToken createRuntimeEnvironmentAssessmentToken();

	RuntimeEnvironmentProperty createRuntimeEnvironmentProperty();

}
