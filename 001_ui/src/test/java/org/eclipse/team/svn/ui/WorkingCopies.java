/*
 * Creates a fresh file-based Subversion repository under a test directory and runs SVNKit
 * checkout, commit and update against it, all at infinite depth. Static helpers make Mockito mocks
 * of projects, files and folders whose location is a given path. Tests combine the two: build the
 * repository, check out one or more working copies, change files on disk, and pass the mocked
 * resources to code that reads their locations.
 */
package org.eclipse.team.svn.ui;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.io.fs.FSRepositoryFactory;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * Local file:// repositories and their working copies, made with SVNKit, and workspace resources
 * (mocks of the host's types) at their files.
 */
public final class WorkingCopies {

	private final Path root;
	private final SVNURL url;
	private final SVNClientManager client = SVNClientManager.newInstance();

	/**
	 * A repository holding a.txt ("one") and folder sub with b.txt.
	 */
	public WorkingCopies(Path root) throws Exception {
		FSRepositoryFactory.setup();
		this.root = root;
		url = SVNRepositoryFactory.createLocalRepository(root.resolve("repository").toFile(), true, false);
		Path content = Files.createDirectories(root.resolve("content/sub"));
		Files.writeString(content.getParent().resolve("a.txt"), "one\n");
		Files.writeString(content.resolve("b.txt"), "two\n");
		// Imports the contents of the content directory at the repository root, so a checkout
		// holds a.txt and sub/b.txt directly.
		client.getCommitClient().doImport(content.getParent().toFile(), url, "import", null, true, true,
				SVNDepth.INFINITY);
	}

	public Path checkout(String name) throws Exception {
		File target = root.resolve(name).toFile();
		// Checks out HEAD into root/name, so two different names give two independent working
		// copies of one repository.
		client.getUpdateClient().doCheckout(url, target, SVNRevision.HEAD, SVNRevision.HEAD, SVNDepth.INFINITY, false);
		return target.toPath();
	}

	public void commit(Path workingCopy) throws Exception {
		client.getCommitClient().doCommit(new File[] { workingCopy.toFile() }, false, "change", null, null, false,
				false, SVNDepth.INFINITY);
	}

	public void update(Path workingCopy) throws Exception {
		client.getUpdateClient().doUpdate(workingCopy.toFile(), SVNRevision.HEAD, SVNDepth.INFINITY, false, false);
	}

	public static IProject project(Path location) {
		IProject project = mock(IProject.class);
		when(project.getLocation()).thenReturn(IPath.fromFile(location.toFile()));
		// getProject returns the mock itself, as a real project does, so code that goes from a
		// resource to its project reaches this mock.
		when(project.getProject()).thenReturn(project);
		// Reports the PROJECT type so that code which branches on the resource type treats the
		// mock as a project.
		when(project.getType()).thenReturn(IResource.PROJECT);
		return project;
	}

	public static IFile file(Path location) {
		IFile file = mock(IFile.class);
		when(file.getLocation()).thenReturn(IPath.fromFile(location.toFile()));
		return file;
	}

	public static IFolder folder(Path location, IResource... members) throws Exception {
		IFolder folder = mock(IFolder.class);
		when(folder.getLocation()).thenReturn(IPath.fromFile(location.toFile()));
		// members returns exactly the given resources, which lets recursive walks go down into the
		// folder.
		when(folder.members()).thenReturn(members);
		return folder;
	}

}
