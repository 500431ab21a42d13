/*
 * OSGi component that holds at most one root ViewModelContext. It starts empty, registerRoot
 * replaces any earlier root, and wipe clears it again.
 */
package ru.dorvefen.etc.emfforms.ui.internal.renderers;

import org.eclipse.emf.ecp.view.spi.context.ViewModelContext;
import org.eclipse.emfforms.common.Optional;
import org.osgi.service.component.annotations.Component;

import ru.dorvefen.etc.emfforms.ui.renderers.ViewModelContextInherited;

@Component
public final class ViewModelContextInheritedDefault implements ViewModelContextInherited {

	private Optional<ViewModelContext> root;

	public ViewModelContextInheritedDefault() {
		root = Optional.empty();
	}

	@Override
	public final Optional<ViewModelContext> root() {
		return root;
	}

	@Override
	public final void registerRoot(ViewModelContext context) {
		this.root = Optional.of(context);
	}

	@Override
	public final void wipe() {
		root = Optional.empty();
	}

}
