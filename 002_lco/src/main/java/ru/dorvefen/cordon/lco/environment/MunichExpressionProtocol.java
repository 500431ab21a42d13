/*
 * The munich protocol identity that every munich service here returns from id.
 */
package ru.dorvefen.cordon.lco.environment;

import org.eclipse.passage.lic.api.conditions.evaluation.ExpressionProtocol;

public final class MunichExpressionProtocol extends ExpressionProtocol {

	public MunichExpressionProtocol() {
		super("munich"); //$NON-NLS-1$
	}

}
