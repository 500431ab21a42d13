/*
 * Adapts a workbench part to WithEditableContent. When that works, the subclass's
 * createEmfPropertyPage builds the page; a part that does not adapt yields an empty Optional.
 */
package ru.dorvefen.etc.ui.workbench.views.properties;

import java.util.Optional;

import org.eclipse.core.runtime.Adapters;
import org.eclipse.ui.views.properties.IPropertySheetPage;

import ru.dorvefen.etc.ui.workbench.WithEditableContent;

/**
 * Makes a page for parts with editable content, and none for others.
 */
public abstract class BasePropertyPages implements PropertySheetPages {

	@Override
	public final Optional<IPropertySheetPage> page(Object part) {
		return Optional.ofNullable(Adapters.adapt(part, WithEditableContent.class)).map(this::createEmfPropertyPage);
	}

	/**
	 * Receives only a non-null content, because Optional.map skips the null case.
	 */
	protected abstract IPropertySheetPage createEmfPropertyPage(WithEditableContent content);

}
