/*
 * A report object that holds a feature identifier and a version. Each accessor reads or writes
 * through reflective eGet and eSet with the matching ReportPackage feature, so the class keeps no
 * fields. Its EClass must be set first, as ReportFactoryAccess does on creation.
 */
package ru.dorvefen.cordon.lco.report.model.impl;

import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

import ru.dorvefen.cordon.lco.report.model.api.FeatureVersion;
import ru.dorvefen.cordon.lco.report.model.meta.ReportPackage;

final class FeatureVersionImpl extends MinimalEObjectImpl.Container implements FeatureVersion {

	@Override
	public String getIdentifier() {
		return (String) eGet(ReportPackage.eINSTANCE.getFeatureVersion_Identifier());
	}

	@Override
	public void setIdentifier(String value) {
		eSet(ReportPackage.eINSTANCE.getFeatureVersion_Identifier(), value);
	}

	@Override
	public String getVersion() {
		return (String) eGet(ReportPackage.eINSTANCE.getFeatureVersion_Version());
	}

	@Override
	public void setVersion(String value) {
		eSet(ReportPackage.eINSTANCE.getFeatureVersion_Version(), value);
	}

}
