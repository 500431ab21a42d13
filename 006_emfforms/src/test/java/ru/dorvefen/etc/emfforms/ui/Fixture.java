package ru.dorvefen.etc.emfforms.ui;

import java.util.List;

import org.eclipse.core.databinding.observable.value.ValueDiff;
import org.eclipse.core.databinding.property.INativePropertyListener;
import org.eclipse.core.databinding.property.ISimplePropertyListener;
import org.eclipse.core.databinding.property.value.SimpleValueProperty;
import org.eclipse.emf.common.command.BasicCommandStack;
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
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import ru.dorvefen.etc.emf.edit.EmfEditBundleActivator;

/**
 * A small dynamic model (Item: name, tags, kind, kinds, parts) and the SWT shell the tests render
 * into.
 */
public final class Fixture {

	public static final EClass item = EcoreFactory.eINSTANCE.createEClass();
	public static final EAttribute name = attribute("name", EcorePackage.Literals.ESTRING, 1, 1);
	public static final EAttribute tags = attribute("tags", EcorePackage.Literals.ESTRING, 0, -1);
	public static final EEnum kindType = EcoreFactory.eINSTANCE.createEEnum();
	public static final EAttribute kind = attribute("kind", kindType, 0, 1);
	public static final EAttribute kinds = attribute("kinds", kindType, 0, -1);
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
			literal.setValue(kindType.getELiterals().size());
			kindType.getELiterals().add(literal);
		}
		parts.setName("parts");
		parts.setEType(item);
		parts.setUpperBound(-1);
		parts.setContainment(true);
		item.getEStructuralFeatures().addAll(List.of(name, tags, kind, kinds, parts));
		pckg.getEClassifiers().addAll(List.of(item, kindType));
	}

	private Fixture() {
	}

	public static EObject item(String value) {
		EObject object = EcoreUtil.create(item);
		object.eSet(name, value);
		return object;
	}

	/**
	 * An item inside a resource of an editing domain, so commands can run on it.
	 */
	public static EObject edited(String value) {
		AdapterFactoryEditingDomain domain = new AdapterFactoryEditingDomain(
				EmfEditBundleActivator.get().composedAdapterFactory(), new BasicCommandStack());
		EObject object = item(value);
		Resource resource = new ResourceImpl(URI.createURI("memory:/" + value));
		domain.getResourceSet().getResources().add(resource);
		resource.getContents().add(object);
		return object;
	}

	public static Shell shell() {
		return new Shell(Display.getDefault());
	}

	public static SimpleValueProperty<EObject, Object> property(EStructuralFeature feature) {
		return new SimpleValueProperty<>() {

			@Override
			public Object getValueType() {
				return feature;
			}

			@Override
			protected Object doGetValue(EObject source) {
				return source.eGet(feature);
			}

			@Override
			protected void doSetValue(EObject source, Object value) {
				source.eSet(feature, value);
			}

			@Override
			public INativePropertyListener<EObject> adaptListener(ISimplePropertyListener<EObject, ValueDiff<? extends Object>> listener) {
				return null;
			}
		};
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
