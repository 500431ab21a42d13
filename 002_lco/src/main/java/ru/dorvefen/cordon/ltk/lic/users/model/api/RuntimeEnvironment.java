package ru.dorvefen.cordon.ltk.lic.users.model.api;

import org.eclipse.emf.common.util.EList;

import ru.dorvefen.cordon.ltk.lic.api.inspection.Environment;

/**
 * An assessed environment: its characteristic properties and the hosts met in it.
 */
public interface RuntimeEnvironment extends Environment {

	String getName();

	void setName(String value);

	EList<RuntimeEnvironmentHost> getHosts();

	EList<RuntimeEnvironmentProperty> getCharacteristics();

}
