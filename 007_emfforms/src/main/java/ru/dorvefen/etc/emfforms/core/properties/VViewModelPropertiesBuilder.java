/*
 * Fills one view-model properties object through chained calls, each adding entries as inheritable
 * or non-inheritable, and hands that object out from get.
 */
package ru.dorvefen.etc.emfforms.core.properties;

import java.util.Map;
import java.util.function.Supplier;

import org.eclipse.emf.ecp.view.spi.model.VViewFactory;
import org.eclipse.emf.ecp.view.spi.model.VViewModelProperties;

public final class VViewModelPropertiesBuilder implements Supplier<VViewModelProperties> {

	/**
	 * Created once per builder, so every get returns this same instance, and later with calls
	 * change an object already handed out.
	 */
	private final VViewModelProperties properties = VViewFactory.eINSTANCE.createViewModelLoadingProperties();

	public final VViewModelPropertiesBuilder withInheritable(Map<String, Object> inheritable) {
		// A null map throws here.
		inheritable.forEach((k, v) -> this.properties.addInheritableProperty(k, v));
		return this;
	}

	public final VViewModelPropertiesBuilder withInheritable(String key, Object value) {
		properties.addInheritableProperty(key, value);
		return this;
	}

	public final VViewModelPropertiesBuilder withNonInheritable(Map<String, Object> nonInheritable) {
		nonInheritable.forEach((k, v) -> this.properties.addNonInheritableProperty(k, v));
		return this;
	}

	public final VViewModelPropertiesBuilder withNonInheritable(String key, Object value) {
		properties.addNonInheritableProperty(key, value);
		return this;
	}

	@Override
	public final VViewModelProperties get() {
		return properties;
	}

}
