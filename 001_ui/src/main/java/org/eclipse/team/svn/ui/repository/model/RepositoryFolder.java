package org.eclipse.team.svn.ui.repository.model;

/**
 * A folder node of the SVN repositories view.
 */
public class RepositoryFolder {

}
