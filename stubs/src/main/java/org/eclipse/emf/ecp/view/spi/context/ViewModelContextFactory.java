// Stand-in for EMF Forms / ECP (not served on Maven Central): a plain renderer framework with the called members only.
package org.eclipse.emf.ecp.view.spi.context;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecp.view.spi.model.VElement;

public final class ViewModelContextFactory {

	public static final ViewModelContextFactory INSTANCE = new ViewModelContextFactory();

	public ViewModelContext createViewModelContext(VElement view, EObject domainObject, ViewModelService... services) {
		return new Context(view, domainObject);
	}

	/**
	 * Lets a renderer follow the domain model of a context made here.
	 */
	public static void onChange(ViewModelContext context, Runnable listener) {
		if (context instanceof Context own) {
			own.listeners.add(listener);
		}
	}

	private static final class Context implements ViewModelContext {

		private final VElement view;
		private EObject domainModel;
		private final List<Runnable> listeners = new ArrayList<>();

		Context(VElement view, EObject domainModel) {
			this.view = view;
			this.domainModel = domainModel;
		}

		@Override
		public VElement getViewModel() {
			return view;
		}

		@Override
		public EObject getDomainModel() {
			return domainModel;
		}

		@Override
		public void changeDomainModel(EObject value) {
			domainModel = value;
			listeners.forEach(Runnable::run);
		}

	}

}
