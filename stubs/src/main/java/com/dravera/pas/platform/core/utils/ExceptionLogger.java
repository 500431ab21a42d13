// Stand-in for the PAS host application (not served anywhere): plain registries the host fills, plainest working rules.
package com.dravera.pas.platform.core.utils;

import org.apache.log4j.Logger;

public final class ExceptionLogger {

	private ExceptionLogger() {
	}

	public static void logException(Throwable error) {
		Logger.getLogger(ExceptionLogger.class).error(error.getMessage(), error);
	}

}
