/*
 * A feature, known only by its identifier string.
 */
package ru.dorvefen.cordon.ltk.lic.features.model.api;

public interface Feature {

	String getIdentifier();

}
