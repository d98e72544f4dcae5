/*
 * Shows one table row per pair LU entry from the unit's pair information, with the LU number,
 * capacity, RAID group, level, default and current controller, unit type, pool controller and pool
 * usage. The base constructor calls layoutInit, which builds the ten-column model: nine data
 * columns plus an unlabeled filler column. reset then refills the rows through getPairInfoItems.
 * That call also records each row's LU number in pvol_luns. The icon callbacks, getSelectedObject
 * and selectPvol all read pvol_luns back by row index, so their answers follow the most recent
 * reset.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.PairInfo;
import jp.co.elbelio.str.diskarray.PairLUInfo;
import jp.co.elbelio.str.diskarray.PoolDetailCapa;
import jp.co.elbelio.str.diskarray.RaidGroup;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 * ボリューム詳細情報(プライマリ)各項目を表示するパネル
 */
public class ArrayUnitListPairInformationPanel extends ArrayUnitListPanel
		implements IconicTableCellRendererListener {

	/**
	 * LU number of each table row, in row order, rebuilt by every getPairInfoItems call; it is
	 * null until the first one.
	 */
	private int[] pvol_luns;

	public ArrayUnitListPairInformationPanel(DFUnit dfu) {
		super(dfu);
	}

	@Override
	protected void layoutInit() {
		// The trailing empty header names the filler column, whose -1 width in the sizes below
		// takes whatever screen width is left.
		Object[] tableHeader = { DiskArrayUtility
				.getLabelStr("ARRAY_UNIT_P_VOL"),
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_CAPA"),
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_RG"),
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_RG_LEVEL"),
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_D_CTL"),
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_C_CTL"),
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_UNIT_TYPE"),
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_DATA_POOL"),
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_POOL_USAGE_RATE"),
				"" }; // no header (last column)

		DefaultTableModel dtm = new DefaultTableModel(tableHeader, 0);
		listTable.setModel(dtm);

		IconicTableCellRenderer drawer = new IconicTableCellRenderer();
		drawer.setCellRendererListener(this);
		TableColumnModel tcm = listTable.getColumnModel();
		// Only column 0 gets the icon renderer, and this panel is registered as its listener,
		// supplying getIconName and getOverIconNames.
		tcm.getColumn(0).setCellRenderer(drawer);

		// セルの大きさを設定
		resetListColumnSize(new TableColumnSizeRenderer() {
			public int getSize(int col) {
				// Pixel widths indexed by column; resetListColumnSize does not consult
				// isResizable, so these widths become fixed.
				int[] sizes = {
						70,
						80,
						105,
						120,
						47,
						47,
						50,
						120,
						180,
						-1 }; // 残りは一番後ろの列

				return sizes[col];
			}

			public boolean isResizable(int col) {
				return true;
			}
		});

		// One renderer instance is shared by columns 1, 2, 4, 5 and 7, so setting its alignment
		// afterwards still right-aligns all five.
		DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
		tcm.getColumn(1).setCellRenderer(dtcr);
		tcm.getColumn(2).setCellRenderer(dtcr);
		tcm.getColumn(4).setCellRenderer(dtcr);
		tcm.getColumn(5).setCellRenderer(dtcr);
		tcm.getColumn(7).setCellRenderer(dtcr);

		dtcr.setHorizontalAlignment(SwingConstants.RIGHT);

		return;
	}

	public void reset() {
		initializeScrollBarPosition();
		// The scroll position is reset before the rows are replaced, so the new list is shown from
		// its top-left corner.
		setDataObjects(getPairInfoItems());
	}

	/**
	 * ボリューム詳細情報(プライマリ)のテーブル要素を取得
	 *
	 * @return
	 *          テーブル要素の配列
	 */
	public Object[][] getPairInfoItems() {
		DiskArrayUtility.putAppLog("List Pair: ");

		PairInfo pi = dfu.getAllInfo().getPairInformation();

		// 全LUの詳細を表示
		PairLUInfo[] pliAry = pi.getPairLUInfo();
		// Only the nine data columns are filled; the filler column 9 is never written by
		// setDataObjects because each row holds nine values.
		Object[][] items = new Object[pliAry.length][9];
		pvol_luns = new int[pliAry.length];

		for (int i = 0; i < pliAry.length; i++) {
			boolean isData = false;

			// A zero mirror count sends the pool lookup below to the LU's default controller and
			// pool 0; otherwise the first mirror entry supplies both numbers.
			if (0 == pliAry[i].getMirrorCount()) {
				isData = false;
			} else {
				isData = true;
			}

			// The RAID group may be null and column 3 handles that, but the LU found for the pair
			// entry's LUN is used without a null check.
			LogicalUnit lu = dfu.getLuforNum(pliAry[i].getLUN());
			RaidGroup rg = dfu.getRaidGroup(lu.getRGNo());

			// 論理LU番号
			items[i][0] = StringTools.toNumberString(lu.getNo(), 4);
			// 容量
			items[i][1] = pliAry[i].getCapacityString(dfu.getConmanMode());
			// RGのNO.
			items[i][2] = StringTools.toNumberString(lu.getRGNo(), 2);
			// RG LEVEL
			items[i][3] = (rg != null) ? rg.getLevelCombiString() : "";
			// D_CTL
			items[i][4] = Integer.toString(lu.getDefaultCtl());
			// C_CTL
			items[i][5] = Integer.toString(lu.getCurrentCtl());
			// UNIT TYPE
			items[i][6] = lu.getUnitTypeString();

			int ctl = 0;
			int pool = 0;
			if (!isData) {
				ctl = lu.getDefaultCtl();
			} else {
				ctl = pliAry[i].getMirrorLUInfoByIndex(0).getCtlNo();
				pool = pliAry[i].getMirrorLUInfoByIndex(0).getPoolNo();
			}

			// The pool detail is found in two steps, first by controller number and then by pool
			// number inside that controller.
			PoolDetailCapa pdc = pi.getPoolCtlCapaByCtlNo(ctl)
					.getPoolDetailCapaByPoolNo(
							pool);
			// The pool's used capacity is handed to getPoolCapaString. Column 7 shows the
			// controller number under the pool header, and column 8 joins the usage rate, used
			// capacity and pool capacity as "rate (used/capacity)".
			long pdcVal = pliAry[i].getPoolUsedCapa();

			// POOLNO
			items[i][7] = Integer.toString(ctl);
			// POOL使用率
			items[i][8] = new StringBuffer()
					.append(pliAry[i].getPoolUsedRateString()).append(" (")
					.append(pliAry[i].getPoolUsedCapaString(dfu.getConmanMode()))
					.append("/")
					.append(pdc.getPoolCapaString(dfu.getConmanMode(),
							pdcVal)).append(")").toString();


			// Keeping the LU number per row lets later callbacks map a row index back to its LU
			// without reparsing the formatted column 0 text.
			pvol_luns[i] = lu.getNo();
		}

		return items;
	}

	/**
	 * アイコン名を返す。
	 *
	 * @param column
	 *          カラム
	 * @param row
	 *          行
	 * @param hasFocus
	 *          選択中か否か
	 * @return
	 *          文字列
	 */
	public String getIconName(int column, int row, boolean hasFocus,
			boolean isLeadSelected) {
		// Icons are drawn only in column 0, and row -1 (header) gets none.
		if ((0 != column) || (-1 == row)) {
			return null;
		}

		// Guards against row indexes beyond the LU list built by the last reset.
		if (row >= pvol_luns.length) {
			return null;
		}

		return dfu.getLUListIconName(pvol_luns[row], isLeadSelected);
	}

	public String[] getOverIconNames(int column, int row, boolean hasFocus,
			boolean isLeadSelected) {
		if ((0 != column) || (-1 == row)) {
			return null;
		}

		if (row >= pvol_luns.length) {
			return null;
		}

		LogicalUnit lu = dfu.getLuforNum(pvol_luns[row]);

		// The first overlay comes from the unit's guard icon lookup; the second stays empty unless
		// the LU is quick formatting.
		String overIconName1 = dfu.getLDEVGuardListIconName(pvol_luns[row]);
		String overIconName2 = "";

		if (null != lu && lu.isProcessQuickFormatting()) {
			overIconName2 = "lu/16/LU16-QUICKFORMAT.jpg";
		}

		return new String[] { overIconName1, overIconName2 };
	}

	public DFViewObj getSelectedObject() {
		int[] rows = getSelectedTableIndex(listTable);
		if (rows == null) {
			return null;
		}
		// Only the first selected row is used, which matches the single-selection mode set by the
		// base panel.
		return new DFViewObjPairInformation(pvol_luns[rows[0]]);
	}

	public boolean isFocus() {
		return listTable.isFocusOwner();
	}

	public void selectPvol(int lun) {
		if (null == pvol_luns) {
			return;
		}
		// Selects the first row whose LU number matches; an unknown LUN, or a call before the
		// first reset, leaves the selection unchanged.
		for (int i = 0; i < pvol_luns.length; i++) {
			if (lun == pvol_luns[i]) {
				listTable.setRowSelectionInterval(i, i);
				break;
			}
		}
	}
}
