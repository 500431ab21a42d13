// Stand-in for the GMF runtime (not served on Maven Central): the provider contract only.
package org.eclipse.gmf.runtime.common.core.service;

/**
 * An operation that a service hands to the providers that provide for it.
 */
public interface IOperation {

}
