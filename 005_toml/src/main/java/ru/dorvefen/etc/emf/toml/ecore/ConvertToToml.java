/*
 * Copies the root objects of an EMF resource, given directly or loaded from a URI into a fresh
 * resource set, into a new TOML resource at the fixed destination URI and saves it, leaving the
 * source resource's contents untouched.
 */
package ru.dorvefen.etc.emf.toml.ecore;

import java.io.IOException;
import java.util.HashMap;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;

public final class ConvertToToml {

	private final URI destination;

	public ConvertToToml(URI destination) {
		this.destination = destination;
	}

	public void resource(Resource resource) throws IOException {
		resourceAtUri(resource.getURI(), resource);
	}

	public void atUri(URI uri) throws IOException {
		resourceAtUri(uri, new ResourceSetImpl().getResource(uri, true));
	}

	private void resourceAtUri(URI uri, Resource from) throws IOException {
		// TomlResource is abstract, so an empty anonymous subclass is created.
		TomlResource to = new TomlResource(destination) {
		};
		to.getContents().addAll(EcoreUtil.copyAll(from.getContents()));
		to.save(new HashMap<>());
	}

}
