/*
 * Table cell renderer that draws the default text cell and, when a listener is set, adds an icon
 * the listener chooses for each cell. The listener may also name overlay icons, which are passed
 * together with the base icon to build one combined icon. A null or empty base name gives the
 * empty-name icon.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class IconicTableCellRenderer extends DefaultTableCellRenderer {

	protected IconicTableCellRendererListener cellRendererListener;
	
	public IconicTableCellRenderer() {
		super();
		setFont(ConmanCommon.getDefaultFont());
	}

	public void setCellRendererListener(IconicTableCellRendererListener rendererListener) {
		this.cellRendererListener = rendererListener;
	}
	
	public void removeCellRendererListener(){
		this.cellRendererListener = null;
	}
	
	public Component getTableCellRendererComponent(
		JTable table,
		Object value,
		boolean isSelected,
		boolean hasFocus,
		int row,
		int column) {
		
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		if ( null != cellRendererListener) {
			String iconName = cellRendererListener.getIconName(column, row, hasFocus, isSelected);
			String[] overIconNames = cellRendererListener.getOverIconNames(column, row, hasFocus, isSelected);
			if ( null != iconName ) {
				if( !(iconName.equals("")) ) {
					if ( null == overIconNames ) {
						setIcon(CIcon.getCIcon(iconName));
					} else {
						// The base icon comes first, then the overlays in order; for example, base
						// a with overlays b and c gives a, b, c.
						String[] names = new String[overIconNames.length + 1];
						names[0] = iconName;
						System.arraycopy(overIconNames, 0, names, 1, overIconNames.length);
						setIcon(CIcon.getMultiIcon(names));
					}
				} else {
					setIcon(CIcon.getCIcon("")); // icon of not image
				}
			} else {
				setIcon(CIcon.getCIcon("")); // icon of not image
			}
		}
		
		return this;
	}
	
}
