package ru.dorvefen.cordon.lco.api;

import java.util.function.Supplier;

/**
 * The LCO release, the same as the report model's namespace version.
 */
public final class LcoRelease implements Supplier<String> {

	@Override
	public String get() {
		return "4.7.0"; //$NON-NLS-1$
	}

}
