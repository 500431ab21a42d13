/*
 * Builds a requirement set in code. Each Builder call pairs a Descriptor with a restriction level
 * inside a private Declared record that maps the descriptor onto Requirement. get() copies the
 * collected list into a new unmodifiable DorveFenRequirements, so the builder can go on adding and
 * produce further snapshots without changing earlier ones.
 */
package ru.dorvefen.cordon.ltk.base.requirements;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.eclipse.passage.lic.api.agreements.ResolvedAgreement;
import org.eclipse.passage.lic.api.requirements.Requirement;
import org.eclipse.passage.lic.api.requirements.ResolvedRequirements;
import org.eclipse.passage.lic.api.requirements.RestrictionLevel;

/**
 * Requirements declared in code rather than read from bundle manifests.
 */
public final class DorveFenRequirements implements ResolvedRequirements {

	private final List<Requirement> requirements;

	private DorveFenRequirements(List<Requirement> requirements) {
		// List.copyOf both snapshots the list and makes it unmodifiable, so all() hands out a list
		// that callers cannot change.
		this.requirements = List.copyOf(requirements);
	}

	@Override
	public List<Requirement> all() {
		return requirements;
	}

	public static final class Builder implements Supplier<ResolvedRequirements> {

		private final List<Requirement> requirements = new ArrayList<>();

		public Builder withFatalRequirement(Descriptor descriptor) {
			return with(descriptor, RestrictionLevel.FATAL);
		}

		public Builder withErrorRequirement(Descriptor descriptor) {
			return with(descriptor, RestrictionLevel.ERROR);
		}

		public Builder withWarnRequirement(Descriptor descriptor) {
			return with(descriptor, RestrictionLevel.WARNING);
		}

		/**
		 * Requirements keep the order of the calls, and duplicates are not removed.
		 */
		private Builder with(Descriptor descriptor, RestrictionLevel level) {
			requirements.add(new Declared(descriptor, level));
			return this;
		}

		@Override
		public ResolvedRequirements get() {
			return new DorveFenRequirements(requirements);
		}

	}

	/**
	 * The id becomes the Requirement's feature. The agreement is wrapped as the single entry of
	 * agreements().
	 */
	public record Descriptor(String id, String name, String version, ResolvedAgreement agreement,
			String description) {
	}

	private record Declared(Descriptor descriptor, RestrictionLevel restrictionLevel) implements Requirement {

		@Override
		public String feature() {
			return descriptor.id();
		}

		@Override
		public String name() {
			return descriptor.name();
		}

		@Override
		public String version() {
			return descriptor.version();
		}

		@Override
		public String description() {
			return descriptor.description();
		}

		@Override
		public List<ResolvedAgreement> agreements() {
			// List.of rejects null, so a descriptor without an agreement makes this throw
			// NullPointerException.
			return List.of(descriptor.agreement());
		}

	}

}
