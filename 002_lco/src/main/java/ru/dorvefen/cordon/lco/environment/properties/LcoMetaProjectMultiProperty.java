package ru.dorvefen.cordon.lco.environment.properties;

import java.util.List;

import org.eclipse.passage.lic.api.LicensingException;
import org.eclipse.passage.lic.base.inspection.BaseEnvironmentProperty;

import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentProperty;
import ru.dorvefen.cordon.ltk.lic.users.model.meta.UsersFactory;

/**
 * <p>
 * Environment property that has multiple values. It provides simple means to
 * specify:
 * </p>
 * <ul>
 * <li>the name of a property;
 * <li>the meta model element that defines this property;
 * <li>list of possible values to set up multiple property structure at runtime.
 * </ul>
 */
public abstract class LcoMetaProjectMultiProperty extends BaseEnvironmentProperty {

	protected LcoMetaProjectMultiProperty(String name) {
		// All subclasses share the family "lco-project-meta"; only the name differs.
		super("lco-project-meta", name); //$NON-NLS-1$
	}

	/**
	 * True only when both family and name match exactly by content.
	 */
	public boolean same(String family, String name) {
		if (family().contentEquals(family) && name().equals(name)) {
			return true;
		}
		return false;
	}

	public final RuntimeEnvironmentProperty meta() {
		// Returns a new, detached model element on every call. It is always marked multiple
		// because the property carries several values.
		RuntimeEnvironmentProperty meta = UsersFactory.eINSTANCE.createRuntimeEnvironmentProperty();
		meta.setFamily(family());
		meta.setName(name());
		meta.setMultiple(true);
		return meta;
	}

	public abstract List<String> possibleValues() throws LicensingException;
}
