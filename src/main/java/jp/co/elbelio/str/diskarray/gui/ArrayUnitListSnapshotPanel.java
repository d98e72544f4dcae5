/*
 * Shows two fixed snapshot categories, pair and data pool, with a description for each.
 * getSnapshotItems fills the rows and the snapshot_items array together, so snapshot_items[i]
 * gives the kind of row i. getIconName uses that kind to choose the row's icon, and
 * getSelectedObject uses it to create the matching view object. Double clicks are passed on to the
 * list listener.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.table.DefaultTableModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * Snapshot項目一覧のPanelクラスです。
 */
public class ArrayUnitListSnapshotPanel extends ArrayUnitListPanel
	implements IconicTableCellRendererListener
{
	/* Instance Area */
	/** actionタイプ */
	private int[] snapshot_items;

	/*==============================================================*/
	/** Snapshotアクションのタイプ :  QuickShadowペア */
	public static final int SNAPSHOT_PAIR			= 0;
	/** Snapshotアクションのタイプ :  QuickShadowデータプール */
	public static final int SNAPSHOT_DATA_POOL	= 1;


	/**
	 * コンストラクタです。
	 * @param dfu		拡張ディスクファイルオブジェクト
	 */
	public ArrayUnitListSnapshotPanel(DFUnit dfu)
	{
		super(dfu);
	}

	/**
	 * テーブル状パーツの初期化処理を行います。
	 */
	protected void layoutInit()
	{
		Object[] column_names = new Object[] {
			DiskArrayUtility.getLabelStr("ARRAY_UNIT_ITEM"),
			DiskArrayUtility.getLabelStr("ARRAY_UNIT_COMMENT"),
			""
		};
		// Zero rows until reset supplies the two items.
		DefaultTableModel model = new DefaultTableModel(column_names,0);
		listTable.setModel(model);
		/*
		 * アイコン表示セル設定
		 */
		IconicTableCellRenderer cellRenderer = new IconicTableCellRenderer();
		cellRenderer.setCellRendererListener(this);
		// Column 0 is drawn with the icon chosen by getIconName.
		listTable.getColumnModel().getColumn(0).setCellRenderer(cellRenderer);
		/*
		 * 各列のサイズ設定
		 */
		TableColumnSizeRenderer tableColumnSizeRenderer = new TableColumnSizeRenderer() {
			public int getSize(int index)
			{
				// Widths for the item, comment and trailing blank columns.
				int[] sizes = { 150, 410, -1};
				return sizes[index];
			}
			public boolean isResizable(int index)
			{
				return true;
			}
		};
		resetListColumnSize(tableColumnSizeRenderer);
	}

	/**
	 * パーツの再初期化処理を行います。
	 */
	public void reset()
	{
		initializeScrollBarPosition();
		Object[][] data = getSnapshotItems();
		setDataObjects(data);
	}

	/**
	 * Snapshotタスク一覧の情報を取得します。
	 */
	public Object[][] getSnapshotItems()
	{
		DiskArrayUtility.putAppLog("List QuickShadow: ");
		// Always exactly two rows; the second cell holds the comment text, read with getConfirmStr
		// rather than getLabelStr.
		Object[][] data = new Object[2][2];
		// The order here must match the row order above, since rows are mapped through this array.
		snapshot_items = new int[2];
		data[0][0] = DiskArrayUtility.getLabelStr("ARRAY_UNIT_PAIR");
		data[0][1] = DiskArrayUtility.getConfirmStr("PAIR_COMMENT");
		snapshot_items[0] = SNAPSHOT_PAIR;
		data[1][0] = DiskArrayUtility.getLabelStr("ARRAY_UNIT_DATA_POOL");
		data[1][1] = DiskArrayUtility.getConfirmStr("DATA_POOL_COMMENT");
		snapshot_items[1] = SNAPSHOT_DATA_POOL;
		return data;
	}

	/**
	 * クラスインターフェイス IconicTableCellRendererListener の抽象メソッドの実装です。
	 * @param column			列ID
	 * @param row 			行ID
	 * @param hasFocus		フォーカス有無
	 * @param isSelected	選択有無
	 * @return		表示アイコン名
	 */
	public String getIconName(int column, int row, boolean hasFocus, boolean isSelected)
	{
		if (0 != column || -1 == row)
			return null;
		String dir = null;
		String iconName = null;
		// The icon is chosen by the row's kind, not by its position; an unknown kind yields an
		// empty name.
		switch (snapshot_items[row]) {
		case SNAPSHOT_PAIR:
			if (isSelected)
				iconName = "functions/Pair-SEL.jpg";
			else
				iconName = "functions/Pair-NOTSEL.jpg";
			break;
		case SNAPSHOT_DATA_POOL:
			if (isSelected)
				iconName = "functions/DataPool-SEL.jpg";
			else
				iconName = "functions/DataPool-NOTSEL.jpg";
			break;
		default:
			iconName = "";
			break;
		}
		return iconName;
	}

	/**
	 * テーブル状パーツで選択された項目のビューオブジェクトを得ます。 <br>
	 * @return	ビューオブジェクト
	 */
	public DFViewObj getSelectedObject()
	{
		int[] indexes = getSelectedTableIndex(listTable);
		if (indexes == null)
			return null;
		DFViewObj dfViewObj = null;
		// An unknown kind leaves the result null.
		switch (snapshot_items[indexes[0]]) {
		case SNAPSHOT_PAIR:
			dfViewObj = new DFViewObjSnapshotPair();
			break;
		case SNAPSHOT_DATA_POOL:
			dfViewObj = new DFViewObjSnapshotDataPool();
			break;
		}
		return dfViewObj;
	}

	/**
	 * テーブル状パーツのダブルクリックを受け付けます。
	 * @param row			行番号
	 * @param column	列番号
	 */
	public void itemDoubleClicked(int row, int column)
	{
		// The row and column are ignored; only the panel is passed, and nothing happens without a
		// listener.
		if (null != listListener)
			listListener.listItemDoubleClicked(this);
	}
}
