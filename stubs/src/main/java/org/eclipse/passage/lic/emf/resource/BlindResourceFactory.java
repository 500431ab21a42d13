// Stand-in for the Passage licensing library's EMF resource factory contract (not served on Maven Central).
package org.eclipse.passage.lic.emf.resource;

import org.eclipse.emf.ecore.resource.Resource;

/**
 * Resource factory that can make a resource before its URI is known.
 */
public interface BlindResourceFactory extends Resource.Factory {

	Resource createResource();

}
