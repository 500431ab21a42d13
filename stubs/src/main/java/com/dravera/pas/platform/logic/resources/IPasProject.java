// Stand-in for the PAS host application (not served anywhere): plain registries the host fills, plainest working rules.
package com.dravera.pas.platform.logic.resources;

import org.eclipse.core.resources.IProject;

public interface IPasProject {

	boolean isActive();

	String getProperty(Prop property);

	IProject getEclipseProject();

	enum Prop {
		SVN_PROJECT
	}

}
