/*
 * Shows the HiCopy pairs of dfu in a sortable table and supplies per-row icons and the selection.
 * getListObjects reads every pair from the HiCopyInformation of dfu.getAllInfo(), stores them in
 * hcluns after doSort, and turns them into six text columns. getIconName and getSelectedObject
 * index hcluns by row, so hcluns must stay in displayed order. Clicks on the LUN, status and
 * remote serial headers call toggleSort, which updates sort_type and order_type and rebuilds the
 * rows through resetCommon; getHeaderIconName reads the same two fields to choose each header's
 * arrow.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.HiCopyInformation;
import jp.co.elbelio.str.diskarray.HiCopyLuInfo;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 * It is needed to draw panel of HiCopy list
 *
 */

public class ArrayUnitListHiCopyPanel extends ArrayUnitListPanel implements
		IconicTableCellRendererListener, SortTableHeaderRendererListener {

	/**
	 * Pair data in the order of the displayed rows, replaced on every getListObjects call.
	 */
	private HiCopyLuInfo[] hcluns;

	/* for sort */
	private int sort_type = SORT_TYPE_LUN;
	/**
	 * Values for sort_type, each tied to one clickable header column (0, 1 and 4); the panel
	 * starts on LUN.
	 */
	public final static int SORT_TYPE_LUN = 0;
	public final static int SORT_TYPE_STATUS = 1;
	public final static int SORT_TYPE_REMOTESERIAL = 2;

	/**
	 * Direction for the active sort, starting at LARGER; what each value does depends on the sort
	 * method used.
	 */
	private int order_type = ORDER_TYPE_LARGER;
	public final static int ORDER_TYPE_LARGER = 0;
	public final static int ORDER_TYPE_SMALLER = 1;

	public ArrayUnitListHiCopyPanel(DFUnit dfu) {
		super(dfu);
	}

	/**
	 * Initiation of table layout
	 */

	protected void layoutInit() {
		// Header clicks are mapped to sort keys by column index; clicks on columns 2, 3, 5 and the
		// empty-titled last column do nothing.
		listTable.getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int col = listTable.getTableHeader().columnAtPoint(e.getPoint());
				if (0 == col) {
					toggleSort(SORT_TYPE_LUN);
				} else if (1 == col) {
					toggleSort(SORT_TYPE_STATUS);
				} else if (4 == col) {
					toggleSort(SORT_TYPE_REMOTESERIAL);
				}

			}
		});

		// The header listener is only registered when the table is a CTable with a custom header
		// renderer, which then asks getHeaderIconName for its icons.
		if (listTable instanceof CTable) {

			CTable table = (CTable) listTable;
			SortTableHeaderRenderer r = table.getCustomTableHeaderRenderer();
			if (null != r) {
				r.setSortTableHeaderRendererListener(this);
			}
		}

		Object[] titles = { DiskArrayUtility.getLabelStr("HICOPY_LIST_LUN"),
				DiskArrayUtility.getLabelStr("HICOPY_LIST_STATUS"),
				DiskArrayUtility.getLabelStr("HICOPY_LIST_RATE_OF_DIF"),
				DiskArrayUtility.getLabelStr("HICOPY_LIST_REMOTE_TYPE"),
				DiskArrayUtility.getLabelStr("HICOPY_LIST_REMOTE_SERIAL"),
				DiskArrayUtility.getLabelStr("HICOPY_LIST_REMOTE_LDEV"), "" };
		DefaultTableModel m = new DefaultTableModel(titles, 0);
		listTable.setModel(m);
		IconicTableCellRenderer r = new IconicTableCellRenderer();
		r.setCellRendererListener(this);
		TableColumnModel cm = listTable.getColumnModel();
		cm.getColumn(0).setCellRenderer(r);
		resetListColumnSize(new TableColumnSizeRenderer() {
			public int getSize(int col) {
				int[] x = { 60, 70, 120, 180, 180, 130, -1 };
				return x[col];
			}

			public boolean isResizable(int col) {
				return true;
			}
		});

		DefaultTableCellRenderer cr = new DefaultTableCellRenderer();
		cr.setHorizontalAlignment(SwingConstants.RIGHT);
		// Column 2, the rate of difference, is right-aligned.
		cm.getColumn(2).setCellRenderer(cr);

	}

	/**
	 * Refresh HiCopy List
	 */

	public void reset() {
		initializeScrollBarPosition();

		resetCommon();
	}

	/**
	 * Refresh the data table of HiCopy List
	 */

	protected void resetCommon() {
		setDataObjects(getListObjects());
		// The header is repainted so its icons follow the new sort_type and order_type.
		listTable.getTableHeader().repaint();
	}

	public String getHeaderIconName(int col) {
		// s is true only for the header of the active sort key; columns without a sort key get
		// null.
		boolean s = false;
		switch (col) {
		case 0:
			s = SORT_TYPE_LUN == sort_type;
			break;
		case 1:
			s = SORT_TYPE_STATUS == sort_type;
			break;
		case 4:
			s = SORT_TYPE_REMOTESERIAL == sort_type;
			break;
		default:
			return null;
		}
		// The active column shows sort-up for LARGER and sort-down for SMALLER; the other sortable
		// columns show sort-nop.
		if (s) {
			if (ORDER_TYPE_LARGER == order_type) {
				return "sort-up.jpg";
			} else {
				return "sort-down.jpg";
			}
		} else {
			return "sort-nop.jpg";
		}
	}

	public void toggleSort(int type) {
		// Clicking the active key while LARGER switches to SMALLER; any other click sets LARGER.
		// Example: LUN/LARGER, click LUN gives LUN/SMALLER, click LUN again gives LUN/LARGER, then
		// click status gives STATUS/LARGER.
		if (ORDER_TYPE_LARGER == order_type) {
			if (type == sort_type) {
				order_type = ORDER_TYPE_SMALLER;
			} else {
				order_type = ORDER_TYPE_LARGER;
			}
		} else {
			order_type = ORDER_TYPE_LARGER;
		}
		sort_type = type;
		resetCommon();
	}

	/**
	 * Table of data of HiCopy List
	 *
	 * @return data for LUN, pair status, rate of difference and remote type, serial and LDEV.
	 */

	public Object[][] getListObjects() {
		HiCopyInformation hcinf = dfu.getAllInfo().getHiCopyInformation();
		int cnt = hcinf.getPairCount();
		hcluns = new HiCopyLuInfo[cnt];
		// Pairs are read by index 0 to getPairCount()-1, and that index order is the starting
		// order for every sort.
		for (int i = 0; i < cnt; i++) {
			hcluns[i] = hcinf.getHiCopyLuInfoByIndex(i);
		}
		// hcluns is replaced by the sorted array so later row lookups match the rows built below.
		hcluns = doSort(hcluns);
		Object[][] itemStrings = null;
		itemStrings = new String[cnt][6];
		for (int i = 0; i < cnt; i++) {
			// Column 0 holds the LUN from StringTools.toNumberString with 4 and is rendered
			// through the IconicTableCellRenderer.
			itemStrings[i][0] = StringTools.toNumberString(hcluns[i].getLUN(), 4);
			itemStrings[i][1] = hcluns[i].getPairStatusString();
			itemStrings[i][2] = hcluns[i].getChangedRateString();
			itemStrings[i][3] = hcluns[i].getRemoteType();
			itemStrings[i][4] = hcluns[i].getRemoteSerial();
			itemStrings[i][5] = hcluns[i].getRemoteLDEVNo();
		}
		return itemStrings;
	}

	private HiCopyLuInfo[] doSort(HiCopyLuInfo[] h) {
		// Any sort_type other than LUN or STATUS goes to the remote serial sort.
		if (SORT_TYPE_LUN == sort_type) {
			return doSortLUN(h);
		} else if (SORT_TYPE_STATUS == sort_type) {
			return doSortStatus(h);
		} else {
			return doSortRemoteSerial(h);
		}
	}

	private HiCopyLuInfo[] doSortLUN(HiCopyLuInfo[] h) {
		int cnt = h.length;
		HiCopyLuInfo[] hc = new HiCopyLuInfo[cnt];
		// No LUN values are compared: LARGER returns h itself in index order and SMALLER returns a
		// reversed copy, so pairs read as LUN 3, 7, 9 show as 9, 7, 3.
		if (ORDER_TYPE_LARGER == order_type) {
			hc = h;
		} else {
			for (int i = 0; i < cnt; i++) {
				hc[i] = h[cnt - 1 - i];
			}
		}
		return hc;
	}

	private HiCopyLuInfo[] doSortStatus(HiCopyLuInfo[] h) {

		int cnt = h.length;
		HiCopyLuInfo[] hc = new HiCopyLuInfo[cnt];

		// pair status IDs in the order they are listed
		int[] order = new int[4];
		// Pairs are grouped by pair status ID, IDs 3 down to 0 for LARGER and 0 up to 3 for
		// SMALLER, and index order is kept within a group. Example: IDs 1, 3, 1, 0 under LARGER
		// come out as 3, 1, 1, 0.
		if (ORDER_TYPE_LARGER == order_type) {
			order[0] = 3;
			order[1] = 2;
			order[2] = 1;
			order[3] = 0;
		} else {
			order[0] = 0;
			order[1] = 1;
			order[2] = 2;
			order[3] = 3;

		}
		int cou = 0;
		for (int pos = 0; pos < order.length; pos++) {
			for (int i = 0; i < cnt; i++) {
				if (h[i].getPairStatusID() == order[pos]) {
					hc[cou] = h[i];
					cou++;
				}
			}
		}
		return hc;

	}

	private HiCopyLuInfo[] doSortRemoteSerial(HiCopyLuInfo[] h) {
		HiCopyLuInfo[] hc = new HiCopyLuInfo[h.length];
		StatusComparator c = new StatusComparator();
		// The sort works on a copy, and h itself is left in index order. The length is taken from
		// hcluns, the same array doSort is called with.
		System.arraycopy(h, 0, hc, 0, this.hcluns.length);
		Arrays.sort(hc, c);
		return hc;
	}

	private class StatusComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			HiCopyLuInfo tang1 = (HiCopyLuInfo) o1;
			HiCopyLuInfo tang2 = (HiCopyLuInfo) o2;

			String name1 = tang1.getRemoteSerial();
			String name2 = tang2.getRemoteSerial();
			int comp;
			// Remote serials are compared ignoring case, ascending for LARGER and descending for
			// SMALLER.
			if (ORDER_TYPE_LARGER == order_type) {
				comp = name1.compareToIgnoreCase(name2);
			} else {
				comp = name2.compareToIgnoreCase(name1);
			}
			// Equal serials fall back to LUN, ascending in both orders: serials A1 and a1 with
			// LUNs 5 and 3 give 2, which is clamped to 1, so LUN 3 comes first.
			if (0 == comp) {
				comp = tang1.getLUN() - tang2.getLUN();
			}
			if (comp > 0) {
				comp = 1;
			} else if (comp < 0) {
				comp = -1;
			}
			return comp;
		}

		public boolean equals(Object o) {
			return super.equals(o);
		}
	}

	public DFViewObj getSelectedObject() {
		int[] rows = getSelectedTableIndex(listTable);
		if (null == rows) {
			return null;
		}

		// Only the first selected row is used, and it is looked up in hcluns so it matches the
		// sorted display.
		int row = rows[0];

		return new DFViewObjHiCopyLU(hcluns[row].getLUN());
	}

	public String getIconName(int col, int row, boolean hasFocus, boolean isSelected) {

		if (0 == col && -1 != row) {
			// Rows beyond hcluns, and LUNs that dfu cannot resolve to a LogicalUnit, get no icon.
			if (row >= hcluns.length) {
				return null;
			}
			int luno = hcluns[row].getLUN();
			LogicalUnit lu = dfu.getLuforNum(luno);
			if (null == lu) {
				return null;
			}
			String icon = null;
			// The name is built from parts. Pair attribute 0 gives PVOL and 1 gives SVOL.
			// Integrated status 0, 3, 2/4/5 and 7 append NORMAL, REGRESS, UNFORMAT and DETACH.
			// Pair status 4 appends ALERT.
			int pattr = hcluns[row].getPairAttr();
			switch (pattr) {
			case 0:
				icon = "PVOL";
				break;
			case 1:
				icon = "SVOL";
				break;
			}
			int status = lu.getIntegratedStatus();
			switch (status) {
			case 0:
				icon = icon + "-NORMAL";
				break;
			case 3:
				icon = icon + "-REGRESS";
				break;
			case 2:
			case 4:
			case 5:
				icon = icon + "-UNFORMAT";
				break;
			case 7:
				icon = icon + "-DETACH";
				break;
			}
			int pstatus = hcluns[row].getPairStatus();
			if (pstatus == 4) {
				icon = icon + "-ALERT";
			}
			String alert;
			if (isSelected) {
				alert = icon + "-SEL.jpg";
			} else {
				alert = icon + "-NOTSEL.jpg";
			}
			// Example: attribute 0, integrated status 3, pair status 4 on a selected row gives
			// lu/16/LU16-PVOL-REGRESS-ALERT-SEL.jpg.
			icon = "lu/16/LU16-" + alert;

			return icon;
		}
		return null;
	}

}
