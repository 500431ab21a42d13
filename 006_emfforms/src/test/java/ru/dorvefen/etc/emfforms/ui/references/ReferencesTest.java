package ru.dorvefen.etc.emfforms.ui.references;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

import ru.dorvefen.etc.emfforms.ui.Fixture;
import ru.dorvefen.etc.emfforms.ui.internal.renderers.ViewModelContextInheritedDefault;
import ru.dorvefen.etc.emfforms.ui.renderers.ViewModelContextInherited;

final class ReferencesTest {

	@Test
	void newObjectOpensInDialogAndOkConfirms() {
		IWorkbench workbench = mock(IWorkbench.class);
		when(workbench.getService(ViewModelContextInherited.class)).thenReturn(new ViewModelContextInheritedDefault());
		try (MockedStatic<PlatformUI> platform = Mockito.mockStatic(PlatformUI.class)) {
			platform.when(PlatformUI::getWorkbench).thenReturn(workbench);
			EtcDefaultOpenInNewContextStrategy strategy = new EtcDefaultOpenInNewContextStrategy();
			assertEquals(6d, strategy.bid(null, Fixture.parts));
			EObject target = Fixture.item("fresh");
			List<String> seen = new ArrayList<>();
			press(IDialogConstants.OK_LABEL, seen);
			assertTrue(strategy.createOpenInNewContextStrategy().openInNewContext(Fixture.item("owner"), Fixture.parts,
					target));
			assertEquals("Item fresh", seen.get(0));
			assertTrue(seen.contains("fresh"), seen.toString());
			press(IDialogConstants.CANCEL_LABEL, seen);
			assertFalse(strategy.open(strategy.dialog(target)));
		}
	}

	@Test
	void filteringStrategyKeepsAcceptedCandidates() {
		EtcFilteringSelectionStrategy strategy = new EtcFilteringSelectionStrategy(
				object -> object.eGet(Fixture.name).toString().startsWith("k")) {
		};
		List<EObject> candidates = List.of(Fixture.item("keep"), Fixture.item("drop"), Fixture.item("kept"));
		assertEquals(List.of(candidates.get(0), candidates.get(2)), strategy.createEObjectSelectionStrategy()
				.collectExistingObjects(null, Fixture.parts, candidates));
		assertEquals(1d, strategy.bid(null, Fixture.parts));
	}

	/**
	 * Once the dialog shows, records its title and labels and presses the button.
	 */
	private static void press(String label, List<String> seen) {
		Display display = Display.getDefault();
		display.timerExec(300, () -> {
			for (Shell shell : display.getShells()) {
				if (shell.isVisible() && !shell.getText().isEmpty()) {
					seen.add(shell.getText());
					collect(shell, seen);
					for (Button button : buttons(shell)) {
						if (label.equals(button.getText())) {
							button.notifyListeners(SWT.Selection, new Event());
							return;
						}
					}
				}
			}
		});
	}

	private static List<Button> buttons(Composite composite) {
		List<Button> found = new ArrayList<>();
		for (Control child : composite.getChildren()) {
			if (child instanceof Button button) {
				found.add(button);
			} else if (child instanceof Composite inner) {
				found.addAll(buttons(inner));
			}
		}
		return found;
	}

	private static void collect(Composite composite, List<String> texts) {
		for (Control child : composite.getChildren()) {
			if (child instanceof org.eclipse.swt.widgets.Label label) {
				texts.add(label.getText());
			} else if (child instanceof Composite inner) {
				collect(inner, texts);
			}
		}
	}

}
