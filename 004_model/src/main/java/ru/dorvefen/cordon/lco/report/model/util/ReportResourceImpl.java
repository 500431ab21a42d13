package ru.dorvefen.cordon.lco.report.model.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

/**
 * XMI resource for report models, bound to the given URI or to none until one is set.
 */
public final class ReportResourceImpl extends XMIResourceImpl {

	public ReportResourceImpl() {
	}

	public ReportResourceImpl(URI uri) {
		super(uri);
	}

}
