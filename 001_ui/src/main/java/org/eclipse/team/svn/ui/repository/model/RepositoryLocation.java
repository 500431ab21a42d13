package org.eclipse.team.svn.ui.repository.model;

/**
 * A repository location node of the SVN repositories view.
 */
public class RepositoryLocation {

}
