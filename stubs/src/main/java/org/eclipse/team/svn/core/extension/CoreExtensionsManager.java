// Stand-in for the SVN team core plug-in (not served on Maven Central): called members only, real work on working copies through SVNKit.
package org.eclipse.team.svn.core.extension;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.team.svn.core.connector.ISVNConnector;
import org.eclipse.team.svn.core.extension.crashrecovery.ErrorDescription;
import org.eclipse.team.svn.core.extension.crashrecovery.IResolutionHelper;
import org.eclipse.team.svn.core.extension.factory.ISVNConnectorFactory;
import org.eclipse.team.svn.core.pilz.resolver.IDomainObjectServiceProvider;
import org.tmatesoft.svn.core.wc.SVNClientManager;

/**
 * The extension points: the SVNKit connector factory, and the crash-recovery helpers and the
 * domain-object resolver that the host registers.
 */
public final class CoreExtensionsManager {

	private static final CoreExtensionsManager instance = new CoreExtensionsManager();

	private final List<IResolutionHelper> helpers = new CopyOnWriteArrayList<>();
	private IDomainObjectServiceProvider domainObjectResolver = resources -> new Object[resources.length];

	public static CoreExtensionsManager instance() {
		return instance;
	}

	public ISVNConnectorFactory getSVNConnectorFactory() {
		return () -> {
			SVNClientManager manager = SVNClientManager.newInstance();
			return new ISVNConnector() {

				@Override
				public SVNClientManager clientManager() {
					return manager;
				}

				@Override
				public void dispose() {
					manager.dispose();
				}
			};
		};
	}

	public IDomainObjectServiceProvider getDomainObjectResolver() {
		return domainObjectResolver;
	}

	public void setDomainObjectResolver(IDomainObjectServiceProvider resolver) {
		domainObjectResolver = resolver;
	}

	public void addResolutionHelper(IResolutionHelper helper) {
		helpers.add(helper);
	}

	/**
	 * True when a registered helper resolves the error.
	 */
	public boolean acquireResolution(ErrorDescription description) {
		return helpers.stream().anyMatch(helper -> helper.acquireResolution(description));
	}

}
