// Stand-in for the Passage licensing library (not served on Maven Central): called members only; grants no licence.
package org.eclipse.passage.lic.base.inspection;

import java.util.Objects;

import org.eclipse.passage.lic.api.inspection.EnvironmentProperty;

public abstract class BaseEnvironmentProperty implements EnvironmentProperty {

	private final String family;
	private final String name;

	protected BaseEnvironmentProperty(String family, String name) {
		this.family = Objects.requireNonNull(family);
		this.name = Objects.requireNonNull(name);
	}

	@Override
	public final String family() {
		return family;
	}

	@Override
	public final String name() {
		return name;
	}

	@Override
	public final boolean equals(Object obj) {
		return obj instanceof BaseEnvironmentProperty other && family.equals(other.family) && name.equals(other.name);
	}

	@Override
	public final int hashCode() {
		return Objects.hash(family, name);
	}

	@Override
	public String toString() {
		return family + "." + name; //$NON-NLS-1$
	}

}
