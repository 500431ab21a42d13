/*
 * Shows an EObject in a resizable dialog whose body is an ECP view rendered into a scrolling area.
 * createDialogArea nests three composites: the standard dialog area, a ScrolledComposite and a
 * content composite. It renders the form into the content composite and then hands that composite
 * to the scroller. The view model properties come from the workbench ViewModelContextInherited
 * service. When it holds a root context, that context's inheritable properties are reused;
 * otherwise fresh loading properties are built. Every service given to a constructor is passed to
 * the view model context created for rendering.
 */
package ru.dorvefen.etc.emfforms.ui.dialogs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecp.ui.view.ECPRendererException;
import org.eclipse.emf.ecp.ui.view.swt.ECPSWTViewRenderer;
import org.eclipse.emf.ecp.view.spi.context.ViewModelContext;
import org.eclipse.emf.ecp.view.spi.context.ViewModelContextFactory;
import org.eclipse.emf.ecp.view.spi.context.ViewModelService;
import org.eclipse.emf.ecp.view.spi.model.VElement;
import org.eclipse.emf.ecp.view.spi.model.VViewFactory;
import org.eclipse.emf.ecp.view.spi.model.VViewModelLoadingProperties;
import org.eclipse.emf.ecp.view.spi.model.VViewModelProperties;
import org.eclipse.emf.ecp.view.spi.model.util.ViewModelPropertiesHelper;
import org.eclipse.emf.ecp.view.spi.provider.ViewProviderHelper;
import org.eclipse.emf.ecp.view.spi.swt.reporting.RenderingFailedReport;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.FrameworkUtil;

import ru.dorvefen.etc.emfforms.ui.renderers.ViewModelContextInherited;

/**
 * UI dialog to edit a newly created EObject with content rendered by ECP
 * Emfforms in a scrollable area.
 */
public final class EditNewObjectDialog extends Dialog {

	private final EObject object;
	private final Function<EObject, String> labels;
	/**
	 * Copied into a new ArrayList, so later changes to the caller's list do not reach the
	 * rendering context.
	 */
	private final List<ViewModelService> services;

	/**
	 * Create new instance of {@link EditNewObjectDialog } class.
	 * 
	 * @param shell   presentation root
	 * @param object  object to edit
	 * @param labels  labels to provide meaningful title
	 * @param service view model service to use
	 */
	public EditNewObjectDialog(Shell shell, EObject object, Function<EObject, String> labels, ViewModelService service) {
		// A single service is wrapped as a one-element list, so all constructors share one path.
		this(shell, object, labels, Collections.singletonList(service));
	}

	/**
	 * Create new instance of {@link EditNewObjectDialog } class.
	 * 
	 * @param shell    presentation root
	 * @param object   object to edit
	 * @param labels   labels to provide meaningful title
	 * @param services view model services to use
	 */
	public EditNewObjectDialog(Shell shell, EObject object, Function<EObject, String> labels,
			List<ViewModelService> services) {
		super(shell);
		this.object = object;
		this.labels = labels;
		this.services = new ArrayList<>(services);
	}

	/**
	 * Create new instance of {@link EditNewObjectDialog } class.
	 * 
	 * @param shell  presentation root
	 * @param object object to edit
	 * @param labels labels to provide meaningful title
	 */
	public EditNewObjectDialog(Shell shell, EObject object, Function<EObject, String> labels) {
		// With no services, the context at 137 is created from an empty array.
		this(shell, object, labels, Collections.emptyList());
	}

	@Override
	final protected void configureShell(Shell shell) {
		super.configureShell(shell);
		// The title is whatever the labels function returns for the edited object.
		shell.setText(labels.apply(object));
		shell.setSize(1200, 800);
	}

	@Override
	final protected boolean isResizable() {
		return true;
	}

	@Override
	final protected Control createDialogArea(Composite parent) {
		Composite owner;
		ScrolledComposite scrolled;
		Composite content;

		// Order matters: the form must be rendered before scrollContent measures it, or the
		// minimum size would come from an empty composite and no scrollbars would appear.
		owner = owner(parent);
		scrolled = scrollingFace(owner);
		content = contentFace(scrolled);

		render(content);
		scrollContent(scrolled, content);

		return owner;
	}

	private void render(Composite composite) {
		VViewModelProperties properties;
		VElement view;
		ViewModelContext context;

		properties = properties();
		// The view model is looked up for this object using the chosen properties, so inherited
		// settings affect which view is found.
		view = ViewProviderHelper.getView(object, properties);
		context = ViewModelContextFactory.INSTANCE.createViewModelContext(view, object,
				services.toArray(ViewModelService[]::new));

		// A rendering failure is logged against this bundle and the dialog still opens, with an
		// empty content area.
		try {
			ECPSWTViewRenderer.INSTANCE.render(composite, context);
		} catch (ECPRendererException e) {
			Status status = new Status(Status.ERROR, this.getClass(), new RenderingFailedReport(e).getMessage(), e);
			ILog log = Platform.getLog(FrameworkUtil.getBundle(getClass()));
			log.log(status);
		}
	}

	private VViewModelProperties properties() {
		ViewModelContextInherited inherited;
		ViewModelContext context;
		VElement viewModel;
		VViewModelLoadingProperties properties;

		inherited = PlatformUI.getWorkbench().getService(ViewModelContextInherited.class);

		// A registered root context means this dialog is nested in an existing form; reusing its
		// inheritable properties keeps the nested rendering consistent with it.
		if (inherited.root().isPresent()) {
			context = inherited.root().get();
			viewModel = context.getViewModel();
			return ViewModelPropertiesHelper.getInhertitedPropertiesOrEmpty(viewModel);
		}

		// With no root, new loading properties carry "useOnModifyDatabinding" as an inheritable
		// "true", so renderers below this view see the same setting.
		properties = VViewFactory.eINSTANCE.createViewModelLoadingProperties();
		properties.addInheritableProperty("useOnModifyDatabinding", "true");
		return properties;
	}

	private void scrollContent(ScrolledComposite scrolled, Composite content) {
		scrolled.setContent(content);
		// The minimum size is the content's preferred size; with the expand flags from
		// scrollingFace, scrollbars appear only when the viewport is smaller than that.
		scrolled.setMinSize(content.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		scrolled.layout(true);
		// Each activation moves focus into the form; the guard below covers a scroller that has no
		// children.
		scrolled.addListener(SWT.Activate, new Listener() {
			public void handleEvent(Event e) {

				if (scrolled.getChildren().length <= 0) {
					Status status = new Status(Status.ERROR, this.getClass(),
							"This statement should never be reached! if so however, then an empty widget is  being used.");
					ILog log = Platform.getLog(FrameworkUtil.getBundle(getClass()));
					log.log(status);
					return;
				}
				// content face always at 0 index
				scrolled.getChildren()[0].setFocus();

			}
		});
	}

	private Composite contentFace(ScrolledComposite parent) {
		Composite content = new Composite(parent, SWT.NONE);
		GridLayoutFactory.fillDefaults().applyTo(content);
		GridDataFactory.fillDefaults().align(SWT.FILL, SWT.FILL).grab(true, true).applyTo(content);
		return content;
	}

	private ScrolledComposite scrollingFace(Composite parent) {
		ScrolledComposite scrolled = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.H_SCROLL);
		GridDataFactory.fillDefaults().align(SWT.FILL, SWT.FILL).grab(true, true).applyTo(scrolled);
		// The expand flags stretch the content to fill the viewport whenever the viewport is
		// larger than the minimum size.
		scrolled.setExpandVertical(true);
		scrolled.setExpandHorizontal(true);
		return scrolled;
	}

	private Composite owner(Composite parent) {
		Composite dialogArea = (Composite) super.createDialogArea(parent);
		// The 450 by 250 hint sets the dialog area's preferred size, and grab lets it take extra
		// space when the shell is resized.
		GridDataFactory.fillDefaults().align(SWT.FILL, SWT.FILL).grab(true, true).hint(450, 250)
				.applyTo(dialogArea);
		return dialogArea;
	}

}
