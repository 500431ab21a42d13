package ru.dorvefen.etc.equinox.common.service;

import java.util.Optional;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;

/**
 * Computes a result from an OSGi service found through the bundle of the subclass; a missing
 * framework or service ends in failure(...).
 */
public abstract class WithOsgiService<S, R, E extends Exception> {

	private final Class<S> type;

	protected WithOsgiService(Class<S> type) {
		this.type = type;
	}

	public R get() throws E {
		BundleContext context = Optional.ofNullable(FrameworkUtil.getBundle(getClass())).map(Bundle::getBundleContext)
				.orElseThrow(() -> failure("no OSGi framework runs " + getClass().getName())); //$NON-NLS-1$
		ServiceReference<S> reference = context.getServiceReference(type);
		if (reference == null) {
			throw failure("no " + type.getName() + " service is registered"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		S service = context.getService(reference);
		if (service == null) {
			throw failure(type.getName() + " service has gone"); //$NON-NLS-1$
		}
		try {
			return resultFromService(service);
		} finally {
			context.ungetService(reference);
		}
	}

	protected abstract R resultFromService(S service);

	protected abstract E failure(String cause);

}
