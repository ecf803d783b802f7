package talsatia.gui;

import java.util.Arrays;

import javax.swing.table.DefaultTableModel;

/**
 * The cells of a column are editable only while that column's index is in allowedColumns.
 */
public class FuMuDbTableModel extends DefaultTableModel {

	int[] allowedColumns = new int[0];
	
	/**
	 * Creates a table model where all cells are not editable
	 */
	public FuMuDbTableModel() {
		super();
	}
	
	/**
	 * Creates a table model where only the cells in the specified 
	 * columns are editable.
	 * 
	 * @param allowedColumns an empty array forbids any editing.
	 */
	public FuMuDbTableModel(int[] allowedColumns) {
		super();
		// The array is stored as given, not copied, so later changes by the caller affect
		// editability. A null array makes isCellEditable throw.
		this.allowedColumns = allowedColumns;
	}
	
	@Override
	public boolean isCellEditable(int row, int column) {
		for (int i = 0; i < allowedColumns.length; i++) {
			if (column == allowedColumns[i]) return true;
		}
		return false;
	}
	
	/**
	 * This method allows you to change the editability of a column at runtime.
	 * 
	 * @param column to be made editable/non-editable
	 * @param isEditable
	 */
	public void setColumnEditableAndShowable(int column, boolean isEditable) {
		// Adding a column does not check for duplicates, so the same column can be listed twice.
		if (isEditable) { // Column has to be editable
			int[] temporaryColumns = new int[allowedColumns.length +1];
			for (int i = 0; i < allowedColumns.length; i++) {
				temporaryColumns[i] = allowedColumns[i];
			}
			temporaryColumns[temporaryColumns.length -1] = column;
			allowedColumns = temporaryColumns;
		} else { // Column has to be non-editable
			// Every other entry is kept, and the array is cut to the j entries kept.
			int[] temporaryColumns = new int[allowedColumns.length];
			int j = 0;
			for (int i = 0; i < allowedColumns.length; i++) {
				if (allowedColumns[i] != column) {
					temporaryColumns[j++] = allowedColumns[i];
				}
			}
			allowedColumns = Arrays.copyOf(temporaryColumns, j);
		}
	}
	
}
