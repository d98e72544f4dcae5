/*
 * Groups two PerformanceCollectGraph entries, primary and secondary per the field's doc, and
 * defines the valid-mask bit constants that the sample classes test. The no-argument constructor
 * leaves both entries null. The time constructor fills both with graphs for that time, and
 * makeDummy fills both with dummy graphs. Entries are read back by index 0 or 1.
 */
package jp.co.elbelio.str.diskarray;

/**
 * 性能情報.
 */
public class PerformanceCollectGraphInfo extends ApiData {
    /** プライマリ、セカンダリ */
    private PerformanceCollectGraph[] graphinfo  = new PerformanceCollectGraph[2];

/*******************************************************************************
 * 有効フラグ
 *******************************************************************************/
    /** PerformanceCollectGraphBase **/
    public static final int COLLECTINFO_IO_RATE_VALID                       = 0x00000001;
    /**
     * Base flags take one bit each, from 0x1 to 0x100, matching the fields of
     * PerformanceCollectGraphBase in declaration order.
     */
    public static final int COLLECTINFO_READ_RATE_VALID                     = 0x00000002;
    public static final int COLLECTINFO_WRITE_RATE_VALID                    = 0x00000004;
    public static final int COLLECTINFO_READ_HIT_VALID                      = 0x00000008;
    public static final int COLLECTINFO_WRITE_HIT_VALID                     = 0x00000010;
    public static final int COLLECTINFO_TRANS_RATE_VALID                    = 0x00000020;
    public static final int COLLECTINFO_READ_TRANS_RATE_VALID               = 0x00000040;
    public static final int COLLECTINFO_WRITE_TRANS_RATE_VALID              = 0x00000080;
    public static final int COLLECTINFO_ONVERI_RATE_VALID                   = 0x00000100;

    /** PerformanceCollectGraphCache **/
    public static final int COLLECTINFO_CACHE_WRITE_PENDING_RATE_VALID      = 0x00000001;

    /** PerformanceCollectGraphProcessor **/
    public static final int COLLECTINFO_USED_RATE_VALID                     = 0x00000001;

    /** PerformanceCollectGraphDriveOpr **/
    public static final int COLLECTINFO_OPERATE_RATE_VALID                  = 0x00000001;
    /**
     * Each sample class tests its own mask, so values restart at 0x1; a bit such as 0x1 means a
     * different counter depending on which class's valid field it is tested against.
     */
    public static final int COLLECTINFO_TAG_COUNT_VALID                     = 0x00000002;

    /** PerformanceCollectGraphCache2 **/
    public static final int COLLECTINFO_CACHE_CLEAN_USAGE_RATE_VALID        = 0x00000001;
    /**
     * The Cache2 flags, 0x1 to 0x8, follow the order clean, middle, physical, total, so 0x0f sets
     * all four.
     */
    public static final int COLLECTINFO_CACHE_MIDDLE_USAGE_RATE_VALID       = 0x00000002;
    public static final int COLLECTINFO_CACHE_PHYSICAL_USAGE_RATE_VALID     = 0x00000004;
    public static final int COLLECTINFO_CACHE_TOTAL_USAGE_RATE_VALID        = 0x00000008;


    /**
     * コンストラクター
     */
    public PerformanceCollectGraphInfo() {
    }

    /**
     * コンストラクター.
     * @param time 収集時刻
     */
    public PerformanceCollectGraphInfo(final long time) {
        // Each slot gets its own PerformanceCollectGraph built with the same collection time.
        for (int i = 0; i < graphinfo.length; i++) {
            graphinfo[i] = new PerformanceCollectGraph(time);
        }
    }

    /**
     * PerformanceCollectGraphを取得します.
     * <P>プライマリ、セカンダリに対応したデータを取得.</P>
     * @param idx 種別
     * @return PerformanceCollectGraph
     */
    public PerformanceCollectGraph getPerformanceCollectGraph(final int idx) {
        // idx must be 0 or 1, and any other value throws ArrayIndexOutOfBoundsException; after the
        // no-argument constructor both slots are null until filled.
        return graphinfo[idx];
    }



    /**
     * Holds the last dummy built; each makeDummy call replaces it with a new object.
     */
    private static PerformanceCollectGraphInfo  dummyGraphInfo;

    /**
     * ダミーオブジェクトを生成します.
     * @return ダミーオブジェクト
     */
    public static PerformanceCollectGraphInfo  makeDummy() {
        dummyGraphInfo = new PerformanceCollectGraphInfo();
        dummyGraphInfo.graphinfo[0] = PerformanceCollectGraph.makeDummy();
        dummyGraphInfo.graphinfo[1] = PerformanceCollectGraph.makeDummy();
        return dummyGraphInfo;
    }

}
