// Stand-in for the PAS host application (not served anywhere): plain registries the host fills, plainest working rules.
package com.dravera.pas.services.core.logic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The PAS services, registered by the host under the interface they serve.
 */
public final class PASServicePlugin {

	private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

	private PASServicePlugin() {
	}

	public static Object getPASService(Class<?> type) {
		return services.get(type);
	}

	public static <T> void registerPASService(Class<T> type, T service) {
		services.put(type, service);
	}

}
