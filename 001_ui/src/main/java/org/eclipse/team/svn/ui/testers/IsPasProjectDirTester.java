package org.eclipse.team.svn.ui.testers;

import java.util.List;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.team.svn.ui.repository.model.RepositoryFolder;
import org.eclipse.team.svn.ui.repository.model.RepositoryLocation;

/**
 * Passes only when exactly one element is selected and it is a repository location or repository
 * folder; property, args and expectedValue are ignored.
 */
public class IsPasProjectDirTester extends PropertyTester {

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.expressions.IPropertyTester#test(java.lang.Object, java.lang.String,
     * java.lang.Object[], java.lang.Object)
     */
    public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
        if (receiver instanceof List) {
            List list = (List) receiver;
            if (list.size() == 1) {
                Object selectedObject = list.get(0);

                // check if the object is the SVN repository location object or a folder (repository folder) in SVN repository dialog
                if (selectedObject instanceof RepositoryLocation) {
                    return true;
                } else if (selectedObject instanceof RepositoryFolder) {
                    return true;
                }
            }
        }

        // Reached for non-list receivers, empty or multiple selections, and any other element
        // type.
        return false;
    }

}
