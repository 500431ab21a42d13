/*
 * Builds the root TOML table for a resource: the nsUri key holds the namespace of the first root
 * object's package, and each root object is written by WriteEObject, with the given save strategy,
 * as a table in the contents array.
 */
package ru.dorvefen.etc.emf.toml.ecore;

import java.util.Objects;
import java.util.function.Function;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

import ru.dorvefen.etc.emf.toml.model.TomlString;
import ru.dorvefen.etc.emf.toml.model.TomlTable;
import ru.dorvefen.etc.emf.toml.model.ser.WriteEObject;

public final class ResourceToRootTable implements Function<Resource, TomlTable> {

	private final TomlSave save;

	public ResourceToRootTable(TomlSave save) {
		this.save = Objects.requireNonNull(save);
	}

	public ResourceToRootTable() {
		this(new TomlSave.Plain());
	}

	@Override
	public TomlTable apply(Resource resource) {
		TomlTable table = new TomlTable();
		// An empty resource yields an empty table with no nsUri, which loading turns back into no
		// objects.
		if (resource.getContents().isEmpty()) {
			return table;
		}
		metainfo(resource, table);
		resource.getContents().forEach(e -> this.addEObject(table, e));
		return table;
	}

	private void metainfo(Resource resource, TomlTable table) {
		table.put(TomlKeywords.nsUri, new TomlString(nsUri(resource)));
	}

	private String nsUri(Resource resource) {
		return resource.getContents().getFirst().eClass().getEPackage().getNsURI();
	}

	private void addEObject(TomlTable table, EObject element) {
		new WriteEObject(element, save).toTable(table.childArray(TomlKeywords.contents).createTable());
	}

}
