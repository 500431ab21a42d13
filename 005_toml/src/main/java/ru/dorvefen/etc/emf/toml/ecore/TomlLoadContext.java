/*
 * Carries the load strategies with the package and factory resolved from nsUri.
 */
package ru.dorvefen.etc.emf.toml.ecore;

import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EPackage;

public record TomlLoadContext(ECoreConversions conversions, ECoreQueries queries, EPackage pckg, EFactory factory){

}
