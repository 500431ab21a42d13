package org.eclipse.team.svn.ui.action;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.mapping.RemoteResourceMappingContext;
import org.eclipse.core.resources.mapping.ResourceMapping;
import org.eclipse.core.resources.mapping.ResourceTraversal;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.osgi.util.NLS;
import org.eclipse.team.core.subscribers.SubscriberResourceMappingContext;
import org.eclipse.team.svn.core.IStateFilter;
import org.eclipse.team.svn.core.operation.AbstractActionOperation;
import org.eclipse.team.svn.core.operation.IActionOperation;
import org.eclipse.team.svn.core.operation.LoggedOperation;
import org.eclipse.team.svn.core.synchronize.UpdateSubscriber;
import org.eclipse.team.svn.core.utility.FileUtility;
import org.eclipse.team.svn.ui.SVNUIMessages;
import org.eclipse.team.svn.ui.utility.UIMonitorUtility;
import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 * Abstract Action class for actions operating recursively
 * 
 */
public abstract class AbstractRecursiveMappingTeamAction extends AbstractRecursiveTeamAction {

	/**
	 * getSelecteResources implementation, leaving not file and folder resources 
	 * and children of folders included into the specified selection.
	 * Adds support for resource mappings.
	 */
	public IResource[] getSelectedResources(IStateFilter filter) {
		// A set, so resources reached through several selected elements or overlapping traversals
		// appear only once.
		Iterator<?> selectionIterator = this.getSelection().iterator();
		Collection<IResource> resourceList = new HashSet<IResource>();
		// One context, built from the update subscriber, serves every mapping in the selection.
		final RemoteResourceMappingContext context = SubscriberResourceMappingContext.createContext(UpdateSubscriber.instance());
		while (selectionIterator.hasNext()){
			Object selectionElement = selectionIterator.next();
			if(selectionElement instanceof ResourceMapping) {
				ResourceMapping element = (ResourceMapping) selectionElement;
				ResourceTraversal[] traversals;
				try {
					traversals = element.getTraversals(
							context,
									new NullProgressMonitor());
					Arrays.asList(traversals).forEach(t -> {
						// Without a filter the traversal roots are taken as they are; with one
						// they first pass through FileUtility.getResourcesRecursive.
						IResource[] resourceArray = (Objects.nonNull(filter)) ? FileUtility.getResourcesRecursive(t.getResources(), filter, IResource.NONE)
								: t.getResources();
						Arrays.asList(resourceArray).forEach((r) -> resourceList.add(r));
					});
				} catch (CoreException ce) {
					// A mapping that fails is logged and skipped, and the rest of the selection is
					// still collected.
					String modelObjectName = null;
					try {
						IWorkbenchAdapter workbenchAdapter = element.getAdapter(IWorkbenchAdapter.class);
						if (Objects.nonNull(workbenchAdapter)) {
							modelObjectName = workbenchAdapter.getLabel(element);
						}
					} catch (Exception e) {
						// ignore this
					}
					// The label is best effort; without it the message is bound with no arguments.
					final String[] messageBinding = (modelObjectName != null) ? new String[] { modelObjectName } : new String[0];
					LoggedOperation.reportError(
									NLS.bind(SVNUIMessages.PilzErrorTraversingResourceMapping, messageBinding),
									ce);
				}
			} else {
				// Elements that are not mappings fall back to the inherited selection handling,
				// filtered the same way when a filter is given.
				resourceList.addAll(Arrays
						.asList((Objects.nonNull(filter)) ? super.getSelectedResources(filter) : super.getSelectedResources()));
			}
		}
		return resourceList.toArray(new IResource[0]);
	}
	
	/**
	 * getSelecteResources implementation, leaving not file and folder resources 
	 * and children of folders included into the specified selection
	 */
	public IResource[] getSelectedResources() {
		// One-slot holder lets the anonymous operation hand back its result. It stays an empty
		// array if the operation fails before assigning.
		final IResource[][] retVal = new IResource[][] { new IResource[0] };
		
		// Collection runs on the display thread and blocks the caller until it is done.
		UIMonitorUtility.getDisplay().syncExec(new Runnable() {
			public void run() {
				IActionOperation op = new AbstractActionOperation(SVNUIMessages.Operation_CollectingResources, SVNUIMessages.class) {
					protected void runImpl(IProgressMonitor monitor) throws Exception {
						// A null filter skips filtering and keeps traversal roots unexpanded.
						retVal[0] = AbstractRecursiveMappingTeamAction.this.getSelectedResources(null);
					}
				};
				UIMonitorUtility.doTaskNowDefault(op, false);
			}
		});
		
		return retVal[0];
	}
	
	/**
	 * Checks whether the set of resources have resources that satisfy filter. 
	 * Goes deep through folders, considering them as valid resources for them children  
	 * Uses the FilterManager to collect the data
	 */
	public boolean checkForResourcesPresenceRecursive(IResource []selectedResources, final IStateFilter filter) {
		return FilterManager.instance().checkForResourcesPresenceRecursive(selectedResources, filter);
	}
	
	/**
	 * Get the set of resources that satisfy filter. 
	 * Expands delected resources which are folders, using selected as base for filter acceptance 
	 */
	public IResource[] getSelectedResourcesRecursive(final IResource []selectedResources, final IStateFilter filter) {
		// Same holder pattern: an empty array is returned if the operation fails.
		final IResource [][]retVal = new IResource[][] {new IResource[0]};
		IActionOperation op = new AbstractActionOperation(SVNUIMessages.Operation_CollectingResources, SVNUIMessages.class) {
			protected void runImpl(IProgressMonitor monitor) throws Exception {
				// Folders are expanded to infinite depth, with the selected resources as the base
				// for filter acceptance.
				retVal[0] = FileUtility.getResourcesRecursive(selectedResources, filter, IResource.DEPTH_INFINITE, this, monitor);
			}
		};
		UIMonitorUtility.doTaskBusyDefault(op);
		
		return retVal[0];
	}
	

}
