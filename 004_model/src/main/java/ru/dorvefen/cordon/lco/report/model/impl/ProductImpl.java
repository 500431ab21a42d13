/*
 * A report object for a product, with an identifier, a version and a list of plans stored
 * reflectively through ReportPackage features. There is no setter for plans, so they are added
 * through the live EList that getPlans returns. ReportFactoryAccess sets the EClass.
 */
package ru.dorvefen.cordon.lco.report.model.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

import ru.dorvefen.cordon.lco.report.model.api.Plan;
import ru.dorvefen.cordon.lco.report.model.api.Product;
import ru.dorvefen.cordon.lco.report.model.meta.ReportPackage;

final class ProductImpl extends MinimalEObjectImpl.Container implements Product {

	@Override
	public String getIdentifier() {
		return (String) eGet(ReportPackage.eINSTANCE.getProduct_Identifier());
	}

	@Override
	public void setIdentifier(String value) {
		eSet(ReportPackage.eINSTANCE.getProduct_Identifier(), value);
	}

	@Override
	public String getVersion() {
		return (String) eGet(ReportPackage.eINSTANCE.getProduct_Version());
	}

	@Override
	public void setVersion(String value) {
		eSet(ReportPackage.eINSTANCE.getProduct_Version(), value);
	}

	@SuppressWarnings("unchecked")
	@Override
	public EList<Plan> getPlans() {
		return (EList<Plan>) eGet(ReportPackage.eINSTANCE.getProduct_Plans());
	}

}
