package ru.dorvefen.cordon.lco.api;

import java.util.function.Supplier;

import org.eclipse.passage.lic.api.EvaluationType;

/**
 * The environment of LCO project data: the features under licensing.
 */
public final class LcoDataEvaluationType implements Supplier<EvaluationType> {

	@Override
	public EvaluationType get() {
		return new EvaluationType("lco-data"); //$NON-NLS-1$
	}

}
