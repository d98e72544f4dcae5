package jp.co.elbelio.str.diskarray;

/**
 * 性能情報.
 */
public class PerformanceCollectGraphRG extends ApiData {
    /** ベース */
    private PerformanceCollectGraphBase base   = new PerformanceCollectGraphBase();


    /**
     * ベースを取得します.
     * @return ベース
     */
    public PerformanceCollectGraphBase getBaseInfo() {
        // Returns the held base itself, so anything done through it shows up in the String getters
        // here.
        return base;
    }


    /**
     * I/O レートを取得します.
     * <P>文字列として取得.</P>
     * @return I/O レート
     */
    public String getIoRateString() {
        // Delegates to the base, so the N/A label appears when the matching bit is clear. There is
        // no String getter for the on-line verify rate here.
        return base.getIoRateString();
    }

    /**
     * リードレートを取得します.
     * <P>文字列として取得.</P>
     * @return リードレート
     */
    public String getReadRateString() {
        return base.getReadRateString();
    }

    /**
     * ライトレートを取得します.
     * <P>文字列として取得.</P>
     * @return ライトレート
     */
    public String getWriteRateString() {
        return base.getWriteRateString();
    }


    /**
     * リードヒットを取得します.
     * <P>文字列として取得.</P>
     * @return リードヒット
     */
    public String getReadHitString() {
        return base.getReadHitString();
    }

    /**
     * ライトヒットを取得します.
     * <P>文字列として取得.</P>
     * @return ライトヒット
     */
    public String getWriteHitString() {
        return base.getWriteHitString();
    }


    /**
     * 転送レートを取得します.
     * <P>文字列として取得.</P>
     * @return 転送レート
     */
    public String getTransRateString() {
        return base.getTransRateString();
    }

    /**
     * リード転送レートを取得します.
     * <P>文字列として取得.</P>
     * @return リード転送レート
     */
    public String getReadTransRateString() {
        return base.getReadTransRateString();
    }

    /**
     * ライト転送レートを取得します.
     * <P>文字列として取得.</P>
     * @return ライト転送レート
     */
    public String getWriteTransRateString() {
        return base.getWriteTransRateString();
    }


    /**
     * Holds only the latest dummy. Each call returns a new instance.
     */
    private static PerformanceCollectGraphRG dummyRg;

    /**
     * ダミーオブジェクトを生成します.
     * @param oid 登録順番
     * @return ダミーオブジェクト
     */
    public static PerformanceCollectGraphRG makeDummy(final int oid) {
        dummyRg = new PerformanceCollectGraphRG();
        // oid 0 to 3 give I/O rate bands between 2400 and 3999, while oids of 4 and above give 0
        // to 99.
        dummyRg.base = PerformanceCollectGraphBase.makeDummy(oid);
        return dummyRg;
    }

}
