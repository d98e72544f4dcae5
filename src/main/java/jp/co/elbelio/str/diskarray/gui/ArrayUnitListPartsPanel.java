/*
 * Lists hardware part categories, either for the whole array or for a single unit. reset stores
 * the chosen unit object, where null means the whole array. getTableItems then picks a list
 * builder from the unit number and the array model and caches the resulting part objects in
 * listObj. The icon callback and getSelectedObject index listObj by row, so rows and objects stay
 * aligned until the next reset. Column 0 holds no text because the icon renderer draws it; names
 * and statuses fill columns 1 and 2.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.RvrfSrcInfo;

/**
 * 部品ツリーの一覧パネル。
 */
public class ArrayUnitListPartsPanel extends ArrayUnitListPanel implements IconicTableCellRendererListener {
	/**
	 * Unit whose parts are listed: null lists all parts, a unit number above 0 lists one
	 * enclosure, and 0 lists the control unit.
	 */
	private DFViewObjUnit obj;
	/**
	 * Part objects in row order, rebuilt by each reset and read by row index.
	 */
	private DFViewObjPhysicals[] listObj;

	/**
	 * コンストラクタ。
	 *
	 * @param dfu
	 *          DFUnitオブジェクト
	 */
	public ArrayUnitListPartsPanel(DFUnit dfu) {
		super(dfu);
	}

	/**
	 * アイコン名を選択状態に応じて返す。
	 *
	 * @param column
	 *          カラム
	 * @param row
	 *          行
	 * @param hasFocus
	 *          選択中か否か
	 * @return
	 *          ファイル名を連結した文字列
	 */
	public String getIconName(int column, int row, boolean hasFocus, boolean isLeadSelected) {
		// Before the first reset this returns an empty string rather than null.
		if(null == this.listObj) {
			return "";
		}

		if ((0 != column) || (-1 == row)) {
			return null;
		}

		// The icon file name is the part's base name plus "-SEL.jpg" when the row is the lead
		// selection, otherwise "-NOTSEL.jpg"; for example, base name X gives X-SEL.jpg.
		String s = this.listObj[row].getIconBaseName(this.dfu);

		String ss;

		if (isLeadSelected) {
			// 選択中
			ss = new StringBuffer().append(s).append("-SEL.jpg").toString();
		} else {
			// 非選択中
			ss = new StringBuffer().append(s).append("-NOTSEL.jpg").toString();
		}

		return ss;
	}

	/**
	 * レイアウトを設定。
	 * 各項目ごとにRendererを設定し、サイズを設定する。
	 */
	protected void layoutInit() {
		Object[] tableHeader = {
				DiskArrayUtility.getLabelStr("COMPONENT_TITLE_ICON"),
				DiskArrayUtility.getLabelStr("COMPONENT_TITLE_PARTS"),
				DiskArrayUtility.getLabelStr("COMPONENT_TITLE_STATUS"),
				"" }; // no header (last column)
		DefaultTableModel dtm = new DefaultTableModel(tableHeader, 0);
		this.listTable.setModel(dtm);

		IconicTableCellRenderer drawer = new IconicTableCellRenderer();
		drawer.setCellRendererListener(this);
		TableColumnModel tcm = this.listTable.getColumnModel();
		tcm.getColumn(0).setCellRenderer(drawer);
		// Centers the icon in its narrow 20-pixel column.
		drawer.setHorizontalAlignment(SwingConstants.CENTER);

		resetListColumnSize(new TableColumnSizeRenderer() {
			// Widths for icon, part name and status; the filler takes the rest. isResizable is not
			// consulted by resetListColumnSize.
			public int getSize(int col) {
				int[] sizes = {
						20, // アイコン
						200, // 部品名
						340, // ステータス
						-1 }; // 残りは一番後ろの列

				return sizes[col];
			}
			public boolean isResizable(int col) {
				return (0 != col);
			}
		});
		return;
	}

	public void reset(DFViewObjUnit obj) {
		this.initializeScrollBarPosition();
		this.obj = obj;
		// The unit object is stored before getTableItems runs, because that method chooses the
		// builder from it.
		this.setDataObjects(getTableItems());
	}

	/**
	 * ツリーのテーブル要素を取得。
	 *
	 * @return
	 *          要素の配列
	 */
	private Object[][] getTableItems() {
		DiskArrayUtility.putAppLog("List Parts: ");

		// テーブルに設定するデータを記憶する配列
		this.listObj = null;

		// 全部品
		if (null == this.obj) {
			// Selects the builder: all parts when no unit is given, per-enclosure parts above 0,
			// control-unit parts at 0.
			this.listObj = getListObjAll();
		} else {
			// ディスクエンクロージャ
			if (this.obj.getUnitNo() > 0) {
				this.listObj = getListObjUnit();
			} else {
				// 制御ユニット
				if (this.obj.getUnitNo() == 0) {
					// On 600H and 600AT models the control-unit list has no drive row; other
					// models include one.
					if (this.dfu.is600H() || this.dfu.is600AT()) {
						this.listObj = getListObjCTU();
					} else {
						this.listObj = getListObjUnit0();
					}
				}
			}
		}

		// Column 0 is left null because the icon renderer draws it from listObj, and the filler
		// column is not filled.
		Object[][] items = new Object[this.listObj.length][3];

		// 各要素のパラメータをセット
		for (int i = 0; i < items.length; i++) {
			items[i][1] = this.listObj[i].getName(this.dfu);
			items[i][2] = this.listObj[i].getStatus(this.dfu);
		}

		return items;
	}

	/**
	 * 全部品のオブジェクトを作って返す。
	 *
	 * @return
	 *          全部品を持つ部品オブジェクトの配列
	 */
	private DFViewObjPhysicals[] getListObjAll() {
		// Nine rows are built by default (drive, AC, ENC, fan, controller, cache, BBK, battery,
		// loop). An open RvRf option on a fibre unit adds a remote path row, and a 600S drops the
		// ENC row. Example: a fibre 600S with the option open gives 9 + 1 - 1 = 9.
		int cnt = 9; // 全部品

		RvrfSrcInfo rsi = this.dfu.getAllInfo().getRvrfInfo();

		int rmpathLen = 0;

		if (this.dfu.isFibre() && rsi.isOptionOpen()) // RvRfオプションが開いている
		{
			rmpathLen = 1;
			cnt++;
		}

		if (this.dfu.is600S()) // ENCは置いてない
		{
			cnt--;
		}

		// cnt must equal the number of assignments below; a mismatch leaves a null slot or
		// overruns the array.
		DFViewObjPhysicals[] physicalsAry = new DFViewObjPhysicals[cnt];

		// リストのテーブルを作成
		int no = 0;
		physicalsAry[no++] = new DFViewObjDrive();
		physicalsAry[no++] = new DFViewObjAC();

		if (!this.dfu.is600S()) // ENCは置いてない
		{
			physicalsAry[no++] = new DFViewObjENC();
		}

		physicalsAry[no++] = new DFViewObjFan();
		physicalsAry[no++] = new DFViewObjCTL(true);
		physicalsAry[no++] = new DFViewObjCache(true);
		physicalsAry[no++] = new DFViewObjBBK(true);
		physicalsAry[no++] = new DFViewObjBattery(true);
		physicalsAry[no++] = new DFViewObjLoop();

		if (0 != rmpathLen) {
			physicalsAry[no++] = new DFViewObjRMPath();
		}

		return physicalsAry;
	}

	/**
	 * 各ディスクエンクロージャに搭載される部品の全オブジェクトを作って返す。
	 *
	 * @return
	 *          部品オブジェクトの配列
	 */
	private DFViewObjPhysicals[] getListObjUnit() {
		// An enclosure always gets four rows: drive, AC, ENC and fan.
		DFViewObjPhysicals[] physicalsAry = new DFViewObjPhysicals[4];

		int no = 0;

		// On 600H and 600AT models the drive object receives the unit number minus one (unit 2
		// gives 1); other models pass the unit number unchanged.
		if (this.dfu.is600H() || this.dfu.is600AT()) {
			physicalsAry[no++] = new DFViewObjDrive(this.obj.getUnitNo() - 1);
		} else {
			physicalsAry[no++] = new DFViewObjDrive(this.obj.getUnitNo());
		}

		physicalsAry[no++] = new DFViewObjAC(this.obj.getUnitNo());
		physicalsAry[no++] = new DFViewObjENC(this.obj.getUnitNo());
		physicalsAry[no++] = new DFViewObjFan(this.obj.getUnitNo());

		return physicalsAry;
	}

	/**
	 * 制御ユニットの部品の全オブジェクトを作って返す。
	 *
	 * @return
	 *          部品オブジェクトの配列
	 */
	private DFViewObjPhysicals[] getListObjUnit0() {
		// The control unit on other models gets seven rows, beginning with its drive.
		DFViewObjPhysicals[] physicalsAry = new DFViewObjPhysicals[7];

		int no = 0;
		physicalsAry[no++] = new DFViewObjDrive(this.obj.getUnitNo());
		physicalsAry[no++] = new DFViewObjAC(this.obj.getUnitNo());
		physicalsAry[no++] = new DFViewObjFan(this.obj.getUnitNo());
		physicalsAry[no++] = new DFViewObjCTL(false);
		physicalsAry[no++] = new DFViewObjCache(false);
		physicalsAry[no++] = new DFViewObjBBK(false);
		physicalsAry[no++] = new DFViewObjBattery(false);

		return physicalsAry;
	}

	/**
	 * 制御ユニットの部品のオブジェクトを作って返す。
	 *
	 * @return
	 *          部品オブジェクトの配列
	 */
	private DFViewObjPhysicals[] getListObjCTU() {
		// The 600H and 600AT control unit gets six rows and no drive row.
		DFViewObjPhysicals[] physicalsAry = new DFViewObjPhysicals[6];

		int no = 0;
		physicalsAry[no++] = new DFViewObjAC(this.obj.getUnitNo());
		physicalsAry[no++] = new DFViewObjFan(this.obj.getUnitNo());
		physicalsAry[no++] = new DFViewObjCTL(false);
		physicalsAry[no++] = new DFViewObjCache(false);
		physicalsAry[no++] = new DFViewObjBBK(false);
		physicalsAry[no++] = new DFViewObjBattery(false);

		return physicalsAry;
	}

	/**
	 * 選択されているオブジェクトを返す。
	 *
	 * @return
	 *          DFViewObjPhysicalsオブジェクト
	 */
	public DFViewObj getSelectedObject() {
		int rows[] = getSelectedTableIndex(listTable);
		if (rows == null) {
			return null;
		}
		// Returns the cached part object of the first selected row itself rather than building a
		// new one.
		return this.listObj[rows[0]];
	}

	/**
	 * アイテムをダブルクリックされた時。
	 * リスナーに通知する。
	 *
	 * @param column
	 *          カラム
	 * @param row
	 *          行
	 */
	public void itemDoubleClicked(int column, int row) {
		if (null != listListener) {
			// The listener is told only which panel was double-clicked; it can read the part
			// through getSelectedObject.
			listListener.listItemDoubleClicked(this);
		}
	}
}
