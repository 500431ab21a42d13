/*
 * These tests open real SVN UI panels inside an SWT shell and drive their widgets. Each test wraps
 * a panel in a DefaultDialog that open() starts without blocking. Widgets are found by walking the
 * shell's control tree with find(), and buttons are matched by their exact label. Resources are
 * Mockito IAdaptable mocks that supply a workbench label and an IPath. The checkout test points
 * user.home at a temporary directory and restores the old value in finally, so the home-folder
 * rules can be checked against a known place.
 */
package org.eclipse.team.svn.ui.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.file.Files;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.team.svn.ui.composite.ConflictedResourceLabelProvider;
import org.eclipse.team.svn.ui.composite.ResourceConflictResolutionComposite;
import org.eclipse.team.svn.ui.dialog.DefaultDialog;
import org.eclipse.team.svn.ui.panel.local.ResourceConflictResolutionPanel;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.dravera.pas.platform.gui.preferences.ProjectDirectoryPreferences;

final class PanelsTest {

	/**
	 * Each test gets a new instance, since JUnit Jupiter's default lifecycle is one instance per
	 * test method, so every test has its own parent shell for its dialogs.
	 */
	private final Shell shell = new Shell(Display.getDefault());

	/**
	 * In the checkout test this directory becomes user.home, so the default location and the
	 * "outside your home folder" message both depend on it.
	 */
	@TempDir
	Path home;

	@AfterEach
	void close() {
		// Disposing the parent shell also disposes any dialog shell still open when an assertion
		// fails before dialog.close().
		shell.dispose();
	}

	@Test
	void conflictResolutionMovesCheckedRowsToRemote() throws Exception {
		IAdaptable first = item("Main", "/P/pous/Main");
		IAdaptable second = item("Helper", "/P/pous/Helper");
		ResourceConflictResolutionPanel panel = new ResourceConflictResolutionPanel(new Object[] { first, second },
				"Conflicts", "Choose the versions to keep", "Local versions are kept unless checked");
		DefaultDialog dialog = open(panel);
		Table table = find(dialog.getShell(), Table.class).getFirst();
		// Column 0 holds each element's workbench label, in the order the elements were passed to
		// the panel.
		assertEquals(List.of("Main", "Helper"), List.of(table.getItem(0).getText(0), table.getItem(1).getText(0)));
		// Column 1 shows the path from the IPath adapter in portable form.
		assertEquals("/P/pous/Helper", table.getItem(1).getText(1));
		TableViewer viewer = viewer(dialog);
		// Editing column 3, the remote check, moves the element into getTakeRemote(); editing
		// column 2, the local check, takes it out again.
		viewer.editElement(second, 3);
		assertEquals(List.of(second), List.copyOf(panel.getTakeRemote()));
		viewer.editElement(second, 2);
		assertTrue(panel.getTakeRemote().isEmpty());
		dialog.close();
	}

	@Test
	void labelProviderShowsTextsAndCheckImagesPerColumn() {
		IAdaptable element = item("Main", "/P/pous/Main");
		ConflictedResourceLabelProvider remote = new ConflictedResourceLabelProvider(object -> true);
		ConflictedResourceLabelProvider local = new ConflictedResourceLabelProvider(object -> false);
		assertNull(remote.getColumnText(element, 2));
		// An element whose IPath adapter is null gets an empty string in the path column, not
		// null, while column 2 has no text because it shows an image.
		assertEquals("", remote.getColumnText(item("Other", null), 1));
		assertNotNull(remote.getColumnImage(element, 3));
		// The predicate chooses which check column is ticked: true ticks column 3 and false ticks
		// column 2. Both ticked cells return the same Image instance.
		assertSame(remote.getColumnImage(element, 3), local.getColumnImage(element, 2));
		// The unticked image is a different instance from the ticked one.
		assertNotSame(remote.getColumnImage(element, 2), remote.getColumnImage(element, 3));
		// Text columns such as column 1 carry no image.
		assertNull(remote.getColumnImage(element, 1));
	}

	@Test
	void checkoutDestinationIsVerified() throws Exception {
		String oldHome = System.getProperty("user.home");
		System.setProperty("user.home", home.toString());
		try {
			CheckoutDestinationPanel panel = new CheckoutDestinationPanel("demo");
			DefaultDialog dialog = open(panel);
			Text location = find(dialog.getShell(), Text.class).get(1);
			// This is read after user.home has been redirected, so the standard location lies
			// under the temporary home.
			String standard = ProjectDirectoryPreferences.getDefaultProjectLocation();
			assertEquals(standard, location.getText());
			Button ok = button(dialog, IDialogConstants.OK_LABEL);
			assertTrue(ok.getEnabled());
			// setText fires the Modify listeners at once, so validation has already updated the OK
			// button and the error message when the assertion runs.
			location.setText("relative/place");
			assertFalse(ok.getEnabled());
			assertEquals("The project directory must be an absolute path", dialog.getErrorMessage());
			// A directory that already holds a subfolder named after the project ("demo") must
			// disable OK.
			Files.createDirectories(home.resolve("taken/demo"));
			location.setText(home.resolve("taken").toString());
			assertFalse(ok.getEnabled());
			// The system temp directory lies outside the redirected home, which gives a warning in
			// getMessage() but no error, so OK stays enabled.
			Path outside = Files.createTempDirectory("outside");
			location.setText(outside.toString());
			assertTrue(ok.getEnabled());
			assertNull(dialog.getErrorMessage());
			assertEquals("The directory is outside your home folder " + home, dialog.getMessage());
			// notifyListeners with SWT.Selection stands in for a click. Here "Default" puts the
			// standard location back.
			button(dialog, "Default").notifyListeners(SWT.Selection, new Event());
			assertEquals(standard, location.getText());
			// Pressing OK makes the panel store the location, which getCheckoutDirectory() returns
			// afterwards.
			ok.notifyListeners(SWT.Selection, new Event());
			assertEquals(standard, panel.getCheckoutDirectory());
		} finally {
			System.setProperty("user.home", oldHome);
		}
	}

	private DefaultDialog open(AbstractDialogPanel panel) {
		DefaultDialog dialog = new DefaultDialog(shell, panel);
		// Without blocking, open() returns at once, so the test can work with the dialog on the
		// same UI thread.
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog;
	}

	/**
	 * The composite's viewer, whose cell editing a click on a check cell starts.
	 */
	private static TableViewer viewer(DefaultDialog dialog) throws ReflectiveOperationException {
		// The field is private, so it is read by reflection. Renaming the field breaks this lookup
		// with NoSuchFieldException.
		Field field = ResourceConflictResolutionComposite.class.getDeclaredField("tableViewer");
		field.setAccessible(true);
		return (TableViewer) field.get(find(dialog.getShell(), ResourceConflictResolutionComposite.class).getFirst());
	}

	private static Button button(DefaultDialog dialog, String text) {
		// The label must match exactly. If no button matches, orElseThrow fails the test with
		// NoSuchElementException.
		return find(dialog.getShell(), Button.class).stream().filter(b -> text.equals(b.getText())).findFirst()
				.orElseThrow();
	}

	/**
	 * The search is depth-first and pre-order, so list positions follow the order in which the
	 * panel created its widgets; get(1) in the checkout test depends on that order.
	 */
	private static <T extends Control> List<T> find(Composite composite, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Control child : composite.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			// Matching controls are searched as well when they are composites, so nested matches
			// are found too.
			if (child instanceof Composite inner) {
				found.addAll(find(inner, type));
			}
		}
		return found;
	}

	/**
	 * Only getLabel for this exact element is stubbed. When path is null, the IPath adapter
	 * returns null, which the label-provider test uses for the empty-path case.
	 */
	private static IAdaptable item(String label, String path) {
		IAdaptable element = mock(IAdaptable.class);
		IWorkbenchAdapter adapter = mock(IWorkbenchAdapter.class);
		when(adapter.getLabel(element)).thenReturn(label);
		when(element.getAdapter(IWorkbenchAdapter.class)).thenReturn(adapter);
		when(element.getAdapter(IPath.class)).thenReturn(path == null ? null : IPath.fromPortableString(path));
		return element;
	}

}
