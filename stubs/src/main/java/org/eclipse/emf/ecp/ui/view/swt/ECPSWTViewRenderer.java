// Stand-in for EMF Forms / ECP (not served on Maven Central): a plain renderer framework with the called members only.
package org.eclipse.emf.ecp.ui.view.swt;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Optional;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.eclipse.emf.ecp.ui.view.ECPRendererException;
import org.eclipse.emf.ecp.view.spi.context.ViewModelContext;
import org.eclipse.emf.ecp.view.spi.context.ViewModelContextFactory;
import org.eclipse.emf.ecp.view.spi.model.VControl;
import org.eclipse.emf.ecp.view.spi.model.VDomainModelReference;
import org.eclipse.emf.ecp.view.spi.model.VFeaturePathDomainModelReference;
import org.eclipse.emf.ecp.view.spi.model.VViewFactory;
import org.eclipse.emf.ecp.view.spi.model.VViewModelProperties;
import org.eclipse.emf.ecp.view.spi.provider.ViewProviderHelper;
import org.eclipse.emf.ecp.view.spi.util.swt.ImageRegistryService;
import org.eclipse.emf.ecp.view.template.model.VTViewTemplateProvider;
import org.eclipse.emfforms.bazaar.Bazaar;
import org.eclipse.emfforms.spi.common.report.LogReportService;
import org.eclipse.emfforms.spi.core.services.databinding.FeaturePathDatabinding;
import org.eclipse.emfforms.spi.core.services.label.EMFFormsLabelProvider;
import org.eclipse.emfforms.spi.swt.core.AbstractSWTRenderer;
import org.eclipse.emfforms.spi.swt.core.di.EMFFormsDIRendererService;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * Renders a view as one row per feature of the domain object: its name, then what the registered
 * renderer service with the highest priority renders for it, or a label with its value. The rows
 * follow the context's domain model when it changes.
 */
public final class ECPSWTViewRenderer {

	public static final ECPSWTViewRenderer INSTANCE = new ECPSWTViewRenderer();

	/**
	 * These service objects are made once here and handed to every renderer; EMF Forms instead
	 * injects the services registered with OSGi.
	 */
	private final Object[] held = { new LogReportService(), new FeaturePathDatabinding(), new EMFFormsLabelProvider() {
	}, new VTViewTemplateProvider() {
	}, new ImageRegistryService() {
	} };

	public ECPSWTView render(Composite parent, EObject domainObject, VViewModelProperties properties)
			throws ECPRendererException {
		if (domainObject == null) {
			throw new ECPRendererException("No domain object to render"); //$NON-NLS-1$
		}
		return render(parent, ViewModelContextFactory.INSTANCE
				.createViewModelContext(ViewProviderHelper.getView(domainObject, properties), domainObject));
	}

	/**
	 * The context's view model is never rendered, so its controls, layouts and rules have no
	 * effect here, unlike EMF Forms, which renders the view model's elements.
	 */
	public ECPSWTView render(Composite parent, ViewModelContext context) throws ECPRendererException {
		if (context.getDomainModel() == null) {
			throw new ECPRendererException("No domain object to render"); //$NON-NLS-1$
		}
		Composite view = new Composite(parent, SWT.NONE);
		view.setLayout(new GridLayout(2, false));
		Runnable rows = () -> rows(view, context);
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

	private void rows(Composite view, ViewModelContext context) {
		for (Control row : view.getChildren()) {
			row.dispose();
		}
		EObject object = context.getDomainModel();
		for (EStructuralFeature feature : object.eClass().getEAllStructuralFeatures()) {
			new Label(view, SWT.NONE).setText(feature.getName());
			if (renderer(new FeatureControl(feature), context).map(renderer -> renderer.render(view)).isEmpty()) {
				new Label(view, SWT.NONE).setText(String.valueOf(object.eGet(feature)));
			}
		}
		view.layout();
	}

	@SuppressWarnings("rawtypes")
	private Optional<AbstractSWTRenderer> renderer(VControl control, ViewModelContext context) {
		return Bazaar.highest(Bazaar.services(EMFFormsDIRendererService.class),
				service -> service.isApplicable(control, context))
				.map(service -> create(service.getRendererClass(), control, context));
	}

	/**
	 * Through the public constructor that takes the most of what is held; the rest stays null.
	 */
	private AbstractSWTRenderer<?> create(Class<?> type, VControl control, ViewModelContext context) {
		Object[] values = Arrays.copyOf(held, held.length + 2);
		values[held.length] = control;
		values[held.length + 1] = context;
		Constructor<?> constructor = Arrays.stream(type.getConstructors())
				.max(Comparator.comparingLong(candidate -> Arrays.stream(candidate.getParameterTypes())
						.filter(parameter -> value(parameter, values) != null).count()))
				.orElseThrow();
		try {
			return (AbstractSWTRenderer<?>) constructor.newInstance(
					Arrays.stream(constructor.getParameterTypes()).map(parameter -> value(parameter, values)).toArray());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object value(Class<?> parameter, Object[] values) {
		return Arrays.stream(values).filter(parameter::isInstance).findFirst().orElse(null);
	}

	/**
	 * A control bound to one feature of the domain object by a feature path.
	 */
	private static final class FeatureControl extends MinimalEObjectImpl.Container implements VControl {

		private final EList<EObject> attachments = new BasicEList<>();
		private final VFeaturePathDomainModelReference reference = VViewFactory.eINSTANCE
				.createFeaturePathDomainModelReference();

		FeatureControl(EStructuralFeature feature) {
			reference.setDomainModelEFeature(feature);
		}

		@Override
		public EList<EObject> getAttachments() {
			return attachments;
		}

		@Override
		public VDomainModelReference getDomainModelReference() {
			return reference;
		}

	}

}
