// Stand-in for the OSGi host that loads these plug-ins: an embedded Equinox framework whose system
// bundle owns every class, so FrameworkUtil.getBundle and the bundle's service registry answer.
package stubs.host;

import java.nio.file.Files;
import java.util.Map;
import java.util.Optional;
import java.util.ServiceLoader;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;
import org.osgi.framework.connect.FrameworkUtilHelper;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

public final class EmbeddedFramework implements FrameworkUtilHelper {

	private static Framework framework;

	@Override
	public Optional<Bundle> getBundle(Class<?> classFromBundle) {
		return Optional.ofNullable(framework);
	}

	public static synchronized BundleContext start() throws Exception {
		if (framework == null) {
			Framework fresh = ServiceLoader.load(FrameworkFactory.class).findFirst().orElseThrow()
					.newFramework(Map.of(Constants.FRAMEWORK_STORAGE,
							Files.createTempDirectory("osgi").toString(), //$NON-NLS-1$
							Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
			fresh.start();
			framework = fresh;
		}
		return framework.getBundleContext();
	}

	public static synchronized void stop() throws BundleException, InterruptedException {
		if (framework != null) {
			framework.stop();
			framework.waitForStop(10_000);
			framework = null;
		}
	}

}
