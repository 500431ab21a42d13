package ru.dorvefen.etc.emf.edit;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;

/**
 * Holds the adapter factory composed of every registered item provider factory, with the
 * reflective one for the rest.
 */
public final class EmfEditBundleActivator {

	private static final EmfEditBundleActivator instance = new EmfEditBundleActivator();

	private ComposedAdapterFactory factory;

	public static EmfEditBundleActivator get() {
		return instance;
	}

	public synchronized AdapterFactory composedAdapterFactory() {
		if (factory == null) {
			factory = new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE);
			factory.addAdapterFactory(new ReflectiveItemProviderAdapterFactory());
		}
		return factory;
	}

}
