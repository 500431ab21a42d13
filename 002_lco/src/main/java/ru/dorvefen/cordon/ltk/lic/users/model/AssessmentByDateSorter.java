/*
 * Sorts a host's assessments newest first, using the latest of each assessment's reported dates.
 */
package ru.dorvefen.cordon.ltk.lic.users.model;

import java.util.Comparator;
import java.util.Date;

import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentAssessment;
import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentHost;

/**
 * Latest reported assessment first; equal dates keep the later-added assessment of the host first.
 */
public final class AssessmentByDateSorter implements Comparator<RuntimeEnvironmentAssessment> {

	private final RuntimeEnvironmentHost host;

	public AssessmentByDateSorter(RuntimeEnvironmentHost host) {
		this.host = host;
	}

	@Override
	public int compare(RuntimeEnvironmentAssessment first, RuntimeEnvironmentAssessment second) {
		// Comparing second with first reverses natural date order, which puts the newest first.
		int byDate = latest(second).compareTo(latest(first));
		if (byDate != 0) {
			return byDate;
		}
		// A tie goes to the assessment with the higher index in the host's list. An assessment not
		// in that list has index -1 and so comes after all those that are.
		return Integer.compare(host.getAssessments().indexOf(second), host.getAssessments().indexOf(first));
	}

	private Date latest(RuntimeEnvironmentAssessment assessment) {
		// With no reported dates the epoch is used, so such assessments sort after any dated one.
		return assessment.getReported().stream().max(Comparator.naturalOrder()).orElseGet(() -> new Date(0));
	}

}
