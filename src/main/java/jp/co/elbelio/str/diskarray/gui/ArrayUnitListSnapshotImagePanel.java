/*
 * For one primary LUN, lists its snapshot images: MU number, LUN, time of enforcement, change rate
 * and pair status. reset stores pvol_lun and builds the rows from the pair information, ordered by
 * doSort. It also records each row's virtual-volume LUN in vvol_luns. getIconName and
 * getSelectedObject use vvol_luns to map a row back to its image. getIconName re-reads the pair
 * information when it draws, so icons follow the current pair status.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.MirrorLUInfo;
import jp.co.elbelio.str.diskarray.PairInfo;
import jp.co.elbelio.str.diskarray.PairLUInfo;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 *
 * Snapshotイメージ一覧のPanelクラスです。
 */
public class ArrayUnitListSnapshotImagePanel extends ArrayUnitListPanel
		implements IconicTableCellRendererListener
{
	/* Instance Area */
	/** プライマリLUN */
	private int pvol_lun;
	/** VVOL LUN */
	private int[] vvol_luns;

	/** ソートタイプ */
	private int sort_type = SORT_TYPE_MU_NO;
	/** ソート順 */
	private int order_type = ORDER_TYPE_LARGER;

	/*==============================================================*/
	/** ソートタイプ :  MU番号 */
	public static final int SORT_TYPE_MU_NO			= 0;


	/** ソート順 :  昇順 */
	public static final int ORDER_TYPE_LARGER		= 0;


	/**
	 * コンストラクタです。
	 * @param dfu		拡張ディスクファイルオブジェクト
	 */
	public ArrayUnitListSnapshotImagePanel(DFUnit dfu)
	{
		super(dfu);
	}

	/**
	 * テーブル状パーツの初期化処理を行います。 <br>
 	 */
	protected void layoutInit()
	{
		Object[] column_names = new Object[] {
			DiskArrayUtility.getLabelStr("ARRAY_UNIT_MU_NO"),
			DiskArrayUtility.getLabelStr("ARRAY_UNIT_LUN"),
			DiskArrayUtility.getLabelStr("ARRAY_UNIT_ENFORCEMENT_DATE"),
			DiskArrayUtility.getLabelStr("ARRAY_UNIT_RATE_OF_CHG"),
			DiskArrayUtility.getLabelStr("ARRAY_UNIT_STATUS"),
			""
		};
		// Zero rows until reset supplies data.
		DefaultTableModel model = new DefaultTableModel(column_names,0);
		listTable.setModel(model);
		/*
		 * アイコン表示セルの設定
		 */
		IconicTableCellRenderer cellRenderer = new IconicTableCellRenderer();
		cellRenderer.setCellRendererListener(this);
		TableColumnModel columnModel = listTable.getColumnModel();
		// Column 0, the MU number, is drawn by the icon renderer using getIconName.
		columnModel.getColumn(0).setCellRenderer(cellRenderer);
		/*
		 * 各列サイズと表示設定
		 */
		TableColumnSizeRenderer tableColumnSizeRenderer = new TableColumnSizeRenderer() {
			public int getSize(int index)
			{
				int[] sizes = { 70, 70, 150, 170, 100, -1};
				return sizes[index];
			}
			public boolean isResizable(int index)
			{
				return true;
			}
		};
		resetListColumnSize(tableColumnSizeRenderer);
		/*
		 * 右寄せ表示列の設定
		 */
		DefaultTableCellRenderer cellRenderer2 = new DefaultTableCellRenderer();
		// Right-aligns the LUN column.
		columnModel.getColumn(1).setCellRenderer(cellRenderer2);
		cellRenderer2.setHorizontalAlignment(SwingConstants.RIGHT);
	}

	/**
	 * パーツの再初期化処理を行います。
	 * @param pvol_lun	プライマリLUN
	 */
	public void reset(int pvol_lun)
	{
		initializeScrollBarPosition();
		// Stored first because getSnapshotImageItems, getIconName and getSelectedObject all read
		// it.
		this.pvol_lun = pvol_lun;
		Object[][] data = getSnapshotImageItems();
		setDataObjects(data);
	}

	/**
	 * Snapshotイメージ一覧の情報を取得します。
	 */
	public Object[][] getSnapshotImageItems()
	{
		DiskArrayUtility.putAppLog("List Snapshot Image: pvol=" + pvol_lun);
		// A pvol_lun of -1 means no primary volume, and null is returned instead of a table.
		if (-1 == pvol_lun)
			return (Object[][])null;
		PairInfo pairInfo = dfu.getAllInfo().getPairInformation();
		PairLUInfo ldi = pairInfo.getPairLUInfoByPvolLun(pvol_lun);
		MirrorLUInfo[] mis = ldi.getMirrorLUInfo();
		Object[][] data = new Object[mis.length][5];
		// Sized to all entries, but only the first i slots are filled by the loop; any later slots
		// stay 0.
		vvol_luns = new int[mis.length];
		/*
		 * ソートされたデータで表を作成
		 */
		MirrorLUInfo[] sortedMis = doSort(mis);
		int i;
		for (i=0; i<sortedMis.length && null != sortedMis[i]; i++) {
			data[i][0] = sortedMis[i].getMirrorNoString();
			data[i][1] = StringTools.toNumberString(sortedMis[i].getLUN(),4);
			/*
			 * 実施日時
			 */
			data[i][2] = sortedMis[i].getPairCreateTime().getDateOfEnforcementString(sortedMis[i].getMirrorNo());
			/*
			 * 変化率
			 */
			if ("---" == sortedMis[i].getMirrorNoString()) {
				data[i][3] = sortedMis[i].getChangedRateString();
			}
			else {
				int p_ctl_no = sortedMis[i].getCtlNo();
				int poolNo = sortedMis[i].getPoolNo();
				pairInfo.getPoolCtlCapaByCtlNo(p_ctl_no).getPoolDetailCapaByPoolNo(poolNo);
				long usedCapa = sortedMis[i].getUsedCapa();
				// Besides the rate, the text shows used capacity and the LU capacity in the
				// used-capacity unit, formatted as "rate (used/total)".
				data[i][3] = sortedMis[i].getChangedRateString() + " (" +
					sortedMis[i].getUsedCapaString(dfu.getConmanMode()) + "/" +
					ldi.getCapacityStringByUsedUnit(dfu.getConmanMode(),usedCapa) + ")";
			}
			/*
			 * Snapshotイメージ状態
			 */
			data[i][4] = sortedMis[i].getPairStatusString();
			// Kept in row order so row i maps to this LUN for icons and selection.
			vvol_luns[i] = sortedMis[i].getLUN();
		}
		// Entries doSort leaves out give no row.
		return java.util.Arrays.copyOf(data, i);
	}

	/**
	 * MU番号順にソートします。MU番号が-1のものは末尾に並べます。
	 * @param mis ソートしていないデータ
	 * @return ソート後のデータ
	 */
	public MirrorLUInfo[] doSort(MirrorLUInfo[] mis)
	{
		// The result has the same length as the input; any slot not filled remains null.
		MirrorLUInfo[] sortedMis = new MirrorLUInfo[mis.length];
		if (sort_type == SORT_TYPE_MU_NO) {
			// Only MU numbers 0 through 13 are scanned.
			int count = 14; // 走査するMU番号の数
                        int newindex = 0;
			if (order_type == ORDER_TYPE_LARGER) {
				// For each MU number, only the first entry carrying it is taken. Numbers outside 0
				// to 13, other than -1, are dropped. For example, MU numbers [2, -1, 0, 20] give
				// [0, 2, -1, null].
				for (int index = 0; index < count; index++) {
					for (int j = 0; j < mis.length; j++) {
						if (index == mis[j].getMirrorNo()) {
							sortedMis[newindex++] = mis[j];
							break;
						}
					}
				}
				// Every entry with MU number -1 is appended after the numbered ones, in input
				// order.
				for (int j = 0; j < mis.length; j++) {
					if (-1 == mis[j].getMirrorNo()) {
						sortedMis[newindex++] = mis[j];
					}
				}
			}
		}
		else {
			// Other sort types return the input array itself, unsorted.
			sortedMis = mis;
		}
		return sortedMis;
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
		// The row indexes vvol_luns from the last listing.
		int vvol_lun = vvol_luns[row];
		/*
		 * ボリューム状態を取得
		 */
		PairLUInfo ldi =
			dfu.getAllInfo().getPairInformation().getPairLUInfoByPvolLun(pvol_lun);
		// Without pair information for the primary LUN, no icon is drawn.
		if (null == ldi)
			return null;
		MirrorLUInfo mi = ldi.getMirrorLUInfoByVvolLun(vvol_lun);
		String stateStr = null;
		if (null != mi) {
			int pairStatus = mi.getPairStatus();
			// Statuses 1 to 3 map to NORMAL, 4 to ERROR and 6 to SMPL. Any other status, or a
			// missing entry, leaves stateStr null.
			switch (pairStatus) {
			case 1:
			case 2:
			case 3:
				stateStr = "NORMAL";
				break;
			case 4:
					stateStr = "ERROR";
				break;
			case 6:
				stateStr = "SMPL";
				break;
			}
		}
		String suffix = null;
		String iconName = null;
		if (isSelected)
			suffix = "-SEL.jpg";
		else
			suffix = "-NOTSEL.jpg";
		// For example, status 4 on a selected row gives "mirror/MIRROR-ERROR-SEL.jpg".
		iconName = "mirror/MIRROR-" + stateStr + suffix;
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
		// The first selected row is identified by its virtual-volume LUN, paired with the current
		// primary LUN.
		int vvol_lun = vvol_luns[indexes[0]];
		return new DFViewObjSnapshotImage(pvol_lun, vvol_lun);
	}

	/**
	 * VVOLを選択します。
	 * @param vvol_lun	VVOL LUN
	 */
	public void selectVvol(int vvol_lun)
	{
		// Before the first listing there are no rows to select.
		if (null == vvol_luns)
			return;
		// Only the first row with a matching LUN is selected; an unknown LUN leaves the selection
		// as it was.
		for (int i=0; i<vvol_luns.length; i++) {
			if (vvol_lun == vvol_luns[i]) {
				listTable.setRowSelectionInterval(i, i);
				return;
			}
		}
	}
}
