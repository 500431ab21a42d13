package ru.dorvefen.etc.emf.ecore;

import java.util.Optional;

import org.eclipse.emf.ecore.EObject;

/**
 * Workbench service telling what an object leans to be shown as, if anything.
 */
public interface EObjectInclinationService {

	Optional<?> inclination(EObject object);

}
