/*
 * Tests the helper that handles the crash-recovery error for a project that is not loaded yet, and
 * tests a connector install job. A project on a working copy resolves at once. An unrelated error
 * code does not resolve, and neither does a project mock with no location. A project on a plain
 * folder makes the helper give up only after a long wait.
 */
package org.eclipse.team.svn.ui.crashrecovery;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verifyNoInteractions;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.team.svn.core.discovery.model.ConnectorDescriptor;
import org.eclipse.team.svn.core.extension.crashrecovery.ErrorDescription;
import org.eclipse.team.svn.ui.WorkingCopies;
import org.eclipse.team.svn.ui.discovery.PrepareInstallProfileJob_3_5_;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

final class RecoveryTest {

	@TempDir
	Path dir;

	@Test
	void projectResolvesOnceItsStatusAnswers() throws Exception {
		Path workingCopy = new WorkingCopies(dir).checkout("wc");
		PasProjectNotLoadedYetHelper helper = new PasProjectNotLoadedYetHelper();
		assertTrue(helper.acquireResolution(
				new ErrorDescription(ErrorDescription.PAS_PROJECT_NOT_LOADED_YET, WorkingCopies.project(workingCopy))));
		// Code 0 is not the not-loaded-yet code, so the helper declines.
		assertFalse(helper.acquireResolution(new ErrorDescription(0, WorkingCopies.project(workingCopy))));
		// A bare mock returns no location, so nothing can be resolved for it.
		assertFalse(helper.acquireResolution(
				new ErrorDescription(ErrorDescription.PAS_PROJECT_NOT_LOADED_YET, mock(IProject.class))));
	}

	@Test
	void waitingEndsAfterTwentySecondsWithoutWorkspaceMetadata() throws Exception {
		Path project = Files.createDirectories(dir.resolve("unversioned"));
		long start = System.currentTimeMillis();
		// The call runs under a 30-second limit while the elapsed time must still reach 20
		// seconds, which bounds the wait from both sides.
		assertFalse(assertTimeoutPreemptively(Duration.ofSeconds(30), () -> new PasProjectNotLoadedYetHelper()
				.acquireResolution(new ErrorDescription(ErrorDescription.PAS_PROJECT_NOT_LOADED_YET,
						WorkingCopies.project(project)))));
		assertTrue(System.currentTimeMillis() - start >= 20_000);
	}

	@Test
	void installProfileJobDoesNothing() throws Exception {
		PrepareInstallProfileJob_3_5_ job = new PrepareInstallProfileJob_3_5_();
		job.setInstallableConnectors(List.of(new ConnectorDescriptor()));
		IProgressMonitor monitor = mock(IProgressMonitor.class);
		job.run(monitor);
		// The job must not touch the monitor at all, not even to begin a task.
		verifyNoInteractions(monitor);
	}

}
