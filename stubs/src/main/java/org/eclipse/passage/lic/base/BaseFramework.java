// Stand-in for the Passage licensing library (not served on Maven Central): called members only; grants no licence.
package org.eclipse.passage.lic.base;

import org.eclipse.passage.lic.api.Framework;
import org.eclipse.passage.lic.api.LicensedProduct;

public abstract class BaseFramework implements Framework {

	private final LicensedProduct product;

	protected BaseFramework() {
		this.product = productRead();
	}

	@Override
	public final LicensedProduct product() {
		return product;
	}

	protected abstract LicensedProduct productRead();

}
