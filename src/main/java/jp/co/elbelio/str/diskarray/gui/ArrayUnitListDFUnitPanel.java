/*
 * Shows a fixed two-row list, subsystem then unit, for the whole-unit view and returns the row's
 * object on selection. Each reset calls getTableItems, which recreates listObj with a
 * DFViewObjSubsystem in row 0 and a DFViewObjUnit in row 1 and puts their names in column 0.
 * getIconName and getSelectedObject index that same array by table row. Column 0 carries both the
 * name text and the icon renderer.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.table.DefaultTableModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * DF本体情報(全体)表示画面左リストからの操作時の動作を補佐するクラスです. 
 *
 */
public class ArrayUnitListDFUnitPanel extends ArrayUnitListPanel implements IconicTableCellRendererListener {

	/**  表示アイテムの画面描画情報 */
	private DFViewObjPhysicals[] listObj;


	/**
	 * コンストラクタ.
	 * @param dfu DF本体
	 */
	public ArrayUnitListDFUnitPanel(DFUnit dfu) {
		super(dfu);
	}

	/**
	 * テーブルの指定された位置に対応するアイコン画像のパスを取得します. 
	 * 
	 * @param column テーブルの列
	 * @param row テーブルの行
	 * @param isFocusOwner テーブルにフォーカスがあたっている場合true
	 * @param isSelected 指定位置のセルが選択されている場合true
	 * @return 画像のパス
	 */
	public String getIconName(int column, int row, boolean isFocusOwner, boolean isSelected) {
		
		// アイコンは一列目のみ
		if ( 0 == column && -1 != row ) {
			// baseName stays empty for a row object of any other type, which gives
			// "parts/16/-SEL.jpg" or "parts/16/-NOTSEL.jpg".
			String baseName = "";
			// Reading listObj here requires reset to have built it first.
			if(listObj[row] instanceof DFViewObjSubsystem){
				baseName = "SSYS";
			}
			else if(listObj[row] instanceof DFViewObjUnit){
				baseName = "Units";
			}
			String name;
			if ( isSelected ) {
				name = baseName + "-SEL.jpg"; // 選択時に使用するファイル名
			} else {
				name = baseName + "-NOTSEL.jpg"; // 通常時に使用するファイル名
			}
			// A selected subsystem row yields "parts/16/SSYS-SEL.jpg", and an unselected unit row
			// yields "parts/16/Units-NOTSEL.jpg".
			return "parts/16/" + name;
		}
		return null;
	}

	/* (非 Javadoc)
	 * @see jp.co.elbelio.str.diskarray.gui.ArrayUnitListPanel#layoutInit()
	 */
	protected void layoutInit() {
		// カラムサイズを設定します
		Object Title[] = {
			DiskArrayUtility.getLabelStr("COMPONENT_TITLE_CONTENTS"), ""
		};
		DefaultTableModel cacheModel = new DefaultTableModel(Title, 0);
		listTable.setModel(cacheModel);
		// アイコン描画の為のクラスを設定します
		IconicTableCellRenderer render = new IconicTableCellRenderer();
		render.setCellRendererListener(this);
		// The icon renderer sits on the same column that holds the name text from getTableItems.
		listTable.getColumnModel().getColumn(0).setCellRenderer(render);
		// テーブルカラムの最小幅を設定します
		TableColumnSizeRenderer sizeRender = new TableColumnSizeRenderer() {
			// 初期表示幅を設定します 
			public int getSize(int column) {
				// The contents column starts 560 wide, and both columns can be resized.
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
		Object[][] data = this.getTableItems();
		this.setDataObjects(data);
	}

	/**
	 * テーブルに表示するデータを取得します. 
	 * 
	 * @return 表示するデータ
	 */
	private Object[][] getTableItems() {
		
		DiskArrayUtility.putAppLog("List DFUnit: ");
		
		// New objects are created on every reset; their position fixes what each row means.
		listObj = new DFViewObjPhysicals[2];
		listObj[0] = new DFViewObjSubsystem();
		listObj[1] = new DFViewObjUnit();

		// There is one data column, the name, in column 0.
		Object[][] data = new Object[listObj.length][1];
		for ( int i = 0; i < data.length; i++ ) {                 
			data[i][0] = listObj[i].getName(dfu); // 名称
		}
		return data;
	}
	
	/**
	 * 配下のオブジェクトを取得します. 
	 */	
	public DFViewObj getSelectedObject() {
		
		// This is null when nothing is selected; with a selection, only the first row counts.
		int[] indexes = getSelectedTableIndex(this.listTable);
		if ( null == indexes ) {
			return null;
		}
		// It returns the element stored in listObj for that row, so the object type follows the
		// row: row 0 gives the subsystem and row 1 the unit.
		return this.listObj[indexes[0]];
	}
	
	/**
	 * テーブルの項目がダブルクリックされた場合の処理をおこないます. 
	 * 
	 * @param row 選択されたテーブルの行
	 * @param column 選択されたテーブルの列
	 */
	public void itemDoubleClicked(int row, int column) {
		// Without a registered listener the double click is ignored.
		if ( null != this.listListener ) {
			this.listListener.listItemDoubleClicked(this);
		}
	}
	
} // public class

// ------------------------------- EOF --------------------------------------
