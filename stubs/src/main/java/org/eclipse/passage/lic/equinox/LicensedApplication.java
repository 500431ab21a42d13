// Stand-in for the Passage licensing library (not served on Maven Central): called members only; grants no licence.
package org.eclipse.passage.lic.equinox;

import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Platform;
import org.eclipse.passage.lic.api.LicensedProduct;
import org.eclipse.passage.lic.api.LicensingException;

/**
 * Reads the product of the running Eclipse application.
 */
public final class LicensedApplication {

	public LicensedProduct product() throws LicensingException {
		IProduct product = Platform.getProduct();
		if (product == null) {
			throw new LicensingException("No application product is running"); //$NON-NLS-1$
		}
		String version = product.getDefiningBundle().getVersion().toString();
		return new LicensedProduct() {

			@Override
			public String identifier() {
				return product.getId();
			}

			@Override
			public String version() {
				return version;
			}
		};
	}

}
