/*
 * Checks the property sheet page end to end, with PlatformUI's workbench mocked to supply a
 * view-model properties registry and an inclination service. A page is made for an adaptable part,
 * and each selection is fed to it. The test expects the selected object's name to be rendered, one
 * stamping of view-model properties per EClass, and no change when the selection holds no EObject
 * or nothing at all. A recursive label walk collects the texts the assertions inspect.
 */
package ru.dorvefen.etc.emfforms.internal.ui.properties;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecp.view.spi.model.VViewModelProperties;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

import ru.dorvefen.etc.emf.ecore.EObjectInclinationProperty;
import ru.dorvefen.etc.emf.ecore.EObjectInclinationService;
import ru.dorvefen.etc.emfforms.core.properties.VViewModelPropertiesCustomized;
import ru.dorvefen.etc.emfforms.core.properties.VViewModelPropertiesParticipant;
import ru.dorvefen.etc.emfforms.core.properties.VViewModelPropertiesRegistry;
import ru.dorvefen.etc.emfforms.internal.core.properties.VViewModelPropertiesRegistryDefault;
import ru.dorvefen.etc.emfforms.ui.Fixture;
import ru.dorvefen.etc.ui.workbench.WithEditableContent;

final class PropertySheetTest {

	private final IWorkbench workbench = mock(IWorkbench.class);

	@Test
	void pageRendersSelectedObjectsWithOneViewPerClass() {
		VViewModelPropertiesRegistryDefault registry = new VViewModelPropertiesRegistryDefault();
		// Each stamping appends two values, so the list's size is twice the number of view models
		// stamped.
		List<Object> stamped = new ArrayList<>();
		registry.registerParticipant(new VViewModelPropertiesParticipant() {
			@Override
			public void stamp(EObject model, VViewModelProperties properties) {
				// Records what the properties hold under the inclination key, to prove the
				// inclination service's value reached the view model.
				stamped.add(properties.get(new EObjectInclinationProperty().get()));
				// Records the value under "k", which only the part's customized properties supply.
				stamped.add(properties.get("k"));
			}

			@Override
			public boolean interested(EObject root) {
				return true;
			}
		});
		// The page reaches the registry and the inclination service only through the mocked
		// workbench's getService.
		when(workbench.getService(VViewModelPropertiesRegistry.class)).thenReturn(registry);
		// Answers "lean" for any object.
		EObjectInclinationService inclination = object -> Optional.of("lean");
		when(workbench.getService(EObjectInclinationService.class)).thenReturn(inclination);
		Shell shell = Fixture.shell();
		// PlatformUI.getWorkbench is static, so it is mocked only inside this try block, and the
		// mock is released when the block closes.
		try (MockedStatic<PlatformUI> platform = Mockito.mockStatic(PlatformUI.class)) {
			platform.when(PlatformUI::getWorkbench).thenReturn(workbench);
			IPropertySheetPage page = new EcpPropertyPageProvider().page(content()).orElseThrow();
			page.createControl(shell);
			page.selectionChanged(null, new StructuredSelection(Fixture.item("first")));
			assertTrue(texts(page.getControl()).contains("first"));
			// "lean" comes from the inclination service and "custom" from the part's customized
			// properties, so both sources are merged into the same properties.
			assertEquals(List.of("lean", "custom"), stamped);
			page.selectionChanged(null, new StructuredSelection(Fixture.item("second")));
			assertTrue(texts(page.getControl()).contains("second"));
			// Still two entries after a second Item, which shows that the view model for the Item
			// class is not stamped again.
			assertEquals(2, stamped.size());
			// A String selection and an empty selection must leave the last rendered object in
			// place, as the next two assertions show.
			page.selectionChanged(null, new StructuredSelection("text"));
			page.selectionChanged(null, StructuredSelection.EMPTY);
			assertTrue(texts(page.getControl()).contains("second"));
			assertTrue(!texts(page.getControl()).contains("first"));
			page.dispose();
		} finally {
			shell.dispose();
		}
	}

	private static WithEditableContent content() {
		return new WithEditableContent() {
			@Override
			public <T> T getAdapter(Class<T> adapter) {
				if (adapter == VViewModelPropertiesCustomized.class) {
					// Customized properties whose only entry is k=custom; the other two
					// collections are empty.
					return adapter.cast(VViewModelPropertiesCustomized.of(Set.of(), Map.of("k", "custom"), Map.of()));
				}
				return null;
			}
		};
	}

	private static List<String> texts(Control control) {
		List<String> texts = new ArrayList<>();
		// Disposed labels are skipped, so only live widget text is counted.
		if (control instanceof Label label && !label.isDisposed()) {
			texts.add(label.getText());
		} else if (control instanceof Composite composite) {
			for (Control child : composite.getChildren()) {
				texts.addAll(texts(child));
			}
		}
		return texts;
	}

}
