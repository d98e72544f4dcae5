/*
 * Fills the unit view's controller list with one row per controller whose status is not 0. reset
 * resets the scroll position and rebuilds listObj through initializeListObj. It then hands the
 * name and status columns to setDataObjects. The icon renderer that layoutInit installs calls back
 * into getIconName, which reads the same listObj by row index. Rows are stored in reverse
 * controller order, so on a dual unit with both controllers listed, controller 1 sits above
 * controller 0.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * DF本体ユニットの下部リストコンポーネントのうち,「コントローラ」表示の時に使用されるクラスです. 
 * 
 */
public class ArrayUnitListCTLPanel extends ArrayUnitListPanel implements IconicTableCellRendererListener {

	/**  物理コントローラ表示アイテムの画面描画情報 */
	private DFViewObjCTL[] listObj;

	/**
	 * コンストラクタ.
	 * @param dfu DF本体
	 */
	public ArrayUnitListCTLPanel(DFUnit dfu) {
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
		
		// Before the first reset no drawing objects exist, so an empty name is returned instead of
		// indexing a null array.
		if ( null == listObj ) {
			return "";
		}
		// アイコンは一列目のみ
		if ( 0 == column && -1 != row ) {
			// The row index maps straight onto listObj, because getTableItems builds the table
			// rows from listObj in the same order.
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
		
		// The four titles, including the trailing empty one, must match the four entries of WIDTH
		// below, since getSize indexes WIDTH by column.
		Object tailTitle[] = {
			DiskArrayUtility.getLabelStr("COMPONENT_TITLE_ICON"),
			DiskArrayUtility.getLabelStr("COMPONENT_TITLE_CTL"),
			DiskArrayUtility.getLabelStr("COMPONENT_TITLE_STATUS"), ""
		};
		// The model starts with zero rows; rows arrive only through setDataObjects in reset.
		DefaultTableModel model = new DefaultTableModel(tailTitle, 0);
		listTable.setModel(model);
		// アイコン描画の為のクラスを設定します
		IconicTableCellRenderer render = new IconicTableCellRenderer();
		render.setCellRendererListener(this);
		listTable.getColumnModel().getColumn(0).setCellRenderer(render);
		render.setHorizontalAlignment(JLabel.CENTER);
		// テーブルカラムの最小幅を設定します
		TableColumnSizeRenderer sizeRender = new TableColumnSizeRenderer() {
			// 初期表示幅を設定します 
			public int getSize(int column) {
				// There is one width per model column: 20 for the icon, 160 for the name and 380
				// for the status. Adding a column without widening this array makes WIDTH[column]
				// throw.
				final int[] WIDTH = {20, 160, 380, -1};
				return WIDTH[column];
			}
			// リサイズ可不可です
			public boolean isResizable(int column) {
				// The icon column keeps its width; every other column can be resized.
				return (0 != column);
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
		
		Object[][] tailData = this.getTableItems();
		this.setDataObjects(tailData);
	}

	/**
	 * テーブルに表示するデータを取得します. 
	 * 
	 * @return 表示するデータ
	 */
	private Object[][] getTableItems() {
		// listObj must be rebuilt first, because the row count is taken from its length.
		this.initializeListObj();

		// Column 0 is left null because the icon renderer paints it from listObj.
		Object[][] data = new Object[listObj.length][3];
		for ( int i = 0; i < data.length; i++ ) {
			data[i][1] = listObj[i].getCTLNoString(); // 名称
			data[i][2] = listObj[i].getStatus(dfu); // 状態
		}
		return data;
	}
	
	/**
	 * 表示するアイテムの描画情報を集めます. 
	 * 
	 * listObjは表示順で格納し、上段にCTL1が、下段にCTL0が表示されるようにします。
	 * 
	 */	
	private void initializeListObj() {
		
		// コントローラー(複数存在する可能性)毎に状態を取得し、正常以外をリストアップします。
		int ctlCount = (this.dfu.isSingle()) ? 1 : 2;
		// The array is sized for the case where every controller is listed; counter records how
		// many slots are filled.
		int[] ctl_nos = new int[ctlCount];
		int counter = 0;
		for ( int ctlNo = 0; ctlNo < ctlCount; ctlNo++ ) {
			int ctlStatus = this.dfu.getCTLStatus(ctlNo); // ステータス
			// A unit whose controllers all report status 0 ends up with an empty table.
			if ( ctlStatus != 0 ) { // -----ステータスが0以外のコントローラーをリストアップ
				ctl_nos[counter] = ctlNo;
				counter++;
			}
		}

		// 状態にもとづいてオブジェクトを生成します。
		// 本事象ではエラー時のみなので0以外を使用します
		this.listObj = new DFViewObjCTL[counter];
		int j = 0;
		// The copy runs backwards: ctl_nos {0, 1} with counter 2 gives listObj [CTL1, CTL0], so
		// controller 1 is drawn on top.
		for ( int i = counter - 1; 0 <= i; i-- ) {
			this.listObj[j++] = new DFViewObjCTL(ctl_nos[i]);
		}
	}

} // public class

// ------------------------------- EOF --------------------------------------
