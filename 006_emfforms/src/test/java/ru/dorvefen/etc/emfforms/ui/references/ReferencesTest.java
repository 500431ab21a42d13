/*
 * Checks the reference strategies. The open-in-new-context strategy bids 6 for the parts
 * reference, shows a new object in a dialog titled with its class and name, and reports OK as true
 * and Cancel as false. The filtering selection strategy keeps only the candidates its predicate
 * accepts and bids its priority plus one. With two of them registered in an embedded OSGi
 * framework, the higher bid decides which candidates the Link dialog offers and which one gets
 * linked.
 */
package ru.dorvefen.etc.emfforms.ui.references;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecp.ui.view.swt.reference.EObjectSelectionStrategy;
import org.eclipse.emf.ecp.view.internal.control.multireference.MultiReferenceSWTRenderer;
import org.eclipse.emf.ecp.view.spi.context.ViewModelContextFactory;
import org.eclipse.emfforms.spi.common.report.LogReportService;
import org.eclipse.emfforms.spi.core.services.databinding.FeaturePathDatabinding;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

import ru.dorvefen.etc.emfforms.ui.Fixture;
import ru.dorvefen.etc.emfforms.ui.internal.renderers.ViewModelContextInheritedDefault;
import ru.dorvefen.etc.emfforms.ui.renderers.ViewModelContextInherited;
import stubs.host.EmbeddedFramework;

final class ReferencesTest {

	@Test
	void newObjectOpensInDialogAndOkConfirms() {
		IWorkbench workbench = mock(IWorkbench.class);
		// The only service the mocked workbench supplies is a fresh ViewModelContextInherited.
		when(workbench.getService(ViewModelContextInherited.class)).thenReturn(new ViewModelContextInheritedDefault());
		try (MockedStatic<PlatformUI> platform = Mockito.mockStatic(PlatformUI.class)) {
			platform.when(PlatformUI::getWorkbench).thenReturn(workbench);
			EtcDefaultOpenInNewContextStrategy strategy = new EtcDefaultOpenInNewContextStrategy();
			assertEquals(6d, strategy.bid(null, Fixture.parts));
			EObject target = Fixture.item("fresh");
			List<String> seen = new ArrayList<>();
			// The press is scheduled before the call that opens the modal dialog, so the timer
			// fires inside the dialog's event loop.
			Fixture.press(IDialogConstants.OK_LABEL, seen);
			assertTrue(strategy.createOpenInNewContextStrategy().openInNewContext(Fixture.item("owner"), Fixture.parts,
					target));
			// The first recorded text is the dialog title, made of the class name followed by the
			// object's name.
			assertEquals("Item fresh", seen.get(0));
			assertTrue(seen.contains("fresh"), seen.toString());
			Fixture.press(IDialogConstants.CANCEL_LABEL, seen);
			// Pressing Cancel this time makes open return false for the dialog built around the
			// same target.
			assertFalse(strategy.open(strategy.dialog(target)));
		}
	}

	@Test
	void filteringStrategyKeepsAcceptedCandidatesAndHigherPriorityWinsLink() throws Exception {
		// Accepts names starting with "k": "keep" and "kept" pass and "drop" does not.
		EtcFilteringSelectionStrategy keeping = filtering(object -> object.eGet(Fixture.name).toString().startsWith("k"),
				0);
		List<EObject> candidates = List.of(Fixture.item("keep"), Fixture.item("drop"), Fixture.item("kept"));
		assertEquals(List.of(candidates.get(0), candidates.get(2)), keeping.createEObjectSelectionStrategy()
				.collectExistingObjects(null, Fixture.parts, candidates));
		// Priority 0 gives a bid of 1, and priority 2.5 gives 3.5: each bid is the priority plus
		// one.
		assertEquals(1d, keeping.bid(null, Fixture.parts));
		EtcFilteringSelectionStrategy dropping = filtering(object -> object.eGet(Fixture.name).equals("drop"), 2.5);
		assertEquals(3.5d, dropping.bid(null, Fixture.parts));

		// Both providers become OSGi services so the multi-reference renderer's Link action can
		// find them; the bids are 1 and 3.5.
		BundleContext osgi = EmbeddedFramework.start();
		List<ServiceRegistration<?>> registered = List.of(
				osgi.registerService(EObjectSelectionStrategy.Provider.class, keeping, null),
				osgi.registerService(EObjectSelectionStrategy.Provider.class, dropping, null));
		Shell shell = Fixture.shell();
		try {
			EObject owner = Fixture.edited("owner");
			// Puts the candidates into the owner's resource so they exist as objects to pick from.
			owner.eResource().getContents().addAll(candidates);
			Composite rendered = (Composite) new MultiReferenceSWTRenderer(Fixture.control(Fixture.parts, Map.of()),
					ViewModelContextFactory.INSTANCE.createViewModelContext(null, owner), new LogReportService(),
					new FeaturePathDatabinding(), null, null, null).render(shell);
			List<String> seen = new ArrayList<>();
			Fixture.press(IDialogConstants.OK_LABEL, seen);
			// Clicks Link by sending a Selection event, after the press is scheduled, so the
			// dialog is answered with its first row selected.
			Fixture.controls(rendered).stream().filter(Button.class::isInstance).map(Button.class::cast)
					.filter(button -> "Link".equals(button.getText())).findFirst().orElseThrow()
					.notifyListeners(SWT.Selection, new Event());
			// Once empty texts are dropped, only the dialog title "parts" and the single row "Item
			// drop" remain. The strategy with the higher bid supplied the candidates, and its
			// filter admitted only "drop".
			assertEquals(List.of("parts", "Item drop"), seen.stream().filter(text -> !text.isEmpty()).toList());
			// Confirming links "drop". Because parts is containment, it leaves the resource root
			// and ends up in owner.
			assertEquals(List.of(candidates.get(1)), owner.eGet(Fixture.parts));
		} finally {
			// The services are unregistered and the shell disposed even when an assertion fails.
			registered.forEach(ServiceRegistration::unregister);
			shell.dispose();
		}
	}

	private static EtcFilteringSelectionStrategy filtering(Predicate<EObject> filter, double priority) {
		return new EtcFilteringSelectionStrategy(filter, priority) {
		};
	}

}
