/*
 * Lists each controller's data pools with usage rate, threshold and status, and maps each row back
 * to a controller and pool pair. getPoolInfoItems reads pool data through dfu.getAllInfo() and
 * sizes the table by summing getPoolEnableCount over the controllers. It fills the rows and
 * records parallel per-row arrays ctl_nos and pool_nos. getIconName, getSelectedObject and
 * selectDataPool all use those arrays, so they follow the last reset. The column 0 icon is chosen
 * by looking up the pool's status again, not by reading the table text.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.PoolCtlInfo;
import jp.co.elbelio.str.diskarray.PoolDetailInfo;

/**
 * [Unit Information]　-> 「DataPool」表示の時のテーブルクラスです.
 * 
 * 
 */
public class ArrayUnitListDataPoolInformationPanel extends ArrayUnitListPanel implements IconicTableCellRendererListener {

	/**  各行のコントローラー番号 */
	private int[] ctl_nos;
	/**  各行のデータプール番号 */
	private int[]pool_nos;

	/**
	 * コンストラクタ.
	 * 
	 * @param dfu DF本体
	 */
	public ArrayUnitListDataPoolInformationPanel(DFUnit dfu) {
		super(dfu);
	}

	/* (非 Javadoc)
	 * @see jp.co.elbelio.str.diskarray.gui.ArrayUnitListPanel#layoutInit()
	 */
	protected void layoutInit() {
		// The five titles match the five WIDTH entries used below.
		Object title[] = {
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_DATA_POOL"),
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_POOL_USAGE_RATE"),
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_THRESHOLD"),
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_DATAPOOL_STATUS"), ""
			};
			DefaultTableModel model = new DefaultTableModel(title, 0);
			listTable.setModel(model);
			
			// アイコン描画の為のクラスを設定します
			IconicTableCellRenderer iconRender = new IconicTableCellRenderer();
			iconRender.setCellRendererListener(this);
			TableColumnModel columnModel = listTable.getColumnModel();
			// Column 0 holds the controller number text from getPoolInfoItems and also gets the
			// icon renderer.
			columnModel.getColumn(0).setCellRenderer(iconRender);
			
			// テーブルカラムの最小幅を設定します
			TableColumnSizeRenderer sizeRender = new TableColumnSizeRenderer() {
				// 初期表示幅を設定します 
				public int getSize(int column) {
					final int[] WIDTH = {130, 180, 110, 140, -1};
					return WIDTH[column];
				}
				// リサイズ可不可です
				public boolean isResizable(int column) {
					return true;
				}
			};
			resetListColumnSize(sizeRender);

			TableColumn column = null;
			// Only the threshold column, index 2, is right-aligned; the usage rate column keeps
			// the default renderer.
			column = columnModel.getColumn(2); // 閾値列
			DefaultTableCellRenderer centerRender = new DefaultTableCellRenderer();
			column.setCellRenderer(centerRender);
			centerRender.setHorizontalAlignment(JLabel.RIGHT);
	}

	/**
	 * 画面表示を更新します. 
	 * 
	 */
	public void reset() {
		this.initializeScrollBarPosition();
		// reset must run before the icon, selection or selectDataPool methods use ctl_nos and
		// pool_nos.
		Object[][] data = this.getPoolInfoItems();
		this.setDataObjects(data);
	}

	/**
	 * テーブルに表示するアイテムの一覧を取得します. 
	 * 
	 * お互いのコントローラーのデータプールを取得し、テーブルに設定する値にします。
	 * また、このオブジェクト上のコントローラー・プール情報を保持します。
	 * 
	 * @return テーブルアイテム
	 */
	public Object[][] getPoolInfoItems() {
		
		DiskArrayUtility.putAppLog("List Data Pool Information: ");
		
		// poolCtlInfo is indexed by controller number 0 or 1 in the loops below.
		PoolCtlInfo[] poolCtlInfo = this.dfu.getAllInfo().getPoolInformation().getPoolCtlInfo();
		int poolCount = 0;
		int ctlCount = 2;
		// シングルの場合半分に
		if(this.dfu.isSingle()){
			ctlCount = 1;
		}
		// The row count is the sum of enabled pools: counts of 3 and 2 give 5 rows.
		for ( int i = 0; i < ctlCount; i++ ) {
			poolCount += poolCtlInfo[i].getPoolEnableCount();
		}
		// The items hold four data columns, while the model has five, including the trailing blank
		// one.
		Object[][] items = new Object[poolCount][4];
		ctl_nos = new int[poolCount];
		pool_nos = new int[poolCount];
		int counter = 0;
		for ( int j = 0; j < ctlCount; j++ ) {                      // ----- コントローラー毎にデータプールを取得します
			PoolDetailInfo[] poolDetailInfo = poolCtlInfo[j].getPoolDetailInfo();
			// For each controller the detail array length must equal its getPoolEnableCount, since
			// items was sized from those counts and counter indexes it across every controller.
			for ( int i = 0; i < poolDetailInfo.length; i++ ) {
				// Column 0 shows the controller number as text, for example "1" for rows of
				// controller 1.
				items[counter][0] = Integer.toString(j);
				// The usage string depends on the unit's conman mode.
				items[counter][1] = poolDetailInfo[i].getDataPoolUsageRateString(this.dfu.getConmanMode()); // データプール使用量
				items[counter][2] = poolDetailInfo[i].getThresholdString(); // 閾値
				items[counter][3] = poolDetailInfo[i].getPoolStatusString(); // 状態
				// These parallel arrays tie row counter back to its controller and pool number, in
				// the same order as items.
				ctl_nos[counter] = j;
				pool_nos[counter] = poolDetailInfo[i].getPoolNo();
				counter++;
			}
		}
		
		return items;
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
		
		if ( 0 == column && -1 != row ) {
			String status = "";
			int poolNo = 0;
			int ctlNo = 0;
			// The row index selects the pair recorded by the last getPoolInfoItems call.
			ctlNo = this.ctl_nos[row];
			poolNo = this.pool_nos[row];
			// The pool is fetched again from getAllInfo, so the icon follows the current status
			// rather than the status text in the table.
			PoolDetailInfo infoDetail = this.dfu.getAllInfo().getPoolInformation().getPoolCtlInfoByCtlNo(ctlNo).getPoolDetailInfoByPoolNo(poolNo);
			// If no matching pool is found, status stays empty, and the name becomes
			// "pool/DataPool--SEL.jpg" or "pool/DataPool--NOTSEL.jpg".
			if(null != infoDetail){
				// Status 0 maps to NORMAL; any other value maps to ERROR.
				if ( 0 == infoDetail.getPoolStatus() ) {
					status = "NORMAL";
				} else {
					status = "ERROR";
				}
			}
			String name;
			if ( isSelected ) {
				name = status + "-SEL.jpg";
			} else {
				name = status + "-NOTSEL.jpg";
			}
			// A selected pool with a non-zero status yields "pool/DataPool-ERROR-SEL.jpg".
			return "pool/DataPool-" + name;
		}
		return null;
	}

	/**
	 * リスト内のオブジェクトを取得します. 
	 * 
	 * 
	 * @return テーブルで選択されたオブジェクト
	 */
	public DFViewObj getSelectedObject() {     
		// This is null when nothing is selected; with a selection, only the first selected row is
		// used.
		int[] indexes = getSelectedTableIndex(this.listTable);
		if ( null == indexes ) {
			return null;
		}
		// A new view object is built from the recorded pair, not from the displayed text.
		return new DFViewObjDataPoolInformation(ctl_nos[indexes[0]], pool_nos[indexes[0]]);
	}
	
	/**
	 * 該当の行列を選択します. 
	 * 
	 * @param ctlNo 物理コントローラ番号
	 * @param poolNo データプール番号 
	 */
	public void selectDataPool(int ctlNo, int poolNo) {
		// Before the first reset there are no rows to match, so the call does nothing.
		if ( null == ctl_nos ) {
			return;
		}
		for ( int i = 0; i < ctl_nos.length; i++ ) {
			// Only the first row whose controller and pool both match is selected; with no match
			// the selection is left as it was.
			if ( ctlNo == ctl_nos[i] && poolNo == pool_nos[i] ) {
				listTable.setRowSelectionInterval(i, i);
				break;
			}
		}
		
	}

} // public class

// ------------------------------- EOF --------------------------------------
