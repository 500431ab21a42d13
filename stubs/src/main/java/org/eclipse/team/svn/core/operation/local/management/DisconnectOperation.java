// Stand-in for the SVN team core plug-in (not served on Maven Central): called members only, real work on working copies through SVNKit.
package org.eclipse.team.svn.core.operation.local.management;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.team.svn.core.operation.AbstractActionOperation;
import org.eclipse.team.svn.core.utility.FileUtility;

/**
 * Takes projects off SVN; with dropSVNFolders their .svn folders go too.
 */
public class DisconnectOperation extends AbstractActionOperation {

	private final IProject[] projects;
	private final boolean dropSVNFolders;

	public DisconnectOperation(IProject[] projects, boolean dropSVNFolders) {
		super("Operation_Disconnect", DisconnectOperation.class); //$NON-NLS-1$
		this.projects = projects;
		this.dropSVNFolders = dropSVNFolders;
	}

	@Override
	protected void runImpl(IProgressMonitor monitor) throws Exception {
		for (IProject project : projects) {
			FileUtility.markDisconnected(project);
			File svn = new File(project.getLocation().toFile(), ".svn"); //$NON-NLS-1$
			if (dropSVNFolders && svn.exists()) {
				try (Stream<Path> paths = Files.walk(svn.toPath())) {
					paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
				}
			}
		}
	}

}
