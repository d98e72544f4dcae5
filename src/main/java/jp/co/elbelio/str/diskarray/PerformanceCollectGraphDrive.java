package jp.co.elbelio.str.diskarray;

/**
 * 性能情報.
 */
public class PerformanceCollectGraphDrive extends ApiData {
    /** ベース */
    private PerformanceCollectGraphBase base   = new PerformanceCollectGraphBase();


    /**
     * ベースを取得します.
     * @return ベース
     */
    public PerformanceCollectGraphBase getBaseInfo() {
        // Returns the held instance itself, not a copy.
        return base;
    }


    /**
     * I/O レートを取得します.
     * <P>文字列として取得.</P>
     * @return I/O レート
     */
    public String getIoRateString() {
        // Delegates to the base, so the N/A label appears whenever the matching bit in the base's
        // valid field is clear. This class has no String getters for the hit rates.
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
     * オンライン検証レートを取得します.
     * <P>文字列として取得.</P>
     * @return オンライン検証レート
     */
    public String getOnlineVerifyRateString() {
        return base.getOnlineVerifyRateString();
    }


    /**
     * Holds only the latest dummy. Each call returns a new instance.
     */
    private static PerformanceCollectGraphDrive dummyDrive;

    /**
     * ダミーオブジェクトを生成します.
     * @return ダミーオブジェクト
     */
    public static PerformanceCollectGraphDrive makeDummy() {
        dummyDrive = new PerformanceCollectGraphDrive();
        // Replaces the default base. Passing oid 0 puts the I/O rate in the 2400 to 2799 band,
        // while the other rates are 0 to 99.
        dummyDrive.base = PerformanceCollectGraphBase.makeDummy(0);
        return dummyDrive;
    }

}
