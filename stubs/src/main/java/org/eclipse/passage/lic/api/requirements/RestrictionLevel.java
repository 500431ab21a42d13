// Stand-in for the Passage licensing library (not served on Maven Central): called members only; grants no licence.
package org.eclipse.passage.lic.api.requirements;

public record RestrictionLevel(String identifier) {

	public static final RestrictionLevel FATAL = new RestrictionLevel("fatal"); //$NON-NLS-1$
	public static final RestrictionLevel ERROR = new RestrictionLevel("error"); //$NON-NLS-1$
	public static final RestrictionLevel WARNING = new RestrictionLevel("warning"); //$NON-NLS-1$

}
