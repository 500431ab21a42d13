/*
 * Turns a parsed root TOML table back into EMF root objects. The nsUri string is resolved through
 * the global package registry to a package and a factory, which together with the load strategies
 * form the context for converting the contents array. Anything that cannot be resolved gives an
 * empty list rather than an error.
 */
package ru.dorvefen.etc.emf.toml.ecore;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;

import ru.dorvefen.etc.emf.toml.model.TomlArray;
import ru.dorvefen.etc.emf.toml.model.TomlString;
import ru.dorvefen.etc.emf.toml.model.TomlTable;

public final class RootTableToEObjects implements Function<TomlTable, List<EObject>> {

	private final TomlLoad load;

	public RootTableToEObjects(TomlLoad load) {
		this.load = Objects.requireNonNull(load);
	}

	public RootTableToEObjects() {
		this(new TomlLoad.Plain());
	}

	@Override
	public List<EObject> apply(TomlTable table) {
		return context(table).map(context -> table(table, context)).orElse(List.of());
	}

	private List<EObject> table(TomlTable table, TomlLoadContext context) {
		// The contents entry must be an array; it is converted with EObject as the expected type,
		// and converted items that are not EObjects are dropped. The returned list is
		// unmodifiable.
		return table.maybeChild(TomlKeywords.contents).filter(TomlArray.class::isInstance)
				.map(TomlArray.class::cast)
				.flatMap(contents -> contents.toEmfObject(context, context.queries().dummyClass()))
				.stream()
				.flatMap(Collection::stream)
				.filter(EObject.class::isInstance)
				.map(EObject.class::cast)
				.toList();

	}

	private Optional<TomlLoadContext> context(TomlTable table) {
		Optional<String> namespace = table.maybeChild(TomlKeywords.nsUri).filter(TomlString.class::isInstance)
				.map(TomlString.class::cast).map(TomlString::value);
		// The registry returns null for an unknown namespace, hence ofNullable.
		Optional<EPackage> pckg = namespace.map(EPackage.Registry.INSTANCE::getEPackage).flatMap(Optional::ofNullable);
		Optional<EFactory> factory = namespace.map(EPackage.Registry.INSTANCE::getEFactory)
				.flatMap(Optional::ofNullable);
		if (pckg.isEmpty() || factory.isEmpty()) {
			return Optional.empty();
		}
		return Optional.of(new TomlLoadContext(load.conversions(), load.queries(), pckg.get(), factory.get()));
	}

}
