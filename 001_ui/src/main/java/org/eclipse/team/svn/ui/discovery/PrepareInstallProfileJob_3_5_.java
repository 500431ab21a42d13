/*
 * Implements the connector install job with empty bodies, so the connectors passed in are ignored
 * and running the job returns at once without doing anything.
 */
package org.eclipse.team.svn.ui.discovery;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.team.svn.core.discovery.model.ConnectorDescriptor;

/**
 * Dummy.
 *
 */
public class PrepareInstallProfileJob_3_5_ implements IConnectorsInstallJob{

	@Override
	public void setInstallableConnectors(List<ConnectorDescriptor> installableConnectors) {
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException,
	InterruptedException {
	}


}
