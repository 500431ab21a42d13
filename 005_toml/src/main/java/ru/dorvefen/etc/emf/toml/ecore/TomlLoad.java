/*
 * Bundles the conversion and query strategies used when loading; Plain defaults both to their
 * Plain implementations.
 */
package ru.dorvefen.etc.emf.toml.ecore;

public interface TomlLoad {

	public ECoreConversions conversions();

	public ECoreQueries queries();

	record Plain(ECoreConversions conversions, ECoreQueries queries) implements TomlLoad {

		public Plain() {
			this(new ECoreConversions.Plain(), new ECoreQueries.Plain());
		}

	}

}
