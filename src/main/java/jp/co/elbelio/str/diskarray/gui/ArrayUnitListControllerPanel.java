/*
 * Lists the unit's controllers by label, one row each, and turns a table selection into a
 * controller view object. getCtlItems builds the rows and also records in ctl_nos the controller
 * number behind each row. getSelectedObject reads ctl_nos, so reset must run before a selection is
 * resolved. A single unit shows controller 0 only; otherwise controllers 0 and 1 are shown. A
 * double click is passed to the list listener with this panel as the source.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.table.DefaultTableModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * DF本体ユニットのUI下部リストのうち,「コントローラ」表示切替時に使用されるクラスです. 
 * 
 */
public class ArrayUnitListControllerPanel extends ArrayUnitListPanel {

	/** 物理コントローラ番号の保持. */
	private int[] ctl_nos;

	/**
	 * コンストラクタ.
	 * 
	 * @param dfu
	 *            DF本体
	 */
	public ArrayUnitListControllerPanel(DFUnit dfu) {
		super(dfu);
	}

	/* (非 Javadoc)
	 * @see jp.co.elbelio.str.diskarray.gui.ArrayUnitListPanel#layoutInit()
	 */
	protected void layoutInit() {
		// カラムサイズを設定します
		Object perTitle[] = { DiskArrayUtility.getLabelStr("HG_CONTROLLER"), "" };
		DefaultTableModel perModel = new DefaultTableModel(perTitle, 0);
		listTable.setModel(perModel);
		// テーブルカラムの最小幅を設定します
		TableColumnSizeRenderer sizeRender = new TableColumnSizeRenderer() {
			// 初期表示幅を設定します 
			public int getSize(int column) {
				// The label column starts 560 wide; the trailing blank column takes the -1 entry.
				final int[] WIDTH = {560, -1};
				return WIDTH[column];
			}
			// リサイズ可不可です
			public boolean isResizable(int column) {
				
				return true;
			}
		};
		resetListColumnSize(sizeRender);
	}

	/**
	 * 表示を更新します.
	 * 
	 */
	public void reset() {
		this.initializeScrollBarPosition();
		// Unlike the icon panels, this table has no icon column, so the items start at column 0.
		this.setDataObjects(this.getCtlItems());
	}

	/**
	 * 表示しているアイテムの一覧を取得します.
	 * 
	 * @return テーブルアイテム
	 */
	public Object[][] getCtlItems() {
		
		DiskArrayUtility.putAppLog("List Controller: ");
		
		// 物理コントローラを取得
		int maxCtlCount = 2;
		// シングルの場合半分に
		if(this.dfu.isSingle()){
			maxCtlCount = 1;
		}
		// Only the first maxCtlCount entries are used, so a single unit reads "0" only.
		String[] names = {"0", "1"};
		String[][] items = new String[maxCtlCount][1];
		ctl_nos = new int[maxCtlCount]; 
		for (int i = 0; i < maxCtlCount; i++) {
			// Each row label is the controller label, a space and the number, for example the
			// label followed by " 1" for row 1.
			items[i][0] = new StringBuffer().append(
					DiskArrayUtility.getLabelStr("HG_CONTROLLER")).append(" ")
					.append(names[i]).toString();
			// Here the row index equals the controller number.
			ctl_nos[i] = i;
		}
		
		return items;
	}

	/**
	 * テーブルで選択されたコントローラのオブジェクトを取得します.
	 * 
	 * @return テーブルで選択されたオブジェクト
	 */
	public DFViewObj getSelectedObject() {
		// This is null when nothing is selected; otherwise only the first selected row is used.
		int[] indexes = getSelectedTableIndex(this.listTable);
		if (indexes == null) {
			return null;
		}
		DFViewObj viewObj = null;
		// The stored controller number for that row picks the controller, not the row label text.
		viewObj = new DFViewObjHGController(ctl_nos[indexes[0]]); // コントローラの番号を渡す

		return viewObj;
	}

	/*
	 * @see jp.co.elbelio.str.diskarray.gui.ArrayUnitListPanel#itemDoubleClicked(int,
	 *      int)
	 */
	public void itemDoubleClicked(int row, int column) {
			// Without a registered listener the double click does nothing.
			if (null != listListener) {
				listListener.listItemDoubleClicked(this);
			}
	}

} // public class

// ------------------------------- EOF --------------------------------------
