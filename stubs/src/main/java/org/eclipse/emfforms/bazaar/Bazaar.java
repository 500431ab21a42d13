// Stand-in for EMF Forms / ECP (not served on Maven Central): a plain renderer framework with the called members only.
package org.eclipse.emfforms.bazaar;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.ToDoubleFunction;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.InvalidSyntaxException;

/**
 * The services registered in the OSGi framework of this bundle, and the product of the provider
 * with the highest {@link Bid}, made by its {@link Create} method.
 */
public final class Bazaar {

	private Bazaar() {
	}

	/**
	 * No framework gives no services.
	 */
	public static <T> List<T> services(Class<T> type) {
		Optional<BundleContext> context = Optional.ofNullable(FrameworkUtil.getBundle(Bazaar.class))
				.map(Bundle::getBundleContext);
		if (context.isEmpty()) {
			return List.of();
		}
		try {
			return context.get().getServiceReferences(type, null).stream().map(context.get()::getService)
					.filter(Objects::nonNull).toList();
		} catch (InvalidSyntaxException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Providers without a bid take no part; with none bidding the result is empty.
	 */
	public static <T> Optional<T> create(Class<?> provider, Class<T> product, Object... bidArguments) {
		return highest(services(provider),
				vendor -> invoke(vendor, Bid.class, bidArguments) instanceof Double bid ? bid : Double.NaN)
				.map(vendor -> product.cast(invoke(vendor, Create.class)));
	}

	/**
	 * The first candidate with the highest bid, each bid asked once; NaN bids take no part.
	 */
	public static <T> Optional<T> highest(List<T> candidates, ToDoubleFunction<T> bid) {
		T best = null;
		double highest = Double.NaN;
		for (T candidate : candidates) {
			double offer = bid.applyAsDouble(candidate);
			if (!Double.isNaN(offer) && (best == null || offer > highest)) {
				best = candidate;
				highest = offer;
			}
		}
		return Optional.ofNullable(best);
	}

	private static Object invoke(Object target, Class<? extends Annotation> annotation, Object... arguments) {
		for (Method method : target.getClass().getMethods()) {
			if (method.isAnnotationPresent(annotation)) {
				try {
					return method.invoke(target, arguments);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return null;
	}

}
