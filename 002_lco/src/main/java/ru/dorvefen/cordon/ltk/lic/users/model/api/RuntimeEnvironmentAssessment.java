package ru.dorvefen.cordon.ltk.lic.users.model.api;

import java.util.Date;

import org.eclipse.emf.common.util.EList;

import ru.dorvefen.cordon.ltk.lic.api.inspection.AuthExpression;

/**
 * One assessment of a host: the dates it was reported at and the tokens it found.
 */
public interface RuntimeEnvironmentAssessment extends AuthExpression {

	RuntimeEnvironmentHost getHost();

	void setHost(RuntimeEnvironmentHost value);

	EList<Date> getReported();

	@Override
	EList<RuntimeEnvironmentAssessmentToken> getTokens();

}
