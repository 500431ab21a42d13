/*
 * Registered as an OSGi component under the PropertySheetPages service, this provider answers each
 * request for an EMF property page with a new EcpPropertySheetPage built around the given editable
 * content.
 */
package ru.dorvefen.etc.emfforms.internal.ui.properties;

import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.osgi.service.component.annotations.Component;

import ru.dorvefen.etc.ui.workbench.WithEditableContent;
import ru.dorvefen.etc.ui.workbench.views.properties.BasePropertyPages;
import ru.dorvefen.etc.ui.workbench.views.properties.PropertySheetPages;

@Component(service = PropertySheetPages.class)
public final class EcpPropertyPageProvider extends BasePropertyPages {

	@Override
	protected final IPropertySheetPage createEmfPropertyPage(WithEditableContent content) {
		return new EcpPropertySheetPage(content);
	}

}
