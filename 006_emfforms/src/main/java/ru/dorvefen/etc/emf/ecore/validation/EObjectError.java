package ru.dorvefen.etc.emf.ecore.validation;

import java.util.Optional;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.Diagnostician;

/**
 * The message of the first error that EMF validation finds in the target among the diagnostics the
 * filter accepts.
 */
public final class EObjectError implements Supplier<Optional<String>> {

	private final EObject target;
	private final Predicate<Diagnostic> filter;

	public EObjectError(EObject target, Predicate<Diagnostic> filter) {
		this.target = target;
		this.filter = filter;
	}

	@Override
	public Optional<String> get() {
		return Diagnostician.INSTANCE.validate(target).getChildren().stream()
				.filter(diagnostic -> diagnostic.getSeverity() >= Diagnostic.ERROR).filter(filter)
				.map(Diagnostic::getMessage).findFirst();
	}

}
