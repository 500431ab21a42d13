// Stand-in for the SVN team core plug-in (not served on Maven Central): called members only, real work on working copies through SVNKit.
package org.eclipse.team.svn.core.connector;

import org.tmatesoft.svn.core.wc.SVNClientManager;

/**
 * A connection to SVN through SVNKit's client manager.
 */
public interface ISVNConnector {

	SVNClientManager clientManager();

	void dispose();

}
