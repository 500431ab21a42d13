// Stand-in for the GMF runtime (not served on Maven Central): the provider contract only.
package org.eclipse.gmf.runtime.common.core.service;

public abstract class AbstractProvider {

	public abstract boolean provides(IOperation operation);

}
