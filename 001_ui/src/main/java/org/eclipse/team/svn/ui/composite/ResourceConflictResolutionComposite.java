/*
 * Shows conflicted model objects in a four-column table (item, location, take local, take remote)
 * where each row picks between local and remote. The whole choice lives in takeRemoteList: an
 * object in it means remote, and an object not in it means local. The cell modifier writes to that
 * list, while getValue and the label provider read from it. setInput replaces the rows and resets
 * every row to local, and getTakeRemote hands the resulting choice to the caller.
 */
package org.eclipse.team.svn.ui.composite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.team.svn.ui.SVNUIMessages;

public class ResourceConflictResolutionComposite extends Composite {

	/**
	 * {@link TableViewer} used for this viewer
	 */
	private TableViewer tableViewer;
	
	private Object[] conflictedModelObjects;
	
	/**
	 * Membership is the only state for a row's choice, so the two checkbox columns always show
	 * opposite values.
	 */
	private Collection<Object> takeRemoteList = new ArrayList<Object>();

	/**
	 * The order of these names must match column indexes 0 to 3, because getValue turns a property
	 * into a column with indexOf and the label provider draws checkboxes at indexes 2 and 3.
	 */
	private List<String> columnProperties = new ArrayList<String>();

	public ResourceConflictResolutionComposite(Composite parent, int style,
			boolean hasBorder, boolean showCheckBoxesAndButtons) {
		super(parent, style);
		columnProperties.add("ConflictedItem"); //$NON-NLS-1$
		columnProperties.add("Location"); //$NON-NLS-1$
		columnProperties.add("TakeLocal"); //$NON-NLS-1$
		columnProperties.add("TakeRemote"); //$NON-NLS-1$
		// Must run after columnProperties is filled, since createControls sizes the editor array
		// and sets the viewer's properties from it.
		createControls();
	}

	/**
	 * creates the SWT widgets composing this composite
	 */

	protected void createControls() {
		GridLayout gridLayout = null;
		GridData data = null;
		// set the layout of this composite to a grid layout with no margins
		gridLayout = new GridLayout();
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		setLayout(gridLayout);

		Table table = new Table(this, SWT.SINGLE | SWT.BORDER
				| SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		TableLayout layout = new TableLayout();
		table.setLayout(layout);

		TableColumn column = new TableColumn(table, SWT.LEFT, 0);
		column.setText(SVNUIMessages.PilzConflictResolutionCompositeTabelConflictedItemColumnLabel);
		column.setWidth(150);

		column = new TableColumn(table, SWT.LEFT, 1);
		column.setText(SVNUIMessages.PilzConflictResolutionCompositeTabelLocationColumnLabel);
		column.setWidth(200);

		column = new TableColumn(table, SWT.CENTER, 2);
		column.setText(SVNUIMessages.PilzConflictResolutionCompositeTabelLocalColumnLabel);
		column.setWidth(75);

		column = new TableColumn(table, SWT.CENTER, 3);
		column.setText(SVNUIMessages.PilzConflictResolutionCompositeTabelRemoteColumnLabel);
		column.setWidth(80);

		this.tableViewer = new TableViewer(table);
		this.tableViewer.setUseHashlookup(true);

		this.tableViewer.setColumnProperties(columnProperties
				.toArray(new String[columnProperties.size()]));

		CellEditor[] editors = new CellEditor[columnProperties.size()];

		// Columns 0 and 1 have no editor, so only the two choice columns can be edited even though
		// canModify accepts every cell.
		editors[0] = null;
		editors[1] = null;

		editors[2] = new LatchingCheckboxCellEditor(table);
		editors[3] = new LatchingCheckboxCellEditor(table);

		this.tableViewer.setCellEditors(editors);
		
		this.tableViewer.setCellModifier(new ICellModifier() {

			public void modify(Object element, String property, Object value) {
				
				// modify receives the TableItem, not the model object that getValue receives, so
				// the object is taken from the item's data.
				Object object = ((TableItem) element).getData();
				
				switch (property) {
					case "TakeLocal" : { //$NON-NLS-1$

						// Example: clicking an unchecked Take Local cell passes TRUE, which
						// removes the object from the list and makes the row local; FALSE adds it.
						if (Boolean.TRUE.equals(value)) {
							takeRemoteList.remove(object);
						} else {
							takeRemoteList.add(object);
						}
						break;
					}
					case "TakeRemote" : { //$NON-NLS-1$

						// The mirror of Take Local: TRUE adds the object (remote) and FALSE
						// removes it (local).
						if (Boolean.FALSE.equals(value)) {
							takeRemoteList.remove(object);
						} else {
							takeRemoteList.add(object);
						}
						break;
					}
					default:
						break;
				}
				// Refresh view after a modification
				tableViewer.refresh();				
			}

			public Object getValue(Object element, String property) {
				
				// "TakeLocal" maps to 2 and "TakeRemote" to 3; any other property falls to default
				// and gives null.
				int columnIndex = columnProperties.indexOf(property);
				
				Object result = null;
				switch (columnIndex) {

					case 2 : {
						result = new Boolean(!takeRemoteList.contains(element));
						break;
					}
					case 3 : {
							result = new Boolean(takeRemoteList.contains(element));
						break;
					}

					default :
						break;
				}
				
				return result;
			}

			public boolean canModify(Object element, String property) {
				return true;
			}
		});

		this.tableViewer.setContentProvider(new IStructuredContentProvider() {

			public void inputChanged(Viewer v, Object oldInput, Object newInput) {
				// Do nothing
			}

			public void dispose() {
				// Do nothing
			}

			public Object[] getElements(Object inputElement) {
				// The input argument is ignored and the field is returned, so setInput must store
				// the field before handing the input to the viewer.
				return conflictedModelObjects;
			}
		});

		this.tableViewer
				.setLabelProvider(new ConflictedResourceLabelProvider(object -> takeRemoteList.contains(object)));
		data = new GridData(GridData.FILL_BOTH);
		this.tableViewer.getTable().setLayoutData(data);

	}
	
	/**
	 * Define the input Viewer entered by  the user 
	 * @param conflictedModelObjects
	 */
	public void setInput(Object[] conflictedModelObjects) {
		this.conflictedModelObjects = conflictedModelObjects;
		// Clearing puts every new row back to local.
		takeRemoteList.clear();
		tableViewer.setInput(conflictedModelObjects);
	}

	/**
	 * Returns the conflicted objects flagged to be taken remote.
	 */
	public Collection<Object> getTakeRemote() {
		// Returns the live list itself, so later edits in the table change what the caller holds.
		return takeRemoteList;
	}
	
	private class LatchingCheckboxCellEditor extends CheckboxCellEditor {

		/**
		 * Constructor for LatchingCheckboxCellEditor.
		 * 
		 * @param parent
		 */
		public LatchingCheckboxCellEditor(Composite parent) {
			super(parent);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.CheckboxCellEditor#activate()
		 */
		public void activate() {
			// CheckboxCellEditor flips its value on activation, so activation is allowed only
			// while the value is false. A checked cell therefore stays checked, and a row changes
			// side only when its other column is clicked.
			boolean currentVal = ((Boolean) doGetValue()).booleanValue();
			if (currentVal == false) {
				super.activate();
			}
		}
	}
	

}
