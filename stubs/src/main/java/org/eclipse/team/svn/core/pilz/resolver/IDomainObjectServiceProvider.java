// Stand-in for the SVN team core plug-in (not served on Maven Central): called members only, real work on working copies through SVNKit.
package org.eclipse.team.svn.core.pilz.resolver;

import org.eclipse.core.resources.IResource;

public interface IDomainObjectServiceProvider {

	Object[] getModelObjects(IResource[] resources);

}
