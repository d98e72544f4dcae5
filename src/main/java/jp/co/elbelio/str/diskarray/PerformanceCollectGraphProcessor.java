/*
 * Holds a processor sample: a used rate and a valid mask whose bit 0x1
 * (COLLECTINFO_USED_RATE_VALID) says whether the rate carries data. The chart getter returns the
 * rate or -1. The String getter returns the rate passed through
 * DiskArrayUtility.roundTwoDecimalPoint, or the PFMVIEW_TABLE_VALUE_NA label.
 */
package jp.co.elbelio.str.diskarray;

/**
 * 性能情報.
 */
public class PerformanceCollectGraphProcessor extends ApiData {
    /** 有効フラグ */
    private int  valid;
    /** 使用率 */
    private double  used_rate;

    /**
     * 有効フラグを取得します.
     * @return 有効フラグ
     */
    public int  getValid() {
        return valid;
    }

    /**
     * 使用率を取得します.
     * @return 使用率
     */
    public double  getUsedRate() {
        return used_rate;
    }

    /**
     * 使用率有効フラグ.
     * @return 有効な場合 true
     */
    public boolean isValidUsedRate() {
        // Only the lowest bit of valid is tested; higher bits have no effect in this class.
        return PerformanceCollectGraphInfo.COLLECTINFO_USED_RATE_VALID == (valid & PerformanceCollectGraphInfo.COLLECTINFO_USED_RATE_VALID);
    }

    /**
     * 使用率を取得します.
     * <P>グラフ用</P>
     * @return 使用率
     */
    public double getUsedRateForChart() {
        double value = -1;
        if (isValidUsedRate()) {
            value = getUsedRate();
        }
        return value;
    }

    /**
     * 使用率を取得します.
     * <P>文字列として取得.</P>
     * @return 使用率
     */
    public String getUsedRateString() {
        String text = DiskArrayUtility.getLabelStr("PFMVIEW_TABLE_VALUE_NA");
        if (PerformanceCollectGraphInfo.COLLECTINFO_USED_RATE_VALID == (valid & PerformanceCollectGraphInfo.COLLECTINFO_USED_RATE_VALID)) {
            text = Double.toString(DiskArrayUtility.roundTwoDecimalPoint(used_rate));
        }
        return text;
    }


    private static PerformanceCollectGraphProcessor dummyProces;

    /**
     * ダミーオブジェクトを生成します.
     * @return ダミーオブジェクト
     */
    public static PerformanceCollectGraphProcessor makeDummy() {
        dummyProces = new PerformanceCollectGraphProcessor();
        // Setting the single flag makes a dummy report its used rate in both the chart and the
        // table.
        dummyProces.valid = PerformanceCollectGraphInfo.COLLECTINFO_USED_RATE_VALID ;
        // Adding two random terms gives a rate in [0, 101).
        dummyProces.used_rate  = (Math.random() * 100) + Math.random();
        return dummyProces;
    }

}
