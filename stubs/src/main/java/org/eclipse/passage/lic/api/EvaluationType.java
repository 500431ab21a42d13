// Stand-in for the Passage licensing library (not served on Maven Central): called members only; grants no licence.
package org.eclipse.passage.lic.api;

import java.util.Objects;

public class EvaluationType {

	private final String identifier;

	public EvaluationType(String identifier) {
		this.identifier = Objects.requireNonNull(identifier);
	}

	public final String identifier() {
		return identifier;
	}

	@Override
	public final boolean equals(Object obj) {
		return obj instanceof EvaluationType other && identifier.equals(other.identifier);
	}

	@Override
	public final int hashCode() {
		return identifier.hashCode();
	}

	@Override
	public final String toString() {
		return identifier;
	}

	public static final class Hardware extends EvaluationType {

		public Hardware() {
			super("hardware"); //$NON-NLS-1$
		}

	}

}
