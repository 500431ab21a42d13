/*
 * Waits for a project that is still loading to become usable by SVN, so that the "project not
 * loaded yet" error can be cleared. acquireResolution handles only that error code: it takes the
 * project from the error's context and gives up at once if the project has no location. Otherwise
 * it polls about every 100 ms for up to 20 seconds, and each poll asks isValid to run an SVN
 * status query on the project's current location through a new connector. It returns true on the
 * first poll whose status query yields entries, and false on a timeout or an interrupt.
 */
package org.eclipse.team.svn.ui.crashrecovery;

import com.dravera.pas.platform.core.PlatformCorePlugin;
import com.dravera.pas.platform.core.utils.ExceptionLogger;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.team.svn.core.connector.ISVNConnector;
import org.eclipse.team.svn.core.connector.SVNChangeStatus;
import org.eclipse.team.svn.core.connector.SVNDepth;
import org.eclipse.team.svn.core.extension.CoreExtensionsManager;
import org.eclipse.team.svn.core.extension.crashrecovery.ErrorDescription;
import org.eclipse.team.svn.core.extension.crashrecovery.IResolutionHelper;
import org.eclipse.team.svn.core.extension.factory.ISVNConnectorFactory;
import org.eclipse.team.svn.core.operation.SVNNullProgressMonitor;
import org.eclipse.team.svn.core.utility.SVNUtility;

/*
 * Resolver for project not yet loaded threading error.
 */
public class PasProjectNotLoadedYetHelper implements IResolutionHelper {

  /**
   * Created on first use by getLogger and then reused for every later call.
   */
  private static Logger logger = null;
  private static Logger getLogger() {
        if(logger ==null){
          logger = PlatformCorePlugin.getLogger(PasProjectNotLoadedYetHelper.class);
      }
      return logger;
  }

  @Override
  public boolean acquireResolution(ErrorDescription description) {
    // Any other error code is declined unchanged, so this helper only acts on the not-loaded-yet
    // case.
    if (description.code != ErrorDescription.PAS_PROJECT_NOT_LOADED_YET) {
      return false;
    }

    // The context is cast without a check, so for this error code it must hold an IProject.
    IProject project = (IProject) description.context;
    IPath location = project.getLocation();
    if (location==null) {
  	  	getLogger().error("PasProjectNotLoadedYetHelper Badly no location at all now " + location);//$NON-NLS-1$
  	  	return false;
    }

    // Elapsed time is measured from startTime, so the limit covers all polls together, not each
    // one.
    final long timeoutInMS = 20000; //20 second timeout.
    final long startTime = System.currentTimeMillis();

    while (true) {
      IPath projLocation = project.getLocation();
      // Re-read on every pass, because the project location can change while the project finishes
      // loading.
      //Wait a little before each probe.
      try {
        // The sleep comes before the first probe too, so even a project that is already ready
        // costs at least 100 ms.
        Thread.sleep(100);
      } catch (InterruptedException e1) {
        ExceptionLogger.logException(e1);
        return false;
      }
      // The timeout is tested after the sleep and before probing, so a probe never starts once 20
      // seconds have passed.
      if ((System.currentTimeMillis() - startTime) > timeoutInMS) {
        //Failed - timed out.
        getLogger().error("Timeout waiting for project to set up properly on project activation");
        return false;
      }
      //Now test to see the threading error has gone away
      ISVNConnectorFactory current = CoreExtensionsManager.instance().getSVNConnectorFactory();
      String path = projLocation.toString();
      // A new connector factory lookup and connector are used on each pass, so no connector state
      // carries over between failed probes.
      final boolean valid = isValid(current, path);
      if (valid) {
    	getLogger().error("PasProjectNotLoadedYetHelper FIXED threading error for project location " + projLocation);//$NON-NLS-1$
        return true;
      }
    }
  }

  /**
   * Treats the path as usable when an immediate-depth status query returns at least one entry; a
   * null or empty result counts as not ready yet.
   */
  private boolean isValid(ISVNConnectorFactory factory, String path) {
      try {
        ISVNConnector proxy = factory.createConnector();
        try {
            SVNChangeStatus[] st = SVNUtility.status(proxy, path, SVNDepth.IMMEDIATES,
            		   128L, new SVNNullProgressMonitor());
            return (st != null && st.length > 0);
        } finally {
            // The connector is disposed whether the query returns or throws.
            proxy.dispose();
        }
      } catch (Throwable ex) {
          // Every throwable, including one raised while creating the connector, is logged at debug
          // level and reported as not ready, so the polling loop simply tries again.
          getLogger().debug("PasProjectNotLoadedYetHelper any exception including instantiation problems " + ex.getMessage());
          return false;
      }
    }

}
