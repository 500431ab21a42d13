/*
 * Creates the users-model objects as plain objects backed by fields. Each object builds its own
 * BasicEList instances once and returns them live, so callers add links by changing those lists
 * directly. No setter or list change updates the other end of a link: setting a host's environment
 * does not add the host to that environment's hosts. Callers that want both directions must set
 * each side themselves.
 */
package ru.dorvefen.cordon.ltk.lic.users.model.impl;

import java.util.Date;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironment;
import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentAssessment;
import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentAssessmentToken;
import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentHost;
import ru.dorvefen.cordon.ltk.lic.users.model.api.RuntimeEnvironmentProperty;
import ru.dorvefen.cordon.ltk.lic.users.model.meta.UsersFactory;

/**
 * Plain in-memory users model; the caller sets both ends of each link.
 */
public final class UsersFactoryImpl implements UsersFactory {

	@Override
	public RuntimeEnvironment createRuntimeEnvironment() {
		// Each call returns a new object with a null name and empty host and characteristic lists;
		// the other create methods likewise return new, unset objects.
		return new Environment();
	}

	@Override
	public RuntimeEnvironmentHost createRuntimeEnvironmentHost() {
		return new Host();
	}

	@Override
	public RuntimeEnvironmentAssessment createRuntimeEnvironmentAssessment() {
		return new Assessment();
	}

	@Override
	public RuntimeEnvironmentAssessmentToken createRuntimeEnvironmentAssessmentToken() {
		return new Token();
	}

	@Override
	public RuntimeEnvironmentProperty createRuntimeEnvironmentProperty() {
		return new Property();
	}

	private static final class Environment implements RuntimeEnvironment {

		private String name;
		/**
		 * Adding a host here leaves that host's getEnvironment() unchanged.
		 */
		private final EList<RuntimeEnvironmentHost> hosts = new BasicEList<>();
		private final EList<RuntimeEnvironmentProperty> characteristics = new BasicEList<>();

		@Override
		public String getName() {
			return name;
		}

		@Override
		public void setName(String value) {
			name = value;
		}

		@Override
		public EList<RuntimeEnvironmentHost> getHosts() {
			return hosts;
		}

		@Override
		public EList<RuntimeEnvironmentProperty> getCharacteristics() {
			return characteristics;
		}

	}

	private static final class Host implements RuntimeEnvironmentHost {

		private RuntimeEnvironment environment;
		/**
		 * Adding an assessment here does not set its host; setHost must be called separately. The
		 * order of this list is what AssessmentByDateSorter uses to break ties.
		 */
		private final EList<RuntimeEnvironmentAssessment> assessments = new BasicEList<>();

		@Override
		public RuntimeEnvironment getEnvironment() {
			return environment;
		}

		@Override
		public void setEnvironment(RuntimeEnvironment value) {
			environment = value;
		}

		@Override
		public EList<RuntimeEnvironmentAssessment> getAssessments() {
			return assessments;
		}

	}

	private static final class Assessment implements RuntimeEnvironmentAssessment {

		private RuntimeEnvironmentHost host;
		/**
		 * Dates are kept in the order they are added, and duplicates are allowed.
		 * AssessmentByDateSorter takes only the latest of them.
		 */
		private final EList<Date> reported = new BasicEList<>();
		/**
		 * getTokens() returns the narrower EList of RuntimeEnvironmentAssessmentToken that
		 * RuntimeEnvironmentAssessment declares, in place of AuthExpression's wildcard list.
		 */
		private final EList<RuntimeEnvironmentAssessmentToken> tokens = new BasicEList<>();

		@Override
		public RuntimeEnvironmentHost getHost() {
			return host;
		}

		@Override
		public void setHost(RuntimeEnvironmentHost value) {
			host = value;
		}

		@Override
		public EList<Date> getReported() {
			return reported;
		}

		@Override
		public EList<RuntimeEnvironmentAssessmentToken> getTokens() {
			return tokens;
		}

	}

	private static final class Token implements RuntimeEnvironmentAssessmentToken {

		private RuntimeEnvironmentAssessment assessment;
		private String value;
		private RuntimeEnvironmentProperty property;
		/**
		 * pack stays 0 until setPack is called.
		 */
		private int pack;

		@Override
		public void setAssessment(RuntimeEnvironmentAssessment value) {
			assessment = value;
		}

		@Override
		public String getValue() {
			return value;
		}

		@Override
		public void setValue(String value) {
			this.value = value;
		}

		@Override
		public RuntimeEnvironmentProperty getProperty() {
			return property;
		}

		@Override
		public void setProperty(RuntimeEnvironmentProperty value) {
			property = value;
		}

		@Override
		public int getPack() {
			return pack;
		}

		@Override
		public void setPack(int value) {
			pack = value;
		}

	}

	private static final class Property implements RuntimeEnvironmentProperty {

		private String family;
		private String name;
		/**
		 * multiple is false until setMultiple is called.
		 */
		private boolean multiple;
		private RuntimeEnvironment environment;

		@Override
		public String getFamily() {
			return family;
		}

		@Override
		public void setFamily(String value) {
			family = value;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public void setName(String value) {
			name = value;
		}

		@Override
		public boolean isMultiple() {
			return multiple;
		}

		@Override
		public void setMultiple(boolean value) {
			multiple = value;
		}

		@Override
		public void setEnvironment(RuntimeEnvironment value) {
			environment = value;
		}

	}

}
