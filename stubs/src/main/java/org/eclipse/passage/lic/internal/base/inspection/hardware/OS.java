// Stand-in for the Passage licensing library (not served on Maven Central): called members only; grants no licence.
package org.eclipse.passage.lic.internal.base.inspection.hardware;

import org.eclipse.passage.lic.base.inspection.BaseEnvironmentProperty;

public final class OS {

	public static final class Family extends BaseEnvironmentProperty {

		public Family() {
			super("os", "family"); //$NON-NLS-1$ //$NON-NLS-2$
		}

	}

	public static final class Manufacturer extends BaseEnvironmentProperty {

		public Manufacturer() {
			super("os", "manufacturer"); //$NON-NLS-1$ //$NON-NLS-2$
		}

	}

	public static final class BuildNumber extends BaseEnvironmentProperty {

		public BuildNumber() {
			super("os", "buildnumber"); //$NON-NLS-1$ //$NON-NLS-2$
		}

	}

	public static final class Version extends BaseEnvironmentProperty {

		public Version() {
			super("os", "version"); //$NON-NLS-1$ //$NON-NLS-2$
		}

	}

}
