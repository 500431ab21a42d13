/*
 * These tests check two property testers. IsPasProjectDirTester should accept a receiver list
 * holding exactly one RepositoryLocation or RepositoryFolder. IsValidPasProjectTester should
 * accept exactly one adaptable whose IResource is a project or a versioned file in a working copy
 * that IPasProjectService reports active and IMultiProjectService does not report as
 * multi-project. Both services are registered as lambdas through PASServicePlugin before the
 * tester runs.
 */
package org.eclipse.team.svn.ui.testers;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.team.svn.ui.WorkingCopies;
import org.eclipse.team.svn.ui.repository.model.RepositoryFolder;
import org.eclipse.team.svn.ui.repository.model.RepositoryLocation;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.dravera.pas.services.core.logic.PASServicePlugin;
import com.dravera.pas.services.core.logic.interfaces.IMultiProjectService;
import com.dravera.pas.services.core.logic.interfaces.IPasProjectService;

final class TestersTest {

	@TempDir
	Path dir;

	@Test
	void projectDirectoryIsOneRepositoryLocationOrFolder() {
		IsPasProjectDirTester tester = new IsPasProjectDirTester();
		assertTrue(tester.test(List.of(new RepositoryLocation()), "isPasProjectDir", null, null));
		assertTrue(tester.test(List.of(new RepositoryFolder()), "isPasProjectDir", null, null));
		// Two folders fail even though each would pass alone: the receiver must hold exactly one
		// element.
		assertFalse(tester.test(List.of(new RepositoryFolder(), new RepositoryFolder()), "isPasProjectDir", null, null));
		assertFalse(tester.test(List.of("other"), "isPasProjectDir", null, null));
		// A bare folder that is not inside a list is rejected.
		assertFalse(tester.test(new RepositoryFolder(), "isPasProjectDir", null, null));
	}

	@Test
	void validProjectIsActiveSingleAndVersioned() throws Exception {
		// The WorkingCopies helper checks out a working copy named "wc" under the temporary
		// directory.
		Path workingCopy = new WorkingCopies(dir).checkout("wc");
		IResource project = WorkingCopies.project(workingCopy);
		IResource versioned = WorkingCopies.file(workingCopy.resolve("a.txt"));
		// loose.txt is written after the checkout and never added, so it stays unversioned.
		IResource loose = WorkingCopies.file(Files.writeString(workingCopy.resolve("loose.txt"), "x"));
		// multi is the whole temporary directory and inactive is its "repository" subfolder; both
		// lie outside the checkout.
		IResource multi = WorkingCopies.project(dir);
		IResource inactive = WorkingCopies.project(dir.resolve("repository"));
		// The lambdas compare by identity, so only the exact resource objects created above are
		// marked inactive or multi-project.
		PASServicePlugin.registerPASService(IPasProjectService.class, resource -> resource != inactive);
		PASServicePlugin.registerPASService(IMultiProjectService.class, resource -> resource == multi);
		IsValidPasProjectTester tester = new IsValidPasProjectTester();
		assertTrue(tester.test(List.of(adaptable(project)), "isValidPasProject", null, null));
		assertTrue(tester.test(List.of(adaptable(versioned)), "isValidPasProject", null, null));
		assertFalse(tester.test(List.of(adaptable(loose)), "isValidPasProject", null, null));
		assertFalse(tester.test(List.of(adaptable(multi)), "isValidPasProject", null, null));
		assertFalse(tester.test(List.of(adaptable(inactive)), "isValidPasProject", null, null));
		// Two elements are rejected even when they wrap the same project.
		assertFalse(tester.test(List.of(adaptable(project), adaptable(project)), "isValidPasProject", null, null));
		assertFalse(tester.test(List.of("other"), "isValidPasProject", null, null));
	}

	/**
	 * The mock answers only the IResource adapter; any other adapter request gets Mockito's
	 * default of null.
	 */
	private static IAdaptable adaptable(IResource resource) {
		IAdaptable element = mock(IAdaptable.class);
		when(element.getAdapter(IResource.class)).thenReturn(resource);
		return element;
	}

}
