// Stand-in for EMF Forms / ECP (not served on Maven Central): a plain renderer framework with the called members only.
package org.eclipse.emf.ecp.ui.view.swt;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecp.ui.view.ECPRendererException;
import org.eclipse.emf.ecp.view.spi.context.ViewModelContext;
import org.eclipse.emf.ecp.view.spi.context.ViewModelContextFactory;
import org.eclipse.emf.ecp.view.spi.model.VViewModelProperties;
import org.eclipse.emf.ecp.view.spi.provider.ViewProviderHelper;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * Renders a view as one label row per feature of the domain object; the rows follow the context's
 * domain model when it changes.
 */
public final class ECPSWTViewRenderer {

	public static final ECPSWTViewRenderer INSTANCE = new ECPSWTViewRenderer();

	public ECPSWTView render(Composite parent, EObject domainObject, VViewModelProperties properties)
			throws ECPRendererException {
		if (domainObject == null) {
			throw new ECPRendererException("No domain object to render"); //$NON-NLS-1$
		}
		return render(parent, ViewModelContextFactory.INSTANCE
				.createViewModelContext(ViewProviderHelper.getView(domainObject, properties), domainObject));
	}

	public ECPSWTView render(Composite parent, ViewModelContext context) throws ECPRendererException {
		if (context.getDomainModel() == null) {
			throw new ECPRendererException("No domain object to render"); //$NON-NLS-1$
		}
		Composite view = new Composite(parent, SWT.NONE);
		view.setLayout(new GridLayout(2, false));
		Runnable rows = () -> rows(view, context.getDomainModel());
		rows.run();
		ViewModelContextFactory.onChange(context, rows);
		return new ECPSWTView() {

			@Override
			public Control getSWTControl() {
				return view;
			}

			@Override
			public ViewModelContext getViewModelContext() {
				return context;
			}
		};
	}

	private void rows(Composite view, EObject object) {
		for (Control row : view.getChildren()) {
			row.dispose();
		}
		for (EStructuralFeature feature : object.eClass().getEAllStructuralFeatures()) {
			new Label(view, SWT.NONE).setText(feature.getName());
			new Label(view, SWT.NONE).setText(String.valueOf(object.eGet(feature)));
		}
		view.layout();
	}

}
