package jp.co.elbelio.str.diskarray.gui;

import javax.swing.table.DefaultTableModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.HGName;

/**
 * It is used for Panel of which a list of Host Groups is drawn.
 * 
 */

public class ArrayUnitListHGPanel extends ArrayUnitListPanel {

	private int ctl_no;
	private int port_no;

	private int[] hg_nos;

	public ArrayUnitListHGPanel(DFUnit dfu) {
		super(dfu);
	}

	/**
	 * Several host groups can be selected; getSelectedObject collects all of them.
	 */
	protected boolean isEnableMultiSelection() {
		return true;
	}

	/**
	 * Initiation of Host Group List layout.
	 */

	protected void layoutInit() {
		Object[] titles = { DiskArrayUtility.getLabelStr("HG_HOSTGROUP"), "" };
		DefaultTableModel m = new DefaultTableModel(titles, 0);
		listTable.setModel(m);
		resetListColumnSize(new TableColumnSizeRenderer() {
			public int getSize(int col) {
				int[] x = { 560, -1 };
				return x[col];
			}

			public boolean isResizable(int col) {
				return true;
			}
		});
	}

	/**
	 * Refresh Host Group List.
	 * 
	 * @param ctl_no information on CTL
	 * @param port_no information on Port
	 */

	public void reset(int ctl_no, int port_no) {
		initializeScrollBarPosition();

		// These are stored before getHgItems, which reads them; they are also passed into the
		// selected object.
		this.ctl_no = ctl_no;
		this.port_no = port_no;

		setDataObjects(getHgItems());
	}

	/**
	 * Provide data information for Host Group Table.
	 * 
	 * @return information for Host Group Name.
	 */

	public Object[][] getHgItems() {
		DiskArrayUtility.putAppLog("List Host Group: " + "ctl=" + ctl_no + ", port=" + port_no);

		HGName[] hg_names = dfu.getHGNames(ctl_no, port_no);

		Object[][] itemStrings = new String[hg_names.length][1];
		// hg_nos runs parallel to the rows: row i shows a name and hg_nos[i] holds its host group
		// number.
		hg_nos = new int[hg_names.length];
		for (int i = 0; i < hg_names.length; i++) {
			itemStrings[i][0] = hg_names[i].getFormattedHGName();
			hg_nos[i] = hg_names[i].getHGNo();
		}
		return itemStrings;
	}

	/**
	 * It is used when host group list has been selected
	 */

	public DFViewObj getSelectedObject() {
		int[] rows = getSelectedTableIndex(listTable);
		if (null == rows) {
			return null;
		}
		// Selected rows are mapped back to host group numbers. For example, rows {0,2} with hg_nos
		// {5,7,9} give {5,9}.
		int[] hgs = new int[rows.length];
		for (int i = 0; i < hgs.length; i++) {
			hgs[i] = hg_nos[rows[i]];
		}
		return new DFViewObjHG(ctl_no, port_no, hgs);
	}

	public void itemDoubleClicked(int col, int row) {
		if (null != listListener) {
			listListener.listItemDoubleClicked(this);
		}
	}

}
