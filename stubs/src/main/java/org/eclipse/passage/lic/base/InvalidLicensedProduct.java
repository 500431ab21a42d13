// Stand-in for the Passage licensing library (not served on Maven Central): called members only; grants no licence.
package org.eclipse.passage.lic.base;

import org.eclipse.passage.lic.api.LicensedProduct;

/**
 * The product of an application whose own product could not be read; it matches no licence.
 */
public final class InvalidLicensedProduct implements LicensedProduct {

	@Override
	public String identifier() {
		return "invalid"; //$NON-NLS-1$
	}

	@Override
	public String version() {
		return "0.0.0"; //$NON-NLS-1$
	}

}
