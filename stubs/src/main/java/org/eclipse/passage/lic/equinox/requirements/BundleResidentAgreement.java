// Stand-in for the Passage licensing library (not served on Maven Central): called members only; grants no licence.
package org.eclipse.passage.lic.equinox.requirements;

import org.eclipse.passage.lic.api.agreements.ResolvedAgreement;
import org.osgi.framework.Bundle;

/**
 * Agreement text kept as an entry of the given bundle.
 */
public final class BundleResidentAgreement implements ResolvedAgreement {

	private final Bundle bundle;
	private final String path;

	public BundleResidentAgreement(Bundle bundle, String path) {
		this.bundle = bundle;
		this.path = path;
	}

	@Override
	public String path() {
		return path;
	}

	@Override
	public String toString() {
		return (bundle == null ? "?" : bundle.getSymbolicName()) + "/" + path; //$NON-NLS-1$ //$NON-NLS-2$
	}

}
