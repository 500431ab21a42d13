// Stand-in for the Passage licensing library (not served on Maven Central): called members only; grants no licence.
package org.eclipse.passage.lic.api.agreements;

public interface ResolvedAgreement {

	String path();

}
