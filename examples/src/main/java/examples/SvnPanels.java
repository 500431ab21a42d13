/*
 * Builds a throwaway Subversion setup and drives two Subversive panels against it. main creates a
 * local repository under a temporary folder, imports one .pouxmi file, checks it out to a folder
 * named Demo, and asks the registered team service whether that folder, wrapped by project, is a
 * team project. Each panel then goes through show, which puts it in a DefaultDialog on a new shell
 * of the one shared Display; main prints what the panel reports once the dialog closes. The
 * service must be registered before it is looked up, and the Display is disposed only after both
 * dialogs.
 */
package examples;

import static org.eclipse.core.runtime.IPath.fromFile;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.team.svn.ui.dialog.DefaultDialog;
import org.eclipse.team.svn.ui.panel.AbstractDialogPanel;
import org.eclipse.team.svn.ui.panel.CheckoutDestinationPanel;
import org.eclipse.team.svn.ui.panel.local.ResourceConflictResolutionPanel;
import org.eclipse.team.svn.ui.utility.PasServiceProvider;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.io.fs.FSRepositoryFactory;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNRevision;

import com.dravera.pas.services.core.logic.PASServicePlugin;
import com.dravera.pas.services.core.logic.interfaces.IPasTeamService;

/**
 * Plays the PAS host: registers the team service, checks a project out to a temporary working copy,
 * then shows the conflict-resolution and checkout-destination panels in their dialog and prints the
 * choices; with a number of seconds as argument, each dialog presses OK by itself then.
 */
public final class SvnPanels {

	public static void main(String[] args) throws Exception {
		// This must come before the lookup further down: the registry is a plain map, so an
		// unregistered interface yields null and the isTeamProject call would throw a
		// NullPointerException.
		PASServicePlugin.registerPASService(IPasTeamService.class, new PasServiceProvider());
		Path root = Files.createTempDirectory("pas");
		FSRepositoryFactory.setup();
		SVNURL url = SVNRepositoryFactory.createLocalRepository(root.resolve("repository").toFile(), true, false);
		Path content = Files.createDirectories(root.resolve("content/pous"));
		Files.writeString(content.resolve("Main.pouxmi"), "<pou/>\n");
		SVNClientManager client = SVNClientManager.newInstance();
		// The content folder itself is imported, so the repository root holds pous/Main.pouxmi and
		// the checkout into Demo yields Demo/pous/Main.pouxmi.
		client.getCommitClient().doImport(content.getParent().toFile(), url, "import", null, true, true,
				SVNDepth.INFINITY);
		Path workingCopy = root.resolve("Demo");
		// Checks out HEAD, pegged at HEAD, to full depth; false makes unversioned files already in
		// the target an error rather than part of the working copy.
		client.getUpdateClient().doCheckout(url, workingCopy.toFile(), SVNRevision.HEAD, SVNRevision.HEAD,
				SVNDepth.INFINITY, false);
		IProject project = project(workingCopy);
		IPasTeamService team = (IPasTeamService) PASServicePlugin.getPASService(IPasTeamService.class);
		System.out.println("Demo at " + workingCopy + " is a team project: " + team.isTeamProject(project));

		Display display = Display.getDefault();
		ResourceConflictResolutionPanel conflicts = new ResourceConflictResolutionPanel(
				new Object[] { node("Main", "/Demo/pous/Main"), node("Helper", "/Demo/pous/Helper") }, "Conflicts",
				"Choose the versions to keep", "Local versions are kept unless Take remote is checked");
		// DefaultDialog is a JFace dialog, so open blocks until it closes; the getter below
		// therefore reads the final choice.
		show(display, conflicts, args);
		// Each chosen node prints through its toString, which node makes return its label, e.g.
		// [Main] if only Main was checked.
		System.out.println("take remote: " + conflicts.getTakeRemote().stream().map(Object::toString).toList());
		CheckoutDestinationPanel destination = new CheckoutDestinationPanel("Demo");
		show(display, destination, args);
		System.out.println("checkout directory: " + destination.getCheckoutDirectory());
		display.dispose();
	}

	private static void show(Display display, AbstractDialogPanel panel, String[] args) {
		DefaultDialog dialog = new DefaultDialog(new Shell(display), panel);
		if (args.length > 0) {
			// This must be scheduled before open, whose event loop is what runs the timer. An
			// argument of 3 gives 3 * 1000 = 3000 ms, after which a Selection event on the default
			// button acts like a click. A non-numeric argument throws NumberFormatException before
			// the dialog opens.
			display.timerExec(Integer.parseInt(args[0]) * 1000, () -> dialog.getShell().getDefaultButton()
					.notifyListeners(org.eclipse.swt.SWT.Selection, new org.eclipse.swt.widgets.Event()));
		}
		dialog.open();
	}

	/**
	 * The host's project: only its location is read here.
	 */
	private static IProject project(Path location) {
		// Methods other than the three named return null, so calling one with a primitive result,
		// such as exists, equals or hashCode, makes the proxy throw NullPointerException.
		return (IProject) Proxy.newProxyInstance(SvnPanels.class.getClassLoader(), new Class<?>[] { IProject.class },
				(proxy, method, arguments) -> switch (method.getName()) {
				case "getLocation" -> fromFile(location.toFile());
				case "getProject" -> proxy;
				case "toString" -> location.toString();
				default -> null;
				});
	}

	/**
	 * A model object of the host, with its label and path.
	 */
	private static IAdaptable node(String label, String path) {
		// Only getLabel answers, with the label; every other method gives null.
		IWorkbenchAdapter labels = (IWorkbenchAdapter) Proxy.newProxyInstance(SvnPanels.class.getClassLoader(),
				new Class<?>[] { IWorkbenchAdapter.class },
				(proxy, method, arguments) -> "getLabel".equals(method.getName()) ? label : null);
		return new IAdaptable() {

			@Override
			public <T> T getAdapter(Class<T> adapter) {
				if (adapter == IWorkbenchAdapter.class) {
					return adapter.cast(labels);
				}
				// The IPath comes from the portable form of path, e.g. /Demo/pous/Main with three
				// segments; any other adapter type gives null.
				return adapter == IPath.class ? adapter.cast(IPath.fromPortableString(path)) : null;
			}

			@Override
			public String toString() {
				return label;
			}
		};
	}

}
