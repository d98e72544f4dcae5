/*
 * Collects the constants that the performance screens share: chart window size and tick spacing,
 * tree node captions, object and graph-item codes, table column captions and widths, CSV output
 * bit masks, Y-axis choices and series colors and symbol shapes. PerformanceViewChartPanel2 reads
 * PFM_DATA_COUNT, TICK_INTERVAL and the series tables directly, and PerformanceViewChartPlotData
 * sizes each window by PFM_DATA_COUNT. Every member is a public static final field, so the class
 * holds no per-instance state.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import java.awt.Color;

/**
 * パフォーマンス画面用定義クラス
 *	・テーブル項目名
 *	・カラム名
 *	・テーブル表示時の幅
 *	・グラフのタイトル名
 *	・CSV項目マスク
 */
public class PerformanceViewDefinitions {

	// モニタリングするデータの件数
	public static final int PFM_DATA_COUNT = 51;
	
	// 選択できる数の上限
	public static final int MAX_SEL_COUNT = 8;
	
	// X軸に表示する間隔
	public static final int TICK_INTERVAL = 5;
	
	/* ============================
	 * 各ノードの見出し項目
	 * ============================ */
	/**
	 *  プロセッサ
	 */
	public static final String TREE_ITEM_PROCESSOR = "Processor";
	public static final String TREE_ITEM_CACHE = "Cache";
	public static final String TREE_ITEM_PORT	= "Port";
	public static final String TREE_ITEM_BACKEND	= "Back-end";
	public static final String TREE_ITEM_DRIVE	= "Drive";
	public static final String TREE_ITEM_DRIVE_OPR	= "Drive Operation";
	public static final String TREE_ITEM_RGROUPS	= "RAID Groups";
	public static final String TREE_ITEM_RG		= "RG-";
	public static final String TREE_ITEM_LU		= "Logical Unit";

	/**
	 * 内部参照用定義
	 *   画面で使用する定数値の定義
	 *   先頭を0始まりとして、以後連番。
	 */	
	// ノードのオブジェクト名
	public static final int PFM_VIEW_OBJ_PORT				= 0;
	/**
	 * Codes rise by one from PFM_VIEW_OBJ_PORT = 0 to PFM_VIEW_OBJ_RG = 8, and
	 * PFM_VIEW_OBJ_INVALID (255) lies outside that range.
	 */
	public static final int PFM_VIEW_OBJ_LU					= 1;
	public static final int PFM_VIEW_OBJ_CACHE				= 2;
	public static final int PFM_VIEW_OBJ_PROCESSOR			= 3;
	public static final int PFM_VIEW_OBJ_BACKEND			= 4;
	public static final int PFM_VIEW_OBJ_DRIVE				= 5;
	public static final int PFM_VIEW_OBJ_DRIVE_OPR			= 6;
	public static final int PFM_VIEW_OBJ_RGROUPS		    = 7;
	public static final int PFM_VIEW_OBJ_RG					= 8;
	
	// 使用不可
	public static final int PFM_VIEW_OBJ_INVALID			= 255;

	/* ============================
	 * 各ノードの見出し項目
	 * ============================ */
	/**
	 *  各独自の管理項目
	 */
	public static final String TREE_ITEM_SUBSYSTEM		= "Subsystem";
	public static final String TREE_ITEM_CTL			= "CTL";

	/* ============================
	 * テーブル項目カラム名
	 * ============================ */
	/**
	 *  プロセッサーのカラム項目名
	 */
	public static final String TBL_CLMN_USAGE			= "Usage(%)";
	/**
	 * キャッシュのカラム項目名
	 */
	public static final String TBL_CLMN_WRITE_PENDING	= "Write Pending Rate(%)";
	/**
	 * The cache captions follow the same order as GRAPH_ITEM_NAMES_CACHE: write pending, clean,
	 * middle, physical and total.
	 */
	public static final String TBL_CLMN_CLEAN_QUE		= "Clean Queue Usage Rate(%)";
	public static final String TBL_CLMN_MIDDLE_QUE		= "Middle Queue Usage Rate(%)";
	public static final String TBL_CLMN_PHYSIC_QUE		= "Physical Queue Usage Rate(%)";
	public static final String TBL_CLMN_TOTAL_QUE		= "Total Queue Usage Rate(%)";
	/**
	 * ポート/RAIDグループ/LUのカラム項目名
	 */
	public static final String TBL_CLMN_IO_RATE			= "IO Rate(IOPS)";
	/**
	 * These eight captions follow the order of GRAPH_ITEM_NAMES_PORT_RG_LU and its codes 0..7.
	 */
	public static final String TBL_CLMN_READ_RATE		= "Read Rate(IOPS)";
	public static final String TBL_CLMN_WRITE_RATE		= "Write Rate(IOPS)";
	public static final String TBL_CLMN_READ_HIT		= "Read Hit(%)";
	public static final String TBL_CLMN_WRITE_HIT		= "Write Hit(%)";
	public static final String TBL_CLMN_TRANS_RATE		= "Trans. Rate(MB/S)";
	public static final String TBL_CLMN_READ_TRANS		= "Read Trans. Rate(MB/S)";
	public static final String TBL_CLMN_WRITE_TRANS		= "Write Trans. Rate(MB/S)";

	/**
	 * バックエンド/ドライブのカラム項目名
	 */
	public static final String TBL_CLMN_ONLINE_VERI	= "Online Verify Rate (IOPS)";

	/**
	 * ドライブオペレーションのカラム項目名
	 */
	public static final String TBL_CLMN_DRV_OPERAT	= "Operating Rate(%)";
	public static final String TBL_CLMN_TAG_COUNT	= "Tag Count";

	/**
	 * Same text as entry 3 of GRAPH_ITEM_NAMES_CACHE, the one selected by
	 * GRAPH_ITEM_CACHE_PHUSRATE.
	 */
	public static final String GRAPH_ITEM_NAMES_MAXIMUM	= "Physical Usage Rate";
	
	// 無効値
	public static final int GRAPH_ITEM_INVALID				= 255;
	
	/* ============================
	 * グラフ用項目名
	 * ============================ */
	/**
	 *  プロセッサーのグラフ項目名
	 */
	public static final int GRAPH_ITEM_PROCESSOR_USAGE		= 0;
	/**
	 * Each GRAPH_ITEM_ code is an index into the name array that follows it;
	 * GRAPH_ITEM_PROCESSOR_USAGE 0 gives "Usage", and GRAPH_ITEM_INVALID (255) is past the end of
	 * every array.
	 */
	public static final String[] GRAPH_ITEM_NAMES_PROCESSOR	= new String[]{
		"Usage",
	};
	/**
	 * キャッシュのグラフ項目名
	 */
	public static final int GRAPH_ITEM_CACHE_WRPRATE			= 0;
	public static final int GRAPH_ITEM_CACHE_CLUSRATE			= 1;
	public static final int GRAPH_ITEM_CACHE_MDUSRATE			= 2;
	public static final int GRAPH_ITEM_CACHE_PHUSRATE			= 3;
	public static final int GRAPH_ITEM_CACHE_TOUSRATE			= 4;
	/**
	 * Five names for codes 0..4; for example GRAPH_ITEM_CACHE_TOUSRATE 4 gives "Total Usage Rate".
	 */
	public static final String[] GRAPH_ITEM_NAMES_CACHE	= new String[]{
		"Write Pending Rate",
		"Clean Usage Rate",
		"Middle Usage Rate",
		"Physical Usage Rate",
		"Total Usage Rate",
	};
	/**
	 * ポート/RAIDグループ/LUのグラフ項目名
	 */
	public static final int GRAPH_ITEM_PORT_RG_LU_IORATE		= 0;
	public static final int GRAPH_ITEM_PORT_RG_LU_READ		= 1;
	public static final int GRAPH_ITEM_PORT_RG_LU_WRITE		= 2;
	public static final int GRAPH_ITEM_PORT_RG_LU_READHIT	= 3;
	public static final int GRAPH_ITEM_PORT_RG_LU_WRITEHIT	= 4;
	public static final int GRAPH_ITEM_PORT_RG_LU_TRANSRATE	= 5;
	public static final int GRAPH_ITEM_PORT_RG_LU_RDTRANSRATE	= 6;
	public static final int GRAPH_ITEM_PORT_RG_LU_WRTRANSRATE	= 7;
	/**
	 * Eight names, indexes 0..7, one for each GRAPH_ITEM_PORT_RG_LU_ code.
	 */
	public static final String[] GRAPH_ITEM_NAMES_PORT_RG_LU	= new String[]{
		"IO Rate",
		"Read Rate",
		"Write Rate",
		"Read Hit",
		"Write Hit",
		"Trans. Rate",
		"Read Trans. Rate",
		"Write Trans. Rate",
	};
	/**
	 * バックエンド/ドライブのグラフ項目名
	 */
	public static final int GRAPH_ITEM_BACKEND_DRV_IORATE		= 0;
	public static final int GRAPH_ITEM_BACKEND_DRV_READ			= 1;
	public static final int GRAPH_ITEM_BACKEND_DRV_WRITE		= 2;
	public static final int GRAPH_ITEM_BACKEND_DRV_TRANSRATE	= 3;
	public static final int GRAPH_ITEM_BACKEND_DRV_RDTRANSRATE	= 4;
	public static final int GRAPH_ITEM_BACKEND_DRV_WRTRANSRATE	= 5;
	public static final int GRAPH_ITEM_BACKEND_DRV_ONVERI		= 6;
	/**
	 * Seven names; GRAPH_ITEM_BACKEND_DRV_ONVERI 6 gives "Online Verify Rate".
	 */
	public static final String[] GRAPH_ITEM_NAMES_BACKEND_DRV	= new String[]{
		"IO Rate",
		"Read Rate",
		"Write Rate",
		"Trans. Rate",
		"Read Trans. Rate",
		"Write Trans. Rate",
		"Online Verify Rate",
	};

	/**
	 * ドライブオペレーションのグラフ項目名
	 */
	public static final int GRAPH_ITEM_DRVOPR_OPRRATE		= 0;
	public static final int GRAPH_ITEM_DRVOPR_TAGCOUNT		= 1;
	/**
	 * Two names, one for each GRAPH_ITEM_DRVOPR_ code.
	 */
	public static final String[] GRAPH_ITEM_NAMES_DRVOPR	= new String[]{
		"Operating Rate",
		"Tag Count",
	};
	
	/* ============================
	 * CSVファイル出力のマスク値
	 * ============================ */
	public static final int CSV_OUTPUT_IO_RATE				= 0x0001;
	/**
	 * Nine distinct single bits from 0x0001 to 0x0100 that combine with |; for example IO rate
	 * plus read rate gives 0x0003.
	 */
	public static final int CSV_OUTPUT_READ_RATE			= 0x0002;
	public static final int CSV_OUTPUT_WRITE_RATE			= 0x0004;
	public static final int CSV_OUTPUT_READ_HIT				= 0x0008;
	public static final int CSV_OUTPUT_WRITE_HIT			= 0x0010;
	public static final int CSV_OUTPUT_TRANS_RATE			= 0x0020;
	public static final int CSV_OUTPUT_READ_TRANS_RATE		= 0x0040;
	public static final int CSV_OUTPUT_WRITE_TRANS_RATE 	= 0x0080;
	public static final int CSV_OUTPUT_ONVERI_RATE		= 0x0100;
	/**
	 * From here the values start again at 0x001, so CACHE_WRITE_PENDING_RATE, USED_RATE,
	 * OPERATE_RATE and CACHE_CLEAN_USAGE_RATE all equal CSV_OUTPUT_IO_RATE, and a mask value alone
	 * does not show which name set it.
	 */
	public static final int CSV_OUTPUT_CACHE_WRITE_PENDING_RATE	= 0x0001;
	public static final int CSV_OUTPUT_USED_RATE			= 0x001;
	public static final int CSV_OUTPUT_OPERATE_RATE			= 0x001;
	public static final int CSV_OUTPUT_TAG_COUNT			= 0x002;
	/**
	 * Four cache bits, 0x001 to 0x008.
	 */
	public static final int CSV_OUTPUT_CACHE_CLEAN_USAGE_RATE		= 0x001;
	public static final int CSV_OUTPUT_CACHE_MIDDLE_USAGE_RATE		= 0x002;
	public static final int CSV_OUTPUT_CACHE_PHYSICAL_USAGE_RATE	= 0x004;
	public static final int CSV_OUTPUT_CACHE_TOTAL_USAGE_RATE		= 0x008;

	/****************** ここまで *******************************/
	
	
	/******************* グラフ設定 ****************************/

	// 初期Y軸GUIコンボボックスの項目値（最後の要素は初期選択のインデックス）
	public static final int[] AXYS_VALUES_PROCESSOR_USAGE		= new int[] {20,50,100,2};
	/**
	 * For example {20,50,100,2} lists 20, 50 and 100 and starts on index 2, the value 100.
	 */
	public static final int[] AXYS_VALUES_CACHE_USAGE_RATE		= new int[] {20,50,100,2};
	/**
	 * Fourteen values from 10 to 150000; the trailing 10 selects 20000.
	 */
	public static final int[] AXYS_VALUES_PORT_RG_LU_IO_RD_WR_RATE		= new int[] {10,20,50,100,200,500,1000,2000,5000,10000,20000,50000,100000,150000,10};
	public static final int[] AXYS_VALUES_PORT_RG_LU_RD_WR_HIT	= new int[] {20,50,100,2};
	/**
	 * The trailing 4 selects 200.
	 */
	public static final int[] AXYS_VALUES_PORT_RG_LU_TRANS_RATE	= new int[] {10,20,50,100,200,500,1000,2000,4};
	/**
	 * Twelve values up to 50000; the trailing 10 selects 20000.
	 */
	public static final int[] AXYS_VALUES_BACKEND_IO_RD_WR_RATE		= new int[] {10,20,50,100,200,500,1000,2000,5000,10000,20000,50000,10};
	public static final int[] AXYS_VALUES_BACKEND_TRANS_RATE	= new int[] {10,20,50,100,200,500,1000,2000,4};
	public static final int[] AXYS_VALUES_BACKEND_ONVERI_RATE	= new int[] {10,20,50,100,200,500,1000,2000,5000,10000,20000,50000,10};
	public static final int[] AXYS_VALUES_DRV_IO_RD_WR_RATE		= new int[] {10,20,50,100,200,500,1000,2000,5000,10000,20000,50000,10};
	public static final int[] AXYS_VALUES_DRV_TRANS_RATE		= new int[] {10,20,50,100,200,500,1000,2000,4};
	public static final int[] AXYS_VALUES_DRV_ONVERI_RATE		= new int[] {10,20,50,100,200,500,1000,2000,5000,10000,20000,50000,10};
	public static final int[] AXYS_VALUES_DRVOPR_RATE			= new int[] {20,50,100,2};
	public static final int[] AXYS_VALUES_DRVOPR_TAG			= new int[] {20,50,100,2};

	// 初期Y軸の項目値
	public static final int AXYS_DEF_PROCESSOR_USAGE			= 100;
	/**
	 * Each default equals the value that the trailing index of the matching AXYS_VALUES_ array
	 * selects. For example, 20000 is entry 10 of AXYS_VALUES_PORT_RG_LU_IO_RD_WR_RATE, and all
	 * thirteen pairs agree.
	 */
	public static final int AXYS_DEF_CACHE_USAGE_RATE			= 100;
	public static final int AXYS_DEF_PORT_RG_LU_IO_RD_WR_RATE	= 20000;
	public static final int AXYS_DEF_PORT_RG_LU_RD_WR_HIT		= 100;
	public static final int AXYS_DEF_PORT_RG_LU_TRANS_RATE		= 200;
	public static final int AXYS_DEF_BACKEND_IO_RD_WR_RATE		= 20000;
	public static final int AXYS_DEF_BACKEND_TRANS_RATE			= 200;
	public static final int AXYS_DEF_BACKEND_ONVERI_RATE		= 20000;
	public static final int AXYS_DEF_DRV_IO_RD_WR_RATE			= 20000;
	public static final int AXYS_DEF_DRV_TRANS_RATE				= 200;
	public static final int AXYS_DEF_DRV_ONVERI_RATE			= 20000;
	public static final int AXYS_DEF_DRVOPR_RATE				= 100;
	public static final int AXYS_DEF_DRVOPR_TAG					= 100;

	/**
	 * One width per table column: one for processor and five for cache, as many as the cache
	 * captions.
	 */
	public static final int[] TBL_WIDTHES_PROCESSOR				= new int[]{450};
	public static final int[] TBL_WIDTHES_CACHE					= new int[]{200,200,200,200,200};
	/**
	 * Nine widths, one of 60 and then eight of 160, the same count as the eight port/RG/LU
	 * captions.
	 */
	public static final int[] TBL_WIDTHES_PORT					= new int[]{60,160,160,160,160,160,160,160,160};
	/**
	 * Two widths of 60 and then seven of 160, as many as the seven backend/drive graph names.
	 */
	public static final int[] TBL_WIDTHES_BACKEND				= new int[]{60,60,160,160,160,160,160,160,160};
	public static final int[] TBL_WIDTHES_DRIVE					= new int[]{60,60,160,160,160,160,160,160,160};
	/**
	 * Two widths of 60 and then two of 160, as many as the two drive-operation names.
	 */
	public static final int[] TBL_WIDTHES_DRIVE_OPR				= new int[]{60,60,160,160};
	/**
	 * Same shape as the port widths except that the leading column is 120 wide.
	 */
	public static final int[] TBL_WIDTHES_RG					= new int[]{120,160,160,160,160,160,160,160,160};
	public static final int[] TBL_WIDTHES_LU					= new int[]{60,160,160,160,160,160,160,160,160};

	// グラフのチャート表示の色・形
	public static final Color[] CHART_SERIES_COLOR	= new Color[] {
		Color.red,
		Color.blue,
		Color.black,
		Color.green,
		Color.cyan,
		Color.magenta,
		Color.orange,
		Color.gray
	};
	/**
	 * Indexed by series number alongside CHART_SERIES_COLOR. Shapes 1-4 repeat, so series 0 and 4
	 * share a shape but differ in color (red and cyan). Both tables have eight entries, matching
	 * MAX_SEL_COUNT.
	 */
	public static final int[] CHART_SERIES_STYLE	= new int[] {
		1,
		2,
		3,
		4,
		1,
		2,
		3,
		4
	};
	
	public static final String  MONITORING_DATA_DIRECTORY = null;
	
	//最大キャッシュCSV項目表示数
	public static final int CSV_ITEM_MAX_COUNT_CACHE = 1;
	//最大プロセッサCSV項目表示数
	public static final int CSV_ITEM_MAX_COUNT_PROCESSOR = 1;

}
