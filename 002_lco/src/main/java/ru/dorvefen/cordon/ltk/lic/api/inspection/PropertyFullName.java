package ru.dorvefen.cordon.ltk.lic.api.inspection;

import org.eclipse.passage.lic.api.inspection.EnvironmentProperty;

/**
 * Family and name joined by a dot, the form BaseEnvironmentProperty.toString() gives.
 */
public final class PropertyFullName {

	public String get(EnvironmentProperty property) {
		return get(property.family(), property.name());
	}

	public String get(String family, String name) {
		return family + "." + name; //$NON-NLS-1$
	}

}
