/*
 * Lists the drives (HDUs) of either every unit or a single unit, depending on the DFViewObjDrive
 * passed to reset. reset stores that object, and initializeListObj scans unit and HDU positions,
 * collects the visible drives and stores them in listObj in reverse scan order. getTableItems then
 * fills ten text columns from each entry. getIconName and getOverIconNames serve the column 0 icon
 * renderer by row. getSelectedObject bundles the locations of all selected rows into one
 * DFViewObjDrive, and multiple selection is switched on.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.DriveLocation;

/**
 * DF本体ユニットのUI下部ペインのうち, DriveBox表示時に使用されるクラスです. 
 * 
 * 
 */
public class ArrayUnitListDrivePanel extends ArrayUnitListPanel implements IconicTableCellRendererListener {

	/**  UI左側で選択したHDUボックスまたはグループ */
	private DFViewObjDrive obj;

	/** 対象HDUのアイコンリスト */
	private DFViewObjDrive[] listObj;

	
	/**
	 * コンストラクタ.
	 * @param dfu DF本体
	 */
	public ArrayUnitListDrivePanel(DFUnit dfu) {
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

		// まだ空の場合
		if (null == listObj) {
			// Before the first reset listObj is null, so an empty name is returned.
			return "";
		}

		// アイコンは一列目のみ
		if (0 == column && -1 != row) {
			// The row index maps onto listObj, because getTableItems builds the rows in listObj
			// order.
			String baseName = listObj[row].getIconBaseName(dfu); // 共通名
			String name;
			if (isSelected) {
				name = baseName + "-SEL.jpg"; // 選択時に使用するアイコンファイル名
			} else {
				name = baseName + "-NOTSEL.jpg"; // 通常時に使用するアイコンファイル名
			}

			return name;
		}
		return null;
	}

	/**
	 * Extra icon names for the row come from its drive object; like getIconName, this reads
	 * listObj by row, but it needs listObj already built by reset.
	 */
	public String[] getOverIconNames(int column, int row, boolean isFocusOwner, boolean isSelected) {
		if (0 == column && -1 != row) {
			return listObj[row].getOverIconNames(dfu);
		}
		return null;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * jp.co.elbelio.str.diskarray.gui.ArrayUnitListPanel#layoutInit()
	 */
	protected void layoutInit() {

		// ヘッダーを設定します
		Object driveTitle[] = { 	DiskArrayUtility.getLabelStr("COMPONENT_TITLE_ICON"),
									DiskArrayUtility.getLabelStr("COMPONENT_TITLE_UNIT"),
									DiskArrayUtility.getLabelStr("COMPONENT_TITLE_HDU"),
									DiskArrayUtility.getLabelStr("COMPONENT_TITLE_VENDORID"), 
									DiskArrayUtility.getLabelStr("COMPONENT_TITLE_PRODUCTID"),
									DiskArrayUtility.getLabelStr("COMPONENT_TITLE_REVISION"), 
									DiskArrayUtility.getLabelStr("COMPONENT_TITLE_TYPE"),
									DiskArrayUtility.getLabelStr("COMPONENT_TITLE_CAPACITY"),
									DiskArrayUtility.getLabelStr("COMPONENT_TITLE_STATUS"), 
									DiskArrayUtility.getLabelStr("COMPONENT_TITLE_SERIALNO"),
									DiskArrayUtility.getLabelStr("COMPONENT_TITLE_DRIVE_TYPE"), ""
		};
		// The twelve titles must match the twelve WIDTH entries and the fixed column indexes used
		// below, such as 7 for capacity.
		DefaultTableModel driveModel = new DefaultTableModel(driveTitle, 0);
		
		listTable.setModel(driveModel);
		// アイコン描画の為のクラスを設定します
		IconicTableCellRenderer render = new IconicTableCellRenderer();
		render.setCellRendererListener(this);

		TableColumnModel columnModel = listTable.getColumnModel();
		// 先頭アイコン列
		columnModel.getColumn(0).setCellRenderer(render);
		render.setHorizontalAlignment(JLabel.CENTER);

		// テーブルカラムの最小幅を設定します
		TableColumnSizeRenderer sizeRender = new TableColumnSizeRenderer() {
			// 初期表示幅を設定します
			public int getSize(int column) {
				// Widths by column: icon 20, unit 40, HDU 40, vendor 100, product 200, revision
				// 80, type 70, capacity 60, status 280, serial 100, drive type 100, then the
				// trailing blank column.
				final int[] WIDTH = { 20, 40, 40, 100, 200, 80, 70, 60, 280, 100, 100, -1 };
				return WIDTH[column];
			}

			// リサイズ可不可です
			public boolean isResizable(int column) {
				// The icon column keeps its width; every other column can be resized.
				return (0 != column);
			}
		};

		resetListColumnSize(sizeRender);

		// 容量列を右寄せする
		TableColumn capaColumn = columnModel.getColumn(7); // 容量:7列
		// Only the capacity column gets this right-aligned renderer.
		DefaultTableCellRenderer centerRender = new DefaultTableCellRenderer();
		capaColumn.setCellRenderer(centerRender);
		centerRender.setHorizontalAlignment(JLabel.RIGHT);

	}

	/**
	 * 表示を更新します.
	 * 
	 * @param obj
	 *            表示対象
	 */
	public void reset(DFViewObjDrive obj) {
		this.initializeScrollBarPosition();
		// obj must be stored before getTableItems runs, because initializeListObj reads it to
		// choose the unit range.
		this.obj = obj;
		Object[][] data = this.getTableItems();
		this.setDataObjects(data);
	}

	/**
	 * テーブルに表示するデータを取得します.
	 * 
	 * @return 表示するデータ
	 */
	private Object[][] getTableItems() {
		
		initializeListObj();

		// There are eleven data columns; column 0 stays null for the icon renderer.
		Object items[][] = new Object[listObj.length][11];
		for (int i = 0; i < items.length; i++) {
			
			items[i][1] = listObj[i].getUnitNoString();
			items[i][2] = listObj[i].getHDUNoString();
			items[i][3] = listObj[i].getVendorID(dfu);
			items[i][4] = listObj[i].getProductID(dfu);
			items[i][5] = listObj[i].getRevision(dfu);
			items[i][6] = listObj[i].getTypeString(dfu);
			items[i][7] = listObj[i].getCapacityString(dfu);
			items[i][8] = listObj[i].getStatus(dfu);
			items[i][9] = listObj[i].getSerial(dfu);
			// Drive種別の情報
			items[i][10] = listObj[i].getUnitTypeString(dfu);
		}
		return items;
	}

	/**
	 * 専用の初期化処理 グループ選択時の座標を取得します
	 * 
	 */
	private void initializeListObj() {

		int minUnitNo = 0;
		// By default every unit, from 0 to getMaxDriveUnit() - 1, is scanned.
		int maxUnitNo = this.dfu.getMaxDriveUnit() - 1;
		// グループの場合
		if( ! this.obj.isWholeObject()) {
			// 選択したグループのUnit番号のみを対象とする
			minUnitNo = this.obj.getUnitNo();
			// For a single unit selection the range shrinks to that unit alone.
			maxUnitNo = minUnitNo;
		}

		int maxUnit = this.dfu.getMaxDriveUnit();
		int maxHDU = this.dfu.getMaxDriveHDU();
		// The arrays are sized for every position; with 2 units of 4 HDUs that is 8 slots, and
		// counter records how many are used.
		int[] unitNos = new int[maxUnit * maxHDU];
		int[] hduNos = new int[maxUnit * maxHDU];

		int counter = 0; 
		// -----Unitを回して該当Unitが持つHDUの分だけ項目を保持します
		for ( int i = minUnitNo; i <= maxUnitNo; i++ ) {                 
			// ----- Unitが保持するHDUの内、表示対象のHDUの番号を取得します
			for ( int j = 0; j < maxHDU; j++) {
				// ID順でロケーションを保持します
				if(this.dfu.getDiskDrive(i, j).isVisible()){
					// Only drives whose isVisible() is true are recorded, in unit-then-HDU order.
					unitNos[counter] =  i;
					hduNos[counter] =  j;
					counter++;
				}
			}
		}

		// 位置を保持できているので、個数をベースにオブジェクトを生成します
		// 取得順とは逆順に格納します
		this.listObj = new DFViewObjDrive[counter];
		int k = 0;
		// Visible drives at (0,0), (0,1) and (1,0) become rows (1,0), (0,1), (0,0), so the last
		// scanned drive is shown first.
		for(int i = counter -1; 0 <= i; i--){
			this.listObj[k++] = new DFViewObjDrive(unitNos[i], hduNos[i]);
		}
	}

	/**
	 * 配下のオブジェクトを取得します.
	 * 
	 * @return テーブルで選択されたオブジェクト
	 */
	public DFViewObj getSelectedObject() {
		int[] indexes = getSelectedTableIndex(this.listTable);
		if (indexes == null) {
			return null;
		}
		// 選択されたHDUのUnit, HDU番号を配列にして渡します
		DriveLocation locations[] = new DriveLocation[indexes.length];
		for(int i = 0; i < locations.length; i++){ // ----- 配列に選択されたHDUのUnit, HDU情報を追加
			// Selected table indexes equal listObj positions, because the rows were built from
			// listObj in order.
			DFViewObjDrive drive = this.listObj[indexes[i]];
			locations[i] = new DriveLocation(drive.getUnitNo(), drive.getHDUNo());
		}
		// All selected locations are carried in one drive object rather than one object per row.
		return new DFViewObjDrive(locations);
	}

	/**
	 * 同時選択の可否を返します.
	 * 
	 * @return 複数選択可能な場合はtrue
	 */
	protected boolean isEnableMultiSelection() {
		// Multiple selection is supported because getSelectedObject collects every selected index.
		return true;
	}
} // public class

// ------------------------------- EOF --------------------------------------
