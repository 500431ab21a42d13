// Stand-in for the SVN team core plug-in (not served on Maven Central): called members only, real work on working copies through SVNKit.
package org.eclipse.team.svn.core;

import org.eclipse.team.svn.core.resource.ILocalResource;

public interface IStateFilter {

	IStateFilter SF_VERSIONED = local -> local != null && local.isVersioned();

	IStateFilter SF_CONFLICTING = local -> local != null && local.isConflicted();

	boolean accept(ILocalResource local);

}
