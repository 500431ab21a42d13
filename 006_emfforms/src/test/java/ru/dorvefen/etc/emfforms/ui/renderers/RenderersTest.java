/*
 * Tests the renderer services and renderers against Fixture's model. It checks which controls each
 * service claims and at what priority, with NaN for a decline. It checks how
 * ConfigurableReferenceRenderer turns annotations into buttons, tooltips, table height and delete
 * rules, and that removing several attribute rows is one undoable command. It also checks that the
 * enum combo does not grab horizontal space, and that the inherited view-model context keeps its
 * root until wiped. One test registers the services in an embedded OSGi framework and renders a
 * whole properties page through them.
 */
package ru.dorvefen.etc.emfforms.ui.renderers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecp.ui.view.swt.reference.OpenInNewContextStrategy;
import org.eclipse.emf.ecp.view.spi.context.ViewModelContext;
import org.eclipse.emf.ecp.view.spi.context.ViewModelContextFactory;
import org.eclipse.emf.ecp.view.spi.model.VControl;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emfforms.spi.common.report.LogReportService;
import org.eclipse.emfforms.spi.common.report.ReportService;
import org.eclipse.emfforms.spi.core.services.databinding.EMFFormsDatabinding;
import org.eclipse.emfforms.spi.core.services.databinding.FeaturePathDatabinding;
import org.eclipse.emfforms.spi.swt.core.di.EMFFormsDIRendererService;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

import ru.dorvefen.etc.emfforms.ui.Fixture;
import ru.dorvefen.etc.emfforms.ui.internal.renderers.ViewModelContextInheritedDefault;
import ru.dorvefen.etc.emfforms.ui.properties.EcpPropertiesPage;
import ru.dorvefen.etc.emfforms.ui.references.EtcDefaultOpenInNewContextStrategy;
import stubs.host.EmbeddedFramework;

final class RenderersTest {

	/**
	 * A new shell is made for each test instance and disposed after each test; the databinding and
	 * report service are real implementations.
	 */
	private final Shell shell = Fixture.shell();
	private final EMFFormsDatabinding databinding = new FeaturePathDatabinding();
	private final ReportService report = new LogReportService();

	@AfterEach
	void close() {
		shell.dispose();
	}

	@Test
	void referenceServiceTakesManyReferencesOnly() throws Exception {
		ConfigurableReferenceRenderingService service = new ConfigurableReferenceRenderingService();
		service.setEMFFormsDatabinding(databinding);
		service.setReportService(report);
		EObject item = Fixture.item("a");
		ViewModelContext context = ViewModelContextFactory.INSTANCE.createViewModelContext(null, item);
		// 20 is expected for a many-valued reference with no annotations.
		assertEquals(20d, service.isApplicable(Fixture.control(Fixture.parts, Map.of()), context));
		// tags is many-valued but an attribute, so the reference service declines it.
		assertTrue(Double.isNaN(service.isApplicable(Fixture.control(Fixture.tags, Map.of()), context)));
		// A CustomView annotation makes the service decline a control it would otherwise take.
		assertTrue(Double.isNaN(service.isApplicable(Fixture.control(Fixture.parts, Map.of("CustomView", "x")), context)));
		assertTrue(Double.isNaN(service.isApplicable(null, context)));
		List<String> reported = new ArrayList<>();
		// The report service is swapped for a lambda that collects each reported message.
		service.setReportService(failure -> reported.add(failure.getMessage()));
		// A control with no feature makes databinding fail. The service must report this and still
		// return NaN, not throw.
		assertTrue(Double.isNaN(service.isApplicable(Fixture.control(null, Map.of()), context)));
		// Mapping each message to its prefix check means the assertion proves there was exactly
		// one report and that it starts with "Databinding failed".
		assertEquals(List.of(true), reported.stream().map(text -> text.startsWith("Databinding failed")).toList());
	}

	@Test
	void enumServiceTakesSingleEnumsAndDelegationFollowsAnnotation() throws Exception {
		EnumAttributeRendererService service = new EnumAttributeRendererService();
		service.bindEMFFormsDatabinding(databinding);
		service.bindReportService(report);
		ViewModelContext context = ViewModelContextFactory.INSTANCE.createViewModelContext(null, Fixture.item("a"));
		// 29 is expected for a single-valued enum. The many-valued kinds and the string name both
		// get NaN.
		assertEquals(29d, service.isApplicable(Fixture.control(Fixture.kind, Map.of()), context));
		assertTrue(Double.isNaN(service.isApplicable(Fixture.control(Fixture.kinds, Map.of()), context)));
		assertTrue(Double.isNaN(service.isApplicable(Fixture.control(Fixture.name, Map.of()), context)));
		// An anonymous subclass bound to the annotation value "tree", which reports
		// EnumAttributeRenderer as its renderer class.
		DelegatedRenderingService delegated = new DelegatedRenderingService("tree") {
			@Override
			public Class<EnumAttributeRenderer> getRendererClass() {
				return EnumAttributeRenderer.class;
			}
		};
		// 30 is expected even for the string attribute name, so here the delegate annotation alone
		// decides; the value "grid" gets NaN.
		assertEquals(30d, delegated.isApplicable(Fixture.control(Fixture.name, Map.of("delegate", "tree")), context));
		assertTrue(Double.isNaN(delegated.isApplicable(Fixture.control(Fixture.name, Map.of("delegate", "grid")), context)));
	}

	@Test
	void registeredServicesRenderThePageAndCreateOpensTheNewObject() throws Exception {
		ConfigurableReferenceRenderingService references = new ConfigurableReferenceRenderingService();
		references.setEMFFormsDatabinding(databinding);
		references.setReportService(report);
		EnumAttributeRendererService enums = new EnumAttributeRendererService();
		enums.bindEMFFormsDatabinding(databinding);
		enums.bindReportService(report);
		IWorkbench workbench = mock(IWorkbench.class);
		when(workbench.getService(ViewModelContextInherited.class)).thenReturn(new ViewModelContextInheritedDefault());
		BundleContext osgi = EmbeddedFramework.start();
		// Registers both renderer services and the open-in-new-context strategy, so the page's
		// rendering can pick them up from the framework.
		List<ServiceRegistration<?>> registered = List.of(
				osgi.registerService(EMFFormsDIRendererService.class, references, null),
				osgi.registerService(EMFFormsDIRendererService.class, enums, null),
				osgi.registerService(OpenInNewContextStrategy.Provider.class, new EtcDefaultOpenInNewContextStrategy(),
						null));
		try (MockedStatic<PlatformUI> platform = Mockito.mockStatic(PlatformUI.class)) {
			platform.when(PlatformUI::getWorkbench).thenReturn(workbench);
			EObject item = Fixture.edited("a");
			EcpPropertiesPage<EObject> page = Fixture.page(Optional.of(item));
			page.createControl(shell);
			List<Control> controls = Fixture.controls((Composite) page.getControl());
			// Exactly one combo is expected, holding both literals in order, which matches the
			// single-valued kind feature.
			assertEquals(List.of(List.of("plain", "fancy")), controls.stream().filter(Combo.class::isInstance)
					.map(combo -> List.of(((Combo) combo).getItems())).toList());
			Button create = controls.stream().filter(Button.class::isInstance).map(Button.class::cast)
					.filter(button -> "Create".equals(button.getText())).findFirst().orElseThrow();
			List<String> seen = new ArrayList<>();
			// The press is scheduled before the click that opens the dialog, so OK confirms the
			// new object and it is added to parts.
			Fixture.press(IDialogConstants.OK_LABEL, seen);
			create.notifyListeners(SWT.Selection, new Event());
			// The new object has no name yet, so the dialog title is the class name alone.
			assertEquals("Item", seen.get(0));
			assertEquals(1, ((List<?>) item.eGet(Fixture.parts)).size());
			Fixture.press(IDialogConstants.CANCEL_LABEL, seen);
			create.notifyListeners(SWT.Selection, new Event());
			// Cancel leaves parts at one entry, so the cancelled object is not added.
			assertEquals(1, ((List<?>) item.eGet(Fixture.parts)).size());
		} finally {
			// Only the registrations are undone here; the MockedStatic is closed by its try block,
			// and the shell is disposed after the test.
			registered.forEach(ServiceRegistration::unregister);
		}
	}

	@Test
	void referenceRendererFollowsAnnotations() throws Exception {
		EObject item = Fixture.edited("a");
		Composite plain = render(Fixture.control(Fixture.parts, Map.of()), item);
		// Without annotations, the buttons appear in the order Link, Create, Delete, and the
		// table's height hint is 200.
		assertEquals(List.of("Link", "Create", "Delete"), buttons(plain).map(Button::getText).toList());
		assertEquals(200, ((GridData) table(plain).getLayoutData()).heightHint);
		// NoLink and NoDelete work by being present, with empty values. DefaultHeight replaces the
		// height hint, and CreateAndLinkTooltip sets the Create button's tooltip.
		Composite annotated = render(Fixture.control(Fixture.parts, Map.of("DefaultHeight", "120", "NoLink", "",
				"NoDelete", "", "CreateAndLinkTooltip", "Make one")), item);
		assertEquals(List.of("Create"), buttons(annotated).map(Button::getText).toList());
		assertEquals("Make one", buttons(annotated).findFirst().orElseThrow().getToolTipText());
		assertEquals(120, ((GridData) table(annotated).getLayoutData()).heightHint);
		// NoAddNew removes Create and LinkTooltip sets Link's tooltip. The mapping shows the
		// tooltip where one is set and the button text otherwise.
		Composite hidden = render(Fixture.control(Fixture.parts, Map.of("NoAddNew", "", "LinkTooltip", "Pick")), item);
		assertEquals(List.of("Pick", "Delete"),
				buttons(hidden).map(b -> b.getToolTipText() == null ? b.getText() : b.getToolTipText()).toList());
	}

	@Test
	void notEmptyKeepsTheLastRow() throws Exception {
		EObject item = Fixture.edited("a");
		// A single tag with NotEmpty set: selecting that only row must keep Delete disabled,
		// because removing it would empty the list.
		item.eSet(Fixture.tags, List.of("x"));
		ConfigurableReferenceRenderer renderer = renderer(Fixture.control(Fixture.tags, Map.of("NotEmpty", "")), item);
		Composite rendered = (Composite) renderer.render(shell);
		Button delete = buttons(rendered).filter(b -> "Delete".equals(b.getText())).findFirst().orElseThrow();
		select(rendered, 0);
		assertFalse(delete.getEnabled());
	}

	@Test
	void attributeRowsGoInOneRemoveCommand() throws Exception {
		EObject item = Fixture.edited("a");
		// Three tags: Delete starts disabled with nothing selected, and selecting rows 0 and 2
		// enables it.
		item.eSet(Fixture.tags, List.of("x", "y", "z"));
		ConfigurableReferenceRenderer renderer = renderer(Fixture.control(Fixture.tags, Map.of("NotEmpty", "")), item);
		Composite rendered = (Composite) renderer.render(shell);
		Button delete = buttons(rendered).filter(b -> "Delete".equals(b.getText())).findFirst().orElseThrow();
		assertFalse(delete.getEnabled());
		select(rendered, 0, 2);
		assertTrue(delete.getEnabled());
		delete.notifyListeners(org.eclipse.swt.SWT.Selection, new Event());
		// Removing "x" and "z" leaves only "y".
		assertEquals(List.of("y"), item.eGet(Fixture.tags));
		// One undo restores all three values, which shows both removals went into a single
		// command. The domain is found because Fixture.edited put the item into a resource set.
		AdapterFactoryEditingDomain.getEditingDomainFor(item).getCommandStack().undo();
		assertEquals(List.of("x", "y", "z"), item.eGet(Fixture.tags));
	}

	@Test
	void enumCellDoesNotFillHorizontally() throws Exception {
		EObject item = Fixture.item("a");
		VControl control = Fixture.control(Fixture.kind, Map.of());
		// For a single enum feature, render returns the Combo itself, so the cast holds.
		Combo combo = (Combo) new EnumAttributeRenderer(control,
				ViewModelContextFactory.INSTANCE.createViewModelContext(null, item), report, databinding, null, null, null)
				.render(shell);
		GridData data = (GridData) combo.getLayoutData();
		// The combo's layout data must not grab extra horizontal space.
		assertFalse(data.grabExcessHorizontalSpace);
		assertEquals(List.of("plain", "fancy"), Arrays.asList(combo.getItems()));
	}

	@Test
	void inheritedContextKeepsRootUntilWiped() {
		ViewModelContextInheritedDefault inherited = new ViewModelContextInheritedDefault();
		// A new instance has no root until registerRoot is called.
		assertFalse(inherited.root().isPresent());
		ViewModelContext context = ViewModelContextFactory.INSTANCE.createViewModelContext(null, Fixture.item("a"));
		inherited.registerRoot(context);
		assertSame(context, inherited.root().get());
		// After wipe, the root registered earlier is no longer present.
		inherited.wipe();
		assertFalse(inherited.root().isPresent());
	}

	private Composite render(VControl control, EObject item) throws Exception {
		return (Composite) renderer(control, item).render(shell);
	}

	private ConfigurableReferenceRenderer renderer(VControl control, EObject item) {
		return new ConfigurableReferenceRenderer(control,
				ViewModelContextFactory.INSTANCE.createViewModelContext(null, item), report, databinding, null, null, null);
	}

	private static Stream<Button> buttons(Composite rendered) {
		// Assumes the rendered composite's first child holds the buttons and nothing else; any
		// other control there would fail the cast.
		return Arrays.stream(((Composite) rendered.getChildren()[0]).getChildren()).map(Button.class::cast);
	}

	private static void select(Composite rendered, int... rows) {
		Table table = (Table) table(rendered);
		// setSelection sends no event by itself, so a Selection event is sent by hand to let the
		// renderer update Delete's enabled state.
		table.setSelection(rows);
		table.notifyListeners(org.eclipse.swt.SWT.Selection, new Event());
	}

	private static Control table(Composite rendered) {
		// Assumes the table is the rendered composite's second child, after the button row.
		return rendered.getChildren()[1];
	}

}
