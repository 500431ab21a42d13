/*
 * Holds a feature name and its version list exactly as passed, without copying; an empty list
 * means FeatureIssuingValidator accepts the feature at any version.
 */
package ru.dorvefen.cordon.lco.issuing;

import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import ru.dorvefen.cordon.lco.environment.MunichExpressionParsed;
import ru.dorvefen.cordon.ltk.lic.features.model.api.FeatureVersion;

public final class PlainFeatureDefinition implements MunichExpressionParsed.FeatureDefinition {

	private final String name;
	private final List<String> versions;

	public PlainFeatureDefinition(String name, List<String> versions) {
		this.name = name;
		this.versions = versions;
	}

	public PlainFeatureDefinition(String name) {
		// Collections.emptyList is immutable and shared, so versions() of such a definition cannot
		// be added to.
		this(name, Collections.emptyList());
	}

	@Override
	public String name() {
		return name;
	}

	@Override
	public List<String> versions() {
		return versions;
	}

	/**
	 * Turns model FeatureVersion objects into a definition by taking each one's version string in
	 * list order; an empty input list gives a definition with no versions.
	 */
	public static final class FeatureDefinitionFactory implements Supplier<PlainFeatureDefinition> {

		private final String name;
		private final List<FeatureVersion> versions;

		public FeatureDefinitionFactory(String name, List<FeatureVersion> versions) {
			this.name = name;
			this.versions = versions;
		}

		public PlainFeatureDefinition toDefinition() {
			return new PlainFeatureDefinition(name, versions.stream().map(v -> v.getVersion()).toList());
		}

		@Override
		public PlainFeatureDefinition get() {
			return toDefinition();
		}
	}
}
