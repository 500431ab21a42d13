package ru.dorvefen.cordon.ltk.lic.api.inspection;

/**
 * The result of assessing a runtime environment.
 */
public interface Environment {

}
