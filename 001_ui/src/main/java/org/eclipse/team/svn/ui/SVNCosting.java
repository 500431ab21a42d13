/*
 * Reports whether version management is in use, as a GMF provider that claims IFeatureInfo
 * operations. getFeaturesUsed scans the projects and returns a list naming the version-management
 * feature once, or an empty list, depending on whether an active project is a team project or
 * carries the SVN project property "Y".
 */
package org.eclipse.team.svn.ui;

import com.dravera.pas.platform.logic.PlatformLogicPlugin;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.services.core.logic.PASServicePlugin;
import com.dravera.pas.services.core.logic.beans.info.FeatureInfo;
import com.dravera.pas.services.core.logic.interfaces.IFeatureInfo;
import com.dravera.pas.services.core.logic.interfaces.IPasTeamService;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gmf.runtime.common.core.service.AbstractProvider;
import org.eclipse.gmf.runtime.common.core.service.IOperation;

public class SVNCosting extends AbstractProvider implements IFeatureInfo {


	@Override
	public boolean provides(IOperation operation) {
		// Only IFeatureInfo operations are claimed; any other operation, null included, gives
		// false.
		if (operation instanceof IFeatureInfo)
			return true;
		return false;
	}

	public List<FeatureInfo> getFeaturesUsed() {
		List<FeatureInfo> featureList = new ArrayList<FeatureInfo>();

		// The break below ends the scan at the first matching project, so the list holds zero or
		// one entry; inactive projects are skipped.
		for (IPasProject pasProject : PlatformLogicPlugin.getProjectManager().getProjects()) {
			if (pasProject.isActive()) {
				String SVNProperty = pasProject.getProperty(IPasProject.Prop.SVN_PROJECT);

				IPasTeamService pasProjectService = (IPasTeamService) PASServicePlugin.getPASService(IPasTeamService.class);

				// Either test alone is enough; a missing property is null and counts as not set
				// because the null check runs before equals.
				if ((pasProjectService.isTeamProject(pasProject.getEclipseProject().getProject())) || (SVNProperty != null && SVNProperty.equals("Y"))) {
					FeatureInfo featureUsed = new FeatureInfo();
					featureUsed.setName(SVNUIMessages.PAS_Version_Management);
					featureList.add(featureUsed);
					break;
				}
			}
		}

		return featureList;

	}
}
