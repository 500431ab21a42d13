/*
 * Publishes the shared LcoFramework as an OSGi component; every call returns the same present
 * instance.
 */
package ru.dorvefen.cordon.lco.internal.seal;

import java.util.Optional;

import org.eclipse.passage.lic.api.Framework;
import org.eclipse.passage.lic.api.FrameworkSupplier;
import org.osgi.service.component.annotations.Component;

@Component
public final class LcoFrameworkSupplier implements FrameworkSupplier {

	@Override
	public final Optional<Framework> get() {
		return Optional.of(LcoFramework.instance);
	}

}
