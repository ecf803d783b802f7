/*
 * Draws every table cell as an empty light-gray box, whatever its value, selection or focus.
 */
package talsatia.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class FuMuDbTableCellRenderer extends DefaultTableCellRenderer {
	
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus,
			int row, int column) {
		
		setForeground(Color.lightGray);
		setBackground(Color.lightGray);
		setText("");
		
		return this;
	}
}
