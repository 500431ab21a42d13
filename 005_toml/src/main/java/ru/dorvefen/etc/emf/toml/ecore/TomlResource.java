/*
 * EMF resource that reads and writes TOML. Loading lexes the stream into tokens, parses them into
 * a node tree, builds the root table from that tree and the token contents, and adds the resulting
 * root objects. Saving turns this resource into a root table and writes it. The class is abstract,
 * so each use needs a subclass, even an empty anonymous one.
 */
package ru.dorvefen.etc.emf.toml.ecore;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Objects;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;

import ru.dorvefen.etc.emf.toml.lex.TomlTokens;
import ru.dorvefen.etc.emf.toml.model.TomlTable;
import ru.dorvefen.etc.emf.toml.model.TomlTables;
import ru.dorvefen.etc.emf.toml.model.ser.TomlWrite;
import ru.dorvefen.etc.emf.toml.tree.TomlNode;
import ru.dorvefen.etc.emf.toml.tree.TomlTree;

public abstract class TomlResource extends ResourceImpl {

	private final TomlSave save;

	private final TomlLoad load;

	public TomlResource(URI uri, TomlSave save, TomlLoad load) {
		super(uri);
		this.save = Objects.requireNonNull(save);
		this.load = Objects.requireNonNull(load);
	}

	public TomlResource(URI uri) {
		this(uri, new TomlSave.Plain(), new TomlLoad.Plain());
	}

	@Override
	protected void doLoad(InputStream inputStream, Map<?, ?> options) throws IOException {
		TomlTokens tokens = new TomlTokens(inputStream);
		TomlNode root = new TomlTree(tokens.lex()).parse();
		TomlTable table = new TomlTables(tokens.contents()).parseRoot(root);
		new RootTableToEObjects(load).apply(table).forEach(getContents()::add);
	}

	@Override
	protected void doSave(OutputStream outputStream, Map<?, ?> options) throws IOException {
		BufferedOutputStream buffered = new BufferedOutputStream(outputStream);
		new ResourceToRootTable(save).apply(this).write(new TomlWrite(buffered));
		// The buffered wrapper is never closed here, so flushing is what pushes its last bytes
		// into the caller's stream.
		buffered.flush();
	}

}
