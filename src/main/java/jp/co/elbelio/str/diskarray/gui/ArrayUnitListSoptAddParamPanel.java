/*
 * Lists the additional parameters enabled for one host group's special mode. reset stores the
 * controller, port and host-group numbers, then builds the rows with getEnableAddParamItems. When
 * the revision check fails, that method returns an empty table. Otherwise it reads the host
 * group's special mode and fetches the matching parameter list from the unit's HGParameterID.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.table.DefaultTableModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.HGParameterID;

/**
 * 使用可能追加パラメータのPanelです。
 */
public class ArrayUnitListSoptAddParamPanel extends ArrayUnitListPanel
{
	/* Instance Area */


	/** 上位ボックス番号 */
	private int ctl_no;
	/** ポート番号 */
	private int port_no;
	/** ホストグループ番号 */
	private int hg_no;


	/**
	 * コンストラクタです。
	 * @param dfu		拡張ディスクファイルオブジェクト
	 */
	public ArrayUnitListSoptAddParamPanel(DFUnit dfu)
	{
		super(dfu);
	}

	/**
	 * テーブル状パーツの初期化処理を行います。
	 */
	protected void layoutInit()
	{
		Object[] column_names = new Object[] {
			DiskArrayUtility.getLabelStr("HGOPT_COLUMN_ADD_PARAM"),
			""
		};
		DefaultTableModel model = new DefaultTableModel(column_names,0);
		listTable.setModel(model);
		/*
		 * 各列のサイズ
		 */
		TableColumnSizeRenderer tableColumnSizeRenderer = new TableColumnSizeRenderer() {
			public int getSize(int index)
			{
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
		// The three numbers must be set before getEnableAddParamItems, which uses them to find the
		// host group's options.
		this.ctl_no = ctl_no;
		this.port_no = port_no;
		this.hg_no = hg_no;
		Object[][] data = getEnableAddParamItems();
		setDataObjects(data);
	}

	/**
	 * 使用可能追加パラメータの情報を取得します。
	 */
	public Object[][] getEnableAddParamItems()
	{
		DiskArrayUtility.putAppLog("List Enable Additional Parameter: ctl=" + ctl_no + ", port=" + port_no + ", hg=" + hg_no);
		// An empty table with zero rows, returned as is when the revision check fails.
		String[][] data = new String[0][0];
		if (!dfu.checkRevision("x6x5"))
			return data;
		// The special-mode ID of the stored host group decides which parameters are listed.
		int specialMode = dfu.getHGOptionInfo(ctl_no, port_no, hg_no).getSpecialModeId();
		HGParameterID hgParaID =
			dfu.getHGParameterID();
		// When booted as an applet, the Unicode form of the same list is used; both forms take the
		// same mode.
		if (ConmanCommon.isAppletBoot())
			data = hgParaID.getEnabledAddParamListUnicode(specialMode);
		else
			data = hgParaID.getEnabledAddParamList(specialMode);
		return data;
	}
}
