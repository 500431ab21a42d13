/*
 * Tests how LockResourceWrapper.updatePathToWrapperMap groups lock entries by the model object
 * behind each file. A resolver registered on the core extensions manager maps a resource's full
 * path to a mocked model that adapts to a label, a path and an image. The workspace is swapped in
 * through a static mock of ResourcesPlugin, so its root hands out mocked files. The locks on the
 * pous model share one wrapper keyed by that model's path, and the readme lock ends in a wrapper
 * keyed by the project. The deleted model and the unknown path produce no wrapper.
 */
package org.eclipse.team.svn.ui.lock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.swt.graphics.Image;
import org.eclipse.team.svn.core.extension.CoreExtensionsManager;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

import com.dravera.pas.platform.interaspect.interfaceModel.ADeletedPBaseObject;

final class LockResourceWrapperTest {

	/**
	 * Maps a resource's full path to the model object the resolver returns for it.
	 */
	private final Map<String, Object> models = new HashMap<>();

	@Test
	void locksGroupByModelObjectFolder() {
		IProject project = mock(IProject.class);
		when(project.getFullPath()).thenReturn(IPath.fromPortableString("/P"));
		// A real 1-by-1 image, checked by identity and disposed at the end.
		Image image = new Image(null, 1, 1);
		IAdaptable pous = model("POUs", "/P/pous", image);
		models.put("/P/pous/Main.pouxmi", pous);
		// This model has the same path as the first but its own label and no image; the test
		// expects the wrapper to keep the first model's label and image.
		models.put("/P/pous/Other.pouxmi", model("ignored", "/P/pous", null));
		// An entry for /P/pous/.pouxmi mapping to the same model; the test expects the hidden
		// .state lock to end up in the pous wrapper.
		models.put("/P/pous/.pouxmi", pous);
		models.put("/P/doc/readme.txt", model("Docs", "/P/doc", null));
		// A deleted model object; the lock on Gone.pouxmi must not produce a wrapper.
		models.put("/P/old/Gone.pouxmi", new ADeletedPBaseObject() {
		});
		CoreExtensionsManager.instance().setDomainObjectResolver(
				resources -> new Object[] { models.get(resources[0].getFullPath().toString()) });
		IWorkspace workspace = mock(IWorkspace.class);
		IWorkspaceRoot root = mock(IWorkspaceRoot.class);
		when(workspace.getRoot()).thenReturn(root);
		// Every file asked for from the workspace root is a mock in the same project with the
		// requested path.
		when(root.getFile(any())).thenAnswer(call -> resource(call.getArgument(0).toString(), project));
		Map<IPath, LockResourceWrapper> wrappers = new HashMap<>();
		LockResource main = lock("Main.pouxmi", LockStatusEnum.LOCALLY_LOCKED);
		LockResource other = lock("Other.pouxmi", LockStatusEnum.OTHER_LOCKED);
		LockResource hidden = lock(".state", LockStatusEnum.NOT_LOCKED);
		LockResource readme = lock("readme.txt", LockStatusEnum.OTHER_LOCKED);
		// The static mock lasts only for this block, so every update must run inside it.
		try (MockedStatic<ResourcesPlugin> plugin = Mockito.mockStatic(ResourcesPlugin.class)) {
			plugin.when(ResourcesPlugin::getWorkspace).thenReturn(workspace);
			LockResourceWrapper.updatePathToWrapperMap(wrappers, main, resource("/P/pous/Main.pouxmi", project));
			LockResourceWrapper.updatePathToWrapperMap(wrappers, other, resource("/P/pous/Other.pouxmi", project));
			LockResourceWrapper.updatePathToWrapperMap(wrappers, hidden, resource("/P/pous/Main/.state", project));
			LockResourceWrapper.updatePathToWrapperMap(wrappers, readme, resource("/P/doc/readme.txt", project));
			LockResourceWrapper.updatePathToWrapperMap(wrappers, lock("Gone.pouxmi", LockStatusEnum.NOT_LOCKED),
					resource("/P/old/Gone.pouxmi", project));
			LockResourceWrapper.updatePathToWrapperMap(wrappers, lock("x.pouxmi", LockStatusEnum.NOT_LOCKED),
					resource("/P/unknown/x.pouxmi", project));
		}
		// Six calls give two wrappers: one for the pous model and one for the project.
		assertEquals(2, wrappers.size());
		LockResourceWrapper model = wrappers.get(IPath.fromPortableString("/P/pous"));
		// The lock list keeps the order of the calls.
		assertEquals(List.of(main, other, hidden), model.getLockResources());
		assertEquals("POUs", model.getName());
		assertEquals("/P/pous", model.getPath());
		assertSame(image, model.getImage());
		// Of the three locks, one is local, one is held by another and one is not locked, and the
		// wrapper reports the local status.
		assertEquals(LockStatusEnum.LOCALLY_LOCKED, model.getLockStatus());
		// The parent path comes from the locks' file-system paths under /work, not from the
		// workspace path.
		assertEquals(IPath.fromPortableString("/work/P/pous"), model.getParentPath());
		LockResourceWrapper rest = wrappers.get(IPath.fromPortableString("/P"));
		assertEquals(List.of(readme), rest.getLockResources());
		// The wrapper for the readme lock takes its name from the PilzNonProgrammingComponents
		// message, not from the "Docs" label of its model.
		assertEquals("Non-programming components", rest.getName());
		assertTrue(rest.getLockStatus() == LockStatusEnum.OTHER_LOCKED);
		image.dispose();
	}

	private static LockResource lock(String name, LockStatusEnum status) {
		return new LockResource(name, "ann", true, status, new Date(0), "editing",
				IPath.fromPortableString("/work/P/pous/" + name), null);
	}

	private static IFile resource(String path, IProject project) {
		IFile file = mock(IFile.class);
		when(file.getFullPath()).thenReturn(IPath.fromPortableString(path));
		when(file.getProject()).thenReturn(project);
		return file;
	}

	private static IAdaptable model(String label, String path, Image image) {
		IAdaptable model = mock(IAdaptable.class);
		IWorkbenchAdapter adapter = mock(IWorkbenchAdapter.class);
		when(adapter.getLabel(any())).thenReturn(label);
		when(model.getAdapter(IWorkbenchAdapter.class)).thenReturn(adapter);
		when(model.getAdapter(IPath.class)).thenReturn(IPath.fromPortableString(path));
		when(model.getAdapter(Image.class)).thenReturn(image);
		return model;
	}

}
