/*
 * Shows the first EObject of a workbench selection as a rendered EMF Forms form inside a property
 * sheet. selectionChanged filters the selection and passes the object to refreshSelection.
 * refreshSelection picks a view model, rearranges the composites by whether that model is
 * categorized, and calls renderView to reuse or create a rendered view. Rendered views are kept
 * per EClass in a ViewCache, and a view that is not on screen is moved under an off-screen shell
 * instead of being disposed. createControl must run before any selection arrives, because it
 * builds the composites and the shell that the refresh path moves controls into.
 */
package ru.dorvefen.etc.emfforms.internal.ui.properties;

import java.util.Optional;

import org.eclipse.core.runtime.Adapters;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecp.ui.view.ECPRendererException;
import org.eclipse.emf.ecp.ui.view.swt.ECPSWTView;
import org.eclipse.emf.ecp.ui.view.swt.ECPSWTViewRenderer;
import org.eclipse.emf.ecp.view.spi.categorization.model.VCategorizationElement;
import org.eclipse.emf.ecp.view.spi.context.ViewModelContextFactory;
import org.eclipse.emf.ecp.view.spi.model.VElement;
import org.eclipse.emf.ecp.view.spi.model.VViewFactory;
import org.eclipse.emf.ecp.view.spi.model.VViewModelLoadingProperties;
import org.eclipse.emf.ecp.view.spi.model.VViewModelProperties;
import org.eclipse.emf.ecp.view.spi.provider.ViewProviderHelper;
import org.eclipse.emf.ecp.view.spi.swt.reporting.RenderingFailedReport;
import org.eclipse.emfforms.spi.common.report.ReportService;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.osgi.framework.FrameworkUtil;

import ru.dorvefen.etc.emf.ecore.EObjectInclinationProperty;
import ru.dorvefen.etc.emf.ecore.EObjectInclinationService;
import ru.dorvefen.etc.emfforms.core.properties.VViewModelPropertiesCustomized;
import ru.dorvefen.etc.emfforms.core.properties.VViewModelPropertiesRegistry;
import ru.dorvefen.etc.ui.workbench.WithEditableContent;
import ru.dorvefen.etc.ui.workbench.WorkbenchServices;

final class EcpPropertySheetPage implements IPropertySheetPage {

	private final ViewCache viewCache;
	/**
	 * Present only when the edited content adapts to VViewModelPropertiesCustomized; it then
	 * drives both the choice of view model and the loading properties.
	 */
	private final Optional<VViewModelPropertiesCustomized> customized;
	/**
	 * Empty when the workbench offers no such service; in that case no inclination property is
	 * ever added.
	 */
	private final Optional<EObjectInclinationService> inclinationService;
	private final VViewModelPropertiesRegistry registry;
	/**
	 * The view rendered last; the next refresh moves its control off-screen before another view is
	 * shown.
	 */
	private ECPSWTView view;
	private Composite rootComposite;
	private ScrolledComposite scrolledComposite;
	private Composite contentComposite;
	private EObject selectedObject;
	/**
	 * Parent for controls that are not currently shown; it is created in createControl and
	 * disposed in dispose.
	 */
	private Shell shell;

	EcpPropertySheetPage(WithEditableContent content) {
		// Adapters.adapt returns null when no adapter exists, so the Optional records whether
		// customization applies.
		this.customized = Optional.ofNullable(Adapters.adapt(content, VViewModelPropertiesCustomized.class));
		this.viewCache = new ViewCache();
		IWorkbench workbench = PlatformUI.getWorkbench();
		this.inclinationService = Optional.ofNullable(workbench.getService(EObjectInclinationService.class));
		this.registry = new WorkbenchServices(workbench).mandatory(VViewModelPropertiesRegistry.class);
	}

	@Override
	public void createControl(Composite parent) {
		this.rootComposite = new Composite(parent, SWT.NONE);
		this.rootComposite.setLayout(new GridLayout());
		GridLayoutFactory.fillDefaults().numColumns(1).equalWidth(false).applyTo(rootComposite);
		GridDataFactory.fillDefaults().align(SWT.FILL, SWT.FILL).grab(true, true).applyTo(rootComposite);

		createScrolledContent();
		createContentComposite(this.scrolledComposite);

		// Sets up the initial non-categorized chain of root, then scroller, then content.
		this.scrolledComposite.setContent(this.contentComposite);

		// off-screen shell that holds controls currently not shown
		this.shell = new Shell(Display.getCurrent(), SWT.NONE);
		this.shell.setLocation(0, 100000);

	}

	@Override
	public void dispose() {
		// The root may already be gone, for example when its parent was disposed first, so it is
		// disposed only if still alive.
		if (!rootComposite.isDisposed()) {
			rootComposite.dispose();
		}
		viewCache.clearViews();
		// Disposing the shell also disposes the cached view controls parked under it, because SWT
		// disposes children along with their parent.
		this.shell.dispose();
	}

	@Override
	public Control getControl() {
		return rootComposite;
	}

	@Override
	public void setActionBars(IActionBars actionBars) {
	}

	@Override
	public void setFocus() {
		this.rootComposite.setFocus();
	}

	@Override
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		// Anything other than a structured selection whose first element is an EObject is ignored,
		// and the current form stays as it is.
		if (!(selection instanceof IStructuredSelection)) {
			return;
		}
		IStructuredSelection structuredSelection = (IStructuredSelection) selection;
		Object firstElement = structuredSelection.getFirstElement();
		if (!(firstElement instanceof EObject)) {
			return;
		}
		this.selectedObject = (EObject) firstElement;
		refreshSelection(this.selectedObject);
	}

	/**
	 * Without customization the view provider is asked with null properties; otherwise the
	 * customized object supplies the properties through build() and the extra argument through
	 * required().
	 */
	private VElement viewElement(EObject object) {
		if (customized.isEmpty()) {
			return ViewProviderHelper.getView(object, null);
		}
		VViewModelPropertiesCustomized customize = this.customized.get();
		return viewElementWith(object, customize);
	}

	private static VElement viewElementWith(EObject object, VViewModelPropertiesCustomized customize) {
		return ViewProviderHelper.getView(object, customize.build(), customize.required());
	}

	/**
	 * A cached view for the same EClass already holds a view model, so the provider is not asked
	 * again.
	 */
	private VElement resolveElement(EObject eObject) {
		if (viewCache.contains(eObject)) {
			return viewCache.getView(eObject).getViewModelContext().getViewModel();
		}	
		return viewElement(eObject);
	}

	private void refreshSelection(EObject eObject) {
		if (this.view != null) {
			// Parks the previous form under the hidden shell so the content composite is free for
			// the next one.
			this.view.getSWTControl().setParent(shell);
		}

		VElement vElement = resolveElement(eObject);

		// Example: a view whose first child is a VCategorizationElement counts as categorized; an
		// empty view, or one whose first child is anything else, counts as non-categorized.
		boolean nonCategorized = vElement.eContents().isEmpty()
				|| !(vElement.eContents().get(0) instanceof VCategorizationElement);

		try {
			if (!nonCategorized) {
				// A categorized view bypasses scrolling: the content goes directly under the root
				// and the scroller is parked in the shell.
				this.contentComposite.setParent(this.rootComposite);
				this.scrolledComposite.setParent(shell);
			} else {
				// The full chain is rebuilt, and setContent is called again, because a previous
				// categorized selection may have moved the content out from under the scroller.
				this.scrolledComposite.setParent(this.rootComposite);
				this.contentComposite.setParent(this.scrolledComposite);
				this.scrolledComposite.setContent(this.contentComposite);
			}

			renderView(eObject);
			this.contentComposite.pack();

			if (nonCategorized) {
				Point size = contentComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT);
				// Because the scroller expands its content to fill the visible area, scrollbars
				// appear only when that area is smaller than this minimum size.
				this.scrolledComposite.setMinSize(size);
			}

			this.rootComposite.layout();

		} catch (ECPRendererException e) {
			ReportService reporter = EclipseContextFactory
					.getServiceContext(FrameworkUtil.getBundle(getClass()).getBundleContext())
					.get(ReportService.class);
			reporter.report(new RenderingFailedReport(e));
		}
	}

	private void createScrolledContent() {
		this.scrolledComposite = new ScrolledComposite(this.rootComposite, SWT.H_SCROLL | SWT.V_SCROLL);
		this.scrolledComposite.setExpandVertical(true);
		this.scrolledComposite.setExpandHorizontal(true);
		this.scrolledComposite.setShowFocusedControl(false);
		this.scrolledComposite.setLayout(new GridLayout());
		GridLayoutFactory.fillDefaults().numColumns(1).equalWidth(false).applyTo(this.scrolledComposite);
		GridDataFactory.fillDefaults().align(SWT.FILL, SWT.FILL).grab(true, true).applyTo(this.scrolledComposite);

	}

	private Composite createContentComposite(Composite parent) {
		this.contentComposite = new Composite(parent, SWT.NONE);
		this.contentComposite.setLayout(new GridLayout());
		GridLayoutFactory.fillDefaults().numColumns(1).equalWidth(false).applyTo(this.contentComposite);
		GridDataFactory.fillDefaults().align(SWT.FILL, SWT.FILL).grab(true, true).applyTo(this.contentComposite);

		return contentComposite;
	}

	/**
	 * A cached view is reattached and switched to the new object with changeDomainModel, so all
	 * objects of one EClass share a single rendered form.
	 */
	private void renderView(EObject eObject) throws ECPRendererException {
		ECPSWTView ecpView;
		if (viewCache.contains(eObject)) {
			ecpView = viewCache.getView(eObject);
			ecpView.getSWTControl().setParent(this.contentComposite);
			ecpView.getViewModelContext().changeDomainModel(eObject);
		} else {
			VElement vElement = resolveElement(eObject);

			// With no loading properties, the resolved view model is rendered directly; otherwise
			// the renderer receives the object and the properties instead of the resolved element.
			Optional<VViewModelProperties> loadingProperties = createLoadingProperties(eObject);
			if (loadingProperties.isEmpty()) {
				ecpView = ECPSWTViewRenderer.INSTANCE.render(contentComposite,
						ViewModelContextFactory.INSTANCE.createViewModelContext(vElement, eObject));
			} else {
				ecpView = ECPSWTViewRenderer.INSTANCE.render(contentComposite, eObject, loadingProperties.get());
			}
			// Keyed by the EClass of the rendered domain object, so the next object of that class
			// takes the reuse branch above.
			viewCache.addView(ecpView);
		}
		this.view = ecpView;
	}

	private Optional<VViewModelProperties> createLoadingProperties(EObject eObject) {
		// Properties are built only when some source may contribute to them: an inclination
		// service, customized properties, or a registry that is interested in this object.
		if (inclinationService.isEmpty() && customized.isEmpty() && !registry.anyoneInterested(eObject)) {
			return Optional.empty();
		}
		VViewModelLoadingProperties result = VViewFactory.eINSTANCE.createViewModelLoadingProperties();
		// The inclination is added as an inheritable property only when the service yields a value
		// for this object.
		inclinationService.flatMap(evaluate -> evaluate.inclination(eObject)).map(
				inclination -> result.addInheritableProperty(new EObjectInclinationProperty().get(), inclination));
		customized.ifPresent(existing -> copyProperties(result, existing));
		// Runs whenever the properties were built, even if the registry itself reported no
		// interest and another source caused the build.
		registry.stamp(eObject, result);
		return Optional.of(result);
	}

	/**
	 * Copies the inheritable and non-inheritable entries into the loading properties, one entry at
	 * a time.
	 */
	private static void copyProperties(VViewModelProperties result, VViewModelPropertiesCustomized existing) {
		existing.inheritable().forEach((k, v) -> result.addInheritableProperty(k, v));
		existing.noninheritable().forEach((k, v) -> result.addNonInheritableProperty(k, v));
	}
}
