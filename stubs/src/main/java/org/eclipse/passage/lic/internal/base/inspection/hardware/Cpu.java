// Stand-in for the Passage licensing library (not served on Maven Central): called members only; grants no licence.
package org.eclipse.passage.lic.internal.base.inspection.hardware;

import org.eclipse.passage.lic.base.inspection.BaseEnvironmentProperty;

public final class Cpu {

	public static final class Family extends BaseEnvironmentProperty {

		public Family() {
			super("cpu", "family"); //$NON-NLS-1$ //$NON-NLS-2$
		}

	}

	public static final class Model extends BaseEnvironmentProperty {

		public Model() {
			super("cpu", "model"); //$NON-NLS-1$ //$NON-NLS-2$
		}

	}

	public static final class Name extends BaseEnvironmentProperty {

		public Name() {
			super("cpu", "name"); //$NON-NLS-1$ //$NON-NLS-2$
		}

	}

	public static final class ProcessorId extends BaseEnvironmentProperty {

		public ProcessorId() {
			super("cpu", "processorid"); //$NON-NLS-1$ //$NON-NLS-2$
		}

	}

	public static final class Vendor extends BaseEnvironmentProperty {

		public Vendor() {
			super("cpu", "vendor"); //$NON-NLS-1$ //$NON-NLS-2$
		}

	}

}
