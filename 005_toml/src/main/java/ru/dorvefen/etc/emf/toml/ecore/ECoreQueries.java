/*
 * Lookups used while loading: a class by name in a package, a feature by name in a class, and the
 * generic EObject class used as the type for root contents.
 */
package ru.dorvefen.etc.emf.toml.ecore;

import java.util.Optional;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcorePackage;

public interface ECoreQueries {

	EClass dummyClass();

	Optional<EClass> eClass(EPackage pckg, String name);

	Optional<EStructuralFeature> eStructuralFeature(EClass cls, String name);

	final class Plain implements ECoreQueries {

		@Override
		public EClass dummyClass() {
			return EcorePackage.eINSTANCE.getEObject();
		}

		@Override
		public Optional<EClass> eClass(EPackage pckg, String name) {
			// Only EClass classifiers whose name is exactly equal match; an unknown name yields
			// empty.
			return pckg.getEClassifiers().stream().filter(EClass.class::isInstance).map(EClass.class::cast)
					.filter(cls -> cls.getName().equals(name)).findAny();
		}

		@Override
		public Optional<EStructuralFeature> eStructuralFeature(EClass cls, String name) {
			// Inherited features are searched too, since getEAllStructuralFeatures includes those
			// of supertypes.
			return cls.getEAllStructuralFeatures().stream().filter(feat -> feat.getName().equals(name)).findAny();
		}

	}

}
