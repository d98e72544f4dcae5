/*
 * Turns collected performance samples for one controller into chart series, plus the label strings
 * that go with them. Callers set object_kind, ctl_no, graph_kind and the number array for that
 * kind, then call getLabelString, makeGraphData or makeOnePlotGraphData. Each of these switches on
 * object_kind to a per-kind helper. makeGraphData builds a 51-column history per series, with the
 * newest samples packed against the right edge. makeOnePlotGraphData builds one value per series
 * from a single sample. Any slot with no data keeps -1.0, which marks an invalid value.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.PerformanceCollectGraph;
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

/**
 * object_kind picks which of the number arrays the helpers read: port_nos, lu_nos, slot_nos,
 * processor_nos, loop_nos, drive_nos or rg_nos. The others are ignored, so only the array for the
 * chosen kind has to be set.
 */
public class PerformanceViewGraphTarget {
    /** 装置情報 */
    private DFUnit dfu;

    /** オブジェクト種別 */
    private int object_kind;

    /** CTL番号 */
    private int ctl_no;

    /** プロセッサ番号 */
    private int[] processor_nos;

    /** スロット番号 */
    private int[] slot_nos;

    /** LU番号 */
    private int[] lu_nos;

    /** RG番号 */
    private int[] rg_nos;

    /** ポート番号 */
    private int[] port_nos;

    /** ループ番号 */
    private int[] loop_nos;

    /** ドライブ番号 */
    private int[][] drive_nos;

    /** グラフ種別 */
    private int graph_kind;

    /** Y軸設定 */
    private double axis_y;
    
    /**
     * dfu is only read by getStrBkendTitle and getStrDriveTitle, for loop and drive counts and
     * drive validity. Every number array stays null until its setter is called.
     */
    public PerformanceViewGraphTarget(DFUnit dfu){
        this.dfu = dfu;
        
        // 無効値設定
        object_kind = 255;
        // 255 matches no case in the dispatch switches. Until setObjectKind is called,
        // getLabelString, makeGraphData and makeOnePlotGraphData all return null, and an unset
        // graph_kind leaves every value at -1.0.
        graph_kind = 255;
    }
    
    /**
     * Accepted values are the cases used by the dispatchers: 0 port, 1 or 8 LU, 2 cache, 3
     * processor, 4 backend, 5 drive, 6 drive operation, 7 RG. Any other value makes them return
     * null.
     */
    public void setObjectKind(int object_kind){
        this.object_kind = object_kind;
    }

    public int getObjectKind(){
        return object_kind;
    }

    /**
     * Controller index passed to getPerformanceCollectGraph on every sample, so all series in one
     * chart come from the same controller.
     */
    public void setCTLNo(int ctl_no){
        this.ctl_no = ctl_no;
    }
    
    public int getCTLNo(){
        return ctl_no;
    }

    /**
     * The array reference is stored as given, not copied. Later changes by the caller show up in
     * the next label or data build. The processor helpers use only its length, not its contents.
     */
    public void setProcessorNos(int [] processor_nos){
        this.processor_nos = processor_nos;
    }
    
    public int[] getProcessorNos(){
        return processor_nos;
    }

    /**
     * Only the length of slot_nos is used: it sets how many cache series are produced.
     */
    public void setSlotNos(int [] slot_nos){
        this.slot_nos = slot_nos;
    }
    
    public int[] getSlotNos(){
        return slot_nos;
    }

    /**
     * Each entry is used directly as an index into getLuInfo() and as the number printed after
     * "LU" in the label.
     */
    public void setLUNos(int [] lu_nos){
        this.lu_nos = lu_nos;
    }
    
    public int[] getLUNos(){
        return lu_nos;
    }

    public void setRGNos(int [] rg_nos){
        this.rg_nos = rg_nos;
    }
    
    public int[] getRGNos(){
        return rg_nos;
    }

    /**
     * Each entry must be 0 to 3. It indexes the four-letter port name table in getSeriesLabelPort
     * as well as getPortInfo().
     */
    public void setPortNos(int [] port_nos){
        this.port_nos = port_nos;
    }
    
    public int[] getPortNos(){
        return port_nos;
    }

    /**
     * Entries are flat backend indexes, path times loop count plus loop, as laid out by
     * getStrBkendTitle. The same value indexes getBkendInfo() and that title table.
     */
    public void setLoopNos(int [] loop_nos){
        this.loop_nos = loop_nos;
    }
    
    public int[] getLoopNos(){
        return loop_nos;
    }

    /**
     * Each row is a pair {unit, hdu}. It is used as getDriveInfo()[unit][hdu] or
     * getDrvOprInfo()[unit][hdu], and printed as "Unit<unit>-HDU<hdu>".
     */
    public void setDriveNos(int [][] drive_nos){
        this.drive_nos = drive_nos;
    }
    
    public int[][] getDriveNos(){
        return drive_nos;
    }

    /**
     * The meaning of graph_kind depends on object_kind. For port, LU and RG, 3 and 4 are hit
     * values and 5 to 7 are transfer rates. For backend and drive, 3 to 5 are transfer rates and 6
     * is the Onveri value. Processor accepts only 0, and drive operation only 0 and 1.
     */
    public void setGraphKind(int graph_kind){
        this.graph_kind = graph_kind;
    }
    
    public int getGraphKind(){
        return graph_kind;
    }
    
    /**
     * axis_y is only stored and returned here. Nothing in this class reads it while building data.
     */
    public void setAxisY(double axis_y){
        this.axis_y = axis_y;
    }

    public double getAxisY(){
        return axis_y;
    }

    /**
     * オブジェクト種別に応じた系列ラベルを取得します。
     * 
     * @return
     */
    public String[] getLabelString() {

        // The label order matches the row order of makeGraphData for the same object_kind, so
        // label i names data row i.
        switch (object_kind) {
            case 0:
                return getSeriesLabelPort();
            case 1:
            case 8:
                return getSeriesLabelLU();
            case 2:
                return getSeriesLabelCache();
            case 3:
                return getSeriesLabelProcessor();
            case 4:
                return getSeriesLabelBackend();
            case 5:
                return getSeriesLabelDrive();
            // Kind 6, drive operation, is indexed by the same drive_nos pairs as kind 5, so it
            // reuses the drive labels.
            case 6:
                return getSeriesLabelDrive();
            case 7:
                return getSeriesLabelRG();
            default:
                return null;
        }
    }

    /**
     * getLabelStringを補助するメソッド。プロセッサの名前を取得します。
     * totalprocessor用
     * 
     * @return
     */
    private String[] getSeriesLabelProcessor() {
        // The array has one slot per processor_nos entry, but only index 0 is filled. Any further
        // entries stay null, while makeGraphDataProcessor fills every row with the same controller
        // value.
        String[] ss = new String[processor_nos.length];
        ss[0] = "Processor";
        return ss;
    }

    /**
     * getLabelStringを補助するメソッド。キャッシュの名前を取得します。
     * totalcache用
     * 
     * @return
     */
    private String[] getSeriesLabelCache() {
        // As with processors, only index 0 gets a name. The length follows slot_nos, and the
        // remaining entries stay null.
        String[] ss = new String[slot_nos.length];
        ss[0] = "Cache";
        return ss;
    }

    /**
     * getLabelStringを補助するメソッド。ポートの名前を取得します。
     * 
     * @return
     */
    private String[] getSeriesLabelPort() {
        String[] ss = new String[port_nos.length];
        // A fixed four-entry name table. A port number of 4 or more, or a negative one, throws
        // ArrayIndexOutOfBoundsException.
        String[] portNames = { "A", "B", "C", "D" };

        for (int i = 0; i < port_nos.length; i++) {
            ss[i] = portNames[port_nos[i]];
        }

        return ss;
    }

    public String[][] getStrBkendTitle() {

        // The title table has path_count times loop_count rows. An example with 2 paths and 3
        // loops gives 6 rows: index 4 becomes path 1, loop 1, because path i fills rows i*3 to
        // i*3+2.
        int path_count = dfu.getMaxLoopPathCount();
        int loop_count = dfu.getMaxLoopLoopCount();

        String[][] ss = new String[path_count * loop_count][2];

        int cnt = 0;
        // Path is the outer loop, so rows are grouped by path and the loop number runs fastest.
        // This order defines the flat index used by loop_nos.
        for (int i = 0; i < path_count; i++) {
            for (int j = 0; j < loop_count; j++) {
                ss[cnt][0] = Integer.toString(i);// PathNo
                ss[cnt][1] = Integer.toString(j);// LoopNo
                cnt++;
            }
        }

        return ss;
    }
    
    /**
     * getLabelStringを補助するメソッド。バックエンドの名前を取得します。(loop_nos対応)
     * 
     * @return
     */
    private String[] getSeriesLabelBackend() {

        String[] ss = new String[loop_nos.length];
        // The whole path-by-loop title table is rebuilt on every call, then looked up by each flat
        // index. An example entry of 4 with 3 loops per path gives "Path1-Loop1".
        String[][] sss = getStrBkendTitle();

        for (int i = 0; i < loop_nos.length; i++) {
            ss[i] = "Path" + sss[loop_nos[i]][0] + "-Loop" + sss[loop_nos[i]][1];
        }

        return ss;
    }


    /**
     * ドライブのタイトルを取得します
     * 
     * @return
     */
    private String[][] getStrDriveTitle() {

        // Walks every unit and HDU position and keeps only those whose drive reports isValidDrive.
        // The result is packed in unit-major order with no gaps.
        int unit_count = dfu.getMaxDriveUnit();
        int hdu_count = dfu.getMaxDriveHDU();

        // The row count comes from getValidDriveCount, so the loop below fits only if that count
        // equals the number of drives that pass isValidDrive. Finding more would overrun the
        // array, and fewer would leave null rows at the end.
        String[][] ss = new String[dfu.getValidDriveCount()][2];

        int cnt = 0;
        for (int j = 0; j < unit_count; j++) {
            for (int k = 0; k < hdu_count; k++) {

                // 接続されているドライブのみ情報取得
                if (dfu.getDiskDrive(j,k).isValidDrive() == true) {
                    ss[cnt][0] = Integer.toString(j);  // unit
                    ss[cnt][1] = Integer.toString(k);  // hdu
                    cnt++;
                }
            }
        }

        return ss;
    }

    /**
     * getLabelStringを補助するメソッド。ドライブの名前を取得します。
     * 
     */
    private String[] getSeriesLabelDrive() {

        // Labels come straight from the pairs in drive_nos, not from getStrDriveTitle, so a drive
        // is named even if it is not currently valid.
        String[] ss = new String[drive_nos.length];

        for (int i = 0; i < drive_nos.length; i++) {
            ss[i] = "Unit" + Integer.toString(drive_nos[i][0]) + "-HDU" + Integer.toString(drive_nos[i][1]);
        }

        return ss;
    }


    /**
     * getLabelStringを補助するメソッド。RGの名前を取得します。
     * 
     * @return
     */
    private String[] getSeriesLabelRG() {
        // The label uses the raw RG number, e.g. 5 becomes "RG5". The same number indexes
        // getRGInfo() in the data builders.
        String[] ss = new String[rg_nos.length];

        for (int i = 0; i < rg_nos.length; i++) {
            ss[i] = "RG" + Integer.toString(rg_nos[i]);
        }

        return ss;
    }

    /**
     * getLabelStringを補助するメソッド。LUの名前を取得します。
     * 
     * @return
     */
    private String[] getSeriesLabelLU() {
        // This serves both object_kind 1 and 8. The label uses the raw LU number, e.g. 12 becomes
        // "LU12".
        String[] ss = new String[lu_nos.length];

        for (int i = 0; i < lu_nos.length; i++) {
            ss[i] = "LU" + Integer.toString(lu_nos[i]);
        }

        return ss;
    }

    /**
     * 小項目グラフ情報を取得します。
     * 
     * @param info
     * @param nullflag
     * @param num
     * @return
     */
    public double[][] makeGraphData(PerformanceCollectGraphInfo[] info, boolean[] nullflag, int num) {

        // info and nullflag are read at indexes 0 to num-1, oldest first, and num must be 0 to 51.
        // A larger num gives a negative column index, and shorter arrays throw. Each row has 51
        // columns, and column 51-num+j holds sample j.
        switch (object_kind) {
            case 0:
                return makeGraphDataPort(info, nullflag, num);
            case 1:
            case 8:
                return makeGraphDataLU(info, nullflag, num);
            case 2:
                return makeGraphDataCache(info, nullflag, num);
            case 3:
                return makeGraphDataProcessor(info, nullflag, num);
            case 4:
                return makeGraphDataBackend(info, nullflag, num);
            case 5:
                return makeGraphDataDrive(info, nullflag, num);
            case 6:
                return makeGraphDataDriveOpr(info, nullflag, num);
            case 7:
                return makeGraphDataRG(info, nullflag, num);
            default:
                return null;
        }
    }

    private double[][] makeGraphDataProcessor(PerformanceCollectGraphInfo[] info, boolean[] nullflag, int num) {
        // Row count follows processor_nos. Every row is filled from the same getProcessorInfo() of
        // the controller, so all rows carry identical values.
        double[][] data = new double[processor_nos.length][51];
        // Pre-filling with -1.0 marks every column with no sample. These are the leading 51-num
        // columns, plus any sample whose nullflag is true.
        data = initializeGraphData(data);

        for (int i = 0; i < data.length; i++) {
            int j = 0;
            // The time index runs from 51-num to 50 while j runs from 0. An example with num 3
            // puts info[0], info[1] and info[2] into columns 48, 49 and 50, with the newest at the
            // right edge. With num 0 the loop does not run and the row stays all -1.0.
            for (int time = 51 - num; time < data[i].length; time++) {
                // A true flag means no usable sample at that position. info[j] is not touched
                // then, and the column keeps -1.0.
                if (nullflag[j] == false) {
                    PerformanceCollectGraphProcessor p_info = info[j].getPerformanceCollectGraph(ctl_no)
                            .getProcessorInfo();
                    switch (graph_kind) {
                        case 0:
                            data[i][time] = p_info.getUsedRateForChart();
                            break;
                        default:
                    }
                }
                // j advances for every column, flagged or not, so a skipped sample does not shift
                // later samples left.
                j++;
            }
        }
        return data;
    }

    private double[][] makeGraphDataCache(PerformanceCollectGraphInfo[] info, boolean[] nullflag, int num) {
        // Row count follows slot_nos, but each row reads the same controller-wide cache values, so
        // all rows are equal.
        double[][] data = new double[slot_nos.length][51];
        data = initializeGraphData(data);

        for (int i = 0; i < data.length; i++) {
            int j = 0;
            for (int time = 51 - num; time < data[i].length; time++) {

                if (nullflag[j] == false) {
                    PerformanceCollectGraph p_info = info[j].getPerformanceCollectGraph(ctl_no);
                    PerformanceCollectGraphCache c_info = p_info.getCacheInfo();
                    // Both cache objects are fetched before the switch. Kind 0 reads the first
                    // one, and kinds 1 to 4 read the second.
                    PerformanceCollectGraphCache2 c2_info = p_info.getCache2Info();

                    switch (graph_kind) {
                        case 0:
                            data[i][time] = c_info.getPendRateForChart();
                            break;
                        case 1:
                            data[i][time] = c2_info.getCleanRateForChart();
                            break;
                        case 2:
                            data[i][time] = c2_info.getMiddleRateForChart();
                            break;
                        case 3:
                            data[i][time] = c2_info.getPhysicalRateForChart();
                            break;
                        case 4:
                            data[i][time] = c2_info.getTotalRateForChart();
                            break;
                        default:

                    }
                }
                j++;
            }
        }
        return data;
    }


    private double[][] makeGraphDataPort(PerformanceCollectGraphInfo[] info, boolean[] nullflag, int num) {
        // One row per entry in port_nos, in the same order as getSeriesLabelPort.
        double[][] data = new double[port_nos.length][51];
        data = initializeGraphData(data);

        for (int i = 0; i < data.length; i++) {
            int j = 0;
            for (int time = 51 - num; time < data[i].length; time++) {
                if (nullflag[j] == false) {
                    // The port number selects the entry from this sample's port array, so the row
                    // follows that one port over time.
                    PerformanceCollectGraphPort p_info = info[j].getPerformanceCollectGraph(ctl_no).getPortInfo()[port_nos[i]];
                    switch (graph_kind) {
                        case 0:
                            data[i][time] = p_info.getBaseInfo().getIoRateForChart();
                            break;
                        case 1:
                            data[i][time] = p_info.getBaseInfo().getReadRateForChart();
                            break;
                        case 2:
                            data[i][time] = p_info.getBaseInfo().getWriteRateForChart();
                            break;
                        case 3:
                            data[i][time] = p_info.getBaseInfo().getReadHitForChart();
                            break;
                        case 4:
                            data[i][time] = p_info.getBaseInfo().getWriteHitForChart();
                            break;
                        case 5:
                            data[i][time] = p_info.getBaseInfo().getTransRateForChart();
                            break;
                        case 6:
                            data[i][time] = p_info.getBaseInfo().getReadTransRateForChart();
                            break;
                        case 7:
                            data[i][time] = p_info.getBaseInfo().getWriteTransRateForChart();
                            break;
                        default:
                    }
                }
                j++;
            }
        }
        return data;
    }

    private double[][] makeGraphDataRG(PerformanceCollectGraphInfo[] info, boolean[] nullflag, int num) {
        // One row per RG number, in the same order as getSeriesLabelRG. The RG number is used
        // directly as an index into getRGInfo().
        double[][] data = new double[rg_nos.length][51];
        data = initializeGraphData(data);

        for (int i = 0; i < data.length; i++) {
            int j = 0;
            for (int time = 51 - num; time < data[i].length; time++) {
                if (nullflag[j] == false) {
                    PerformanceCollectGraphRG rg_info = info[j].getPerformanceCollectGraph(ctl_no).getRGInfo()[rg_nos[i]];
                    switch (graph_kind) {
                        case 0:
                            data[i][time] = rg_info.getBaseInfo().getIoRateForChart();
                            break;
                        case 1:
                            data[i][time] = rg_info.getBaseInfo().getReadRateForChart();
                            break;
                        case 2:
                            data[i][time] = rg_info.getBaseInfo().getWriteRateForChart();
                            break;
                        case 3:
                            data[i][time] = rg_info.getBaseInfo().getReadHitForChart();
                            break;
                        case 4:
                            data[i][time] = rg_info.getBaseInfo().getWriteHitForChart();
                            break;
                        case 5:
                            data[i][time] = rg_info.getBaseInfo().getTransRateForChart();
                            break;
                        case 6:
                            data[i][time] = rg_info.getBaseInfo().getReadTransRateForChart();
                            break;
                        case 7:
                            data[i][time] = rg_info.getBaseInfo().getWriteTransRateForChart();
                            break;
                        default:
                    }
                }
                j++;
            }
        }
        return data;
    }


    private double[][] makeGraphDataLU(PerformanceCollectGraphInfo[] info, boolean[] nullflag, int num) {
        // Used for object_kind 1 and 8 alike. Each row follows one LU, picked by its number from
        // getLuInfo() of each sample.
        double[][] data = new double[lu_nos.length][51];
        data = initializeGraphData(data);

        for (int i = 0; i < data.length; i++) {
            int j = 0;
            for (int time = 51 - num; time < data[i].length; time++) {
                if (nullflag[j] == false) {
                    PerformanceCollectGraphLU lu_info = info[j].getPerformanceCollectGraph(ctl_no).getLuInfo()[lu_nos[i]];
                    switch (graph_kind) {
                        case 0:
                            data[i][time] = lu_info.getBaseInfo().getIoRateForChart();
                            break;
                        case 1:
                            data[i][time] = lu_info.getBaseInfo().getReadRateForChart();
                            break;
                        case 2:
                            data[i][time] = lu_info.getBaseInfo().getWriteRateForChart();
                            break;
                        case 3:
                            data[i][time] = lu_info.getBaseInfo().getReadHitForChart();
                            break;
                        case 4:
                            data[i][time] = lu_info.getBaseInfo().getWriteHitForChart();
                            break;
                        case 5:
                            data[i][time] = lu_info.getBaseInfo().getTransRateForChart();
                            break;
                        case 6:
                            data[i][time] = lu_info.getBaseInfo().getReadTransRateForChart();
                            break;
                        case 7:
                            data[i][time] = lu_info.getBaseInfo().getWriteTransRateForChart();
                            break;
                        default:
                    }
                }
                j++;
            }
        }
        return data;
    }

    private double[][] makeGraphDataBackend(PerformanceCollectGraphInfo[] info, boolean[] nullflag, int num) {
        // Rows follow loop_nos. Each flat index picks one entry of getBkendInfo(), in the same
        // path-major numbering that getSeriesLabelBackend decodes.
        double[][] data = new double[loop_nos.length][51];
        data = initializeGraphData(data);

        for (int i = 0; i < data.length; i++) {
            int j = 0;
            for (int time = 51 - num; time < data[i].length; time++) {
                if (nullflag[j] == false) {
                    PerformanceCollectGraphBackend b_info = info[j].getPerformanceCollectGraph(ctl_no).getBkendInfo()[loop_nos[i]];
                    switch (graph_kind) {
                        case 0:
                            data[i][time] = b_info.getBaseInfo().getIoRateForChart();
                            break;
                        case 1:
                            data[i][time] = b_info.getBaseInfo().getReadRateForChart();
                            break;
                        case 2:
                            data[i][time] = b_info.getBaseInfo().getWriteRateForChart();
                            break;
                        // Backend graph kinds differ from port, LU and RG. There are no hit
                        // values, so 3 to 5 are the transfer rates and 6 is the Onveri value.
                        case 3:
                            data[i][time] = b_info.getBaseInfo().getTransRateForChart();
                            break;
                        case 4:
                            data[i][time] = b_info.getBaseInfo().getReadTransRateForChart();
                            break;
                        case 5:
                            data[i][time] = b_info.getBaseInfo().getWriteTransRateForChart();
                            break;
                        case 6:
                            data[i][time] = b_info.getBaseInfo().getOnveriRateForChart();

                            break;
                        default:
                    }
                }
                j++;
            }
        }
        return data;
    }

    private double[][] makeGraphDataDrive(PerformanceCollectGraphInfo[] info, boolean[] nullflag, int num) {
        // One row per {unit, hdu} pair. The graph_kind mapping matches the backend builder.
        double[][] data = new double[drive_nos.length][51];
        data = initializeGraphData(data);

        for (int i = 0; i < data.length; i++) {

            int j = 0;
            for (int time = 51 - num; time < data[i].length; time++) {
                if (nullflag[j] == false) {
                    // The pair is used as a two-level index into this sample's drive array, first
                    // unit, then hdu.
                    PerformanceCollectGraphDrive d_info = info[j].getPerformanceCollectGraph(ctl_no).getDriveInfo()[drive_nos[i][0]][drive_nos[i][1]];
                    switch (graph_kind) {
                        case 0:
                            data[i][time] = d_info.getBaseInfo().getIoRateForChart();
                            break;
                        case 1:
                            data[i][time] = d_info.getBaseInfo().getReadRateForChart();
                            break;
                        case 2:
                            data[i][time] = d_info.getBaseInfo().getWriteRateForChart();
                            break;
                        case 3:
                            data[i][time] = d_info.getBaseInfo().getTransRateForChart();
                            break;
                        case 4:
                            data[i][time] = d_info.getBaseInfo().getReadTransRateForChart();
                            break;
                        case 5:
                            data[i][time] = d_info.getBaseInfo().getWriteTransRateForChart();
                            break;
                        case 6:
                            data[i][time] = d_info.getBaseInfo().getOnveriRateForChart();

                            break;
                        default:
                    }
                }
                j++;
            }

        }

        return data;
    }

    private double[][] makeGraphDataDriveOpr(PerformanceCollectGraphInfo[] info, boolean[] nullflag, int num) {
        // Uses the same drive_nos pairs as the drive builder but reads getDrvOprInfo(). Only
        // graph_kind 0 and 1 produce values.
        double[][] data = new double[drive_nos.length][51];
        data = initializeGraphData(data);

        for (int i = 0; i < data.length; i++) {
            int j = 0;
            for (int time = 51 - num; time < data[i].length; time++) {

                if (nullflag[j] == false) {
                    PerformanceCollectGraphDriveOpr do_info = info[j].getPerformanceCollectGraph(ctl_no).getDrvOprInfo()[drive_nos[i][0]][drive_nos[i][1]];
                    switch (graph_kind) {
                        case 0:
                            data[i][time] = do_info.getOprRateForChart();
                            break;
                        case 1:
                            data[i][time] = do_info.getTagCountForChart();
                            break;
                        default:
                    }
                }
                j++;
            }
        }

        return data;
    }
    
    /**
     * 1枚のグラフ情報を取得します。
     * 
     * @param info
     * @param nullflag
     * @return
     */
    public double[] makeOnePlotGraphData(PerformanceCollectGraphInfo info, boolean nullflag) {

        // This is the single-sample form of makeGraphData. It returns one value per series, in
        // label order, from one info object. When nullflag is true, every entry is -1.0.
        switch (object_kind) {
            case 0:
                return makeOnePlotGraphDataPort(info, nullflag);
            case 1:
            case 8:
                return makeOnePlotGraphDataLU(info, nullflag);
            case 2:
                return makeOnePlotGraphDataCache(info, nullflag);
            case 3:
                return makeOnePlotGraphDataProcessor(info, nullflag);
            case 4:
                return makeOnePlotGraphDataBackend(info, nullflag);
            case 5:
                return makeOnePlotGraphDataDrive(info, nullflag);
            case 6:
                return makeOnePlotGraphDataDriveOpr(info, nullflag);
            case 7:
                return makeOnePlotGraphDataRG(info, nullflag);
            default:
                return null;
        }
    }

    private double[] makeOnePlotGraphDataProcessor(PerformanceCollectGraphInfo info, boolean nullflag) {
        // The length follows processor_nos, and every entry gets the same controller processor
        // value.
        double[] data = new double[processor_nos.length];
        data = initializeGraphDataSimple(data);

        for (int i = 0; i < data.length; i++) {
            // The flag is the same for every i, so the result is either all -1.0 or fully filled
            // for a known graph_kind.
            if (nullflag == false) {
                PerformanceCollectGraphProcessor p_info = info.getPerformanceCollectGraph(ctl_no).getProcessorInfo();
                switch (graph_kind) {
                    case 0:
                        data[i] = p_info.getUsedRateForChart();
                        break;
                    default:
                }
            }
        }
        return data;
    }

    private double[] makeOnePlotGraphDataCache(PerformanceCollectGraphInfo info, boolean nullflag) {
        // Every entry gets the same controller cache value, picked by graph_kind in the same way
        // as makeGraphDataCache.
        double[] data = new double[slot_nos.length];
        data = initializeGraphDataSimple(data);

        for (int i = 0; i < data.length; i++) {
            if (nullflag == false) {
                PerformanceCollectGraph p_info = info.getPerformanceCollectGraph(ctl_no);
                PerformanceCollectGraphCache c_info = p_info.getCacheInfo();
                PerformanceCollectGraphCache2 c2_info = p_info.getCache2Info();

                switch (graph_kind) {
                    case 0:
                        data[i] = c_info.getPendRateForChart();
                        break;
                    case 1:
                        data[i] = c2_info.getCleanRateForChart();
                        break;
                    case 2:
                        data[i] = c2_info.getMiddleRateForChart();
                        break;
                    case 3:
                        data[i] = c2_info.getPhysicalRateForChart();
                        break;
                    case 4:
                        data[i] = c2_info.getTotalRateForChart();
                        break;
                    default:

                }
            }
        }
        return data;
    }


    private double[] makeOnePlotGraphDataPort(PerformanceCollectGraphInfo info, boolean nullflag) {
        // Entry i holds the chosen port rate for port_nos[i]. The port number must be a valid
        // index into getPortInfo().
        double[] data = new double[port_nos.length];
        data = initializeGraphDataSimple(data);

        for (int i = 0; i < data.length; i++) {
            if (nullflag == false) {
                PerformanceCollectGraphPort p_info = info.getPerformanceCollectGraph(ctl_no).getPortInfo()[port_nos[i]];
                switch (graph_kind) {
                    case 0:
                        data[i] = p_info.getBaseInfo().getIoRateForChart();
                        break;
                    case 1:
                        data[i] = p_info.getBaseInfo().getReadRateForChart();
                        break;
                    case 2:
                        data[i] = p_info.getBaseInfo().getWriteRateForChart();
                        break;
                    case 3:
                        data[i] = p_info.getBaseInfo().getReadHitForChart();
                        break;
                    case 4:
                        data[i] = p_info.getBaseInfo().getWriteHitForChart();
                        break;
                    case 5:
                        data[i] = p_info.getBaseInfo().getTransRateForChart();
                        break;
                    case 6:
                        data[i] = p_info.getBaseInfo().getReadTransRateForChart();
                        break;
                    case 7:
                        data[i] = p_info.getBaseInfo().getWriteTransRateForChart();
                        break;
                    default:
                }
            }
        }
        return data;
    }

    private double[] makeOnePlotGraphDataRG(PerformanceCollectGraphInfo info, boolean nullflag) {
        // Entry i holds the chosen value for the RG numbered rg_nos[i].
        double[] data = new double[rg_nos.length];
        data = initializeGraphDataSimple(data);

        for (int i = 0; i < data.length; i++) {
            if (nullflag == false) {
                PerformanceCollectGraphRG rg_info = info.getPerformanceCollectGraph(ctl_no).getRGInfo()[rg_nos[i]];
                switch (graph_kind) {
                    case 0:
                        data[i] = rg_info.getBaseInfo().getIoRateForChart();
                        break;
                    case 1:
                        data[i] = rg_info.getBaseInfo().getReadRateForChart();
                        break;
                    case 2:
                        data[i] = rg_info.getBaseInfo().getWriteRateForChart();
                        break;
                    case 3:
                        data[i] = rg_info.getBaseInfo().getReadHitForChart();
                        break;
                    case 4:
                        data[i] = rg_info.getBaseInfo().getWriteHitForChart();
                        break;
                    case 5:
                        data[i] = rg_info.getBaseInfo().getTransRateForChart();
                        break;
                    case 6:
                        data[i] = rg_info.getBaseInfo().getReadTransRateForChart();
                        break;
                    case 7:
                        data[i] = rg_info.getBaseInfo().getWriteTransRateForChart();
                        break;
                    default:
                }
            }
        }
        return data;
    }

    private double[] makeOnePlotGraphDataLU(PerformanceCollectGraphInfo info, boolean nullflag) {
        // Serves object_kind 1 and 8. Entry i reads the LU numbered lu_nos[i].
        double[] data = new double[lu_nos.length];
        data = initializeGraphDataSimple(data);

        for (int i = 0; i < data.length; i++) {
            if (nullflag == false) {
                PerformanceCollectGraphLU lu_info = info.getPerformanceCollectGraph(ctl_no).getLuInfo()[lu_nos[i]];
                switch (graph_kind) {
                    case 0:
                        data[i] = lu_info.getBaseInfo().getIoRateForChart();
                        break;
                    case 1:
                        data[i] = lu_info.getBaseInfo().getReadRateForChart();
                        break;
                    case 2:
                        data[i] = lu_info.getBaseInfo().getWriteRateForChart();
                        break;
                    case 3:
                        data[i] = lu_info.getBaseInfo().getReadHitForChart();
                        break;
                    case 4:
                        data[i] = lu_info.getBaseInfo().getWriteHitForChart();
                        break;
                    case 5:
                        data[i] = lu_info.getBaseInfo().getTransRateForChart();
                        break;
                    case 6:
                        data[i] = lu_info.getBaseInfo().getReadTransRateForChart();
                        break;
                    case 7:
                        data[i] = lu_info.getBaseInfo().getWriteTransRateForChart();
                        break;
                    default:
                }
            }
        }
        return data;
    }

    private double[] makeOnePlotGraphDataBackend(PerformanceCollectGraphInfo info, boolean nullflag) {
        // Entry i reads the backend at flat index loop_nos[i]. graph_kind uses the backend
        // numbering: 3 to 5 are transfer rates and 6 is the Onveri value.
        double[] data = new double[loop_nos.length];
        data = initializeGraphDataSimple(data);

        for (int i = 0; i < data.length; i++) {
            if (nullflag == false) {
                PerformanceCollectGraphBackend b_info = info.getPerformanceCollectGraph(ctl_no).getBkendInfo()[loop_nos[i]];
                switch (graph_kind) {
                    case 0:
                        data[i] = b_info.getBaseInfo().getIoRateForChart();
                        break;
                    case 1:
                        data[i] = b_info.getBaseInfo().getReadRateForChart();
                        break;
                    case 2:
                        data[i] = b_info.getBaseInfo().getWriteRateForChart();
                        break;
                    case 3:
                        data[i] = b_info.getBaseInfo().getTransRateForChart();
                        break;
                    case 4:
                        data[i] = b_info.getBaseInfo().getReadTransRateForChart();
                        break;
                    case 5:
                        data[i] = b_info.getBaseInfo().getWriteTransRateForChart();
                        break;
                    case 6:
                        data[i] = b_info.getBaseInfo().getOnveriRateForChart();
                        break;
                    default:
                }
            }
        }
        return data;
    }

    private double[] makeOnePlotGraphDataDrive(PerformanceCollectGraphInfo info, boolean nullflag) {
        // Entry i reads the drive at drive_nos[i][0], drive_nos[i][1]. The graph_kind mapping is
        // the same as makeGraphDataDrive.
        double[] data = new double[drive_nos.length];
        data = initializeGraphDataSimple(data);

        for (int i = 0; i < data.length; i++) {
            if (nullflag == false) {
                PerformanceCollectGraphDrive d_info = info.getPerformanceCollectGraph(ctl_no).getDriveInfo()[drive_nos[i][0]][drive_nos[i][1]];
                switch (graph_kind) {
                    case 0:
                        data[i] = d_info.getBaseInfo().getIoRateForChart();
                        break;
                    case 1:
                        data[i] = d_info.getBaseInfo().getReadRateForChart();
                        break;
                    case 2:
                        data[i] = d_info.getBaseInfo().getWriteRateForChart();
                        break;
                    case 3:
                        data[i] = d_info.getBaseInfo().getTransRateForChart();
                        break;
                    case 4:
                        data[i] = d_info.getBaseInfo().getReadTransRateForChart();
                        break;
                    case 5:
                        data[i] = d_info.getBaseInfo().getWriteTransRateForChart();
                        break;
                    case 6:
                        data[i] = d_info.getBaseInfo().getOnveriRateForChart();
                        break;
                    default:
                }
            }
        }

        return data;
    }

    private double[] makeOnePlotGraphDataDriveOpr(PerformanceCollectGraphInfo info, boolean nullflag) {
        // Entry i reads the drive-operation record for the same drive pair. Only graph_kind 0 and
        // 1 set a value.
        double[] data = new double[drive_nos.length];
        data = initializeGraphDataSimple(data);

        for (int i = 0; i < data.length; i++) {
            if (nullflag == false) {
                PerformanceCollectGraphDriveOpr do_info = info.getPerformanceCollectGraph(ctl_no).getDrvOprInfo()[drive_nos[i][0]][drive_nos[i][1]];
                switch (graph_kind) {
                    case 0:
                        data[i] = do_info.getOprRateForChart();
                        break;
                    case 1:
                        data[i] = do_info.getTagCountForChart();
                        break;
                    default:
                }
            }
        }

        return data;
    }

    /**
     * 2次元配列を-1で番兵追加します。(-1は無効値)
     * makeGraphDataの補助。
     * 
     * @param data
     * @return
     */
    private double[][] initializeGraphData(double[][] data) {

        // The array is filled in place and the same array is returned, so callers can assign the
        // result or ignore it.
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < data[i].length; j++) {
                data[i][j] = -1.0;
            }
        }

        return data;
    }

    /**
     * 1次元配列を-1で番兵追加します。(-1は無効値)
     * makeOnePlotGraphDataの補助。
     * 
     * @param data
     * @return
     */
    private double[] initializeGraphDataSimple(double[] data) {

        // The same in-place -1.0 fill as initializeGraphData, for a single row.
        for (int i = 0; i < data.length; i++) {
            data[i] = -1.0;
        }

        return data;
    }

}
