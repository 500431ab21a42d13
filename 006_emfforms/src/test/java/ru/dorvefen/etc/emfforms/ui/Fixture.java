/*
 * Builds a dynamic Ecore package in a static initializer, with one class, Item (name, tags, kind,
 * kinds, parts), and a two-literal enum. It also offers the helpers the tests share: plain items
 * and items inside an editing domain, mocked view-model controls, a properties page with a fixed
 * context, a shell, and a timer that answers modal dialogs. Static fields are set up before the
 * static block runs, so the block can wire them together.
 */
package ru.dorvefen.etc.emfforms.ui;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecp.view.spi.model.VControl;
import org.eclipse.emf.ecp.view.spi.model.VFeaturePathDomainModelReference;
import org.eclipse.emf.ecp.view.spi.model.VViewFactory;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.emfforms.spi.view.annotation.model.VAnnotation;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

import ru.dorvefen.etc.emf.edit.EmfEditBundleActivator;
import ru.dorvefen.etc.emfforms.ui.properties.EcpPropertiesPage;

/**
 * A small dynamic model (Item: name, tags, kind, kinds, parts) and the SWT shell the tests render
 * into.
 */
public final class Fixture {

	public static final EClass item = EcoreFactory.eINSTANCE.createEClass();
	/**
	 * Bounds 1..1 make name a required single value; an upper bound of -1 makes tags unbounded.
	 */
	public static final EAttribute name = attribute("name", EcorePackage.Literals.ESTRING, 1, 1);
	public static final EAttribute tags = attribute("tags", EcorePackage.Literals.ESTRING, 0, -1);
	public static final EEnum kindType = EcoreFactory.eINSTANCE.createEEnum();
	/**
	 * kind holds one enum value, while kinds holds many, with the same bound pattern as name and
	 * tags.
	 */
	public static final EAttribute kind = attribute("kind", kindType, 0, 1);
	public static final EAttribute kinds = attribute("kinds", kindType, 0, -1);
	/**
	 * parts is filled in by the static block below: many-valued, of type Item and containment.
	 */
	public static final EReference parts = EcoreFactory.eINSTANCE.createEReference();

	static {
		EPackage pckg = EcoreFactory.eINSTANCE.createEPackage();
		pckg.setName("shop");
		pckg.setNsURI("http://test/emfforms/shop");
		item.setName("Item");
		kindType.setName("Kind");
		for (String literalName : List.of("plain", "fancy")) {
			EEnumLiteral literal = EcoreFactory.eINSTANCE.createEEnumLiteral();
			literal.setName(literalName);
			// Each literal's value is its index at the moment it is added: plain is 0 and fancy is
			// 1.
			literal.setValue(kindType.getELiterals().size());
			kindType.getELiterals().add(literal);
		}
		parts.setName("parts");
		parts.setEType(item);
		parts.setUpperBound(-1);
		// Containment means adding an object to parts takes it out of its previous container or
		// resource.
		parts.setContainment(true);
		// The features and classifiers are added to their owners here, so Item and Kind belong to
		// the package.
		item.getEStructuralFeatures().addAll(List.of(name, tags, kind, kinds, parts));
		pckg.getEClassifiers().addAll(List.of(item, kindType));
	}

	private Fixture() {
	}

	public static EObject item(String value) {
		// The item is created without a resource or editing domain, so changes to it are direct
		// and not undoable.
		EObject object = EcoreUtil.create(item);
		object.eSet(name, value);
		return object;
	}

	/**
	 * An item inside a resource of an editing domain, so commands can run on it.
	 */
	public static EObject edited(String value) {
		// Each call creates a new editing domain with its own BasicCommandStack over the shared
		// composed adapter factory, so undo history is kept per item.
		AdapterFactoryEditingDomain domain = new AdapterFactoryEditingDomain(
				EmfEditBundleActivator.get().composedAdapterFactory(), new BasicCommandStack());
		EObject object = item(value);
		// The URI is built from the value; two calls with the same value give equal URIs, but in
		// separate resource sets.
		Resource resource = new ResourceImpl(URI.createURI("memory:/" + value));
		domain.getResourceSet().getResources().add(resource);
		// Through resource and then resource set, the object reaches its domain, which is how
		// AdapterFactoryEditingDomain.getEditingDomainFor finds the command stack in the tests.
		resource.getContents().add(object);
		return object;
	}

	/**
	 * A view-model control bound to the feature by a feature path, with the annotations attached.
	 */
	public static VControl control(EStructuralFeature feature, Map<String, String> annotations) {
		// The control is a Mockito mock with only the domain model reference and the attachments
		// stubbed; any other call returns Mockito's defaults.
		VControl control = mock(VControl.class);
		VFeaturePathDomainModelReference reference = VViewFactory.eINSTANCE.createFeaturePathDomainModelReference();
		// A null feature is allowed here and is used to make databinding fail.
		reference.setDomainModelEFeature(feature);
		when(control.getDomainModelReference()).thenReturn(reference);
		EList<EObject> attachments = new BasicEList<>();
		// Each map entry becomes a mocked VAnnotation that returns that key and value; an empty
		// map gives no attachments.
		annotations.forEach((key, value) -> {
			VAnnotation annotation = mock(VAnnotation.class);
			when(annotation.getKey()).thenReturn(key);
			when(annotation.getValue()).thenReturn(value);
			attachments.add(annotation);
		});
		when(control.getAttachments()).thenReturn(attachments);
		return control;
	}

	public static Shell shell() {
		return new Shell(Display.getDefault());
	}

	public static EcpPropertiesPage<EObject> page(Optional<EObject> context) {
		// context ignores the element and returns the given Optional, and applyChanges does
		// nothing, so the outcome of OK and Cancel comes from the base page alone.
		EcpPropertiesPage<EObject> page = new EcpPropertiesPage<>("Item", //$NON-NLS-1$
				VViewFactory.eINSTANCE.createViewModelLoadingProperties()) {
			@Override
			protected Optional<EObject> context(IAdaptable element) {
				return context;
			}

			@Override
			protected void applyChanges() {
			}
		};
		// Gives the page an element before createControl, one that adapts to nothing.
		page.setElement(new IAdaptable() {
			@Override
			public <T> T getAdapter(Class<T> adapter) {
				return null;
			}
		});
		return page;
	}

	/**
	 * Once a dialog shows, records its title, its labels and table rows, selects the first row and
	 * presses the button.
	 */
	public static void press(String label, List<String> seen) {
		// timerExec runs the task once, after 300 ms, on the UI thread. The caller must schedule
		// it before the call that opens the modal dialog, since that call blocks in the dialog's
		// event loop, where the timer fires.
		Display display = Display.getDefault();
		display.timerExec(300, () -> {
			for (Shell shell : display.getShells()) {
				// Skips shells that are hidden or have no title. The test shells from shell() are
				// never opened and have no title.
				if (shell.isVisible() && !shell.getText().isEmpty()) {
					seen.add(shell.getText());
					List<Control> controls = controls(shell);
					for (Control control : controls) {
						if (control instanceof Label text) {
							seen.add(text.getText());
						} else if (control instanceof Table table) {
							for (TableItem row : table.getItems()) {
								seen.add(row.getText());
							}
							// Selects the first row of each table, so that pressing OK confirms a
							// choice.
							table.setSelection(0);
						}
					}
					// The buttons are searched only after every text is recorded. The return stops
					// at the first matching button, so a single dialog is answered per call.
					for (Control control : controls) {
						if (control instanceof Button button && label.equals(button.getText())) {
							button.notifyListeners(SWT.Selection, new Event());
							return;
						}
					}
				}
			}
		});
	}

	/**
	 * Walks the tree depth-first, adding each child before its descendants. The composite itself
	 * is not included.
	 */
	public static List<Control> controls(Composite composite) {
		List<Control> found = new ArrayList<>();
		for (Control child : composite.getChildren()) {
			found.add(child);
			if (child instanceof Composite inner) {
				found.addAll(controls(inner));
			}
		}
		return found;
	}

	private static EAttribute attribute(String attributeName, EClassifier type, int lower, int upper) {
		EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
		attribute.setName(attributeName);
		attribute.setEType(type);
		attribute.setLowerBound(lower);
		attribute.setUpperBound(upper);
		return attribute;
	}

}
