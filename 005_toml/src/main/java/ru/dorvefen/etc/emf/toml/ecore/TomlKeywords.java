/*
 * Key names of the root TOML table, plus the TOML file extension.
 */
package ru.dorvefen.etc.emf.toml.ecore;

public interface TomlKeywords {

	String eClass = "eClass"; //$NON-NLS-1$

	String contents = "contents"; //$NON-NLS-1$

	String nsUri = "nsUri"; //$NON-NLS-1$

	String extension = "toml"; //$NON-NLS-1$

}
