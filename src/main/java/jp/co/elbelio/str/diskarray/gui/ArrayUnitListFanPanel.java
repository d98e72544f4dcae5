/*
 * Lists the fans of dfu in a table, one row for each fan position whose status is nonzero, over
 * every unit or over the one unit named by the DFViewObjFan given to reset. reset stores that
 * object, and getTableItems rebuilds listObj through initializeListObj before it fills the unit,
 * fan number and status columns. The icon column is drawn by an IconicTableCellRenderer that calls
 * getIconName with the row index, so listObj must keep the row order.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * It is panel of which Fan list are drawn.
 *
 */

public class ArrayUnitListFanPanel extends ArrayUnitListPanel implements
		IconicTableCellRendererListener {

	private DFViewObjFan obj;
	private DFViewObjFan[] listObj;

	public ArrayUnitListFanPanel(DFUnit dfu) {
		super(dfu);
	}

	/**
	 * It is used to gain icon name of Fan icon, and provided for IconicTable renderer.
	 */

	public String getIconName(int col, int row, boolean hasFocus, boolean isSelected) {
		// Before the first reset listObj is null, so an empty name is returned.
		if (null == listObj) {
			return "";
		}
		String iconName = null;
		// Only column 0 of a data row gets a name, B-SEL.jpg or B-NOTSEL.jpg for base name B;
		// every other call gets null.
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
	 * Initiation of table layout.
	 */

	protected void layoutInit() {
		Object[] titles = { DiskArrayUtility.getLabelStr("COMPONENT_TITLE_ICON"),
				DiskArrayUtility.getLabelStr("COMPONENT_TITLE_UNIT"),
				DiskArrayUtility.getLabelStr("COMPONENT_TITLE_FAN"),
				DiskArrayUtility.getLabelStr("COMPONENT_TITLE_STATUS"), "" };
		DefaultTableModel m = new DefaultTableModel(titles, 0);
		listTable.setModel(m);
		IconicTableCellRenderer r = new IconicTableCellRenderer();
		r.setCellRendererListener(this);
		TableColumnModel cm = listTable.getColumnModel();
		cm.getColumn(0).setCellRenderer(r);
		r.setHorizontalAlignment(SwingConstants.CENTER);
		resetListColumnSize(new TableColumnSizeRenderer() {
			public int getSize(int col) {
				// Widths for the icon, unit, fan and status columns, then -1 for the empty-titled
				// last column; column 0 cannot be resized.
				int[] x = { 20, 100, 100, 340, -1 };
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
	 * Refresh with new information on Fan
	 *
	 * @param obj information on Fan
	 */

	public void reset(DFViewObjFan obj) {
		initializeScrollBarPosition();

		// Stored before getTableItems runs, because it is read there to choose the units to scan.
		this.obj = obj;
		setDataObjects(getTableItems());
	}

	/**
	 * Provide information for table data of Fan
	 *
	 * @return a "unit number", "Fan number" or "status".
	 */

	private Object[][] getTableItems() {
		initializeListObj();
		// Column 0 stays null, since its icon comes from listObj through getIconName.
		Object[][] itemStrings = new Object[listObj.length][4];
		for (int i = 0; i < itemStrings.length; i++) {
			itemStrings[i][1] = listObj[i].getUnitNoString(dfu);
			itemStrings[i][2] = listObj[i].getFanNoString();
			itemStrings[i][3] = listObj[i].getStatus(dfu);
		}
		return itemStrings;
	}

	/**
	 * Initiation of information saved in listObj
	 */

	private void initializeListObj() {
		int startUnitNo = 0;
		int endUnitNo = dfu.getMaxUnit() - 1;
		// A non-whole object limits the scan to the unit from obj.getUnitNo(); otherwise units 0
		// to getMaxUnit()-1 are scanned.
		if (obj.isWholeObject() == false) {
			startUnitNo = obj.getUnitNo();
			endUnitNo = startUnitNo;
		}
		int[] unitNo = new int[dfu.getMaxFan()];
		int[] fanNo = new int[dfu.getMaxFan()];
		int siz = 0;
		for (int uno = startUnitNo; uno <= endUnitNo; uno++) {
			for (int fno = 0; fno < dfu.getMaxFanPerUnit(); fno++) {
				// Fan positions whose status is 0 get no row.
				if (dfu.getFanStatus(uno, fno) != 0) {
					unitNo[siz] = uno;
					fanNo[siz] = fno;
					siz++;
				}
			}
		}
		listObj = new DFViewObjFan[siz];
		int p = 0;
		// Rows are built backwards from the scan: fans found as (0,0), (0,1), (1,0) become rows
		// (1,0), (0,1), (0,0).
		for (int i = siz - 1; i >= 0; i--) {
			listObj[p++] = new DFViewObjFan(unitNo[i], fanNo[i]);
		}
	}

}
