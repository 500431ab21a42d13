/*
 * Declares three operations around a root ViewModelContext: wipe, registerRoot, and root, which
 * returns an EMF Forms Optional.
 */
package ru.dorvefen.etc.emfforms.ui.renderers;

import org.eclipse.emf.ecp.view.spi.context.ViewModelContext;
import org.eclipse.emfforms.common.Optional;

public interface ViewModelContextInherited {

	void wipe();

	void registerRoot(ViewModelContext context);

	Optional<ViewModelContext> root();
}
