// Stand-in for the PAS host application (not served anywhere): plain registries the host fills, plainest working rules.
package com.dravera.pas.platform.logic;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.dravera.pas.platform.logic.resources.IPasProject;

/**
 * The PAS projects the host has open.
 */
public final class ProjectManager {

	private final List<IPasProject> projects = new CopyOnWriteArrayList<>();

	public List<IPasProject> getProjects() {
		return projects;
	}

}
