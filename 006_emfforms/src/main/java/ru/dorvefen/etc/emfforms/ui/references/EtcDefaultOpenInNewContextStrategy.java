/*
 * Bazaar provider, registered as an OSGi component, that decides how a new reference target is
 * edited. It opens an EditNewObjectDialog on the target in the active shell, titled by the EMF
 * edit label of the target. The strategy answers true only when the dialog reports OK. Its bid is
 * the vendor's default bid plus 5.
 */
package ru.dorvefen.etc.emfforms.ui.references;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecp.edit.spi.swt.util.ECPDialogExecutor;
import org.eclipse.emf.ecp.ui.view.swt.reference.OpenInNewContextStrategy;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.emfforms.bazaar.Bid;
import org.eclipse.emfforms.bazaar.Create;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.osgi.service.component.annotations.Component;

import ru.dorvefen.etc.emf.edit.EmfEditBundleActivator;
import ru.dorvefen.etc.emfforms.ui.dialogs.EditNewObjectDialog;

/**
 * Specific ECP UI reference service customization which launches
 * {@link EditNewObjectDialog} instance when a new reference is defined for
 * supported instance.
 */
@Component(service = OpenInNewContextStrategy.Provider.class)
public final class EtcDefaultOpenInNewContextStrategy
		extends EtcReferenceServiceCustomizationBase<OpenInNewContextStrategy>
		implements OpenInNewContextStrategy.Provider {

	private final AdapterFactoryLabelProvider labels;

	public EtcDefaultOpenInNewContextStrategy() {
		// Adds 5 to the vendor's default bid. A vendor whose default bid is 1.0, for example,
		// yields 6.0, which outranks providers with smaller offsets.
		super(5);
		// The label provider wraps the composed adapter factory, and its getText supplies the
		// dialog title.
		this.labels = new AdapterFactoryLabelProvider(EmfEditBundleActivator.get().composedAdapterFactory());
	}

	@Bid
	@Override
	public final Double bid(EObject object, EReference reference) {
		return super.bidWithExtra(object, reference);
	}

	@Create
	public final OpenInNewContextStrategy createOpenInNewContextStrategy() {
		return new OpenInNewContextStrategy() {

			@Override
			public boolean openInNewContext(EObject object, EReference reference, EObject target) {
				// The owner and the reference are not used; only the target object is edited.
				return open(dialog(target));
			}
		};
	}

	Dialog dialog(EObject object) {
		return new EditNewObjectDialog(Display.getDefault().getActiveShell(), object, labels::getText);
	}

	boolean open(Dialog dialog) {
		// A one-element array lets the anonymous callback store the return code that is read at
		// 483.
		int result[] = new int[1];
		new ECPDialogExecutor(dialog) {
			@Override
			public void handleResult(int i) {
				result[0] = i;
			}
		}.execute();
		// Cancel or any other non-OK code gives false.
		return result[0] == Window.OK;
	}
}
