/*
 * A menu-enablement tester that passes only when the selection holds exactly one element that
 * adapts to an IResource. A project is tested directly. Any other resource is first checked for
 * SVN-versioned state. Both cases then go to isProjectValid, which asks the PAS services whether
 * the resource is an active project that is not a multi-project. Every other shape of receiver
 * yields false.
 */
package org.eclipse.team.svn.ui.testers;

import com.dravera.pas.services.core.logic.PASServicePlugin;
import com.dravera.pas.services.core.logic.interfaces.IMultiProjectService;
import com.dravera.pas.services.core.logic.interfaces.IPasProjectService;

import java.util.List;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.team.svn.core.IStateFilter;
import org.eclipse.team.svn.core.svnstorage.SVNRemoteStorage;

public class IsValidPasProjectTester extends PropertyTester {

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.expressions.IPropertyTester#test(java.lang.Object, java.lang.String, java.lang.Object[], java.lang.Object)
     */
    public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {

        // The receiver is the current selection as a list. A selection of zero, or of two or more,
        // elements falls through to false.
        if (receiver instanceof List) {

            List list = (List) receiver;
            if (list.size() == 1) {
                Object selectedObject = list.get(0);
                if (selectedObject instanceof IAdaptable) {

                    // Non-adaptable elements are skipped. The adapter may be a project, another
                    // resource, or null.
                    Object adapted = ((IAdaptable) selectedObject).getAdapter(IResource.class);
                    
                    // Projects skip the versioned-state check and go straight to the PAS test.
                    if (adapted instanceof IProject) {
                        return isProjectValid((IResource) adapted);
                    } else {
                        // The resource is converted to its SVN local-resource form so the
                        // SF_VERSIONED filter can judge it. Unversioned resources yield false.
                        boolean isVersioned = IStateFilter.SF_VERSIONED.accept(SVNRemoteStorage.instance().asLocalResource((IResource) adapted));
                    
                        if (isVersioned) {
                            if (adapted instanceof IResource) {
                                return isProjectValid((IResource) adapted);
                            }
                        }
                            
                    }
                }
            }
        }

        return false;
    }

    /**
     * Both services are looked up on each call. Example: an active project that is a multi-project
     * returns false, because the result is the negation of isMultiProject.
     */
    private boolean isProjectValid(IResource resource) {
        IPasProjectService pasProjectService = (IPasProjectService) PASServicePlugin
                .getPASService(IPasProjectService.class);

        if (pasProjectService.isProjectActive(resource)) {
            IMultiProjectService multiService = (IMultiProjectService) PASServicePlugin
                    .getPASService(IMultiProjectService.class);

            return !multiService.isMultiProject(resource);

        } else {
            return false;
        }
    }

}
