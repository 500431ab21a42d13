/*
 * Declares a runnable with progress that receives the list of connector descriptors it is to
 * install.
 */
package org.eclipse.team.svn.ui.discovery;

import java.util.List;

import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.team.svn.core.discovery.model.ConnectorDescriptor;

/**
 * Installs the chosen SVN connectors.
 */
public interface IConnectorsInstallJob extends IRunnableWithProgress {

	void setInstallableConnectors(List<ConnectorDescriptor> installableConnectors);

}
