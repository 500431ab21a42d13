/*
 * An environment property named by family and name, with a multiple flag and a setter that links
 * it to its environment.
 */
package ru.dorvefen.cordon.ltk.lic.users.model.api;

public interface RuntimeEnvironmentProperty {

	String getFamily();

	void setFamily(String value);

	String getName();

	void setName(String value);

	boolean isMultiple();

	void setMultiple(boolean value);

	void setEnvironment(RuntimeEnvironment value);

}
