package org.eclipse.team.svn.ui.action.local;

import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.eclipse.core.resources.IResource;
import org.eclipse.team.svn.core.IStateFilter;
import org.eclipse.team.svn.core.connector.SVNNotification;
import org.eclipse.team.svn.core.operation.local.IUnresolvedConflictDetector;
import org.eclipse.team.svn.core.operation.local.PostUpdateCleanMergeOperation;
import org.eclipse.team.svn.core.resource.ILocalResource;
import org.eclipse.team.svn.core.svnstorage.SVNRemoteStorage;

/**
 * This class is a customized implementation of
 * {@link IUnresolvedConflictDetector} that determines unresolved conflicts
 * from the resources affected by an update operation.
 * 
 */
public class UnresolvedConflictFromResourcesDetector implements IUnresolvedConflictDetector {

	/**
	 * Evaluated lazily, only when the merge is not clean.
	 */
	private Supplier<Map<SVNNotification.PerformedAction, Set<IResource>>> _resourcesSupplier;
	private String _conflictMessage;
	private PostUpdateCleanMergeOperation _cleanMergeOperation;

	/**
	 * 
	 * @param resourcesSupplier
	 *            {@link Supplier} that will be evaluated when checking for
	 *            unresolved conflicts. May not return <code>null</code>.
	 * @param cleanMergeOperation
	 *            used to determine if the update resulted in a clean merge.
	 */
	public UnresolvedConflictFromResourcesDetector(Supplier<Map<SVNNotification.PerformedAction, Set<IResource>>> resourcesSupplier,
			PostUpdateCleanMergeOperation cleanMergeOperation) {
		this._resourcesSupplier = resourcesSupplier;
		this._cleanMergeOperation = cleanMergeOperation;
	}

	/**
	 * Not implemented.
	 */
	@Override
	public void setUnresolvedConflict(boolean hasUnresolvedConflict) {
		// Only the conflict query and the message are supported; the processed and unprocessed
		// bookkeeping always throws.
		throw new UnsupportedOperationException("The method #setUnresolvedConflict(boolean) is not supported.");
	}

	@Override
	public boolean hasUnresolvedConflicts() {
		// first look if there is a clean merge to avoid unnecessary evaluations
		// of conflicting resources
		if (this._cleanMergeOperation.isCleanMerge()) {
			return false;
		}

		// if no clean merge determine if there are conflicting resources
		Map<SVNNotification.PerformedAction, Set<IResource>> resourcesAffectedByUpdate = this._resourcesSupplier.get();

		// The supplied map must hold entries for both TREE_CONFLICT and UPDATE_UPDATE; a missing
		// key gives null here and the call fails.
		Set<IResource> treeConflictResources = resourcesAffectedByUpdate.get(SVNNotification.PerformedAction.TREE_CONFLICT);
		// Any tree conflict counts at once, without consulting local state.
		if (!treeConflictResources.isEmpty()) {
			return true;
		}

		Set<IResource> updatedResources = resourcesAffectedByUpdate.get(SVNNotification.PerformedAction.UPDATE_UPDATE);
		// Updated resources count only if their current local state is conflicting.
		Predicate<IResource> conflictingPathsFilter = e -> {
			ILocalResource local = SVNRemoteStorage.instance().asLocalResource(e);
			return IStateFilter.SF_CONFLICTING.accept(local);
		};

		// Stops at the first conflicting resource; an empty set yields false.
		return updatedResources.stream().anyMatch(conflictingPathsFilter);
	}

	/**
	 * Not implemented.
	 */
	@Override
	public void addUnprocessed(IResource unprocessed) {
		throw new UnsupportedOperationException("The method #addUnprocessed(IResource) is not supported.");
	}

	/**
	 * Not implemented.
	 */
	@Override
	public IResource[] getUnprocessed() {
		throw new UnsupportedOperationException("The method #getUnprocessed() is not supported.");
	}

	/**
	 * Not implemented.
	 */
	@Override
	public void removeProcessed(IResource resource) {
		throw new UnsupportedOperationException("The method #removeProcessed(IResource) is not supported.");
	}

	/**
	 * Not implemented.
	 */
	@Override
	public IResource[] getProcessed() {
		throw new UnsupportedOperationException("The method #getProcessed() is not supported.");
	}

	@Override
	public void setConflictMessage(String message) {
		this._conflictMessage = message;
	}

	@Override
	public String getMessage() {
		return this._conflictMessage;
	}

}
