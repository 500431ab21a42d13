/*
 * Tests two team services against real SVNKit working copies built by WorkingCopies. The first
 * test checks which projects make SVNCosting report the version-management feature. The second
 * checks how PasServiceProvider recognises a team project and disconnects it. Projects are added
 * to the platform plug-in's shared project list, and forgetProjects empties that list after each
 * test so the next test starts with no projects.
 */
package org.eclipse.team.svn.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.gmf.runtime.common.core.service.IOperation;
import org.eclipse.team.svn.core.svnstorage.SVNRemoteStorage;
import org.eclipse.team.svn.core.utility.FileUtility;
import org.eclipse.team.svn.ui.utility.PasServiceProvider;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.dravera.pas.platform.logic.PlatformLogicPlugin;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.services.core.logic.PASServicePlugin;
import com.dravera.pas.services.core.logic.beans.info.FeatureInfo;
import com.dravera.pas.services.core.logic.interfaces.IFeatureInfo;
import com.dravera.pas.services.core.logic.interfaces.IPasTeamService;

final class TeamServicesTest {

	@TempDir
	Path dir;

	@AfterEach
	void forgetProjects() {
		// The project list is shared static state, so a project left over from one test would
		// change what another test sees.
		PlatformLogicPlugin.getProjectManager().getProjects().clear();
	}

	@Test
	void costingListsVersionManagementOnceForTeamOrSvnProjects() throws Exception {
		// Registers PasServiceProvider as the IPasTeamService before the costing is queried.
		PASServicePlugin.registerPASService(IPasTeamService.class, new PasServiceProvider());
		SVNCosting costing = new SVNCosting();
		// An operation that is also an IFeatureInfo is accepted; a bare IOperation is not.
		assertTrue(costing.provides(mock(IOperation.class, org.mockito.Mockito.withSettings()
				.extraInterfaces(IFeatureInfo.class))));
		assertFalse(costing.provides(mock(IOperation.class)));
		Path workingCopy = new WorkingCopies(dir).checkout("wc");
		Path plain = Files.createDirectories(dir.resolve("plain"));
		List<IPasProject> projects = PlatformLogicPlugin.getProjectManager().getProjects();
		// An inactive project counts for nothing even though it sits on a working copy. The same
		// holds for an active project whose SVN property is "N".
		projects.add(pasProject(false, null, workingCopy));
		projects.add(pasProject(true, "N", plain));
		assertEquals(List.of(), costing.getFeaturesUsed());
		// An active project on a working copy qualifies, and so does an active project with
		// property "Y", yet the feature is listed only once.
		projects.add(pasProject(true, null, workingCopy));
		projects.add(pasProject(true, "Y", plain));
		assertEquals(List.of("PAS Version Management"),
				costing.getFeaturesUsed().stream().map(FeatureInfo::getName).toList());
		// Removing the working-copy project at index 2 still leaves the "Y" project, so the list
		// keeps its one entry.
		projects.remove(2);
		assertEquals(1, costing.getFeaturesUsed().size());
	}

	@Test
	void teamProjectIsAWorkingCopyUntilDisconnected() throws Exception {
		Path workingCopy = new WorkingCopies(dir).checkout("wc");
		IProject project = WorkingCopies.project(workingCopy);
		PasServiceProvider provider = new PasServiceProvider();
		assertTrue(provider.isTeamProject(project));
		assertFalse(provider.isTeamProject(WorkingCopies.project(Files.createDirectories(dir.resolve("plain")))));

		List<String> steps = new ArrayList<>();
		BiConsumer<IProject[], Integer> listener = (changed, state) -> steps
				.add("notify " + state + (FileUtility.isDisconnectedProject(changed[0]) ? " disconnected" : ""));
		// Records when the project is refreshed at infinite depth, so the order of refresh and
		// notifications can be checked.
		doAnswer(call -> steps.add("refresh")).when(project).refreshLocal(eq(IResource.DEPTH_INFINITE), any());
		SVNRemoteStorage.instance().addProjectStatesChangedListener(listener);
		try {
			provider.disconnectPas(project);
		} finally {
			// Removed in finally so the storage singleton does not keep this listener for later
			// tests.
			SVNRemoteStorage.instance().removeProjectStatesChangedListener(listener);
		}
		// The expected order is a state 3 notification, then the refresh, then a state 1
		// notification once the project already counts as disconnected.
		assertEquals(List.of("notify 3", "refresh", "notify 1 disconnected"), steps);
		assertFalse(provider.isTeamProject(project));
		// Disconnecting leaves the .svn metadata on disk.
		assertTrue(Files.isDirectory(workingCopy.resolve(".svn")));
	}

	private static IPasProject pasProject(boolean active, String svnProperty, Path location) {
		IPasProject project = mock(IPasProject.class);
		when(project.isActive()).thenReturn(active);
		when(project.getProperty(IPasProject.Prop.SVN_PROJECT)).thenReturn(svnProperty);
		IProject eclipseProject = WorkingCopies.project(location);
		when(project.getEclipseProject()).thenReturn(eclipseProject);
		return project;
	}

}
