/*
 * Lists the ports mounted on one controller. reset stores the controller number and rebuilds the
 * rows through getPortItems. That method keeps only the mounted port indexes, labels each row with
 * a letter, and records the indexes in port_nos. getSelectedObject combines the stored controller
 * with port_nos to describe the selected port.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.table.DefaultTableModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * ポートの一覧画面。<br />
 * コントローラに搭載されたポートの一覧を表示する画面。<br />
 */
public class ArrayUnitListPortPanel extends ArrayUnitListPanel {
	/**
	 * Controller whose ports are shown, stored by reset for getSelectedObject.
	 */
	private int ctl_no;
	/**
	 * Port index of each row, in row order.
	 */
	private int[] port_nos;

	/**
	 * ポートの一覧画面初期化
	 *
	 * @param dfu
	 *            装置
	 */
	public ArrayUnitListPortPanel(DFUnit dfu) {
		super(dfu);
	}

	/**
	 * 画面の初期化
	 */
	protected void layoutInit() {
		Object[] tableHeader = { DiskArrayUtility.getLabelStr("HG_PORT"), "" }; // 残りのテーブル大きさ用
		DefaultTableModel dtm = new DefaultTableModel(tableHeader, 0);
		listTable.setModel(dtm);

		// セルの大きさを設定
		resetListColumnSize(new TableColumnSizeRenderer() {
			public int getSize(int col) {
				// The label column is 560 pixels wide, and the filler takes the remainder.
				int[] sizes = { 560, -1 }; // 残りは一番後ろの列

				return sizes[col];
			}

			public boolean isResizable(int col) {
				return true;
			}
		});
	}

	/**
	 * 再描画
	 */
	public void reset(int ctl_no) {
		this.initializeScrollBarPosition();
		// The controller is stored before the rows are rebuilt, so a later selection pairs the
		// right controller with its port.
		this.ctl_no = ctl_no;
		setDataObjects(getPortItems(ctl_no));
	}

	/**
	 * ポートの一覧画面の内容を取得する。
	 *
	 * @param ctl_no
	 *            コントローラ番号
	 * @return ポートの一覧画面の内容の二次元配列
	 */
	public Object[][] getPortItems(int ctl_no) {
		DiskArrayUtility.putAppLog(new StringBuffer("List Port: ctl=").append(ctl_no).toString());

		int count = 0;
		// Collects the mounted port indexes in ascending order. Example: with ports 0 and 2
		// mounted, count is 2, the rows end in A and C, and port_nos is {0, 2}.
		int[] idx_list = new int[dfu.getMaxPort()];
		for (int i = 0; i < dfu.getMaxPort(); i++) {
			if (dfu.isPortMouted(ctl_no, i)) {
				idx_list[count++] = i;
			}
		}
		// The letter is chosen by port index, A for 0 through D for 3.
		String[] chars = { "A", "B", "C", "D" };

		// テーブル表示用配列
		String[][] items = new String[count][1];
		port_nos = new int[count];
		for (int i = 0; i < count; i++) {
			items[i][0] = DiskArrayUtility.getLabelStr("HG_PORT") + " " + chars[idx_list[i]];
			port_nos[i] = idx_list[i];
		}

		return items;
	}

	/**
	 * 選択されたポートを取得する。
	 *
	 * @return 選択されたポート
	 */
	public DFViewObj getSelectedObject() {
		int rows[] = getSelectedTableIndex(listTable);
		if (rows == null) {
			return null;
		}
		// The first selected row's port index is paired with the controller given to the last
		// reset.
		return new DFViewObjHGPort(ctl_no, port_nos[rows[0]]);
	}

	/**
	 * ポートをダブルクリックされた時。
	 *
	 * @param column
	 *          列
	 * @param row
	 *          行
	 */
	public void itemDoubleClicked(int column, int row) {
		if (null != listListener) {
			listListener.listItemDoubleClicked(this);
		}
	}
}
