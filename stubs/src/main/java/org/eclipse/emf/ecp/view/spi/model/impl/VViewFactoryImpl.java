// Stand-in for EMF Forms / ECP (not served on Maven Central): a plain renderer framework with the called members only.
package org.eclipse.emf.ecp.view.spi.model.impl;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecp.view.spi.model.VFeaturePathDomainModelReference;
import org.eclipse.emf.ecp.view.spi.model.VViewFactory;
import org.eclipse.emf.ecp.view.spi.model.VViewModelLoadingProperties;

public final class VViewFactoryImpl implements VViewFactory {

	@Override
	public VViewModelLoadingProperties createViewModelLoadingProperties() {
		return new LoadingProperties();
	}

	@Override
	public VFeaturePathDomainModelReference createFeaturePathDomainModelReference() {
		// This stub's reference holds only the feature and no path of references leading to it,
		// unlike EMF Forms, whose feature-path references also carry that reference path.
		return new VFeaturePathDomainModelReference() {

			private EStructuralFeature feature;

			@Override
			public EStructuralFeature getDomainModelEFeature() {
				return feature;
			}

			@Override
			public void setDomainModelEFeature(EStructuralFeature value) {
				feature = value;
			}
		};
	}

	/**
	 * Inheritable properties pass on to the views of contained objects, the others stay here.
	 */
	public static final class LoadingProperties implements VViewModelLoadingProperties {

		private final Map<String, Object> inheritable = new LinkedHashMap<>();
		private final Map<String, Object> nonInheritable = new LinkedHashMap<>();

		@Override
		public Object addInheritableProperty(String key, Object value) {
			return inheritable.put(key, value);
		}

		@Override
		public Object addNonInheritableProperty(String key, Object value) {
			return nonInheritable.put(key, value);
		}

		@Override
		public Object get(Object key) {
			return nonInheritable.containsKey(key) ? nonInheritable.get(key) : inheritable.get(key);
		}

		public Map<String, Object> inheritable() {
			return inheritable;
		}

	}

}
