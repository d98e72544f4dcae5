/*
 * Fills the unit view's cache list with one row per cache of each controller that is not detached
 * and whose status is not 0. reset resets the scroll position, rebuilds listObj through
 * initializeListObj and passes the controller, slot, size and status columns to setDataObjects.
 * The column 0 icon renderer calls back into getIconName, which reads the same listObj by row.
 * Rows run from the highest controller and cache down to the lowest.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * DF本体ユニットのに表示される下部リストのうち,「キャッシュ」表示の時に使用されるクラスです.
 * 
 */
public class ArrayUnitListCachePanel extends ArrayUnitListPanel implements IconicTableCellRendererListener {

	/**  キャッシュ表示アイテムの画面描画情報 */
	private DFViewObjCache[] listObj;

	/**
	 * コンストラクタ.
	 * @param dfu DF本体
	 */
	public ArrayUnitListCachePanel(DFUnit dfu) {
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
		
		// Before the first reset listObj is null, so an empty name is returned.
		if ( null == listObj ) {
			return "";
		}
		// アイコンは一列目のみ
		if ( 0 == column && -1 != row ) {
			// Row order equals listObj order, because getTableItems builds the rows from listObj.
			String baseName = listObj[row].getIconBaseName(dfu);
			String name;
			if ( isSelected ) {
				name = baseName + "-SEL.jpg"; // 選択時に使用するファイル名
			} else {
				name = baseName + "-NOTSEL.jpg"; // 通常時に使用するファイル名
			}
			return name;
		}
		return null;
	}

	/* (非 Javadoc)
	 * @see jp.co.elbelio.str.diskarray.gui.ArrayUnitListPanel#layoutInit()
	 */
	protected void layoutInit() {
		
		// These six titles must line up with the six entries of WIDTH below, and with the column
		// indexes used for the size renderer.
		Object tailTitle[] = {
			DiskArrayUtility.getLabelStr("COMPONENT_TITLE_ICON"),
			DiskArrayUtility.getLabelStr("COMPONENT_TITLE_CTL"),
			DiskArrayUtility.getLabelStr("COMPONENT_TITLE_SLOT"),
			DiskArrayUtility.getLabelStr("COMPONENT_TITLE_CACHE_SIZE"),
			DiskArrayUtility.getLabelStr("COMPONENT_TITLE_STATUS"), ""
		};
		DefaultTableModel model = new DefaultTableModel(tailTitle, 0);
		listTable.setModel(model);
		// アイコン描画の為のクラスを設定します
		IconicTableCellRenderer render = new IconicTableCellRenderer();
		render.setCellRendererListener(this);
		TableColumnModel columnModel = listTable.getColumnModel();
		columnModel.getColumn(0).setCellRenderer(render);
		render.setHorizontalAlignment(JLabel.CENTER);
		// テーブルカラムの最小幅を設定します
		TableColumnSizeRenderer sizeRender = new TableColumnSizeRenderer() {
			// 初期表示幅を設定します 
			public int getSize(int column) {
				// Widths per column: icon 20, controller 120, slot 120, size 100, status 200, and
				// the trailing blank column.
				final int[] WIDTH = {20, 120, 120, 100, 200, -1};
				return WIDTH[column];
			}
			// リサイズ可不可です
			public boolean isResizable(int column) {
				return (0 != column);
			}
		};
		resetListColumnSize(sizeRender);

		TableColumn column = null;
		// Index 3 is the cache size column, which is right-aligned by its own renderer.
		column = columnModel.getColumn(3); // キャッシュ容量列
		DefaultTableCellRenderer centerRender = new DefaultTableCellRenderer();
		column.setCellRenderer(centerRender);
		centerRender.setHorizontalAlignment(JLabel.RIGHT);
	}

	/**
	 * 表示を更新します. 
	 * 
	 */
	public void reset() {
		this.initializeScrollBarPosition();
		
		Object[][] tailData = this.getTableItems();
		this.setDataObjects(tailData);
	}

	/**
	 * テーブルに表示するデータを取得します. 
	 * 
	 * @return 表示するデータ
	 */
	private Object[][] getTableItems() {

		// 閉塞時は表示しない
		this.initializeListObj();
		// The table has five data columns; column 0 stays null for the icon renderer.
		Object[][] data = new Object[listObj.length][5];
		for ( int i = 0; i < data.length; i++ ) {
			data[i][1] = listObj[i].getCTLNoString(); // コントローラー番号
			data[i][2] = listObj[i].getSlotNoString(); // スロット番号
			data[i][3] = listObj[i].getSizeString(dfu); // キャッシュ容量
			data[i][4] = listObj[i].getStatus(dfu); // 状態
		}
		return data;
	}
	
	/**
	 * 表示するアイテムの描画情報を集めます. 
	 * 
	 * listObjは表示順で格納し、上段にCTL1/Cache1が、下段にCTL0/Cache0が表示されるようにします。
	 * 
	 */	
	private void initializeListObj() {
		
		// コントローラー(複数存在する可能性)毎に状態を取得し、閉塞以外をリストアップします。
		int ctlCount = (this.dfu.isSingle()) ? 1 : 2;
		// The array is sized for every controller being listed; counter tells how many slots are
		// used.
		int[] ctl_nos = new int[ctlCount];
		int counter = 0;
		for ( int ctlNo = 0; ctlNo < ctlCount; ctlNo++ ) {
			// A detached controller is skipped before its status is read, so it contributes no
			// rows.
			if(!this.dfu.isDetach(ctlNo)){
				int ctlStatus = this.dfu.getCTLStatus(ctlNo); // ステータス
				if ( ctlStatus != 0 ) { // -----ステータスが0以外のコントローラーをリストアップ
					ctl_nos[counter] = ctlNo;
					counter++;
				}
			}
		}
		// 閉塞していないコントローラーを集計し、そのキャッシュ台数分繰り返します。
		int cacheCount = this.dfu.getCacheCount();
		// There is one object per listed controller per cache: 2 listed controllers with a cache
		// count of 2 give 4 rows; 0 listed controllers give an empty table.
		this.listObj = new DFViewObjCache[counter * cacheCount];

		// 状態にもとづいてオブジェクトを生成します。
		// 上からコントローラー1キャッシュ1→0、コントローラー0キャッシュ1→0となるようにします
		int j = 0;
		// With ctl_nos {0, 1}, counter 2 and cacheCount 2, the order is (1,1), (1,0), (0,1), (0,0)
		// as (controller, cache).
		for ( int i = counter - 1; 0 <= i; i-- ) {
			for ( int k = cacheCount - 1; 0 <= k; k-- ) {
				this.listObj[j++] = new DFViewObjCache(ctl_nos[i], k);
			}
		}
	}
	
} // public class

// ------------------------------- EOF --------------------------------------
