/*
 * Each call builds a new ReportResourceImpl, which is an XMIResourceImpl, so report content is
 * read and written as XMI; nothing is cached between calls, and the class also implements the
 * Passage BlindResourceFactory interface.
 */
package ru.dorvefen.cordon.lco.report.model.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;
import org.eclipse.passage.lic.emf.resource.BlindResourceFactory;

/**
 * Builds ReportResourceImpl instances for report files, with or without a URI.
 */
public final class ReportResourceFactoryImpl extends ResourceFactoryImpl implements BlindResourceFactory {

	@Override
	public Resource createResource() {
		return new ReportResourceImpl();
	}

	@Override
	public Resource createResource(URI uri) {
		return new ReportResourceImpl(uri);
	}

}
