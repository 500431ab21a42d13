// Stand-in for the PAS host application (not served anywhere): plain registries the host fills, plainest working rules.
package com.dravera.pas.services.core.logic.interfaces;

import java.util.List;

import com.dravera.pas.services.core.logic.beans.info.FeatureInfo;

public interface IFeatureInfo {

	List<FeatureInfo> getFeaturesUsed();

}
