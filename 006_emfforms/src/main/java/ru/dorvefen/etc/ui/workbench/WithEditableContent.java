package ru.dorvefen.etc.ui.workbench;

import org.eclipse.core.runtime.IAdaptable;

/**
 * A workbench part whose content can be edited in the properties view.
 */
public interface WithEditableContent extends IAdaptable {

}
