/*
 * Shows the property categories for one host group, identified by controller, port and host-group
 * numbers, as a one-column list. reset stores those numbers and then calls getPropertyItems, which
 * builds the rows and fills properties in step with them. Row i of the table therefore stands for
 * the category in properties[i]. getSelectedObject uses that parallel array to turn the selected
 * row into the matching view object, which carries the same three numbers. Double clicks are
 * passed on to the list listener.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.table.DefaultTableModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * HG，論理ユニット等のプロパティPanelのクラスです。
 */
public class ArrayUnitListPropertyPanel extends ArrayUnitListPanel
{
	/* Instance Area */
	/** 上位ボックス番号 */
	private int ctl_no;
	/** ポート番号 */
	private int port_no;
	/** ホストグループ番号 */
	private int hg_no;
	/** プロパティ項目ID */
	private int[] properties;

	/* Constant Area */
	/*==============================================================*/
	/** property :  オプション */
	public static final int PROPERTY_OPTION		= 0;
	/** property: 論理ユニット一覧 */
	public static final int PROPERTY_MAPPING		= 1;
	/** property: WWN */
	public static final int PROPERTY_WWN			= 2;


	/**
	 * コンストラクタです。
	 * @param dfu		拡張ディスクファイルオブジェクト
	 */
	public ArrayUnitListPropertyPanel(DFUnit dfu)
	{
		super(dfu);
	}

	/**
	 * テーブル状パーツの初期化処理を行います。
	 */
	protected void layoutInit()
	{
		// The label column is followed by an empty-named trailing column, giving two columns in
		// all.
		Object[] column_names = new Object[] {
			DiskArrayUtility.getLabelStr("HG_PROPERTY"),
			""
		};
		// The model starts with zero rows; rows are supplied later through setDataObjects in
		// reset.
		DefaultTableModel model = new DefaultTableModel(column_names,0);
		listTable.setModel(model);
		/*
		 * 各列のサイズ
		 */
		TableColumnSizeRenderer tableColumnSizeRenderer = new TableColumnSizeRenderer() {
			public int getSize(int index)
			{
				// One width per column, indexed by column position; the trailing blank column gets
				// -1, which is left to resetListColumnSize to interpret.
				int[] sizes = { 560, -1 };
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
	 * @param ctl_no	上位ボックス番号
	 * @param port_no	ポート番号
	 * @param hg_no		ホストグループ番号
	 */
	public void reset(int ctl_no, int port_no, int hg_no)
	{
		initializeScrollBarPosition();
		// The numbers must be stored before getPropertyItems runs, because it logs and checks
		// them, and getSelectedObject later copies them into the view objects.
		this.ctl_no = ctl_no;
		this.port_no = port_no;
		this.hg_no = hg_no;
		Object[][] data = getPropertyItems();
		setDataObjects(data);
	}

	/**
	 * プロパティの表を取得します。
	 * @return		 プロパティの表
	 */
	public Object[][] getPropertyItems()
	{
		DiskArrayUtility.putAppLog("List Property: ctl=" + ctl_no + ", port=" + port_no + ", hg=" + hg_no);
		Object[][] data;
		// With host-group security enabled on this controller and port, a third WWN row is added;
		// otherwise only option and mapping rows appear.
		if (dfu.isEnableHGSecurity(ctl_no, port_no)) {
			// Only the label cell of each row is filled, and properties[i] records which category
			// row i shows.
			data = new String[3][1];
			properties = new int[3];
			data[0][0] = DiskArrayUtility.getLabelStr("HG_OPTION");
			data[1][0] = DiskArrayUtility.getLabelStr("HG_LOGICALUNIT");
			data[2][0] = DiskArrayUtility.getLabelStr("HG_WWN");
			properties[0] = PROPERTY_OPTION;
			properties[1] = PROPERTY_MAPPING;
			properties[2] = PROPERTY_WWN;
		} else {
			data = new String[2][1];
			properties = new int[2];
			data[0][0] = DiskArrayUtility.getLabelStr("HG_OPTION");
			data[1][0] = DiskArrayUtility.getLabelStr("HG_LOGICALUNIT");
			properties[0] = PROPERTY_OPTION;
			properties[1] = PROPERTY_MAPPING;
		}
		return data;
	}

	/**
	 * テーブル状パーツ上で選択されているオブジェクトを取得します。
	 * @return	ビューオブジェクト
	 */
	public DFViewObj getSelectedObject()
	{
		// A null result means nothing is selected; with several rows selected, only the first
		// index is used.
		int[] indexes = getSelectedTableIndex(listTable);
		if (indexes == null)
			return null;
		DFViewObj dfViewObj = null;
		// The row index is translated through properties, so the same row number can mean
		// different categories after a reset. For example, row 2 exists only when security is on
		// and maps to DFViewObjHGWWN.
		switch (properties[indexes[0]]) {
		case PROPERTY_OPTION:
			dfViewObj = new DFViewObjHGOption(ctl_no, port_no, hg_no);
			break;
		case PROPERTY_MAPPING:
			dfViewObj = new DFViewObjHGMapping(ctl_no, port_no, hg_no);
			break;
		case PROPERTY_WWN:
			dfViewObj = new DFViewObjHGWWN(ctl_no, port_no, hg_no);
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
		// The row and column are ignored; the listener only receives this panel, and nothing
		// happens when no listener is set.
		if (null != listListener)
			listListener.listItemDoubleClicked(this);
	}
}
