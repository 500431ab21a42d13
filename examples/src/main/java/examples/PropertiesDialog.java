/*
 * Registers two renderer services, with their dependencies injected by reflection, and an
 * open-in-new-context strategy in an embedded framework. It then builds a dynamic Ecore book model
 * inside an editing domain and shows it through an EcpPropertiesPage in a preference dialog. After
 * the dialog closes it prints the result code and every feature of the book, with chapters printed
 * as their titles. An optional first argument, given in seconds, makes the dialog press OK on its
 * own.
 */
package examples;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Optional;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecp.ui.view.swt.reference.OpenInNewContextStrategy;
import org.eclipse.emf.ecp.view.spi.model.VViewFactory;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emfforms.spi.common.report.LogReportService;
import org.eclipse.emfforms.spi.core.services.databinding.FeaturePathDatabinding;
import org.eclipse.emfforms.spi.swt.core.di.EMFFormsDIRendererService;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.BundleContext;

import ru.dorvefen.etc.emf.edit.EmfEditBundleActivator;
import ru.dorvefen.etc.emfforms.ui.properties.EcpPropertiesPage;
import ru.dorvefen.etc.emfforms.ui.references.EtcDefaultOpenInNewContextStrategy;
import ru.dorvefen.etc.emfforms.ui.renderers.ConfigurableReferenceRenderingService;
import ru.dorvefen.etc.emfforms.ui.renderers.EnumAttributeRendererService;
import stubs.host.EmbeddedFramework;

/**
 * Plays the DS runtime for the renderer services and the new-object strategy, opens the EMF Forms
 * properties page of a book in a preference dialog and prints the book once the dialog closes;
 * with a number of seconds as argument, the dialog presses OK by itself then.
 */
public final class PropertiesDialog {

	/**
	 * These are the services handed to the bind methods; bind passes each one to every named
	 * method whose first parameter type it fits.
	 */
	private static final Object[] bound = { new FeaturePathDatabinding(), new LogReportService() };

	public static void main(String[] args) throws Exception {
		BundleContext context = EmbeddedFramework.start();
		// The two renderer services name their setters differently, so each registration lists its
		// own method names.
		context.registerService(EMFFormsDIRendererService.class,
				bind(new ConfigurableReferenceRenderingService(), "setEMFFormsDatabinding", "setReportService"), null); //$NON-NLS-1$ //$NON-NLS-2$
		context.registerService(EMFFormsDIRendererService.class,
				bind(new EnumAttributeRendererService(), "bindEMFFormsDatabinding", "bindReportService"), null); //$NON-NLS-1$ //$NON-NLS-2$
		context.registerService(OpenInNewContextStrategy.Provider.class, new EtcDefaultOpenInNewContextStrategy(), null);

		EObject book = book();
		Display display = Display.getDefault();
		PreferenceManager manager = new PreferenceManager();
		manager.addToRoot(new PreferenceNode("book", new BookPage(book))); //$NON-NLS-1$
		PreferenceDialog dialog = new PreferenceDialog(new Shell(display), manager) {

			@Override
			protected Control createContents(Composite parent) {
				// The timer is armed after super.createContents, which creates the button bar, so
				// getButton finds the OK button.
				Control contents = super.createContents(parent);
				if (args.length > 0) {
					// Seconds become milliseconds; for example, "5" fires after 5000 ms. A
					// non-numeric argument throws NumberFormatException. Firing Selection on OK
					// acts like a click.
					display.timerExec(Integer.parseInt(args[0]) * 1000,
							() -> getButton(IDialogConstants.OK_ID).notifyListeners(SWT.Selection, new Event()));
				}
				return contents;
			}
		};
		// open blocks until the dialog closes, so the printing below sees the book after any
		// edits.
		int code = dialog.open();
		System.out.println("dialog closed with " + (code == Window.OK ? "OK" : "Cancel"));
		// chapters is the book's only reference, so each of its elements is mapped to its title,
		// giving [Chapter One] at first. Attributes are printed as they are.
		book.eClass().getEAllStructuralFeatures().forEach(feature -> System.out.println(feature.getName() + " = "
				+ (feature instanceof EReference ? ((List<?>) book.eGet(feature)).stream()
						.map(chapter -> ((EObject) chapter).eGet(((EObject) chapter).eClass().getEStructuralFeature("title"))) //$NON-NLS-1$
						.toList() : book.eGet(feature))));
		// The display is disposed before the framework is stopped.
		display.dispose();
		EmbeddedFramework.stop();
	}

	/**
	 * Calls the component's bind methods with the services it takes, as the DS runtime would.
	 */
	private static <T> T bind(T component, String... methods) throws ReflectiveOperationException {
		// getDeclaredMethods sees only methods declared on the component's own class, not
		// inherited ones. A listed method must take at least one parameter, since parameter 0 is
		// read.
		for (Method method : component.getClass().getDeclaredMethods()) {
			if (List.of(methods).contains(method.getName())) {
				// setAccessible lets non-public bind methods be invoked.
				method.setAccessible(true);
				for (Object service : bound) {
					// A method is called once for each bound service that is an instance of its
					// first parameter type.
					if (method.getParameterTypes()[0].isInstance(service)) {
						method.invoke(component, service);
					}
				}
			}
		}
		return component;
	}

	/**
	 * A book with a title, an author, a binding and chapters, in a resource of an editing domain.
	 */
	private static EObject book() {
		EcoreFactory factory = EcoreFactory.eINSTANCE;
		EPackage library = factory.createEPackage();
		library.setName("library"); //$NON-NLS-1$
		library.setNsURI("http://example/library"); //$NON-NLS-1$
		EClass book = factory.createEClass();
		book.setName("Book"); //$NON-NLS-1$
		EClass chapter = factory.createEClass();
		chapter.setName("Chapter"); //$NON-NLS-1$
		// Both title and author are EString attributes of Book.
		for (String name : List.of("title", "author")) { //$NON-NLS-1$ //$NON-NLS-2$
			EAttribute attribute = factory.createEAttribute();
			attribute.setName(name);
			attribute.setEType(EcorePackage.Literals.ESTRING);
			book.getEStructuralFeatures().add(attribute);
		}
		// Chapter gets a copy of title because adding the same feature to a second class would
		// move it out of Book, its containing class.
		chapter.getEStructuralFeatures().add(EcoreUtil.copy(book.getEStructuralFeature("title"))); //$NON-NLS-1$
		EEnum binding = factory.createEEnum();
		binding.setName("Binding"); //$NON-NLS-1$
		for (String name : List.of("hardcover", "paperback")) { //$NON-NLS-1$ //$NON-NLS-2$
			EEnumLiteral literal = factory.createEEnumLiteral();
			literal.setName(name);
			// Each literal's value is the count before it is added, so hardcover is 0 and
			// paperback is 1.
			literal.setValue(binding.getELiterals().size());
			binding.getELiterals().add(literal);
		}
		EAttribute bindingAttribute = factory.createEAttribute();
		bindingAttribute.setName("binding"); //$NON-NLS-1$
		bindingAttribute.setEType(binding);
		EReference chapters = factory.createEReference();
		chapters.setName("chapters"); //$NON-NLS-1$
		chapters.setEType(chapter);
		// An upper bound of -1 makes the reference many-valued; containment makes the book own its
		// chapters.
		chapters.setUpperBound(-1);
		chapters.setContainment(true);
		book.getEStructuralFeatures().addAll(List.of(bindingAttribute, chapters));
		library.getEClassifiers().addAll(List.of(book, chapter, binding));
		EObject instance = EcoreUtil.create(book);
		instance.eSet(book.getEStructuralFeature("title"), "Dead Souls"); //$NON-NLS-1$ //$NON-NLS-2$
		instance.eSet(book.getEStructuralFeature("author"), "N. Gogol"); //$NON-NLS-1$ //$NON-NLS-2$
		EObject first = EcoreUtil.create(chapter);
		first.eSet(chapter.getEStructuralFeature("title"), "Chapter One"); //$NON-NLS-1$ //$NON-NLS-2$
		// Setting a many-valued feature from a list replaces its contents, here with the single
		// chapter.
		instance.eSet(chapters, List.of(first));
		// The resource is added to the domain's resource set before the book goes into it, so the
		// book can be reached from the domain through its resource.
		AdapterFactoryEditingDomain domain = new AdapterFactoryEditingDomain(
				EmfEditBundleActivator.get().composedAdapterFactory(), new BasicCommandStack());
		Resource resource = new ResourceImpl(URI.createURI("memory:/book")); //$NON-NLS-1$
		domain.getResourceSet().getResources().add(resource);
		resource.getContents().add(instance);
		return instance;
	}

	private static final class BookPage extends EcpPropertiesPage<EObject> {

		private final EObject book;

		BookPage(EObject book) {
			// The page starts with empty view model loading properties.
			super("Book", VViewFactory.eINSTANCE.createViewModelLoadingProperties()); //$NON-NLS-1$
			this.book = book;
			setTitle("Book"); //$NON-NLS-1$
			// The adaptable element never adapts to anything; it only gives the page an element,
			// since context ignores it.
			setElement(new IAdaptable() {
				@Override
				public <T> T getAdapter(Class<T> adapter) {
					return null;
				}
			});
		}

		@Override
		protected Optional<EObject> context(IAdaptable element) {
			// Always edits the same book, whatever element is given.
			return Optional.of(book);
		}

		@Override
		protected void applyChanges() {
			// Applying only prints; the edits already live on the book.
			System.out.println("changes applied"); //$NON-NLS-1$
		}

	}

}
