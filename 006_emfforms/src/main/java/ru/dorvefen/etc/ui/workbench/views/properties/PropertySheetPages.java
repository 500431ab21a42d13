package ru.dorvefen.etc.ui.workbench.views.properties;

import java.util.Optional;

import org.eclipse.ui.views.properties.IPropertySheetPage;

/**
 * Service making the properties view page for a workbench part.
 */
public interface PropertySheetPages {

	Optional<IPropertySheetPage> page(Object part);

}
