/*
 * Exercises EcpPropertiesPage through Fixture.page. Cancel is expected to restore the state the
 * item had when the page's control was created, OK keeps edits, and an empty context renders no
 * control for the item's features. Texts are gathered by walking labels recursively.
 */
package ru.dorvefen.etc.emfforms.ui.properties;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import ru.dorvefen.etc.emfforms.ui.Fixture;

final class PropertiesPageTest {

	private final Shell shell = Fixture.shell();

	@AfterEach
	void close() {
		shell.dispose();
	}

	@Test
	void finishKeepsEditsAndCancelRevertsThem() {
		EObject item = Fixture.item("before");
		EcpPropertiesPage<EObject> page = Fixture.page(Optional.of(item));
		page.createControl(shell);
		assertTrue(texts(page.getControl()).contains("before"));
		// These edits go straight onto the object, not through any command stack, and cancel is
		// still expected to reset them.
		item.eSet(Fixture.name, "after");
		item.eSet(Fixture.tags, List.of("t"));
		assertTrue(page.performCancel());
		assertEquals("before", item.eGet(Fixture.name));
		// tags was unset before the edits, so after the revert it reads as an empty list.
		assertEquals(List.of(), item.eGet(Fixture.tags));

		// A second page starts from the item's current, already reverted, state, so only the later
		// edit is in play.
		EcpPropertiesPage<EObject> kept = Fixture.page(Optional.of(item));
		kept.createControl(shell);
		item.eSet(Fixture.name, "after");
		assertTrue(kept.performOk());
		assertEquals("after", item.eGet(Fixture.name));
	}

	@Test
	void noContextRendersNothing() {
		EcpPropertiesPage<EObject> page = Fixture.page(Optional.empty());
		page.createControl(shell);
		// Without a context, no label showing the feature name "name" appears.
		assertFalse(texts(page.getControl()).contains("name"));
	}

	private static List<String> texts(Control control) {
		List<String> texts = new ArrayList<>();
		if (control instanceof Label label) {
			texts.add(label.getText());
		} else if (control instanceof Composite composite) {
			for (Control child : composite.getChildren()) {
				texts.addAll(texts(child));
			}
		}
		return texts;
	}

}
