// Stand-in for the Passage licensing library (not served on Maven Central): called members only; grants no licence.
package org.eclipse.passage.lic.internal.base.inspection.hardware;

import org.eclipse.passage.lic.base.inspection.BaseEnvironmentProperty;

public final class Computer {

	public static final class Model extends BaseEnvironmentProperty {

		public Model() {
			super("computer", "model"); //$NON-NLS-1$ //$NON-NLS-2$
		}

	}

	public static final class Manufacturer extends BaseEnvironmentProperty {

		public Manufacturer() {
			super("computer", "manufacturer"); //$NON-NLS-1$ //$NON-NLS-2$
		}

	}

	public static final class Serial extends BaseEnvironmentProperty {

		public Serial() {
			super("computer", "serial"); //$NON-NLS-1$ //$NON-NLS-2$
		}

	}

}
