// Stand-in for the SVN team core plug-in (not served on Maven Central): called members only, real work on working copies through SVNKit.
package org.eclipse.team.svn.core.resource;

/**
 * The working-copy state of a workspace resource.
 */
public interface ILocalResource {

	boolean isVersioned();

	boolean isConflicted();

}
