/*
 * Lists a unit's batteries, one row for each battery number below getMaxBattery, highest number
 * first. reset rebuilds listObj. getTableItems fills the number and status columns from it, and
 * getIconName reads the same array by row index to choose each icon.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class ArrayUnitListBatteryPanel extends ArrayUnitListPanel implements IconicTableCellRendererListener {

	
	public ArrayUnitListBatteryPanel(DFUnit dfu) {

		super(dfu);

	}

	// primary special method ////////////////////////////////////////
	
	public String getIconName(int col, int row, boolean isFocused, boolean isSelected) {

		// Before the first reset listObj is null, and the renderer receives an empty name.
		if (null == listObj) {
			return "";
		}
		
		// Only the icon column of a real row gets a name. For example, a base name B becomes
		// B-SEL.jpg for a selected row and B-NOTSEL.jpg otherwise.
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

	/** リストデータ詳細情報 */ private DFViewObjBattery[] listObj;

	// initialize ////////////////////////////////////////////////////
	
	protected void layoutInit() {

		// データモデルを用意
		Object[] columns = {
				DiskArrayUtility.getLabelStr("COMPONENT_TITLE_ICON"),
				DiskArrayUtility.getLabelStr("COMPONENT_TITLE_BATTERY"),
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
			// The icon column keeps a fixed width while the other columns can be resized.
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

		Object[][] table = new Object[this.listObj.length][3];

		for (int i = 0; i < table.length; i++) {

			table[i][1] = listObj[i].getBatteryNoString();
			table[i][2] = listObj[i].getStatus(dfu);

		}

		return table;

	}

	// private method ////////////////////////////////////////////////

	/** リストデータ詳細情報を作成します */
	private void initializeListObj() {

		// バッテリ数を取得
		int battery_max = dfu.getMaxBattery();

		// No status is checked here, so every index from 0 to getMaxBattery()-1 gets a row
		// whatever its state.
		this.listObj = new DFViewObjBattery[battery_max];

		int cnt = 0;

		// 逆順に並べる
		for (int i = battery_max - 1; i >= 0; i--) {

			// With getMaxBattery() of 3 the rows are batteries 2, 1, 0, and a value of 0 leaves
			// the table empty.
			this.listObj[cnt++] = new DFViewObjBattery(i);

		}

	}
	
}
