/*
 * Registers a runtime environment under the LCO data evaluation type, and all it supplies is that
 * identity. Both state queries throw UnsupportedOperationException, so state and property checks
 * for this type have to come from other services, as the two exception messages point out.
 */
package ru.dorvefen.cordon.lco.environment;

import org.eclipse.passage.lic.api.EvaluationType;
import org.eclipse.passage.lic.api.LicensingException;
import org.eclipse.passage.lic.api.inspection.EnvironmentProperty;
import org.eclipse.passage.lic.api.inspection.RuntimeEnvironment;

import ru.dorvefen.cordon.lco.api.LcoDataEvaluationType;

public final class LcoDataRuntimeEnvironment implements RuntimeEnvironment {

	@Override
	public EvaluationType id() {
		return new LcoDataEvaluationType().get();
	}

	@Override
	public String state() throws LicensingException {
		throw new UnsupportedOperationException("Not supposed to be invoked. Use structures state supplying extension"); //$NON-NLS-1$
	}

	@Override
	public boolean isAssuptionTrue(EnvironmentProperty property, String assumption) throws LicensingException {
		throw new UnsupportedOperationException("Not supposed to be invoked. ExpressionEvaluationService uses custom services"); //$NON-NLS-1$
	}

}
