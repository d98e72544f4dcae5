package jp.co.elbelio.str.diskarray.gui;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * Panel which a function of array system list is drawn
 * 
 */
public class ArrayUnitListFunctionsPanel extends ArrayUnitListPanel implements
		IconicTableCellRendererListener {

	/**
	 * Maps each table row to its function ID; getIconName and getSelectedObject index it by row.
	 */
	private int[] function_items;

	public static final int FUNCTION_SNAPSHOT = 0;

	public ArrayUnitListFunctionsPanel(DFUnit u) {
		super(u);
	}

	/**
	 * Initiation of table layout.
	 */

	protected void layoutInit() {
		Object[] titles = { DiskArrayUtility.getLabelStr("ARRAY_UNIT_ITEM"),
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_COMMENT"), "" };
		DefaultTableModel m = new DefaultTableModel(titles, 0);
		listTable.setModel(m);
		IconicTableCellRenderer r = new IconicTableCellRenderer();
		r.setCellRendererListener(this);
		TableColumnModel cm = listTable.getColumnModel();
		cm.getColumn(0).setCellRenderer(r);
		resetListColumnSize(new TableColumnSizeRenderer() {
			public int getSize(int col) {
				int[] x = { 150, 410, -1 };
				return x[col];
			}

			public boolean isResizable(int col) {
				return true;
			}
		});
	}

	/**
	 * Refresh Function Panel.
	 */

	public void reset() {
		initializeScrollBarPosition();

		setDataObjects(getFunctionsItems());
	}

	/**
	 * Log the listing and build the table of available functions.
	 * 
	 * @return The table of functions, or null when none is enabled
	 */

	public Object[][] getFunctionsItems() {
		// Each refresh of this list is written to the application log.
		DiskArrayUtility.putAppLog("List Functions: ");
		Object[][] itemStrings = null;
		// Snapshot is the only function. When it is disabled, null is returned as the table data
		// and function_items keeps its earlier content.
		if (dfu.isEnableSnapshot() == true) {
			itemStrings = new Object[1][2];
			function_items = new int[1];
			itemStrings[0][0] = DiskArrayUtility.getLabelStr("ARRAY_UNIT_SNAPSHOT");
			itemStrings[0][1] = DiskArrayUtility.getConfirmStr("SNAPSHOT_COMMENT");
			function_items[0] = FUNCTION_SNAPSHOT;
		}
		return itemStrings;
	}

	/**
	 * It is used to gain icon name of Function icon, and provided for IconicTable renderer.
	 */

	public String getIconName(int col, int row, boolean hasFocus,
			boolean isSelected) {
		String iconName = null;
		if (0 == col && -1 != row) {
			String iconKey = null;
			// An unknown function ID gives an empty icon name.
			switch (function_items[row]) {
			case FUNCTION_SNAPSHOT:
				if (isSelected) {
					iconKey = "functions/Snapshot-SEL.jpg";
				} else {
					iconKey = "functions/Snapshot-NOTSEL.jpg";
				}
				break;
			default:
				iconKey = "";
				break;
			}
			iconName = iconKey;
		}
		return iconName;
	}

	/**
	 * It is used when function panel has been selected.
	 */

	public DFViewObj getSelectedObject() {
		int[] rows = getSelectedTableIndex(listTable);
		if (null == rows) {
			return null;
		}

		DFViewObj obj = null;

		// Only the first selected row is used.
		int row = rows[0];

		// An ID other than FUNCTION_SNAPSHOT leaves obj null.
		switch (function_items[row]) {
		case FUNCTION_SNAPSHOT:
			obj = new DFViewObjSnapshot();
			break;
		}

		return obj;
	}

	/**
	 * A double click on any cell passes this panel to the listener, if one is set.
	 */
	public void itemDoubleClicked(int col, int row) {
		if (null != listListener) {
			listListener.listItemDoubleClicked(this);
		}
	}

}
