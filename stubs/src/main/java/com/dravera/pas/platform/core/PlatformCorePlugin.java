// Stand-in for the PAS host application (not served anywhere): plain registries the host fills, plainest working rules.
package com.dravera.pas.platform.core;

import org.apache.log4j.Logger;

public final class PlatformCorePlugin {

	private PlatformCorePlugin() {
	}

	public static Logger getLogger(Class<?> type) {
		return Logger.getLogger(type);
	}

}
