/*
 * Renders a table cell as a fresh black CLabel. An Integer value is formatted with
 * StringTools.toNumberString(value, 2), a String is shown as is, and any other value, including
 * null, gives an empty label.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import jp.co.elbelio.str.diskarray.StringTools;

/**
 * class NumberCellRenderer
 */
public class NumberCellRenderer extends DefaultTableCellRenderer {

	/**
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		String ticks = "";

		if(value instanceof Integer) {
			int tick = ((Integer)value).intValue();
			ticks = StringTools.toNumberString(tick, 2);
		} else if(value instanceof String) {
			ticks = (String)value;
		}
		// A new label is built on each call, and isSelected and hasFocus are ignored, so selected
		// rows get no highlight from this renderer.
		JLabel label = new CLabel(ticks);
		label.setAlignmentX(0.0f);
		label.setForeground(Color.black);
		return label;
	}
}
