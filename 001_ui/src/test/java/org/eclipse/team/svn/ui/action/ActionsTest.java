/*
 * Tests how AbstractRecursiveMappingTeamAction gets resources from a selection, how recursive
 * filtering works, and how conflicts are detected after an update. All of it runs against real
 * SVNKit working copies. Selections hold resource mappings, one of them failing, as well as plain
 * files. A conflict is made by committing from one checkout and then updating another checkout
 * that has a local change to the same file. The action under test is an anonymous subclass whose
 * run method does nothing.
 */
package org.eclipse.team.svn.ui.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.mapping.ResourceMapping;
import org.eclipse.core.resources.mapping.ResourceTraversal;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.team.svn.core.IStateFilter;
import org.eclipse.team.svn.core.connector.SVNNotification.PerformedAction;
import org.eclipse.team.svn.core.operation.local.PostUpdateCleanMergeOperation;
import org.eclipse.team.svn.ui.WorkingCopies;
import org.eclipse.team.svn.ui.action.local.UnresolvedConflictFromResourcesDetector;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

final class ActionsTest {

	@TempDir
	Path dir;

	@Test
	void selectedResourcesComeFromMappingsAndPlainSelections() throws Exception {
		Path workingCopy = new WorkingCopies(dir).checkout("wc");
		IFile versioned = WorkingCopies.file(workingCopy.resolve("a.txt"));
		IFile unversioned = WorkingCopies.file(Files.writeString(workingCopy.resolve("new.txt"), "new"));
		IFile plain = WorkingCopies.file(workingCopy.resolve("sub/b.txt"));
		ResourceMapping mapping = mock(ResourceMapping.class);
		when(mapping.getTraversals(any(), any())).thenReturn(new ResourceTraversal[] {
				new ResourceTraversal(new IResource[] { versioned, unversioned }, IResource.DEPTH_ZERO, 0) });
		ResourceMapping failing = mock(ResourceMapping.class);
		// This mapping's traversal throws, which must not stop the other selected element from
		// being resolved.
		when(failing.getTraversals(any(), any())).thenThrow(new CoreException(Status.error("gone")));
		AbstractRecursiveMappingTeamAction action = action();
		action.selectionChanged(mock(IAction.class), new StructuredSelection(List.of(failing, mapping)));
		// Sets are compared because the order of the resources is not what is checked.
		assertEquals(Set.of(versioned, unversioned), Set.of(action.getSelectedResources()));
		// new.txt was written after the checkout and never added, so only a.txt passes the
		// versioned filter.
		assertEquals(Set.of(versioned), Set.of(action.getSelectedResources(IStateFilter.SF_VERSIONED)));
		// The failing element is still asked for an IWorkbenchAdapter, at least once.
		verify(failing, org.mockito.Mockito.atLeastOnce()).getAdapter(IWorkbenchAdapter.class);
		// Plain IFile elements need no mapping; again only the tracked one passes the versioned
		// filter.
		action.selectionChanged(mock(IAction.class), new StructuredSelection(List.of(plain, unversioned)));
		assertEquals(Set.of(plain), Set.of(action.getSelectedResources(IStateFilter.SF_VERSIONED)));
	}

	@Test
	void recursiveSelectionExpandsFoldersThroughTheFilter() throws Exception {
		Path workingCopy = new WorkingCopies(dir).checkout("wc");
		IFile tracked = WorkingCopies.file(workingCopy.resolve("sub/b.txt"));
		IFile loose = WorkingCopies.file(Files.writeString(workingCopy.resolve("sub/loose.txt"), "x"));
		IFolder sub = WorkingCopies.folder(workingCopy.resolve("sub"), tracked, loose);
		AbstractRecursiveMappingTeamAction action = action();
		// The folder comes first, then its tracked member; loose.txt is unversioned and is left
		// out.
		assertEquals(List.of(sub, tracked),
				List.of(action.getSelectedResourcesRecursive(new IResource[] { sub }, IStateFilter.SF_VERSIONED)));
		assertTrue(action.checkForResourcesPresenceRecursive(new IResource[] { sub }, IStateFilter.SF_VERSIONED));
		// Nothing in the fresh checkout conflicts, so the conflicting filter finds nothing at any
		// depth.
		assertFalse(action.checkForResourcesPresenceRecursive(new IResource[] { sub }, IStateFilter.SF_CONFLICTING));
	}

	@Test
	void conflictsAreDetectedAfterUnmergedUpdates() throws Exception {
		WorkingCopies copies = new WorkingCopies(dir);
		Path mine = copies.checkout("mine");
		Path theirs = copies.checkout("theirs");
		Files.writeString(theirs.resolve("a.txt"), "theirs\n");
		// The commit from theirs moves the repository past the revision that mine holds.
		copies.commit(theirs);
		Files.writeString(mine.resolve("a.txt"), "mine\n");
		// Updating mine on top of its own edit to the same line of a.txt leaves that file in text
		// conflict.
		copies.update(mine);
		IFile conflicted = WorkingCopies.file(mine.resolve("a.txt"));
		IFile clean = WorkingCopies.file(mine.resolve("sub/b.txt"));

		PostUpdateCleanMergeOperation merge = new PostUpdateCleanMergeOperation(new IResource[] { conflicted });
		merge.run(null);
		// Both files are reported as updated and the merge left a.txt conflicted, so an unresolved
		// conflict is found.
		UnresolvedConflictFromResourcesDetector updated = new UnresolvedConflictFromResourcesDetector(
				() -> Map.of(PerformedAction.TREE_CONFLICT, Set.of(), PerformedAction.UPDATE_UPDATE, Set.of(clean, conflicted)),
				merge);
		assertTrue(updated.hasUnresolvedConflicts());
		// A tree conflict on the clean file is enough on its own, with no updated files at all.
		UnresolvedConflictFromResourcesDetector tree = new UnresolvedConflictFromResourcesDetector(
				() -> Map.of(PerformedAction.TREE_CONFLICT, Set.of(clean), PerformedAction.UPDATE_UPDATE, Set.of()),
				merge);
		assertTrue(tree.hasUnresolvedConflicts());
		// Only the clean file is updated and there are no tree conflicts, so no unresolved
		// conflict is found.
		UnresolvedConflictFromResourcesDetector cleanOnly = new UnresolvedConflictFromResourcesDetector(
				() -> Map.of(PerformedAction.TREE_CONFLICT, Set.of(), PerformedAction.UPDATE_UPDATE, Set.of(clean)),
				merge);
		assertFalse(cleanOnly.hasUnresolvedConflicts());

		PostUpdateCleanMergeOperation cleanMerge = new PostUpdateCleanMergeOperation(new IResource[] { clean });
		cleanMerge.run(null);
		// After a merge over only the clean file, the detector must answer without calling this
		// supplier, which fails the test if it is called.
		UnresolvedConflictFromResourcesDetector skipped = new UnresolvedConflictFromResourcesDetector(() -> {
			throw new AssertionError("a clean merge asks nothing");
		}, cleanMerge);
		assertFalse(skipped.hasUnresolvedConflicts());
		// The detector rejects every mutator and getter of unprocessed and processed resources.
		assertThrows(UnsupportedOperationException.class, () -> skipped.setUnresolvedConflict(true));
		assertThrows(UnsupportedOperationException.class, () -> skipped.addUnprocessed(clean));
		assertThrows(UnsupportedOperationException.class, () -> skipped.getUnprocessed());
		assertThrows(UnsupportedOperationException.class, () -> skipped.removeProcessed(clean));
		assertThrows(UnsupportedOperationException.class, () -> skipped.getProcessed());
	}

	private static AbstractRecursiveMappingTeamAction action() {
		return new AbstractRecursiveMappingTeamAction() {
			@Override
			public void run(IAction action) {
			}
		};
	}

}
