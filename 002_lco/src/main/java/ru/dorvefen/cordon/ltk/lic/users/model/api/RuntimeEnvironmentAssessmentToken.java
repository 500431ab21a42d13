/*
 * The mutable form of an assessment token. It adds setters for value and property, a link back to
 * its assessment and an int pack, so the factory's tokens can be filled in and linked.
 */
package ru.dorvefen.cordon.ltk.lic.users.model.api;

import ru.dorvefen.cordon.ltk.lic.api.inspection.AssessmentToken;

public interface RuntimeEnvironmentAssessmentToken extends AssessmentToken {

	void setAssessment(RuntimeEnvironmentAssessment value);

	void setValue(String value);

	@Override
	RuntimeEnvironmentProperty getProperty();

	void setProperty(RuntimeEnvironmentProperty value);

	int getPack();

	void setPack(int value);

}
