package ru.dorvefen.etc.emf.ecore;

import java.util.function.Supplier;

/**
 * The view-model property under which an object's inclination is passed to its view.
 */
public final class EObjectInclinationProperty implements Supplier<String> {

	@Override
	public String get() {
		return "ru.dorvefen.etc.emf.ecore.inclination"; //$NON-NLS-1$
	}

}
