/*
 * Lists the logical units added to one pool of one controller, sorted by LU number, with a main
 * icon and overlay icons for each row. reset stores the controller and pool numbers and rebuilds
 * the rows through getAddedLuItems, which also fills added_lu_nos with each row's LU number.
 * getSelectedObject, the icon methods and selectAddedLu all map between rows and LU numbers
 * through that array. Several rows can be selected at once.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.PoolDetailInfo;
import jp.co.elbelio.str.diskarray.RaidGroup;
import jp.co.elbelio.str.diskarray.StringTools;

public class ArrayUnitListAddedLogicalUnitPanel extends ArrayUnitListPanel implements IconicTableCellRendererListener {

	
	/*
	 * コンストラクタ
	 */
	public ArrayUnitListAddedLogicalUnitPanel(DFUnit dfu) {

		super(dfu);

	}

	
	
	/*
	 * パネルの初期化処理
	 */
	protected void layoutInit() {

		// カラム名と形式の設定
		Object[] columns = {
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_LUN"),
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_CAPA"),
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_RG"),
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_RG_LEVEL"),
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_UNIT_TYPE"),
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_STATUS"),
				""
		};
        DefaultTableModel tm = new DefaultTableModel(columns, 0);
        listTable.setModel(tm);

        IconicTableCellRenderer renderer = new IconicTableCellRenderer();
        renderer.setCellRendererListener(this);
    

        TableColumnModel tcm = listTable.getColumnModel();
        tcm.getColumn(0).setCellRenderer(renderer);

        
        // テーブルの幅を設定
        resetListColumnSize(new TableColumnSizeRenderer() {
        	public int getSize(int col) {
        		return new int[]{80, 95, 115, 130, 60, 320, -1}[col];
        	}
        	public boolean isResizable(int col) {
        		return true;
        	}
		});

        // One right-aligned renderer object is shared by the capacity and RAID group columns, so
        // setting the alignment after attaching it still affects both columns.
        DefaultTableCellRenderer r = new DefaultTableCellRenderer();
        tcm.getColumn(1).setCellRenderer(r);
        tcm.getColumn(2).setCellRenderer(r);
		r.setHorizontalAlignment(SwingConstants.RIGHT);

	}

	
	
	// primary variable //////////////////////////////////////////////

	/** コントローラ番号 */ private int ctl_no;

	/** プール番号 */ private int pool_no;
	
	/** 追加されたLU番号の一覧 */ private int[] added_lu_nos;

	// Sort
	
	/** ソート形式：LUN */ public static final int SORT_TYPE_LUN = 0;
	
	/** 現在のソート形式 */ private int sort_type = SORT_TYPE_LUN;
	
	/** ソート順序：LUNの小さい順 */ public static final int ORDER_TYPE_LARGER = 0;
	
	/** 現在のソート順序 */ private int order_type = ORDER_TYPE_LARGER;
	
	
	
	/*
	 * 現在のテーブルが複数選択に対応しているかどうかを返す
	 */
	protected boolean isEnableMultiSelection() {

		return true;

	}
	
	
	
	// overrides /////////////////////////////////////////////////////

	/*
	 * 表示内容の再構築
	 */
	public void reset(int ctl_no, int pool_no) {

		initializeScrollBarPosition();

		this.ctl_no  = ctl_no;
		this.pool_no = pool_no;

		setDataObjects(getAddedLuItems());

	}



	/** LUテーブルのアイテムを生成します。 */
	public Object[][] getAddedLuItems() {
		
		DiskArrayUtility.putAppLog("List Added Logical Unit: ctl=" + ctl_no + ", pool=" + pool_no);
		
		// A controller or pool number of -1 means no pool is chosen. The method then returns null
		// and leaves added_lu_nos as it was.
		if (-1 != ctl_no && -1 != pool_no) {
			
			// Poolの詳細情報からLU一覧を取得
			PoolDetailInfo pool_detail = dfu.getAllInfo().getPoolInformation().getPoolCtlInfoByCtlNo(ctl_no)
					.getPoolDetailInfoByPoolNo(pool_no);

			// When the pool has no detail entry the row count is zero, so this one-element
			// placeholder is never read.
			int lus_temp[] = { 0 };
			int lu_length;
			if (null == pool_detail) {
				lu_length = 0;
			} else {
				lu_length = pool_detail.getLuCount();
				// ソートを実行
				lus_temp = doSort(pool_detail.getLu());
			}
			
			Object[][] temp = new Object[lu_length][6];
			
			this.added_lu_nos = new int[lu_length];
			
			for (int i = 0; i < lu_length; i++) {

				int lu_no = lus_temp[i];
				LogicalUnit lu = dfu.getLuforNum(lu_no);
	
				int rg_no = lu.getRGNo();
				RaidGroup rg = dfu.getRaidGroup(rg_no);

				temp[i][0] = StringTools.toNumberString(lu.getNo(), 4);
				temp[i][1] = lu.getCapacityString(dfu.getConmanMode());
				temp[i][2] = StringTools.toNumberString(lu.getRGNo(), 2);
				// The level is left blank when no RaidGroup exists for the LU's group number.
				temp[i][3] = (rg != null) ? rg.getLevelCombiString() : "";
				temp[i][4] = lu.getUnitTypeString();
				temp[i][5] = lu.statusToString();
	
				this.added_lu_nos[i] = lu_no;
	
			}
			
			return temp;
		}
		
		else {
			return null;
		}
	}

	/**
	 * Sorts the given array in place by pairwise exchange and returns that same array, ascending
	 * by LU number. For {5, 2, 9}, the first pass swaps 5 and 2, giving {2, 5, 9}. Only the
	 * LUN-ascending setting sorts; any other setting returns the array unchanged.
	 */
	public int[] doSort(int lu_array[]) {
		int length = lu_array.length;

		if (this.sort_type == SORT_TYPE_LUN) {
			if (this.order_type == ORDER_TYPE_LARGER) {
				for (int i = 0; i < length; i++) {
					for (int j = i + 1; j < length; j++) {
						if (lu_array[i] > lu_array[j]) {
							int temp;
							temp = lu_array[i];
							lu_array[i] = lu_array[j];
							lu_array[j] = temp;
						}
					}
				}
			}
		}
		return lu_array;
	}

	
	
	/*
	 * 指定した欄のアイコンを返す（テーブル用）
	 */
	public String getIconName(int col, int row, boolean isFocused, boolean isSelected) {
		if( 0 == col && -1 != row ) {

			// A row beyond added_lu_nos gets no icon instead of an index error.
			if (row >= added_lu_nos.length) {
				return null;
			}

			return dfu.getLUListIconName(added_lu_nos[row], isSelected);

		}
		else {
			return null;
		}
	}



	/*
	 * 指定した欄の複数のオーバーレイ用アイコンを返す（テーブル用）
	 */
	public String[] getOverIconNames(int col, int row, boolean isFocused, boolean isSelected) {
		if( 0 == col && -1 != row ) {

			if (row >= added_lu_nos.length) {
				return null;
			}

			LogicalUnit lu = dfu.getLuforNum(added_lu_nos[row]);

			// The overlay array always holds two names: the LDEV Guard icon first, then the
			// quick-format icon. The quick-format entry is an empty string unless the LU exists
			// and is quick formatting.
			String ldevguard_icon_name = dfu.getLDEVGuardListIconName(added_lu_nos[row]);

			String quickformat_icon_name = "";
			if (null != lu && lu.isProcessQuickFormatting()) {
				quickformat_icon_name = "lu/16/LU16-QUICKFORMAT.jpg";
			}
			
			return new String[] { ldevguard_icon_name, quickformat_icon_name };

		}
		else {
			return null;
		}
	}

	
	
	/*
	 * DFViewObjオブジェクトを取得します。（現在選択されている行をもとに）
	 */
	public DFViewObj getSelectedObject() {

		// Each selected row is translated through added_lu_nos. Selecting rows 0 and 2 of LUs {3,
		// 7, 12} yields a view object for LUs {3, 12}.
		int sel[] = this.getSelectedTableIndex(listTable);
		
		if (sel == null) {
			return null;
		}
		else {

			int sel_new[] = new int[sel.length];

			for (int i = 0; i < sel_new.length; i++) {

				sel_new[i] = this.added_lu_nos[sel[i]];

			}
			
			return new DFViewObjAddedLogicalUnit(sel_new);

		}

	}

	

	/*
	 * 追加されたLD（LU）の総数を返す
	 */
	public int getAddedLuLength() {
		
		return this.added_lu_nos.length;

	}

	
	
	/*
	 * オブジェクトを直接指定して選択した状態にする
	 */
	public void selectAddedLu(int[] lus) {

		// Before any rows have been built there is nothing to match, so the call is ignored.
		if (null == added_lu_nos) {
			return;
		}
		
		int i, j;
		
		for (i = 0; i < lus.length; i++) {

			for (j = 0; j < added_lu_nos.length; j++) {

				// Each requested LU adds its row to the existing selection, and break stops at the
				// first match. LU numbers not in the list are skipped.
				if (lus[i] == added_lu_nos[j]) {

					this.listTable.addRowSelectionInterval(j, j);
					break;

				}
			}

		}
		
	}

}
