// Stand-in for the Passage licensing library (not served on Maven Central): called members only; grants no licence.
package org.eclipse.passage.lic.api.conditions.evaluation;

import java.util.Objects;

public class ExpressionProtocol {

	private final String identifier;

	public ExpressionProtocol(String identifier) {
		this.identifier = Objects.requireNonNull(identifier);
	}

	public final String identifier() {
		return identifier;
	}

	@Override
	public final boolean equals(Object obj) {
		return obj instanceof ExpressionProtocol other && identifier.equals(other.identifier);
	}

	@Override
	public final int hashCode() {
		return identifier.hashCode();
	}

	public static final class Berlin extends ExpressionProtocol {

		public Berlin() {
			super("berlin"); //$NON-NLS-1$
		}

	}

}
