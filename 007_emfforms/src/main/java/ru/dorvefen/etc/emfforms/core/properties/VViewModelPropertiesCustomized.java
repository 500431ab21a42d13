/*
 * Describes view-model properties as plain data (a required set plus inheritable and
 * non-inheritable maps), with a record whose build turns the maps into a properties object.
 */
package ru.dorvefen.etc.emfforms.core.properties;

import java.util.Map;
import java.util.Set;

import org.eclipse.emf.ecp.view.spi.model.VViewModelProperties;

public interface VViewModelPropertiesCustomized {

	public record Record(
			Set<String> required,
			Map<String, Object> inheritable,
			Map<String, Object> noninheritable) implements VViewModelPropertiesCustomized {

		@Override
		public final VViewModelProperties build() {
			// A fresh builder per call, so each build returns a new properties object.
			return new VViewModelPropertiesBuilder()
					.withInheritable(inheritable())
					.withNonInheritable(noninheritable())
					.get();
		}

	}

	Set<String> required();

	Map<String, Object> inheritable();

	Map<String, Object> noninheritable();

	VViewModelProperties build();

	static VViewModelPropertiesCustomized of(
			Set<String> required,
			Map<String, Object> inheritable,
			Map<String, Object> noninheritable) {
		return new Record(required, inheritable, noninheritable);
	}

}
