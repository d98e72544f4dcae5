/*
 * Lists a unit's controllers, one row for each controller that is attached and reports a non-zero
 * status, highest number first. reset rebuilds listObj through initializeListObj. getTableItems
 * turns that array into number and status columns, and getIconName reads it by row index to choose
 * each icon.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class ArrayUnitListBBKPanel extends ArrayUnitListPanel implements IconicTableCellRendererListener{

	
	public ArrayUnitListBBKPanel(DFUnit dfu) {

		super(dfu);

	}

	// primary special method ////////////////////////////////////////
	
	public String getIconName(int col, int row, boolean isFocused, boolean isSelected) {

		// Until the first reset there is no list, so an empty name is returned.
		if (null == listObj) {
			return "";
		}
		
		if (0 == col && -1 != row) {
			
			String fileName = listObj[row].getIconBaseName(dfu);
			
			if (isSelected) {
				fileName += "-SEL.jpg";
			}
			else {
				fileName += "-NOTSEL.jpg";
			}	

			return fileName;

		}
		else {
			return null;
		}

	}

	// primary variable //////////////////////////////////////////////

	/** リストデータ詳細情報 */ private DFViewObjBBK[] listObj;

	// initialize ////////////////////////////////////////////////////
	
	protected void layoutInit() {

		// データモデルを用意
		Object[] columns = {
				DiskArrayUtility.getLabelStr("COMPONENT_TITLE_ICON"),
				DiskArrayUtility.getLabelStr("COMPONENT_TITLE_CTL"),
				DiskArrayUtility.getLabelStr("COMPONENT_TITLE_STATUS"),
				""
		};
		DefaultTableModel tm = new DefaultTableModel(columns, 0);
		listTable.setModel(tm);

		IconicTableCellRenderer renderer = new IconicTableCellRenderer();
		renderer.setCellRendererListener(this);
		listTable.getColumnModel().getColumn(0).setCellRenderer(renderer);
		renderer.setHorizontalAlignment(SwingConstants.CENTER); //アイコン中央揃え

		// テーブルの幅を設定
		resetListColumnSize(new TableColumnSizeRenderer() {
			public int getSize(int col) {
				return new int[]{20, 120, 420, -1}[col];
			}
			public boolean isResizable(int col) {
				return 0 != col;
			}
		});

	}

	public void reset() {
		
		initializeScrollBarPosition();

		// 表示データを設定
		setDataObjects(getTableItems());

	}

	// 表示データ生成

	/**
	 * テーブルのアイテムを生成します。
	 * @return テーブルアイテム
	 * */
	private Object[][] getTableItems() {

		initializeListObj();

		// Column 0 stays null because the icon renderer draws it from listObj.
		Object[][] table = new Object[this.listObj.length][3];

		for (int i = 0; i < table.length; i++) {

			table[i][1] = listObj[i].getCTLNoString();
			table[i][2] = listObj[i].getStatus(dfu);

		}

		return table;

	}

	// private method ////////////////////////////////////////////////

	/** リストデータ詳細情報を作成します */
	private void initializeListObj() {

		// コントローラ数を取得
		int ctl_max = dfu.isSingle() ? 1 : 2;

		// A single-controller unit checks controller 0 only; otherwise controllers 0 and 1 are
		// checked.
		int[] ctlarray = new int [ctl_max];
		int ctlcount = 0;

		// 存在するコントローラを数える
		for (int i = 0; i < ctl_max; i++) {

			// A detached controller, or one with status 0, gets no row. For example, with
			// controller 1 detached the list holds only controller 0.
			if (!dfu.isDetach(i) && dfu.getCTLStatus(i) != 0) {
				ctlarray[ctlcount] = i;
				ctlcount++;
			}

		}

		// BBK詳細情報を作成
		this.listObj = new DFViewObjBBK[ctlcount];

		int cnt = 0;

		// 逆順に並べる
		for (int i = ctlcount - 1; i >= 0; i--) {

			// Filling in reverse means that with both controllers present the rows are controller
			// 1, then controller 0.
			this.listObj[cnt++] = new DFViewObjBBK(ctlarray[i]);

		}

	}
	
}
