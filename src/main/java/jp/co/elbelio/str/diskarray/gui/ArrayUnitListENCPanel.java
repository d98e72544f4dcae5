/*
 * Lists the ENC entries of dfu in a table, one row for each ENC position whose status is nonzero,
 * either over every unit or over the single unit named by the DFViewObjENC given to reset. reset
 * stores that object, then getTableItems rebuilds listObj through initializeListObj and fills the
 * unit, ENC number, type and status columns from it. The icon column is drawn by an
 * IconicTableCellRenderer that calls back getIconName and getOverIconNames with the row index, so
 * listObj must keep the same order as the table rows.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * It is panel of which ENC list are drawn.
 * 
 */
public class ArrayUnitListENCPanel extends ArrayUnitListPanel implements
		IconicTableCellRendererListener {

	/**
	 * The selection last passed to reset; its isWholeObject() decides whether initializeListObj
	 * scans every unit or only obj.getUnitNo().
	 */
	private DFViewObjENC obj;
	/**
	 * Row models in table order, rebuilt on every reset and null until the first one.
	 */
	private DFViewObjENC[] listObj;

	public ArrayUnitListENCPanel(DFUnit dfu) {
		super(dfu);
	}

	/**
	 * It is used to gain icon name of ENC icon, and provided for IconicTable renderer.
	 */

	public String getIconName(int col, int row, boolean hasFocus, boolean isSelected) {
		// Before the first reset there are no rows to look up, so an empty name is returned.
		if (null == listObj) {
			return "";
		}
		String iconName = null;
		// Only column 0 of a data row gets a name; calls with row -1 and calls for other columns
		// get null. For a base name B, a selected row uses B-SEL.jpg and an unselected one
		// B-NOTSEL.jpg.
		if (0 == col && -1 != row) {
			String baseName = listObj[row].getIconBaseName(dfu);
			if (isSelected) {
				iconName = baseName + "-SEL.jpg";
			} else {
				iconName = baseName + "-NOTSEL.jpg";
			}
		}
		return iconName;
	}

	/**
	 * Return tool tip of icon.
	 */

	public String[] getOverIconNames(int col, int row, boolean hasFocus, boolean isSelected) {
		// Uses the same column and row test as getIconName, and the names come from the row's
		// DFViewObjENC.
		if (0 == col && -1 != row) {
			return listObj[row].getOverIconNames(dfu);
		} else {
			return null;
		}
	}

	/**
	 * Initiation of table layout
	 */

	protected void layoutInit() {
		Object[] titles = { DiskArrayUtility.getLabelStr("COMPONENT_TITLE_ICON"),
				DiskArrayUtility.getLabelStr("COMPONENT_TITLE_UNIT"),
				DiskArrayUtility.getLabelStr("COMPONENT_TITLE_ENC"),
				DiskArrayUtility.getLabelStr("COMPONENT_TITLE_UNIT_TYPE"),
				DiskArrayUtility.getLabelStr("COMPONENT_TITLE_STATUS"), "" };
		DefaultTableModel m = new DefaultTableModel(titles, 0);
		listTable.setModel(m);
		IconicTableCellRenderer r;
		{
			r = new IconicTableCellRenderer();
			r.setCellRendererListener(this);
			TableColumnModel cm = listTable.getColumnModel();
			cm.getColumn(0).setCellRenderer(r);
		}
		r.setHorizontalAlignment(SwingConstants.CENTER);
		resetListColumnSize(new TableColumnSizeRenderer() {
			public int getSize(int col) {
				// One width per title, with -1 for the trailing empty-titled column; column 0 is
				// kept fixed so the icon cell stays at 20.
				int[] x = { 20, 100, 100, 100, 340, -1 };
				return x[col];
			}

			public boolean isResizable(int col) {
				if (0 == col) {
					return false;
				} else {
					return true;
				}
			}
		});
	}

	/**
	 * Refresh with new information on ENC
	 * 
	 * @param obj information on ENC
	 */

	public void reset(DFViewObjENC obj) {
		initializeScrollBarPosition();

		this.obj = obj;
		// getTableItems reads this.obj, so it has to be assigned first.
		setDataObjects(getTableItems());
	}

	/**
	 * Provide information for table data of ENC
	 * 
	 * @return a "unit number", "ENC number", or " ENC type " etc..
	 */

	private Object[][] getTableItems() {
		initializeListObj();
		// Column 0 is left null because its icon is looked up from listObj by row, not taken from
		// the cell value.
		Object[][] itemStrings = new Object[listObj.length][5];
		for (int i = 0; i < itemStrings.length; i++) {
			itemStrings[i][1] = listObj[i].getUnitNoString(dfu);
			itemStrings[i][2] = listObj[i].getENCNoString();
			itemStrings[i][3] = listObj[i].getENCTypeString(dfu);
			itemStrings[i][4] = listObj[i].getStatus(dfu);
		}
		return itemStrings;
	}

	/**
	 * Initiation of information saved in listObj
	 */

	private void initializeListObj() {
		int startUnitNo = 0;
		int endUnitNo = dfu.getMaxUnit() - 1;
		// A whole object scans units 0 to getMaxUnit()-1; otherwise the range shrinks to the
		// single unit held in obj.
		if (obj.isWholeObject() == false) {
			startUnitNo = obj.getUnitNo();
			endUnitNo = startUnitNo;
		}
		// Scratch buffers sized by getMaxENC(); siz counts how many entries the scan has filled.
		int[] unitNo = new int[dfu.getMaxENC()];
		int[] encNo = new int[dfu.getMaxENC()];
		int siz = 0;
		for (int uno = startUnitNo; uno <= endUnitNo; uno++) {
			for (int eno = 0; eno < dfu.getMaxENCPerUnit(); eno++) {
				// Positions whose status is 0 get no row.
				if (dfu.getENCStatus(uno, eno) != 0) {
					unitNo[siz] = uno;
					encNo[siz] = eno;
					siz++;
				}
			}
		}
		listObj = new DFViewObjENC[siz];
		int p = 0;
		// Rows are created in reverse scan order: if unit 0 has ENC 0 and 1 and unit 1 has ENC 0,
		// the rows read (1,0), (0,1), (0,0).
		for (int i = siz - 1; i >= 0; i--) {
			listObj[p++] = new DFViewObjENC(unitNo[i], encNo[i]);
		}
	}

}
