// Stand-in for the PAS host application (not served anywhere): plain registries the host fills, plainest working rules.
package com.dravera.pas.services.core.logic.interfaces;

import org.eclipse.core.resources.IResource;

public interface IPasProjectService {

	boolean isProjectActive(IResource resource);

}
