/*
 * Checks that an EcpPage whose target and edited object are the same fixture item is complete only
 * while that item validates. The test follows the item through naming, unsetting and adding an
 * unnamed part, then checks that dispose removes every adapter the page left on the item.
 */
package ru.dorvefen.etc.emfforms.ui.wizards;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

import ru.dorvefen.etc.emfforms.ui.Fixture;

final class EcpPageTest {

	@Test
	@SuppressWarnings("unchecked")
	void completeOnlyWhileTargetValidates() {
		EObject item = Fixture.item(null);
		EcpPage<EObject> page = new EcpPage<>("item") { //$NON-NLS-1$
			@Override
			public String title() {
				return "Item"; //$NON-NLS-1$
			}

			@Override
			public String description() {
				return "An item"; //$NON-NLS-1$
			}

			@Override
			public EObject target() {
				return item;
			}

			@Override
			public EObject objectUnderEditing() {
				return item;
			}
		};
		Shell shell = Fixture.shell();
		// Right after createControl the page is already incomplete, and its error message mentions
		// "name", because the item has no name yet.
		page.createControl(shell);
		assertFalse(page.isPageComplete());
		assertTrue(page.getErrorMessage().contains("name"), page.getErrorMessage());
		// init comes before the edits, and the assertions after it expect completeness to follow
		// each eSet and eUnset without further calls.
		page.init();
		item.eSet(Fixture.name, "named");
		assertTrue(page.isPageComplete());
		assertNull(page.getErrorMessage());
		item.eUnset(Fixture.name);
		assertFalse(page.isPageComplete());
		item.eSet(Fixture.name, "named");
		// A new unnamed part in the item's parts list makes the page incomplete again, so
		// validation reaches into parts as well; naming the part restores completeness.
		EObject part = Fixture.item(null);
		((List<EObject>) item.eGet(Fixture.parts)).add(part);
		assertFalse(page.isPageComplete());
		part.eSet(Fixture.name, "part");
		assertTrue(page.isPageComplete());
		// After dispose the item must carry no adapters at all.
		page.dispose();
		assertTrue(item.eAdapters().isEmpty());
		shell.dispose();
	}

}
