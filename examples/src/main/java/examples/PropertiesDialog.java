package examples;

import java.util.List;
import java.util.Optional;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecp.view.spi.model.VViewFactory;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import ru.dorvefen.etc.emfforms.ui.properties.EcpPropertiesPage;

/**
 * Opens the EMF Forms properties page of a book in a preference dialog and prints the book once
 * the dialog closes; with a number of seconds as argument, the dialog presses OK by itself then.
 */
public final class PropertiesDialog {

	public static void main(String[] args) {
		EObject book = book();
		Display display = Display.getDefault();
		PreferenceManager manager = new PreferenceManager();
		manager.addToRoot(new PreferenceNode("book", new BookPage(book))); //$NON-NLS-1$
		PreferenceDialog dialog = new PreferenceDialog(new Shell(display), manager);
		if (args.length > 0) {
			display.timerExec(Integer.parseInt(args[0]) * 1000, dialog::close);
		}
		int code = dialog.open();
		System.out.println("dialog closed with " + (code == Window.OK ? "OK" : "Cancel"));
		book.eClass().getEAllAttributes()
				.forEach(attribute -> System.out.println(attribute.getName() + " = " + book.eGet(attribute)));
		display.dispose();
	}

	private static EObject book() {
		EcoreFactory factory = EcoreFactory.eINSTANCE;
		EPackage library = factory.createEPackage();
		library.setName("library"); //$NON-NLS-1$
		library.setNsURI("http://example/library"); //$NON-NLS-1$
		EClass book = factory.createEClass();
		book.setName("Book"); //$NON-NLS-1$
		for (String name : List.of("title", "author")) { //$NON-NLS-1$ //$NON-NLS-2$
			EAttribute attribute = factory.createEAttribute();
			attribute.setName(name);
			attribute.setEType(EcorePackage.Literals.ESTRING);
			book.getEStructuralFeatures().add(attribute);
		}
		library.getEClassifiers().add(book);
		EObject instance = EcoreUtil.create(book);
		instance.eSet(book.getEStructuralFeature("title"), "Dead Souls"); //$NON-NLS-1$ //$NON-NLS-2$
		instance.eSet(book.getEStructuralFeature("author"), "N. Gogol"); //$NON-NLS-1$ //$NON-NLS-2$
		return instance;
	}

	private static final class BookPage extends EcpPropertiesPage<EObject> {

		private final EObject book;

		BookPage(EObject book) {
			super("Book", VViewFactory.eINSTANCE.createViewModelLoadingProperties()); //$NON-NLS-1$
			this.book = book;
			setTitle("Book"); //$NON-NLS-1$
			setElement(new IAdaptable() {
				@Override
				public <T> T getAdapter(Class<T> adapter) {
					return null;
				}
			});
		}

		@Override
		protected Optional<EObject> context(IAdaptable element) {
			return Optional.of(book);
		}

		@Override
		protected void applyChanges() {
		}

	}

}
