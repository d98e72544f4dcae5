/*
 * Builds and refreshes the right-pane performance table from the latest collected data. The left
 * pane sets three things: a controller index, an object kind (0 to 8, or 255 for none) and, for
 * kind 8, a RAID group number. reset then picks the column names, widths and row strings for that
 * kind and loads them into the DefaultTableModel, optionally keeping the row selection. Every row
 * builder first fills any identifier columns from the DFUnit configuration. It then writes hyphens
 * when the latest poll was skipped, or otherwise values from the collected data for the chosen
 * controller. Selection changes and resets enable the graph and start buttons only when 1 to 8
 * rows are selected and the array's performance status has the bit that kind needs.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.PerformanceCollectGraphBackend;
import jp.co.elbelio.str.diskarray.PerformanceCollectGraphCache;
import jp.co.elbelio.str.diskarray.PerformanceCollectGraphCache2;
import jp.co.elbelio.str.diskarray.PerformanceCollectGraphDrive;
import jp.co.elbelio.str.diskarray.PerformanceCollectGraphDriveOpr;
import jp.co.elbelio.str.diskarray.PerformanceCollectGraphInfo;
import jp.co.elbelio.str.diskarray.PerformanceCollectGraphLU;
import jp.co.elbelio.str.diskarray.PerformanceCollectGraphPort;
import jp.co.elbelio.str.diskarray.PerformanceCollectGraphProcessor;
import jp.co.elbelio.str.diskarray.PerformanceCollectGraphRG;
import jp.co.elbelio.str.diskarray.RaidGroup;
import jp.co.elbelio.str.diskarray.gui.CTable;
import jp.co.elbelio.str.diskarray.gui.DFViewObj;

/**
 * パフォーマンスモニタ表示エリアの、右ペイン上側のテーブルです。
 */
public class PerformanceViewTable extends CTable implements ListSelectionListener {

	/**
	 * Configuration source for the rows: port, loop, drive, RG and LU counts and numbers all come
	 * from it, and its performance status gates the graph buttons.
	 */
	private DFUnit dfu = null;
	/**
	 * Route to the dialog for the latest data, the skip status and the button panels;
	 * setGraphButtonEnable does nothing while this is null.
	 */
	private PerformanceViewMainPanel parent = null;

	// 左ペインのコントローラ選択
	private int tblViewCtl = 0;

	// 左ペインのオブジェクト選択
	private int tblViewObj = 255;

	// 左ペインのRG選択
	private int tblViewObjRgNum;

	/**
	 * Stays null until setScrollPane is called, and initScrollPosition does nothing while it is
	 * null.
	 */
	private JScrollPane scrollPane = null;


	/**
	 * コンストラクタです。
	 * @param dfu DFUnit インスタンス
	 * @param parent 親画面(メイン)
	 */
	public PerformanceViewTable (DFUnit dfu, PerformanceViewMainPanel parent) {

		// Both fields are set before layoutInit because layoutInit registers this table as a
		// selection listener, and that listener reads parent and dfu.
		this.dfu = dfu;
		this.parent = parent;

		tblViewCtl = 0;
		// Starting at 255 makes every kind switch fall through, so a reset before setTblViewObj
		// gives no columns, no widths and no rows.
		tblViewObj = 255;	// オブジェクト未選択

		layoutInit();

	}


	/**
	 * 選択中のコントローラビューを返します。
	 * @return コントローラビュー
	 */
	public int getViewCtl () {
		return tblViewCtl;
	}


	/**
	 * 選択中のオブジェクトビューを返します。
	 * @return オブジェクトビュー
	 */
	public int getViewObject () {
		return tblViewObj;
	}


	/**
	 * レイアウトの初期化を行います。
	 */
	protected void layoutInit () {

		// ヘッダの操作を許可しません
		doLayout();
		// Column order and width are locked because the value builders write by fixed column
		// position and the getSelected methods read view columns 0 and 1.
		getTableHeader().setReorderingAllowed(false);
		getTableHeader().setResizingAllowed(false);
		// カラム幅の自動調整は行いません
		setAutoResizeMode(AUTO_RESIZE_OFF);

		// Whole rows are selected, not cells, since each getSelected method maps a selected row to
		// its item.
		setCellSelectionEnabled(false);
		setRowSelectionAllowed(true);

		// Registering here sends each selection change to valueChanged, which updates the graph
		// and start buttons.
		getSelectionModel().addListSelectionListener(this);

	}


	/**
	 * ポーリング間隔が発生する等、表示内容を自動更新するタイミングにて
	 * この表示内容をリセットします。
	 * @param keepSelect true: 選択状態を維持する
	 */
	public void reset (boolean keepSelect) {

		// カラムは毎度取得します(初期化の考慮)
		String[] colName = getColumnNames();

		// 幅およびバリューを設定します
		setDataObjects(colName, getColumnWidthes(), getValuesString(colName), keepSelect);

		// Graphボタンの活性非活性を設定します。
		setGraphButtonEnable();

	}


	/**
	 * 表示中のオブジェクトモードにおける、各列の幅を取得します。
	 * @return 各列の幅の配列。オブジェクト無しの場合、null
	 */
	public int[] getColumnWidthes () {

		// Stays null for any kind outside 0 to 8, including 255, and setDataObjects then leaves
		// the widths alone.
		int[] width = null;

		switch (tblViewObj) {
			case 0:	// ポート
				width = PerformanceViewDefinitions.TBL_WIDTHES_PORT;
				break;
			case 1:	// LU
				width = PerformanceViewDefinitions.TBL_WIDTHES_LU;
				break;
			case 2:	// キャッシュ
				width = PerformanceViewDefinitions.TBL_WIDTHES_CACHE;
				break;
			case 3:	// プロセッサ
				width = PerformanceViewDefinitions.TBL_WIDTHES_PROCESSOR;
				break;
			case 4:	// バックエンド
				width = PerformanceViewDefinitions.TBL_WIDTHES_BACKEND;
				break;
			case 5:	// ドライブ
				width = PerformanceViewDefinitions.TBL_WIDTHES_DRIVE;
				break;
			case 6:	// ドライブ稼働
				width = PerformanceViewDefinitions.TBL_WIDTHES_DRIVE_OPR;
				break;
			case 7:	// RAID Group
				width = PerformanceViewDefinitions.TBL_WIDTHES_RG;
				break;
			case 8:	// RG内のLU
				// The LUs of one RG use the same columns as all LUs, so the LU widths serve both
				// kinds.
				width = PerformanceViewDefinitions.TBL_WIDTHES_LU;
				break;
		}

		return width;

	}


	/**
	 * カラム名をキーとした、表示内容の文字列表現を保持している
	 * ２次元の配列（List Create）を返します。
	 * @param colName カラム名の配列
	 * @return 文字列表現を保持した２次元の配列。オブジェクトが無い場合、null
	 */
	private String[][] getValuesString (String[] colName) {

		String[][] values = null;
		// Read once, so every row of one refresh comes from the same collection; when it is null
		// the builders still return rows with any identifier columns filled and the value cells
		// null.
		PerformanceCollectGraphInfo pfmInfo = parent.getParentDlg().getLatestData();

		// Kind 255 and any value outside 0 to 8 leave values null, which setDataObjects turns into
		// an empty table.
		switch (tblViewObj) {
			case 0:	// ポート
				values = getValuesStrPort(pfmInfo, colName);
				break;
			case 1:	// LU
				values = getValuesStrLU(pfmInfo, colName);
				break;
			case 2:	// キャッシュ
				values = getValuesStrCache(pfmInfo, colName);
				break;
			case 3:	// プロセッサ
				values = getValuesStrProcessor(pfmInfo, colName);
				break;
			case 4:	// バックエンド
				values = getValuesStrBkend(pfmInfo, colName);
				break;
			case 5:	// ドライブ
				values = getValuesStrDrive(pfmInfo, colName);
				break;
			case 6:	// ドライブ稼働
				values = getValuesStrDrvOpe(pfmInfo, colName);
				break;
			case 7:	// RAID Group
				values = getValuesStrRGs(pfmInfo, colName);
				break;
			case 8:	// RG内のLU
				values = getValuesStrRGLU(pfmInfo, colName);
				break;
		}

		return values;

	}


	/**
	 * ビューがプロセッサの場合のデータを取得します
	 * @param pfmInfo パフォーマンスモニタ収集情報
	 * @param colName カラム名
	 * @return 文字列表現を保持した２次元の配列
	 */
	private String[][] getValuesStrProcessor (PerformanceCollectGraphInfo pfmInfo, String[] colName) {

		// One row; only column 0 is written, and with the single Usage column that is the whole
		// row.
		String[][] data = new String[1][colName.length];

		// スキップ状態の場合はハイフンを表示します
		if (parent.getParentDlg().getLatestSkipStatus()) {
			// On a skipped poll the hyphen label replaces the usage and the collected data is not
			// read.
			data[0][0] = DiskArrayUtility.getLabelStr("PFMVIEW_TABLE_VALUE_HYPHEN");
			return data;
		}

		if (null != pfmInfo) {
			// tblViewCtl picks the controller whose data is shown; every builder below uses it the
			// same way.
			PerformanceCollectGraphProcessor processor =
						pfmInfo.getPerformanceCollectGraph(tblViewCtl).getProcessorInfo();
			data[0][0] = (processor.getUsedRateString());
		}

		return data;

	}


	/**
	 * ビューがキャッシュの場合のデータを取得します
	 * @param pfmInfo パフォーマンスモニタ収集情報
	 * @param colName カラム名
	 * @return 文字列表現を保持した２次元の配列
	 */
	private String[][] getValuesStrCache (PerformanceCollectGraphInfo pfmInfo, String[] colName) {

		String[][] data = new String[1][colName.length];

		// スキップ状態の場合はハイフンを表示します
		if (parent.getParentDlg().getLatestSkipStatus()) {
			// Five hyphens, one for each of the five cache columns from getColumnNamesCache.
			for (int j = 0; j < 5; j++) {
				data[0][j] = DiskArrayUtility.getLabelStr("PFMVIEW_TABLE_VALUE_HYPHEN");
			}
			return data;
		}

		if (null != pfmInfo) {

			PerformanceCollectGraphCache cache =
						pfmInfo.getPerformanceCollectGraph(tblViewCtl).getCacheInfo();
			PerformanceCollectGraphCache2 cache2 =
						pfmInfo.getPerformanceCollectGraph(tblViewCtl).getCache2Info();
			// The write pending rate comes from the first cache record and the four queue usage
			// rates from the second.
			data[0][0] = (cache.getPendRateString());
			data[0][1] = (cache2.getCleanRageString());
			data[0][2] = (cache2.getMiddleRageString());
			data[0][3] = (cache2.getPhysicalRageString());
			data[0][4] = (cache2.getTotalRageString());
		}

		return data;

	}


	/**
	 * ビューがポートの場合のデータを取得します
	 * @param pfmInfo パフォーマンスモニタ収集情報
	 * @param colName カラム名
	 * @return 文字列表現を保持した２次元の配列
	 */
	private String[][] getValuesStrPort (PerformanceCollectGraphInfo pfmInfo, String[] colName) {

		// One row per port the array reports; letters A to D label rows 0 to 3, so a 2-port array
		// shows rows A and B.
		int pMax = dfu.getMaxPort();
		String[][] data = new String[pMax][colName.length];

		// 先頭列にはポート名を表示しておきます
		String[] name = new String[] { "A", "B", "C", "D" };
		for (int aryCnt = 0; pMax > aryCnt; aryCnt++) {
			// getSelectedPorts maps these letters back to port indices, so label and index must
			// stay in step.
			data[aryCnt][0] = name[aryCnt];
		}

		// スキップ状態の場合はハイフンを表示します
		if (parent.getParentDlg().getLatestSkipStatus()) {
			for (int i = 0; i < pMax; i++) {
				// Columns 1 to 8 are the eight logical value columns after the Port column, 9
				// columns in all.
				for (int j = 1; j < 9; j++) {
					data[i][j] = DiskArrayUtility.getLabelStr("PFMVIEW_TABLE_VALUE_HYPHEN");
				}
			}
			return data;
		}

		if (null != pfmInfo) {
			PerformanceCollectGraphPort[] portArr =
			pfmInfo.getPerformanceCollectGraph(tblViewCtl).getPortInfo();
			// Row i shows portArr[i], so the collected port array must have at least getMaxPort
			// entries.
			for (int aryCnt = 0; pMax > aryCnt; aryCnt++) {
				// 先頭列は名前なのでスキップ
				data[aryCnt][1] = portArr[aryCnt].getIoRateString();
				data[aryCnt][2] = portArr[aryCnt].getReadRateString();
				data[aryCnt][3] = portArr[aryCnt].getWriteRateString();
				data[aryCnt][4] = portArr[aryCnt].getReadHitString();
				data[aryCnt][5] = portArr[aryCnt].getWriteHitString();
				data[aryCnt][6] = portArr[aryCnt].getTransRateString();
				data[aryCnt][7] = portArr[aryCnt].getReadTransRateString();
				data[aryCnt][8] = portArr[aryCnt].getWriteTransRateString();
			}
		}

		return data;

	}


	/**
	 * ビューがバックエンドの場合のデータを取得します
	 * @param pfmInfo パフォーマンスモニタ収集情報
	 * @param colName カラム名
	 * @return 文字列表現を保持した２次元の配列
	 */
	private String[][] getValuesStrBkend (PerformanceCollectGraphInfo pfmInfo, String[] colName) {

		int lpr = dfu.getMaxLoopPathCount();
		int pal = dfu.getMaxLoopLoopCount();
		// One row per path and loop pair; with 2 paths and 4 loops there are 8 rows, and path 1,
		// loop 2 lands on row 1*4+2 = 6.
		String[][] data = new String[(lpr * pal)][colName.length];

		// パス、ループ番号を充足しておきます
		int rowCnt = 0;

		for (int path = 0; path < lpr; path++) {
			for (int loop = 0; loop < pal; loop++) {
				// Path and loop numbers are written before the skip check, so they show even when
				// the values are hyphens.
				data[rowCnt][0] = Integer.toString(path);
				data[rowCnt][1] = Integer.toString(loop);
				rowCnt++;
			}
		}

		if (parent.getParentDlg().getLatestSkipStatus()) {
			rowCnt = 0;
			for (int path = 0; path < lpr; path++) {
				for (int loop = 0; loop < pal; loop++) {
					// Columns 2 to 8 are the six base values and the online verify rate that
					// follow Path and Loop.
					for (int column = 2; column < 9; column++) {
						data[rowCnt][column] =
							DiskArrayUtility.getLabelStr("PFMVIEW_TABLE_VALUE_HYPHEN");
					}
					rowCnt++;
				}
			}
			return data;
		}

		if (null != pfmInfo) {
			rowCnt = 0;
			// backendArr is read by the same running row count, so its order must be path-major
			// with loops inner to match the rows; getSelectedBackends returns these row numbers as
			// backend indices.
			PerformanceCollectGraphBackend[] backendArr =
						pfmInfo.getPerformanceCollectGraph(tblViewCtl).getBkendInfo();
			for (int path = 0; path < lpr; path++) {
				for (int loop = 0; loop < pal; loop++) {
					// 先頭２列はスキップ
					data[rowCnt][2] = backendArr[rowCnt].getIoRateString();
					data[rowCnt][3] = backendArr[rowCnt].getReadRateString();
					data[rowCnt][4] = backendArr[rowCnt].getWriteRateString();
					data[rowCnt][5] = backendArr[rowCnt].getTransRateString();
					data[rowCnt][6] = backendArr[rowCnt].getReadTransRateString();
					data[rowCnt][7] = backendArr[rowCnt].getWriteTransRateString();
					data[rowCnt][8] = backendArr[rowCnt].getOnlineVerifyRateString();
					rowCnt++;
				}
			}
		}

		return data;

	}


	/**
	 * ビューがドライブ（ローレベルI/O）の場合のデータを取得します
	 * @param pfmInfo パフォーマンスモニタ収集情報
	 * @param colName カラム名
	 * @return 文字列表現を保持した２次元の配列
	 */
	private String[][] getValuesStrDrive (PerformanceCollectGraphInfo pfmInfo, String[] colName) {

		int cMax = colName.length;
		int uMax = dfu.getMaxDriveUnit();
		int hMax = dfu.getMaxDriveHDU();
		// Rows exist only for valid drives, so getValidDriveCount must equal the number of unit
		// and HDU pairs for which isValidDrive is true in the loops below.
		String[][] data =
				new String[dfu.getValidDriveCount()][cMax];

		int rowCnt = 0;

		for (int unit = 0; unit < uMax; unit++) {
			for (int hdu = 0; hdu < hMax; hdu++) {
				// Invalid drives get no row, so a row number is not a unit and HDU position;
				// getSelectedDrives therefore parses the unit and HDU back from columns 0 and 1.
				if (dfu.getDiskDrive(unit, hdu).isValidDrive()) {
					data[rowCnt][0] = Integer.toString(unit);
					data[rowCnt][1] = Integer.toString(hdu);
					rowCnt++;
				}
			}
		}

		if (parent.getParentDlg().getLatestSkipStatus()) {
			// Same valid-drive walk as above, so each hyphen row lines up with the row that got
			// its unit and HDU.
			rowCnt = 0;
			for (int unit = 0; unit < uMax; unit++) {
				for (int hdu = 0; hdu < hMax; hdu++) {
					if (dfu.getDiskDrive(unit, hdu).isValidDrive()) {
						for (int column = 2; column < 9; column++) {
							data[rowCnt][column] =
								DiskArrayUtility.getLabelStr("PFMVIEW_TABLE_VALUE_HYPHEN");
						}
						rowCnt++;
					}
				}
			}
			return data;
		}

		if (null != pfmInfo) {
			rowCnt = 0;
			// Unlike the rows, driveArr is indexed by unit and HDU directly: the drive at unit 1,
			// HDU 3 reads driveArr[1][3] whatever row it sits in.
			PerformanceCollectGraphDrive[][] driveArr =
							pfmInfo.getPerformanceCollectGraph(tblViewCtl).getDriveInfo();

			for (int unit = 0; unit < uMax; unit++) {
				for (int hdu = 0; hdu < hMax; hdu++) {
					if (dfu.getDiskDrive(unit, hdu).isValidDrive()) {
						// 先頭２列はスキップ
						data[rowCnt][2] = driveArr[unit][hdu].getIoRateString();
						data[rowCnt][3] = driveArr[unit][hdu].getReadRateString();
						data[rowCnt][4] = driveArr[unit][hdu].getWriteRateString();
						data[rowCnt][5] = driveArr[unit][hdu].getTransRateString();
						data[rowCnt][6] = driveArr[unit][hdu].getReadTransRateString();
						data[rowCnt][7] = driveArr[unit][hdu].getWriteTransRateString();
						data[rowCnt][8] = driveArr[unit][hdu].getOnlineVerifyRateString();
						rowCnt++;
					}
				}
			}
		}

		return data;

	}


	/**
	 * ビューがドライブ稼働の場合のデータを取得します
	 * @param pfmInfo パフォーマンスモニタ収集情報
	 * @param colName カラム名
	 * @return 文字列表現を保持した２次元の配列
	 */
	private String[][] getValuesStrDrvOpe (PerformanceCollectGraphInfo pfmInfo, String[] colName) {

		int cMax = colName.length;
		int uMax = dfu.getMaxDriveUnit();
		int hMax = dfu.getMaxDriveHDU();

		String[][] data = new String[dfu.getValidDriveCount()][cMax];

		int rowCnt = 0;

		// Unit, HDUだけ取り敢えず設定します
		for (int unit = 0; unit < uMax; unit++) {
			for (int hdu = 0; hdu < hMax; hdu++) {
				if (dfu.getDiskDrive(unit, hdu).isValidDrive()) {
					data[rowCnt][0] = Integer.toString(unit);
					data[rowCnt][1] = Integer.toString(hdu);
					rowCnt++;
				}
			}
		}

		if (parent.getParentDlg().getLatestSkipStatus()) {
			rowCnt = 0;
			for (int unit = 0; unit < uMax; unit++) {
				for (int hdu = 0; hdu < hMax; hdu++) {
					if (dfu.getDiskDrive(unit, hdu).isValidDrive()) {
						// Only columns 2 and 3 take hyphens, since this kind has four columns:
						// Unit, HDU, operating rate and tag count.
						for (int column = 2; column < 4; column++) {
							data[rowCnt][column] =
								DiskArrayUtility.getLabelStr("PFMVIEW_TABLE_VALUE_HYPHEN");
						}
						rowCnt++;
					}
				}
			}
			return data;
		}

		if (null != pfmInfo) {
			rowCnt = 0;
			// Same unit and HDU indexing as the drive kind, but only the operating rate and tag
			// count are read.
			PerformanceCollectGraphDriveOpr[][] dOprArr =
							pfmInfo.getPerformanceCollectGraph(tblViewCtl).getDrvOprInfo();
			for (int unit = 0; unit < uMax; unit++) {
				for (int hdu = 0; hdu < hMax; hdu++) {
					if (dfu.getDiskDrive(unit, hdu).isValidDrive()) {
						// 先頭２列はスキップ
						data[rowCnt][2] = dOprArr[unit][hdu].getOperateRateString();
						data[rowCnt][3] = dOprArr[unit][hdu].getTagCountString();
						rowCnt++;
					}
				}
			}
		}

		return data;

	}


	/**
	 * RAID Group統合(全RG分）のデータを取得します。
	 * @param pfmInfo パフォーマンスモニタ収集情報
	 * @param colName カラム名
	 * @return 文字列表現を保持した２次元の配列
	 */
	private String[][] getValuesStrRGs (PerformanceCollectGraphInfo pfmInfo, String[] colName) {

		RaidGroup[] rgArr = dfu.getRaidGroups();
		// One row per RG the DFUnit returns, in that array's order.
		String[][] data = new String[rgArr.length][colName.length];
		// 先頭列には RG 番号を表示しておきます
		for (int i = 0; i < data.length; i++) {
			data[i][0] = Integer.toString(rgArr[i].getNo());
		}

		// スキップ状態の場合はハイフンを表示します
		if (parent.getParentDlg().getLatestSkipStatus()) {
			for (int i = 0; i < data.length; i++) {
				for (int j = 1; j < 9; j++) {
					data[i][j] = DiskArrayUtility.getLabelStr("PFMVIEW_TABLE_VALUE_HYPHEN");
				}
			}
			return data;
		}

		if (null != pfmInfo) {
			PerformanceCollectGraphRG[] rgPfm =
								pfmInfo.getPerformanceCollectGraph(tblViewCtl).getRGInfo();
			for (int i = 0; i < rgArr.length; i++) {
				// rgPfm is indexed by RG number, not by row: an RG numbered 5 in row 0 reads
				// rgPfm[5].
				data[i][1] = rgPfm[rgArr[i].getNo()].getIoRateString();
				data[i][2] = rgPfm[rgArr[i].getNo()].getReadRateString();
				data[i][3] = rgPfm[rgArr[i].getNo()].getWriteRateString();
				data[i][4] = rgPfm[rgArr[i].getNo()].getReadHitString();
				data[i][5] = rgPfm[rgArr[i].getNo()].getWriteHitString();
				data[i][6] = rgPfm[rgArr[i].getNo()].getTransRateString();
				data[i][7] = rgPfm[rgArr[i].getNo()].getReadTransRateString();
				data[i][8] = rgPfm[rgArr[i].getNo()].getWriteTransRateString();
			}
		}

		return data;

	}


	/**
	 * RAID Group統合（選択RGのみ）のデータを取得します。
	 * @param pfmInfo パフォーマンスモニタ収集情報
	 * @param colName カラム名
	 * @return 文字列表現を保持した２次元の配列
	 */
	private String[][] getValuesStrRGLU (PerformanceCollectGraphInfo pfmInfo, String[] colName) {

		LogicalUnit[] luArr = dfu.getLogicalUnits();
		int lucount = 0;
		// Sized for all LUs, but only the first lucount entries are filled; LUs numbered 0, 1, 2
		// in RGs 0, 1, 0 with RG 0 selected give luNos 0, 2 and lucount 2.
		int[] luNos = new int[luArr.length];
		for (int i = 0; i < luArr.length; i++) {
			// tblViewObjRgNum comes from setTblViewObjRG, so that call must come before a reset
			// for kind 8.
			if (luArr[i].getRGNo() == tblViewObjRgNum) {
				luNos[lucount] = luArr[i].getNo();
				lucount++;
			}
		}

		// The row count is the number of matching LUs; when it is 0 the table is empty.
		String[][] data = new String[lucount][colName.length];
		// 先頭列には LUN を表示しておきます
		for (int i = 0; i < lucount; i++) {
			data[i][0] = Integer.toString(luNos[i]);
		}

		// スキップ状態の場合はハイフンを表示します
		if (parent.getParentDlg().getLatestSkipStatus()) {
			for (int i = 0; i < lucount; i++) {
				for (int j = 1; j < 9; j++) {
					data[i][j] = DiskArrayUtility.getLabelStr("PFMVIEW_TABLE_VALUE_HYPHEN");
				}
			}
			return data;
		}

		if (null != pfmInfo) {
			PerformanceCollectGraphLU[] luPfm =
									pfmInfo.getPerformanceCollectGraph(tblViewCtl).getLuInfo();
			for (int i = 0; i < lucount; i++) {
				// luPfm is indexed by LUN, taken from luNos, not by row.
				data[i][1] = luPfm[luNos[i]].getIoRateString();
				data[i][2] = luPfm[luNos[i]].getReadRateString();
				data[i][3] = luPfm[luNos[i]].getWriteRateString();
				data[i][4] = luPfm[luNos[i]].getReadHitString();
				data[i][5] = luPfm[luNos[i]].getWriteHitString();
				data[i][6] = luPfm[luNos[i]].getTransRateString();
				data[i][7] = luPfm[luNos[i]].getReadTransRateString();
				data[i][8] = luPfm[luNos[i]].getWriteTransRateString();
			}
		}

		return data;

	}


	/**
	 * ビューが論理ボリュームの場合のデータを取得します
	 * @param pfmInfo パフォーマンスモニタ収集情報
	 * @param colName カラム名
	 * @return 文字列表現を保持した２次元の配列
	 */
	private String[][] getValuesStrLU (PerformanceCollectGraphInfo pfmInfo, String[] colName) {

		LogicalUnit[] luArr = dfu.getLogicalUnits();
		// Every LU the DFUnit returns gets a row, whatever its status.
		String[][] data = new String[luArr.length][colName.length];
		// 先頭列には LUN を表示しておきます
		for (int i = 0; i < data.length; i++) {
			data[i][0] = Integer.toString(luArr[i].getNo());
		}

		// スキップ状態の場合はハイフンを表示します
		if (parent.getParentDlg().getLatestSkipStatus()) {
			for (int i = 0; i < data.length; i++) {
				for (int j = 1; j < 9; j++) {
					data[i][j] = DiskArrayUtility.getLabelStr("PFMVIEW_TABLE_VALUE_HYPHEN");
				}
			}
			return data;
		}

		if (null != pfmInfo) {
			PerformanceCollectGraphLU[] luPfm =
									pfmInfo.getPerformanceCollectGraph(tblViewCtl).getLuInfo();
			for (int i = 0; i < luArr.length; i++) {
				// As with RGs, luPfm is indexed by the LUN shown in column 0, not by row.
				data[i][1] = luPfm[luArr[i].getNo()].getIoRateString();
				data[i][2] = luPfm[luArr[i].getNo()].getReadRateString();
				data[i][3] = luPfm[luArr[i].getNo()].getWriteRateString();
				data[i][4] = luPfm[luArr[i].getNo()].getReadHitString();
				data[i][5] = luPfm[luArr[i].getNo()].getWriteHitString();
				data[i][6] = luPfm[luArr[i].getNo()].getTransRateString();
				data[i][7] = luPfm[luArr[i].getNo()].getReadTransRateString();
				data[i][8] = luPfm[luArr[i].getNo()].getWriteTransRateString();
			}
		}

		return data;

	}


	/**
	 * 表示に用いるカラム名の一覧を返します。
	 * @return カラム名の配列。オブジェクトが無い場合、長さ 0 の配列
	 */
	private String[] getColumnNames () {

		String[] names = null;

		switch (tblViewObj) {
			case 0:	// ポート
				names = getColumnNamesPort();
				break;
			case 1:	// LU
				names = getColumnNamesLU();
				break;
			case 2:	// キャッシュ
				names = getColumnNamesCache();
				break;
			case 3:	// プロセッサ
				names = getColumnNamesProcessor();
				break;
			case 4:	// バックエンド
				names = getColumnNamesBkend();
				break;
			case 5:	// ドライブ
				names = getColumnNamesDrive();
				break;
			case 6:	// ドライブ稼働
				names = getColumnNamesDrvOpe();
				break;
			case 7:	// RAID Group
				names = getColumnNamesRG();
				break;
			case 8:	// RG内のLU
				names = getColumnNamesLU();
				break;
			default :
				// Unlike widths and values, which stay null, an unknown kind gives an empty name
				// array, and setDataObjects sets zero columns.
				names = new String[0];
		}

		return names;

	}


	/**
	 * 論理的な表示情報の一覧を返します。
	 * @return 表示情報の配列
	 */
	private String[] getColumnsLogical () {

		// Eight logical columns; the port, RG and LU value builders write them at columns 1 to 8
		// in this order.
		return new String[] { "IO Rate(IOPS)", "Read Rate(IOPS)", "Write Rate(IOPS)",
					"Read Hit(%)", "Write Hit(%)",
					"Trans. Rate(MB/S)", "Read Trans. Rate(MB/S)", "Write Trans. Rate(MB/S)" };

	}


	/**
	 * 論理的な表示情報の一覧を返します。
	 * （ヒット率に関する項目を除きます）
	 * @return 表示情報の配列
	 */
	private String[] getColumnsLogicalBase () {

		// The six columns without hit rates, used by the backend and drive kinds, whose builders
		// write them at columns 2 to 7.
		return new String[] { "IO Rate(IOPS)", "Read Rate(IOPS)", "Write Rate(IOPS)",
					"Trans. Rate(MB/S)", "Read Trans. Rate(MB/S)", "Write Trans. Rate(MB/S)" };

	}


	/**
	 * プロセッサ用のカラム名の配列を返します
	 * @return カラム名の配列
	 */
	private String[] getColumnNamesProcessor () {
		return new String[] { "Usage(%)" };
	}

	/**
	 * キャッシュ用のカラム名の配列を返します
	 * @return カラム名の配列
	 */
	private String[] getColumnNamesCache () {
		return new String[] { "Write Pending Rate(%)" ,
		"Clean Queue Usage Rate(%)" , "Middle Queue Usage Rate(%)",
		"Physical Queue Usage Rate(%)" , "Total Queue Usage Rate(%)"};
	}

	/**
	 * ポート用のカラム名の配列を返します
	 * @return カラム名の配列
	 */
	private String[] getColumnNamesPort () {
		final String[] colName = new String[] { "Port" };
		String[] logical = getColumnsLogical();

		// 1 + 8 = 9 names, so Port is column 0 and the logical values are columns 1 to 8.
		String[] val = new String[colName.length + logical.length];
		System.arraycopy(colName, 0, val, 0,                colName.length);
		System.arraycopy(logical, 0, val, colName.length,   logical.length);
		return val;
	}


	/**
	 * バックエンド用のカラム名の配列を返します
	 * @return カラム名の配列
	 */
	private String[] getColumnNamesBkend () {
		final String[] colName = new String[] { "Path", "Loop" };
		String[] logical = getColumnsLogicalBase();
		String[] onlineverify = new String[] {"Online Verify Rate (IOPS)"};

		// 2 + 6 + 1 = 9 names: Path, Loop, the six base values, then online verify at column 8.
		String[] val = new String[colName.length + logical.length +
					                              onlineverify.length];
		System.arraycopy(colName,    0, val, 0,
					    colName.length);
		System.arraycopy(logical,    0, val, colName.length,
					    logical.length);
		System.arraycopy(onlineverify, 0, val,
					    colName.length + logical.length,
					    onlineverify.length);
		return val;
	}


	/**
	 * ドライブ用のカラム名の配列を返します
	 * @return カラム名の配列
	 */
	private String[] getColumnNamesDrive () {
		final String[] colName = new String[] { "Unit", "HDU" };
		String[] logical = getColumnsLogicalBase();
		String[] onlineverify = new String[] {"Online Verify Rate (IOPS)"};

		// Same 9-column layout as the backend, with Unit and HDU in place of Path and Loop.
		String[] val = new String[colName.length + logical.length +
					                     onlineverify.length];
		System.arraycopy(colName, 0, val, 0,
					    colName.length);
		System.arraycopy(logical, 0, val, colName.length,
					    logical.length);
		System.arraycopy(onlineverify, 0, val,
					    colName.length + logical.length, onlineverify.length);
		return val;
	}


	/**
	 * 稼働ドライブ用のカラム名の配列を返します
	 * @return カラム名の配列
	 */
	private String[] getColumnNamesDrvOpe () {
		// Four columns; getValuesStrDrvOpe writes the last two.
		return new String[] { "Unit", "HDU", "Operating Rate(%)", "Tag Count" };
	}


	/**
	 * RAID Group用のカラム名の配列を返します
	 * @return カラム名の配列
	 */
	private String[] getColumnNamesRG () {
		final String[] colName = new String[] { "RAID Group" };
		String[] logical = getColumnsLogical();

		// 1 + 8 = 9 names, matching the columns getValuesStrRGs writes.
		String[] val = new String[colName.length + logical.length];
		System.arraycopy(colName, 0, val, 0,                 colName.length);
		System.arraycopy(logical, 0, val, colName.length,    logical.length);
		return val;
	}


	/**
	 * ボリューム用のカラム名の配列を返します
	 * @return カラム名の配列
	 */
	private String[] getColumnNamesLU () {
		final String[] colName = new String[] { "LUN" };
		String[] logical = getColumnsLogical();

		// Shared by kinds 1 and 8, whose value builders both write the LUN and then eight values.
		String[] val = new String[colName.length + logical.length];
		System.arraycopy(colName, 0, val, 0,                 colName.length);
		System.arraycopy(logical, 0, val, colName.length,    logical.length);
		return val;
	}


	/**
	 * この画面表示において、定義されているＬＵの数を返します。
	 *
	 * @return 定義されているLUNの数、オブジェクトが無い場合、0
	 */
	public int getDefinedLUCount () {
		// Counts every LU whose status is not 1, the undefined status per the inline note;
		// statuses 0, 1, 2 give 2.
		int lunCnt = 0;
		LogicalUnit[] lun = dfu.getLogicalUnits();
		for (int i = 0; i < lun.length; i++) {
			if (1 != lun[i].getStatus()) {	// 1 = 未定義
				lunCnt++;
			}
		}
		return lunCnt;
	}


	/**
	 * コントローラビュー対象、オブジェクトビュー対象をそれぞれ設定します。
	 * @param ctl コントローラビュー対象
	 * @param obj オブジェクトビュー対象
	 */
	public void setTblViewObj (int ctl, int obj) {
		// Only stores the selection; nothing is rebuilt until reset is called.
		tblViewCtl = ctl;
		tblViewObj = obj;
	}


	/**
	 * 左ペインで選択された、ＲＧ番号を設定します。
	 * @param rg ＲＧ番号
	 */
	public void setTblViewObjRG (int rg) {
		// Read only by kind 8, and not cleared when the kind changes.
		tblViewObjRgNum = rg;
	}


	/**
	 * Performance View では未対応です。
	 * @return Performance View では null を返します。
	 */
	public DFViewObj getSelectedObject () {
		return null;
	}


	/**
	 * Performance View では未対応です。
	 * @return Performance View では false を返します。
	 */
	public boolean isCellEditable(int row, int column) {
		// Returning false for every cell keeps the displayed strings read-only.
		return false;
	}

	/**
	 * 選択されたProcessorを配列で返します
	 * @return 選択されたProcessor
	 */
	public int[] getSelectedProcessors () {
		int[] row = getSelectedRows();
		int[] data = new int[row.length];
		for (int i = 0; i < row.length; i++) {
			// Each entry is the position within the selection, 0 to n-1, not the row index;
			// selecting the single processor row gives {0}.
			data[i] = i;
		}
		return data;
	}


	/**
	 * 選択されたCacheを配列で返します
	 * @return 選択されたCache
	 */
	public int[] getSelectedCaches () {
		int[] row = getSelectedRows();
		int[] data = new int[row.length];
		for (int i = 0; i < row.length; i++) {
			// Same as getSelectedProcessors: positions 0 to n-1, so the single cache row gives
			// {0}.
			data[i] = i;
		}
		return data;
	}


	/**
	 * 選択されたPortを配列で返します
	 * @return 選択されたPort
	 */
	public int[] getSelectedPorts () {
		int[] row = getSelectedRows();
		int[] data = new int[row.length];
		String str;
		for (int i = 0; i < row.length; i++) {
			// Column 0 holds the port letter written by getValuesStrPort; getValueAt reads view
			// columns, which the locked column order keeps in place.
			str = (String)getValueAt(row[i], 0);
			// A letter outside A to D leaves the entry at its default 0.
			if (0 == str.compareTo("A")) {
				data[i] = 0;	// これは、モデルのIndex値
			} else if (0 == str.compareTo("B")) {
				data[i] = 1;
			} else if (0 == str.compareTo("C")) {
				data[i] = 2;
			} else if (0 == str.compareTo("D")) {
				data[i] = 3;
			}
		}
		return data;
	}


	/**
	 * 選択されたバックエンドを配列で返します。
	 * @return 選択されたバックエンド
	 */
	public int[] getSelectedBackends () {
		// view内の選択行の位置がそのまま返ります。
		int[] row = getSelectedRows();
		int[] data = new int[row.length];
		for (int i = 0; i < row.length; i++) {
			// The row number serves as the backend index because getValuesStrBkend builds rows in
			// the same path-major order as the backend data; with 4 loops, row 6 is path 1, loop
			// 2.
			data[i] = row[i];
		}
		return data;
	}


	/**
	 * 選択された物理ドライブを配列で返します。
	 * @return 選択された物理ドライブ[0]=unit [1]=hdu
	 */
	public int[][] getSelectedDrives () {
		int[] row = getSelectedRows();
		int[][] data = new int[row.length][2];
		for (int i = 0; i < row.length; i++) {
			// 文字列で返る場合の考慮
			String unit = (String)getValueAt(row[i], 0);
			String hdu  = (String)getValueAt(row[i], 1);
			// Parsing the strings written by getValuesStrDrive recovers unit and HDU even though
			// rows skip invalid drives; a non-numeric cell would throw NumberFormatException.
			data[i][0] = Integer.parseInt(unit);
			data[i][1] = Integer.parseInt(hdu);
		}
		return data;
	}


	/**
	 * 選択された RGを配列で返します。
	 * @return 選択されたRGのNo
	 */
	public int[] getSelectedRaidGroups () {
		// Column 0 of the RG table holds RG numbers, so the shared reader returns those.
		return getSelectedLogicals();
	}


	/**
	 * 選択された LUN配列で返します。
	 * @return 選択されたLUNのNo
	 */
	public int[] getSelectedLUNs () {
		// Column 0 of both LU kinds holds LUNs.
		return getSelectedLogicals();
	}


	/**
	 * 選択行の先頭列の番号を返します（RG、LUNで共有）
	 */
	private int[] getSelectedLogicals () {
		int[] row = getSelectedRows();
		int[] indeces = new int[row.length];
		getModel();
		for (int i=0; i < row.length; i++) {
			// Parses the number in column 0 of each selected row; rows 0 and 2 selected over LUNs
			// 4, 7, 9 give {4, 9}.
			indeces[i] = Integer.parseInt( (String) getValueAt(row[i],0));
		}
		return indeces;
	}


	/**
	 * カラム名、カラム幅、値をモデルに設定します。
	 */
	private void setDataObjects (Object[] colName,
					int[] colWidth, Object[][] value, boolean select) {

		// The cast requires the table's model to be a DefaultTableModel; it is resized and
		// refilled in place rather than replaced.
		DefaultTableModel model = (DefaultTableModel) getModel();

		int[] sel = null;
		if (select) {
			// Rows are saved before the model changes, because resizing and refilling it can clear
			// or shift the selection.
			sel = getSelectedRows();
		} else {
			// 選択を解除し、スクロール位置を初期化します
			clearSelection();
			// When the selection is not kept, the view also returns to the top left.
			initScrollPosition();
		}

		if (null == colName) {
			model.setColumnCount(0);
		} else {
			model.setColumnCount(colName.length);
			// Column count and names are set first so that getColumnModel has a column for each
			// width below.
			model.setColumnIdentifiers(colName);
		}

		if (null != colWidth) {
			TableColumnModel colMdl = getColumnModel();
			// The width array is walked by its own length, so it must not be longer than the
			// column list just set.
			for (int colC = 0; colC < colWidth.length; colC++) {
				colMdl.getColumn(colC).setPreferredWidth(colWidth[colC]);
			}
		}

		if (null == value) {
			// With no values the table is emptied and the method returns without restoring any
			// selection.
			model.setRowCount(0);
			setModel(model);
			return;
		}

		model.setRowCount(value.length);
		for (int rowC = 0; rowC < value.length; rowC++) {
			for (int colC = 0; colC < value[rowC].length; colC++) {
				model.setValueAt(value[rowC][colC], rowC, colC);
			}
		}
		setModel(model);

		if (select) {
			// Restores the saved rows only after the new rows exist.
			setSelectedRows(sel);
		}

	}


	/**
	 * このビューでの listupされている項目数を返します。
	 *
	 * @return listupされている項目数
	 */
	public int getListedItemCount () {
		// Counts rows in the view, so an empty table or an unknown kind gives 0.
		return getRowCount();
	}


	/**
	 * オブジェクトビューに対して、この表示を行うための条件（パフォーマンス
	 * モニタステータス）を返します
	 * @return パフォーマンスモニタのステータス
	 */
	public int getNeedPfmStatus () {

		// Each kind needs one status bit: port 1, LU and both RG kinds 2, cache 4, processor 8,
		// backend 16, drive 32, drive operation 64; unknown kinds stay 0.
		int status = 0;

		switch (tblViewObj) {
			case 0:	// ポート
				status = 1;
				break;
			case 4:	// バックエンド
				status = 16;
				break;
			case 5:	// ドライブ
				status = 32;
				break;
			case 6:	// ドライブ稼働
				status = 64;
				break;
			case 3:	// プロセッサ
				status = 8;
				break;
			case 2:	// キャッシュ
				status = 4;
				break;
			case 7:	// RAID Group
			case 8:	// RG内のLU
			case 1:	// LU
				status = 2;
				break;
		}

		return status;

	}


	/**
	 * 選択状態の復元を行います。
	 * @param pos 選択状態
	 */
	public void setSelectedRows (int[] pos) {
		// A null array, as passed when the selection was not saved, is ignored.
		if (null == pos) {
			return;
		}
		for (int cnt = 0; cnt < pos.length; cnt++) {
			// Skips indices beyond the current rows, so a shorter refreshed table keeps only rows
			// still present; restoring rows 2 and 5 into a 4-row table selects just row 2.
			if (pos[cnt] < getRowCount()) {
				addRowSelectionInterval(pos[cnt], pos[cnt]);
			}
		}
	}


	/**
	 * テーブル内のScroll位置をreset(0始まりなのでセットは0)します
	 */
	public void initScrollPosition () {
		if (null != scrollPane) {
			// Both scroll bars go to 0, their start value.
			scrollPane.getHorizontalScrollBar().setValue(0);
			scrollPane.getVerticalScrollBar().setValue(0);
		}
	}


	/**
	 * テーブルを囲むScrollPaneを設定します。
	 * @param scrollPane テーブルを囲むScrollPane
	 */
	public void setScrollPane (JScrollPane scrollPane) {
		this.scrollPane = scrollPane;
	}


	// overriding
	public void valueChanged ( ListSelectionEvent evt) {
		// Graph表示ボタンの活性／非活性のコントロールを行います
		setGraphButtonEnable();

		// Button state is set before the base table handles the event.
		super.valueChanged(evt);
	}


	/**
	 * Graph表示ボタンの活性／非活性のコントロールを行います
	 */
	private void setGraphButtonEnable () {

		if (null == parent) {	// 親画面が無い場合は何もしません
			return;
		}

		PerformanceViewDetailSettingPanel detailPane =
									parent.getParentDlg().getMainPanel().getPfmSettingPanel();
		PerformanceViewStartButtonPanel button =
									parent.getParentDlg().getSelectInfoPanel().getButtonPanel();

		boolean isOneItem = isTableSelected();
		int needStatus = getNeedPfmStatus();
		// All needed bits must be present: with need 16 and status 0x13, 0x13 & 16 = 16, so the
		// backend graph is allowed; with need 0 the test is always true.
		boolean hasStatus = (dfu.getPerformanceStatus() & needStatus) == needStatus;

		// When the selection is in range both buttons get hasStatus; otherwise both are disabled,
		// so the two buttons always match.
		if (isOneItem) {
			detailPane.setGraphButtonEnabled(isOneItem & hasStatus);
			button.setStartButtonEnabled(isOneItem & hasStatus);
		} else {
			detailPane.setGraphButtonEnabled(false);
			button.setStartButtonEnabled(false);
		}

	}


	/**
	 * 選択された項目数が 1 以上 8 以下かを判定して返します
	 * @return 範囲内の場合 true
	 */
	public boolean isTableSelected () {
		int count = 0;
		count = getSelectedRowCount();
		// The range is 1 to 8 inclusive: 8 selected rows pass, while 9 rows or none do not.
		if (count > 0 && 8 >= count) {
			return true;
		} else {
			return false;
		}
	}

}
