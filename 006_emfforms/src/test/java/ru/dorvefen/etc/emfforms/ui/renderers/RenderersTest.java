package ru.dorvefen.etc.emfforms.ui.renderers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecp.view.spi.context.ViewModelContext;
import org.eclipse.emf.ecp.view.spi.context.ViewModelContextFactory;
import org.eclipse.emf.ecp.view.spi.model.VControl;
import org.eclipse.emf.ecp.view.spi.model.VDomainModelReference;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.emfforms.spi.view.annotation.model.VAnnotation;
import org.eclipse.emfforms.spi.common.report.ReportService;
import org.eclipse.emfforms.spi.core.services.databinding.DatabindingFailedException;
import org.eclipse.emfforms.spi.core.services.databinding.DatabindingFailedReport;
import org.eclipse.emfforms.spi.core.services.databinding.EMFFormsDatabinding;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import ru.dorvefen.etc.emfforms.ui.Fixture;
import ru.dorvefen.etc.emfforms.ui.internal.renderers.ViewModelContextInheritedDefault;

final class RenderersTest {

	private final Shell shell = Fixture.shell();
	private final EMFFormsDatabinding databinding = mock(EMFFormsDatabinding.class);
	private final ReportService report = mock(ReportService.class);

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
		assertEquals(20d, service.isApplicable(control(Fixture.parts, Map.of()), context));
		assertTrue(Double.isNaN(service.isApplicable(control(Fixture.tags, Map.of()), context)));
		assertTrue(Double.isNaN(service.isApplicable(control(Fixture.parts, Map.of("CustomView", "x")), context)));
		assertTrue(Double.isNaN(service.isApplicable(null, context)));
		VControl broken = control(Fixture.parts, Map.of());
		when(databinding.getValueProperty(broken.getDomainModelReference(), item))
				.thenThrow(new DatabindingFailedException("no path"));
		assertTrue(Double.isNaN(service.isApplicable(broken, context)));
		verify(report).report(any(DatabindingFailedReport.class));
		assertSame(ConfigurableReferenceRenderer.class, service.getRendererClass());
	}

	@Test
	void enumServiceTakesSingleEnumsAndDelegationFollowsAnnotation() throws Exception {
		EnumAttributeRendererService service = new EnumAttributeRendererService();
		service.bindEMFFormsDatabinding(databinding);
		service.bindReportService(report);
		ViewModelContext context = ViewModelContextFactory.INSTANCE.createViewModelContext(null, Fixture.item("a"));
		assertEquals(29d, service.isApplicable(control(Fixture.kind, Map.of()), context));
		assertTrue(Double.isNaN(service.isApplicable(control(Fixture.kinds, Map.of()), context)));
		assertTrue(Double.isNaN(service.isApplicable(control(Fixture.name, Map.of()), context)));
		DelegatedRenderingService delegated = new DelegatedRenderingService("tree") {
			@Override
			public Class<EnumAttributeRenderer> getRendererClass() {
				return EnumAttributeRenderer.class;
			}
		};
		assertEquals(30d, delegated.isApplicable(control(Fixture.name, Map.of("delegate", "tree")), context));
		assertTrue(Double.isNaN(delegated.isApplicable(control(Fixture.name, Map.of("delegate", "grid")), context)));
	}

	@Test
	void referenceRendererFollowsAnnotations() throws Exception {
		EObject item = Fixture.edited("a");
		Composite plain = render(control(Fixture.parts, Map.of()), item);
		assertEquals(List.of("Link", "Create", "Delete"), buttons(plain).map(Button::getText).toList());
		assertEquals(200, ((GridData) table(plain).getLayoutData()).heightHint);
		Composite annotated = render(control(Fixture.parts, Map.of("DefaultHeight", "120", "NoLink", "",
				"NoDelete", "", "CreateAndLinkTooltip", "Make one")), item);
		assertEquals(List.of("Create"), buttons(annotated).map(Button::getText).toList());
		assertEquals("Make one", buttons(annotated).findFirst().orElseThrow().getToolTipText());
		assertEquals(120, ((GridData) table(annotated).getLayoutData()).heightHint);
		Composite hidden = render(control(Fixture.parts, Map.of("NoAddNew", "", "LinkTooltip", "Pick")), item);
		assertEquals(List.of("Pick", "Delete"),
				buttons(hidden).map(b -> b.getToolTipText() == null ? b.getText() : b.getToolTipText()).toList());
	}

	@Test
	void notEmptyKeepsTheLastRow() throws Exception {
		EObject item = Fixture.edited("a");
		item.eSet(Fixture.tags, List.of("x"));
		ConfigurableReferenceRenderer renderer = renderer(control(Fixture.tags, Map.of("NotEmpty", "")), item);
		Composite rendered = (Composite) renderer.render(shell);
		Button delete = buttons(rendered).filter(b -> "Delete".equals(b.getText())).findFirst().orElseThrow();
		select(rendered, 0);
		assertFalse(delete.getEnabled());
	}

	@Test
	void attributeRowsGoInOneRemoveCommand() throws Exception {
		EObject item = Fixture.edited("a");
		item.eSet(Fixture.tags, List.of("x", "y", "z"));
		ConfigurableReferenceRenderer renderer = renderer(control(Fixture.tags, Map.of("NotEmpty", "")), item);
		Composite rendered = (Composite) renderer.render(shell);
		Button delete = buttons(rendered).filter(b -> "Delete".equals(b.getText())).findFirst().orElseThrow();
		assertFalse(delete.getEnabled());
		select(rendered, 0, 2);
		assertTrue(delete.getEnabled());
		delete.notifyListeners(org.eclipse.swt.SWT.Selection, new Event());
		assertEquals(List.of("y"), item.eGet(Fixture.tags));
		AdapterFactoryEditingDomain.getEditingDomainFor(item).getCommandStack().undo();
		assertEquals(List.of("x", "y", "z"), item.eGet(Fixture.tags));
	}

	@Test
	void enumCellDoesNotFillHorizontally() throws Exception {
		EObject item = Fixture.item("a");
		VControl control = control(Fixture.kind, Map.of());
		Combo combo = (Combo) new EnumAttributeRenderer(control,
				ViewModelContextFactory.INSTANCE.createViewModelContext(null, item), report, databinding, null, null, null)
				.render(shell);
		GridData data = (GridData) combo.getLayoutData();
		assertFalse(data.grabExcessHorizontalSpace);
		assertEquals(List.of("plain", "fancy"), Arrays.asList(combo.getItems()));
	}

	@Test
	void inheritedContextKeepsRootUntilWiped() {
		ViewModelContextInheritedDefault inherited = new ViewModelContextInheritedDefault();
		assertFalse(inherited.root().isPresent());
		ViewModelContext context = ViewModelContextFactory.INSTANCE.createViewModelContext(null, Fixture.item("a"));
		inherited.registerRoot(context);
		assertSame(context, inherited.root().get());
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
		return Arrays.stream(((Composite) rendered.getChildren()[0]).getChildren()).map(Button.class::cast);
	}

	private static void select(Composite rendered, int... rows) {
		Table table = (Table) table(rendered);
		table.setSelection(rows);
		table.notifyListeners(org.eclipse.swt.SWT.Selection, new Event());
	}

	private static Control table(Composite rendered) {
		return rendered.getChildren()[1];
	}

	private VControl control(EStructuralFeature feature, Map<String, String> annotations) throws Exception {
		VControl control = mock(VControl.class);
		VDomainModelReference reference = mock(VDomainModelReference.class);
		when(control.getDomainModelReference()).thenReturn(reference);
		EList<EObject> attachments = new BasicEList<>();
		annotations.forEach((key, value) -> {
			VAnnotation annotation = mock(VAnnotation.class);
			when(annotation.getKey()).thenReturn(key);
			when(annotation.getValue()).thenReturn(value);
			attachments.add(annotation);
		});
		when(control.getAttachments()).thenReturn(attachments);
		when(databinding.getValueProperty(any(), any())).thenAnswer(call -> call.getArgument(0) == reference
				? Fixture.property(feature)
				: null);
		return control;
	}

}
