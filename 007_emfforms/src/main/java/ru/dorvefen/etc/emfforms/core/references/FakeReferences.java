/*
 * Gives the view framework a single feature-path domain model reference built around a feature
 * that subclasses choose, so an ECPHardcodedReferences implementation reports one needed
 * reference.
 */
package ru.dorvefen.etc.emfforms.core.references;

import java.util.Set;

import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecp.view.spi.custom.model.ECPHardcodedReferences;
import org.eclipse.emf.ecp.view.spi.model.VDomainModelReference;
import org.eclipse.emf.ecp.view.spi.model.VFeaturePathDomainModelReference;
import org.eclipse.emf.ecp.view.spi.model.VViewFactory;

public abstract class FakeReferences implements ECPHardcodedReferences {

	@Override
	public final Set<VDomainModelReference> getNeededDomainModelReferences() {
		// Builds a new reference on each call and wraps it in an immutable one-element set.
		return Set.of(fake());
	}

	private VFeaturePathDomainModelReference fake() {
		VFeaturePathDomainModelReference fake = VViewFactory.eINSTANCE.createFeaturePathDomainModelReference();
		fake.setDomainModelEFeature(randomFeature());
		return fake;
	}

	protected abstract EStructuralFeature randomFeature();

}
