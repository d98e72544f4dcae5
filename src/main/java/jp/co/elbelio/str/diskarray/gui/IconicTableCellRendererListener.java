/*
 * Callback that supplies, for each cell and its state, a base icon name and optional overlay icon
 * names.
 */
package jp.co.elbelio.str.diskarray.gui;

public interface IconicTableCellRendererListener {
	public String getIconName(int columnIndex, int rowIndex, boolean hasFocus, boolean isSelected);
	public String[] getOverIconNames(int columnIndex, int rowIndex, boolean hasFocus, boolean isSelected);
}
