/*
 * Lists every logical-unit number from 0 up to the unit's maximum in a table with three columns:
 * number, mapping-guard flag and status. The user can turn the guard flag on or off for the
 * selected rows, and OK writes the edited list back to the unit. All edits go to a copy of the
 * unit's mapping-guard list, made on first use, so Enable and Disable change only that copy until
 * apply() stores it. Header clicks go through toggleSort and reset(), which rebuild lu_nos, the
 * row-to-LU mapping that every selected row index is translated through. getHeaderIconName reads
 * the same sort fields to tell the header renderer which arrow to draw.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.MappingGuardList;
import jp.co.elbelio.str.diskarray.StringTools;

public class MappingGuardDialog extends CDialog implements ActionListener, SortTableHeaderRendererListener {
	private Window parent;

	private DFUnit dfu;

	JTable listTable;

	private JButton okButton, cancelButton, enableButton, disableButton;

	/**
	 * Set to true only after the edited list was stored on the unit without error; callers read it
	 * through isNormalEnd().
	 */
	private boolean normalEnd = false;

	/**
	 * Maps a table row to an LU number. For example, with getMaxLU() 4 and LU order descending it
	 * is {3,2,1,0}, so row 0 shows LU 3. It is rebuilt only when getListItems is asked to sort.
	 */
	private int[] lu_nos;

	/**
	 * Working copy created lazily by getMappingGuardListViewData and kept for the dialog's life,
	 * so unsaved flag changes survive re-sorting.
	 */
	private MappingGuardList mapguardList;

	private final String ACTCMD_OK = "OK";

	private final String ACTCMD_CANCEL = "CANCEL";

	private final String ACTCMD_ENABLE = "ENABLE";

	private final String ACTCMD_DISABLE = "DISABLE";

	/**
	 * One of the SORT_TYPE_* values; it starts at SORT_TYPE_LUN.
	 */
	private int sort_type;

	public static final int SORT_TYPE_LUN = 0;

	public static final int SORT_TYPE_MAPGUARD = 1;

	public static final int SORT_TYPE_STATUS = 2;

	/**
	 * ORDER_TYPE_LARGER gives ascending LU numbers, enabled-first guard rows and status text from
	 * A to Z; ORDER_TYPE_SMALLER reverses each of these.
	 */
	private int order_type;

	public static final int ORDER_TYPE_LARGER = 0;

	public static final int ORDER_TYPE_SMALLER = 1;

	/**
	 * Shared lock that serializes the four button actions in actionPerformed.
	 */
	private Object syncObject = new Object();

	/**
	 * dfu must be non-null here, because layoutInit already calls reset(), which reads the unit's
	 * LUs and mapping-guard list.
	 */
	public MappingGuardDialog(Frame frame, DFUnit dfu) {
		super(frame, true);
		this.parent = frame;
		this.dfu = dfu;
		this.sort_type = SORT_TYPE_LUN;
		this.order_type = ORDER_TYPE_LARGER;
		layoutInit();
	}

	private void layoutInit() {
		this.setTitle("Mapping Guard");
		this.setSize(640, 480);
		Container initPane = getContentPane();
		initPane.removeAll();
		initPane.setLayout(new BorderLayout());
		initPane.add("North", createNorthPanel());
		initPane.add("Center", createCenterPanel());
		initPane.add("South", createSouthPanel());
		// Must come after createCenterPanel, since reset() fills listTable, which that panel
		// creates.
		reset();
	}

	private JPanel createNorthPanel() {
		JPanel retPanel = new JPanel(new GridBagLayout());
		JLabel title = new CLabel(CIcon.getCIcon("colorbar.jpg"));
		title.setHorizontalAlignment(JLabel.LEFT);
		title.setHorizontalTextPosition(JLabel.RIGHT);
		title.setText("Mapping Guard");
		title.setFont(ConmanCommon.getTitleFont14());
		retPanel.add(title, new GridBagConstraints(0, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(3, 2, 0, 4), 0, 0));
		return retPanel;
	}

	private JPanel createCenterPanel() {
		JPanel p = new JPanel(new GridBagLayout());
		p.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		p.add(createListPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.BOTH, new Insets(2, 2, 0, 2), 0, 0));
		p.add(createButtonPanel(),
			new GridBagConstraints(0, 10, 1, 1, 0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
				new Insets(2, 4, 2, 2), 0, 0));

		String[] pTitle = new String[1];
		pTitle[0] = DiskArrayUtility.getLabelStr("MAPGUARD_DLG_TITLE_MAPGUARD");
		Component cpanel[] = new Component[1];
		cpanel[0] = p;
		MakeTablePanel2 mtp = new MakeTablePanel2(1);
		return mtp.makeTable(pTitle, cpanel);
	}

	private JPanel createListPanel() {
		// Cells are never editable, so flag values change only through the Enable and Disable
		// buttons.
		listTable = new ArrayUnitTable() {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		JScrollPane scrollPane = new CScrollPane();
		scrollPane.getViewport().add(listTable, null);
		listTable.setShowHorizontalLines(true);
		listTable.setShowVerticalLines(true);
		listTable.setRowSelectionAllowed(true);
		listTable.setColumnSelectionAllowed(false);
		listTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// With auto-resize off and min, max and preferred widths set equal, the columns stay fixed
		// at 60, 130 and 480 pixels.
		listTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		Object[] column = new Object[3];
		column[0] = DiskArrayUtility.getLabelStr("MAPGUARD_DLG_LIST_LUN");
		column[1] = DiskArrayUtility.getLabelStr("MAPGUARD_DLG_LIST_MAPGUARD");
		column[2] = DiskArrayUtility.getLabelStr("MAPGUARD_DLG_LIST_STATUS");
		DefaultTableModel dtm = new DefaultTableModel(column, 0);
		listTable.setModel(dtm);
		TableColumnModel tcm = listTable.getColumnModel();
		TableColumn tc_lun = tcm.getColumn(0);
		tc_lun.setPreferredWidth(60);
		tc_lun.setMinWidth(60);
		tc_lun.setMaxWidth(60);
		TableColumn tc_mapguard = tcm.getColumn(1);
		tc_mapguard.setPreferredWidth(130);
		tc_mapguard.setMinWidth(130);
		tc_mapguard.setMaxWidth(130);
		TableColumn tc_status = tcm.getColumn(2);
		tc_status.setPreferredWidth(480);
		tc_status.setMinWidth(480);
		tc_status.setMaxWidth(480);

		JTableHeader header = listTable.getTableHeader();
		header.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				// columnAtPoint returns -1 outside any column, which matches no branch, so such a
				// click is ignored.
				int column = listTable.getTableHeader().columnAtPoint(me.getPoint());
				if (0 == column) {
					toggleSort(SORT_TYPE_LUN);
				} else if (1 == column) {
					toggleSort(SORT_TYPE_MAPGUARD);
				} else if (2 == column) {
					toggleSort(SORT_TYPE_STATUS);
				}
			}
		});
		// Registering this dialog with the header renderer lets it ask getHeaderIconName for each
		// column's sort arrow.
		if (listTable instanceof CTable) {
			SortTableHeaderRenderer thr = ((CTable) listTable).getCustomTableHeaderRenderer();
			if (null != thr) {
				thr.setSortTableHeaderRendererListener(this);
			}
		}
		// The click handler maps view column indexes 0 to 2 straight to sort types, so moving
		// columns would make it pick the wrong sort.
		header.setReorderingAllowed(false);
		header.setResizingAllowed(false);
		JPanel p = new JPanel(new GridBagLayout());
		p.add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		p.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		return p;
	}

	private JPanel createButtonPanel() {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.RIGHT, 8, 2));
		p.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		enableButton = new CButton(DiskArrayUtility.getLabelStr("MAPGUARD_DLG_MAPGUARD_ENABLE"));
		enableButton.setActionCommand(ACTCMD_ENABLE);
		enableButton.addActionListener(this);
		disableButton = new CButton(DiskArrayUtility.getLabelStr("MAPGUARD_DLG_MAPGUARD_DISABLE"));
		disableButton.setActionCommand(ACTCMD_DISABLE);
		disableButton.addActionListener(this);
		// Enable takes Disable's preferred size so both buttons are the same width.
		java.awt.Dimension size2 = disableButton.getPreferredSize();
		enableButton.setPreferredSize(size2);
		p.add(enableButton);
		p.add(disableButton);
		return p;
	}

	private JPanel createSouthPanel() {
		okButton = new CButton(DiskArrayUtility.getLabelStr("OK"));
		okButton.setActionCommand(ACTCMD_OK);
		okButton.addActionListener(this);
		cancelButton = new CButton(DiskArrayUtility.getLabelStr("CANCEL"));
		cancelButton.setActionCommand(ACTCMD_CANCEL);
		cancelButton.addActionListener(this);
		// OK takes Cancel's preferred size so both buttons match.
		java.awt.Dimension size2 = cancelButton.getPreferredSize();
		okButton.setPreferredSize(size2);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 8, 8));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		return buttonPanel;
	}

	/**
	 * Clicking the current column while it is ascending switches to descending; any other click,
	 * on a new column or on the current one while descending, sets ascending. For example, LUN
	 * ascending, then a click on LUN gives descending, and another click gives ascending again.
	 */
	final void toggleSort(int sort_type) {
		if (ORDER_TYPE_LARGER == order_type && sort_type == this.sort_type) {
			this.order_type = ORDER_TYPE_SMALLER;
		} else {
			order_type = ORDER_TYPE_LARGER;
		}
		this.sort_type = sort_type;
		reset();
	}

	/**
	 * Always re-sorts, then repaints the header so the arrow icons follow the new sort.
	 */
	private void reset() {
		setDataObjects(getListItems(true));
		listTable.getTableHeader().repaint();
	}

	/**
	 * When doSort is false the existing lu_nos order is kept, so rows stay in place after a flag
	 * change and the caller can reselect the same row indexes. Column 0 is the LU number in a
	 * four-digit form, column 1 is the flag text from the working copy, and column 2 is the LU
	 * status, or "Undefined" when the unit has no LU for that number.
	 */
	private Object[][] getListItems(boolean doSort) {
		if (doSort) {
			lu_nos = new int[dfu.getMaxLU()];
			lu_nos = doSort();
		}

		MappingGuardList mapguardList = getMappingGuardListViewData();
		Object[][] items = new Object[dfu.getMaxLU()][3];
		for (int i = 0; i < dfu.getMaxLU(); i++) {
			items[i][0] = StringTools.toNumberString(lu_nos[i], 4);
			items[i][1] = mapguardList.getLumapGuardStringByIndex(lu_nos[i]);

			LogicalUnit lun = dfu.getLuforNum(lu_nos[i]);
			if (null == lun) {
				items[i][2] = "Undefined";
			} else {
				items[i][2] = lun.statusToString();
			}
		}

		return items;
	}

	/**
	 * After the first call every read and write goes to this copy; the unit's own list is replaced
	 * only in apply().
	 */
	private MappingGuardList getMappingGuardListViewData() {
		if (null == mapguardList) {
			mapguardList = dfu.getAllInfo().getMappingGuardList().copy();
		}
		return mapguardList;
	}

	/**
	 * Selection is cleared first because the row contents change. A null value empties the table;
	 * otherwise the row count is set to the array length and each cell is written in place.
	 */
	protected void setDataObjects(Object[][] value) {
		listTable.clearSelection();
		DefaultTableModel dtm = (DefaultTableModel) listTable.getModel();
		if (null == value) {
			dtm.setRowCount(0);
			listTable.setModel(dtm);
			return;
		}

		dtm.setRowCount(value.length);
		for (int row = 0; row < value.length; row++) {
			for (int col = 0; col < value[row].length; col++) {
				dtm.setValueAt(value[row][col], row, col);
			}
		}
		listTable.setModel(dtm);
	}

	/**
	 * Any sort type other than LUN or mapping guard falls through to the status sort.
	 */
	private int[] doSort() {
		if (SORT_TYPE_LUN == sort_type) {
			return doSortLUN();
		} else if (SORT_TYPE_MAPGUARD == sort_type) {
			return doSortMapGuard();
		} else {
			return doSortStatus();
		}
	}

	/**
	 * For example, with getMaxLU() 3 the ascending order is {0,1,2} and the descending order is
	 * {2,1,0}.
	 */
	private int[] doSortLUN() {
		int[] lun = new int[dfu.getMaxLU()];
		if (ORDER_TYPE_LARGER == order_type) {
			for (int i = 0; i < lun.length; i++) {
				lun[i] = i;
			}
		} else {
			for (int i = 0; i < lun.length; i++) {
				lun[i] = lun.length - 1 - i;
			}
		}
		return lun;
	}

	/**
	 * Makes two passes over all LUs. The first collects LUs whose flag equals sort[0], the second
	 * those equal to sort[1], and each pass keeps ascending LU order. For example, flags {0,1,0,1}
	 * sorted ascending give {1,3,0,2}.
	 */
	private int[] doSortMapGuard() {
		int[] lun = new int[dfu.getMaxLU()];
		byte[] sort = new byte[2];
		// 1 = mapping guard enabled, 0 = disabled
		if (ORDER_TYPE_LARGER == order_type) {
			sort[0] = 1;
			sort[1] = 0;
		} else {
			sort[0] = 0;
			sort[1] = 1;
		}

		int pos = 0;
		MappingGuardList mapguardList = getMappingGuardListViewData();
		for (int i = 0; i < sort.length; i++) {
			for (int ii = 0; ii < lun.length; ii++) {
				if (mapguardList.getLumapGuardByIndex(ii) == sort[i]) {
					lun[pos] = ii;
					pos++;
				}
			}
		}

		return lun;
	}

	/**
	 * Pairs each LU number with its status text ("Undefined" when the LU is absent), sorts the
	 * pairs with StatusComparator, and returns the LU numbers in the resulting order.
	 */
	private int[] doSortStatus() {
		StatusSortLun[] slun = new StatusSortLun[dfu.getMaxLU()];
		for (int i = 0; i < slun.length; i++) {
			slun[i] = new StatusSortLun();
			slun[i].setLun(i);
			LogicalUnit lun = dfu.getLuforNum(i);
			if (null == lun) {
				slun[i].setStatus("Undefined");
			} else {
				slun[i].setStatus(lun.statusToString());
			}
		}
		Arrays.sort(slun, new StatusComparator());
		int[] ret = new int[dfu.getMaxLU()];
		for (int i = 0; i < slun.length; i++) {
			ret[i] = slun[i].getLun();
		}

		return ret;
	}

	private class StatusComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			StatusSortLun s1 = (StatusSortLun) o1;
			StatusSortLun s2 = (StatusSortLun) o2;

			// Digits are stripped, so two statuses that differ only in their numbers compare as
			// equal and fall back to LU order.
			String csLun1 = s1.getStatus().replaceAll("\\d", "");
			String csLun2 = s2.getStatus().replaceAll("\\d", "");
			int ret;

			// The direction reverses only the text comparison; ties are still broken by ascending
			// LU number in both orders.
			if (MappingGuardDialog.this.order_type == MappingGuardDialog.ORDER_TYPE_LARGER) {
				ret = csLun1.compareToIgnoreCase(csLun2);
			} else {
				ret = csLun2.compareToIgnoreCase(csLun1);
			}

			if (0 == ret) {
				ret = s1.getLun() - s2.getLun();
			}

			// Clamps the result to -1, 0 or 1.
			if (ret > 0) {
				ret = 1;
			} else if (ret < 0) {
				ret = -1;
			}

			return ret;
		}

		public boolean equals(Object obj) {
			return super.equals(obj);
		}
	}

	/**
	 * Holds one LU number together with its status text, so the pairs can be sorted as units.
	 */
	private class StatusSortLun {
		private int lun;

		private String status;

		public StatusSortLun() {
		}

		public int getLun() {
			return lun;
		}

		public void setLun(int lun) {
			this.lun = lun;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}

	/**
	 * Only the column that matches sort_type gets a direction arrow, sort-up when ascending and
	 * sort-down when descending. The other columns from 0 to 2 get sort-nop, and any other index
	 * gets null.
	 */
	public String getHeaderIconName(int column) {
		int what = SORT_TYPE_LUN;
		boolean visible = false;
		switch (column) {
		case 0:
			what = SORT_TYPE_LUN;
			visible = (what == sort_type);
			break;
		case 1:
			what = SORT_TYPE_MAPGUARD;
			visible = (what == sort_type);
			break;
		case 2:
			what = SORT_TYPE_STATUS;
			visible = (what == sort_type);
			break;
		default:
			return null;
		}
		if (visible) {
			if (ORDER_TYPE_LARGER == order_type) {
				return "sort-up.jpg";
			}
			return "sort-down.jpg";
		} else {
			return "sort-nop.jpg";
		}
	}

	/**
	 * OK, Enable and Disable return at once when the dialog is not visible, while Cancel disposes
	 * it in every case; all four run under syncObject.
	 */
	public void actionPerformed(final ActionEvent evt) {
		String cmd = evt.getActionCommand();
		if (cmd.equals(ACTCMD_OK)) {
			synchronized (syncObject) {
				if (!this.isVisible())
					return;
				apply();
			}
		} else if (cmd.equals(ACTCMD_CANCEL)) {
			synchronized (syncObject) {
				cdispose();
			}
		} else if (cmd.equals(ACTCMD_ENABLE)) {
			synchronized (syncObject) {
				if (!this.isVisible())
					return;
				changeMappingGuard((byte) 1);
			}
		} else if (cmd.equals(ACTCMD_DISABLE)) {
			synchronized (syncObject) {
				if (!this.isVisible())
					return;
				changeMappingGuard((byte) 0);
			}
		}
	}

	/**
	 * Stops if the user does not confirm. While the list is being stored, window closing is
	 * disabled and a wait dialog is shown, and the earlier close operation is restored on both
	 * failure and success. On failure the error is shown and the dialog stays open with its edits
	 * intact; on success normalEnd is set and the dialog closes.
	 */
	private void apply() {
		if (!showConfirmMessage()) {
			return;
		}

		int doc = this.getDefaultCloseOperation();
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		MessageDialog waitDlg = MessageDialog.waitStart2(this);
		try {
			dfu.getAllInfo().setMappingGuardList(getMappingGuardListViewData());
		} catch (DiskArrayException de) {
			waitDlg.waitStop();
			MessageDialog.display(this, de);
			this.setDefaultCloseOperation(doc);
			return;
		}
		waitDlg.waitStop();
		this.setDefaultCloseOperation(doc);

		MessageDialog.display(this, DiskArrayUtility.getConfirmStr("SET_OK"));
		normalEnd = true;
		cdispose();
	}

	/**
	 * Returns true only when the inquiry returns MessageDialog.OK_STATUS.
	 */
	private boolean showConfirmMessage() {
		String msg = DiskArrayUtility.getConfirmStr("MAPGUARD_CONFIRM");
		int doc = 0;
		int ret = MessageDialog.inquiry(this, msg);
		return (MessageDialog.OK_STATUS == ret);
	}

	public boolean isNormalEnd() {
		return normalEnd;
	}

	/**
	 * Selected row indexes are mapped through lu_nos to LU numbers before the copy is updated; for
	 * example, with lu_nos {3,2,1,0}, selecting row 0 changes LU 3. An empty selection shows an
	 * error and changes nothing.
	 */
	private void changeMappingGuard(byte mapguardFlag) {
		int[] rows = listTable.getSelectedRows();
		if (0 == rows.length) {
			MessageDialog.displayError(this, "SELECT_LU");
			return;
		} else {
			for (int i = 0; i < rows.length; i++) {
				getMappingGuardListViewData().setMappingGuardByIndex(lu_nos[rows[i]], mapguardFlag);
			}
			// Builds a log line such as "[LU:3 1 ] Mapping Guard change enable".
			String log = "[LU:";
			for (int i = 0; i < rows.length; i++) {
				log = log + lu_nos[rows[i]] + " ";
			}
			log = log + "] Mapping Guard change ";
			log = log + ((1 == mapguardFlag) ? "enable" : "disable");
			DiskArrayUtility.putAppLog(log);

			// No re-sort here, so rows keep their positions even when sorted by the guard column,
			// and the reselection below hits the same LUs.
			setDataObjects(getListItems(false));

			// setDataObjects cleared the selection, so the same row indexes are selected again.
			for (int i = 0; i < rows.length; i++) {
				listTable.addRowSelectionInterval(rows[i], rows[i]);
			}
		}
	}
}
