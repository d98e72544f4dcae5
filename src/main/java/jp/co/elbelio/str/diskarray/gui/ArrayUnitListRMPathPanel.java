/*
 * Shows remote paths in a table with a centered status icon, the path number, the local and remote
 * ports, and the status. Each reset rebuilds listObj with two DFViewObjRMPath entries, and both
 * the cell texts and the icon names are read from those entries using the unit. Row i of the table
 * corresponds to listObj[i].
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * リモートパス一覧のPanelクラスです。
 */
public class ArrayUnitListRMPathPanel extends ArrayUnitListPanel
		implements IconicTableCellRendererListener
{
	/* Instance Area */
	/** リモートパスの一覧 */
	private DFViewObjRMPath[] listObj;


	/**
	 * コンストラクタです。
	 * @param dfu		拡張ディスクファイルオブジェクト
	 */
	public ArrayUnitListRMPathPanel(DFUnit dfu)
	{
		super(dfu);
	}

	/**
	 * クラスインターフェイス IconicTableCellRendererListener の抽象メソッドの実装です。
	 * @param column			列ID
	 * @param row 				行ID
	 * @param hasFocus		フォーカス有無
	 * @param isSelected	選択有無
	 * @return		表示アイコン名
	 */
	public String getIconName(int column, int row, boolean hasFocus, boolean isSelected)
	{
		// Before the first reset there are no entries, so an empty name is returned.
		if (null == listObj)
			return "";
		if (0 != column || -1 == row)
			return null;
		// The entry supplies a base name based on the unit's state; only the selection suffix is
		// added here.
		String iconBase = listObj[row].getIconBaseName(dfu);
		String iconName = null;
		if (isSelected)
			iconName = iconBase + "-SEL.jpg";
		else
			iconName = iconBase + "-NOTSEL.jpg";
		return iconName;
	}

	/**
	 * テーブル状パーツの初期化処理を行います。
	 */
	protected void layoutInit()
	{
		Object[] column_names = new Object[] {
			DiskArrayUtility.getLabelStr("COMPONENT_TITLE_ICON"),
			DiskArrayUtility.getLabelStr("COMPONENT_TITLE_RMPATH"),
			DiskArrayUtility.getLabelStr("COMPONENT_TITLE_RMPATH_PORT_L"),
			DiskArrayUtility.getLabelStr("COMPONENT_TITLE_RMPATH_PORT_R"),
			DiskArrayUtility.getLabelStr("COMPONENT_TITLE_STATUS"),
			""
		};
		DefaultTableModel model = new DefaultTableModel(column_names,0);
		listTable.setModel(model);
		/*
		 * アイコンセルの表示設定
		 */
		IconicTableCellRenderer cellRenderer = new IconicTableCellRenderer();
		cellRenderer.setCellRendererListener(this);
		listTable.getColumnModel().getColumn(0).setCellRenderer(cellRenderer);
		cellRenderer.setHorizontalAlignment(SwingConstants.CENTER);
		/*
		 * 各列のサイズの設定
		 */
		TableColumnSizeRenderer tableColumnSizeRenderer = new TableColumnSizeRenderer() {
			public int getSize(int index)
			{
				// The icon column is fixed at 20 and is the only column that cannot be resized,
				// per isResizable below.
				int[] sizes = { 20, 80, 120, 120, 220, -1};
				return sizes[index];
			}
			public boolean isResizable(int index)
			{
				return (0 != index);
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
		// getTableItems also replaces listObj, so the icon lookups follow the new rows.
		Object[][] data = getTableItems();
		setDataObjects(data);
	}

	/**
	 * リモートパスの表を取得します。
	 * @return		リモートパスの表
	 */
	private Object[][] getTableItems()
	{
		initializeListObj();
		// Five cells per row; cell 0 is left null because the renderer draws the icon from
		// getIconName instead.
		Object[][] data = new Object[listObj.length][5];
		for (int i=0; i<data.length; i++) {
			data[i][1] = listObj[i].getPathNoString();
			data[i][2] = listObj[i].getLocalPortString(dfu);
			data[i][3] = listObj[i].getRemotePortString(dfu);
			data[i][4] = listObj[i].getStatus(dfu);
		}
		return data;
	}

	/**
	 * リモートパスのリストを初期化します。
	 */
	private void initializeListObj()
	{
		// The path count is fixed at two.
		int size = 2;
		listObj = new DFViewObjRMPath[size];
		int index = 0;
		// Entries are filled in descending path order. With size 2, listObj[0] is path 1 and
		// listObj[1] is path 0.
		for (int i=size-1; i>=0; i--)
			listObj[index++] = new DFViewObjRMPath(i);
	}
}
