// Stand-in for the SVN team core plug-in (not served on Maven Central): called members only, real work on working copies through SVNKit.
package org.eclipse.team.svn.core.extension.crashrecovery;

public class ErrorDescription {

	public static final int PAS_PROJECT_NOT_LOADED_YET = 100;

	public final int code;
	public final Object context;

	public ErrorDescription(int code, Object context) {
		this.code = code;
		this.context = context;
	}

}
