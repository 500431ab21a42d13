package org.eclipse.team.svn.ui.composite;

import java.util.function.Predicate;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.model.IWorkbenchAdapter;

public class ConflictedResourceLabelProvider extends LabelProvider implements ITableLabelProvider {
	private Predicate<Object> takeWhichPredicate;
	
	public static final String CHECKED_IMAGE = "checked";
	public static final String UNCHECKED_IMAGE = "unchecked";
	
		
	/**
	 * Static, so all instances share the two images and they are registered once per class.
	 */
	private static ImageRegistry imageRegistry = new ImageRegistry();

	static {
		String iconPath = "icons/";//$NON-NLS-1$
		// Icons are looked up under icons/ beside ResourceConflictResolutionComposite.
		imageRegistry.put(CHECKED_IMAGE, ImageDescriptor.createFromFile(ResourceConflictResolutionComposite.class, iconPath + CHECKED_IMAGE + ".gif"));
		imageRegistry.put(UNCHECKED_IMAGE, ImageDescriptor.createFromFile(ResourceConflictResolutionComposite.class, iconPath + UNCHECKED_IMAGE + ".gif"));

	}
	
	/**
	 * The predicate tells whether a row is taken remote. Null leaves both choice columns
	 * unchecked.
	 */
	public ConflictedResourceLabelProvider(Predicate<Object> takeWhichPredicate){
		this.takeWhichPredicate = takeWhichPredicate;
	}

	/**
	 * Gets the image to display in the label for the given column.
	 * 
	 * @param element
	 *            the object representing the entire row, or
	 *            <code>null</code> indicating that no input object is set
	 *            in the viewer
	 * @param columnIndex
	 *            the zero-based index of the column in which the label appears
	 * @return Image or <code>null</code> if there is no image for the given
	 *         object at columnIndex
	 */

	public Image getColumnImage(Object element, int columnIndex) {

		Image columnImage = null;
		// Column layout must match the composite: 0 item, 1 location, 2 take local, 3 take remote.
		switch (columnIndex) {

			case 0 :
				if (element instanceof IAdaptable) {
					columnImage = ((IAdaptable) element)
							.getAdapter(Image.class);
				}
				break;
			case 2 :
				// Take local is checked exactly when the row is not taken remote, so with a
				// non-null predicate the two columns always show opposite states.
				columnImage = getImage(takeWhichPredicate != null && !takeWhichPredicate.test(element));
				break;
			case 3 :
				columnImage = getImage(takeWhichPredicate != null && takeWhichPredicate.test(element));
				break;
			default :
				break;
		}
		return columnImage;
	}

	private Image getImage(boolean isSelected) {

		String key = (isSelected) ? CHECKED_IMAGE : UNCHECKED_IMAGE;
		return imageRegistry.get(key);
	}

	/**
	 * Gets the text to display in a cell in the column specified by
	 * <code>columnIndex</code>.
	 * 
	 * @param element
	 *            the object representing the entire row
	 * @param columnIndex
	 *            the zero-based index of the column in which the text appears
	 * @return String
	 */

	public String getColumnText(Object element, int columnIndex) {

		String result = null;

		// Non-adaptable elements get no text. Columns 2 and 3 show images only and return null.
		if (element instanceof IAdaptable) {
			switch (columnIndex) {
				case 0 :
					IWorkbenchAdapter adapter = ((IAdaptable) element).getAdapter(IWorkbenchAdapter.class);
					result = adapter.getLabel(element);
					break;
				case 1 :
					IPath path = ((IAdaptable) element)
							.getAdapter(IPath.class);
					if (path != null) {
						result = path.toString();
					} else {
						result = ""; //$NON-NLS-1$
					}
					break;
				default :
					break;
			}

		}
		return result;

	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.BaseLabelProvider#isLabelProperty(java.lang.Object, java.lang.String)
	 */
	public boolean isLabelProperty(Object element, String property) {
		// No property change relabels a row; the composite refreshes the whole viewer after each
		// edit instead.
		return false;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.BaseLabelProvider#addListener(org.eclipse.jface.viewers.ILabelProviderListener)
	 */
	public void addListener(ILabelProviderListener listener) {
		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.BaseLabelProvider#dispose()
	 */
	public void dispose() {
		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.BaseLabelProvider#removeListener(org.eclipse.jface.viewers.ILabelProviderListener)
	 */
	public void removeListener(ILabelProviderListener listener) {
		
	}

}
