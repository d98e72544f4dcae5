/*
 * Lists the AC components of a disk-array unit, with one table row for each AC whose status is
 * non-zero. reset stores a view object that says whether one unit or all units are shown.
 * initializeListObj scans units and slots, getTableItems turns the found ACs into rows, and
 * getIconName reads the same listObj array by row index, so rows and icons stay aligned.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class ArrayUnitListACPanel extends ArrayUnitListPanel implements IconicTableCellRendererListener{

	
	public ArrayUnitListACPanel(DFUnit dfu) {

		super(dfu);

	}

	// primary special method ////////////////////////////////////////
	
	public String getIconName(int col, int row, boolean isFocused, boolean isSelected) {

		// Before the first reset listObj is null, so the renderer gets an empty name instead of an
		// index error.
		if (null == listObj) {
			return "";
		}
		
		// Only the icon column of a real row gets a file name. For example, a base name B becomes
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

	/** DFViewObjACオブジェクト */ private DFViewObjAC obj;

	/** リストデータ詳細情報 */ private DFViewObjAC[] listObj;

	// initialize ////////////////////////////////////////////////////
	
	protected void layoutInit() {

		// データモデルを用意
		Object[] columns = {
				DiskArrayUtility.getLabelStr("COMPONENT_TITLE_ICON"),
				DiskArrayUtility.getLabelStr("COMPONENT_TITLE_UNIT"),
				DiskArrayUtility.getLabelStr("COMPONENT_TITLE_AC"),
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
				return new int[]{20, 100, 100, 340, -1}[col];
			}
			public boolean isResizable(int col) {
				return 0 != col;
			}
		});

	}

	public void reset(DFViewObjAC obj) {
		
		initializeScrollBarPosition();

		// 表示データを備えたオブジェクトを設定
		this.obj = obj;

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

		// Column 0 stays null because its renderer draws the icon from listObj, not from the
		// model.
		Object[][] table = new Object[this.listObj.length][4];

		for (int i = 0; i < table.length; i++) {

			table[i][1] = listObj[i].getUnitNoString(dfu);
			table[i][2] = listObj[i].getACNoString();
			table[i][3] = listObj[i].getStatus(dfu);

		}

		return table;

	}

	// private method ////////////////////////////////////////////////

	/** リストデータ詳細情報を作成します */
	private void initializeListObj() {

		// AC詳細情報をリストアップ
		int min    = 0;
		int max    = dfu.getMaxUnit() - 1;
		// A view object for a single unit narrows the scan to that unit. A whole-unit object scans
		// units 0 to getMaxUnit()-1.
		if (!obj.isWholeObject()) {
			min = obj.getUnitNo();
			max = min;
		}

		int[] uarray  = new int [dfu.getMaxPS()];
		int[] pararay = new int [dfu.getMaxPS()];
		int apcount = 0;

		// 指定unit内の存在するACを数える
		for (int i = min; i <= max; i++) {
			for (int j = 0; j < dfu.getMaxPSPerUnit(); j++) {

				// A slot whose AC status is 0 gets no row.
				if (dfu.getACStatus(i, j) != 0) {
				
					uarray[apcount]  = i;
					pararay[apcount] = j;

					apcount++;

				}

			}

		}

		// AC詳細情報を作成
		listObj = new DFViewObjAC[apcount];

		int cnt = 0;

		// 逆順に並べる
		for (int i = apcount - 1; i >= 0; i--) {

			// Rows are filled from the last found AC back to the first. With ACs found at (0,0),
			// (0,1) and (1,0), the table lists (1,0), (0,1), (0,0).
			listObj[cnt++] = new DFViewObjAC(uarray[i], pararay[i]);

		}

	}
	
}
