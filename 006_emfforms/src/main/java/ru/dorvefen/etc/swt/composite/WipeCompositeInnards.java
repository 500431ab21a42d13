/*
 * Disposes each direct child control of the given composite when run. The composite itself stays
 * undisposed and is left empty.
 */
package ru.dorvefen.etc.swt.composite;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Disposes every child of the composite.
 */
public final class WipeCompositeInnards implements Runnable {

	private final Composite composite;

	public WipeCompositeInnards(Composite composite) {
		this.composite = composite;
	}

	@Override
	public void run() {
		// getChildren returns an array, so disposing children during the loop does not disturb the
		// iteration.
		for (Control child : composite.getChildren()) {
			child.dispose();
		}
	}

}
