/*
 * Keeps the last structured selection given to the action and turns it into workspace resources.
 * Each selected element is adapted to an IResource, and elements that do not adapt are dropped.
 * The filtered variant then passes those resources to FileUtility with depth zero, so the state
 * filter is asked about the selected resources themselves.
 */
package org.eclipse.team.svn.ui.action;

import java.util.Arrays;
import java.util.Objects;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.team.svn.core.IStateFilter;
import org.eclipse.team.svn.core.utility.FileUtility;
import org.eclipse.ui.IActionDelegate;

/**
 * A team action on the resources of the workbench selection.
 */
public abstract class AbstractRecursiveTeamAction implements IActionDelegate {

	private IStructuredSelection selection = StructuredSelection.EMPTY;

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		// Any other kind of selection, including null, falls back to the empty selection, so the
		// getters never see null.
		this.selection = selection instanceof IStructuredSelection structured ? structured : StructuredSelection.EMPTY;
	}

	protected IStructuredSelection getSelection() {
		return selection;
	}

	public IResource[] getSelectedResources() {
		return Arrays.stream(selection.toArray()).map(element -> Adapters.adapt(element, IResource.class))
				.filter(Objects::nonNull).toArray(IResource[]::new);
	}

	public IResource[] getSelectedResources(IStateFilter filter) {
		return FileUtility.getResourcesRecursive(getSelectedResources(), filter, IResource.DEPTH_ZERO);
	}

}
