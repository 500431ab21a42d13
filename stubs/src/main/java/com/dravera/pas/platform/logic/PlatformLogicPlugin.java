// Stand-in for the PAS host application (not served anywhere): plain registries the host fills, plainest working rules.
package com.dravera.pas.platform.logic;

public final class PlatformLogicPlugin {

	private static final ProjectManager projectManager = new ProjectManager();

	private PlatformLogicPlugin() {
	}

	public static ProjectManager getProjectManager() {
		return projectManager;
	}

}
