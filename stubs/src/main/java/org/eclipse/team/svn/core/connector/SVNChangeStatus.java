// Stand-in for the SVN team core plug-in (not served on Maven Central): called members only, real work on working copies through SVNKit.
package org.eclipse.team.svn.core.connector;

public final class SVNChangeStatus {

	public final String path;
	public final String textStatus;

	public SVNChangeStatus(String path, String textStatus) {
		this.path = path;
		this.textStatus = textStatus;
	}

}
