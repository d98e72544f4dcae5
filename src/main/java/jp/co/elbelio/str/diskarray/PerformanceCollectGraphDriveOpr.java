/*
 * Holds a drive operation sample: an operate rate as a double, a tag count stored as a 32-bit int
 * and read as unsigned, and a valid mask with bit 0x1 for the rate and 0x2 for the count. Chart
 * getters return -1 and String getters return the PFMVIEW_TABLE_VALUE_NA label when the matching
 * bit is clear. makeDummy sets both bits and fills random values.
 */
package jp.co.elbelio.str.diskarray;

/**
 * 性能情報.
 */
public class PerformanceCollectGraphDriveOpr extends ApiData {
    /** 有効フラグ */
    private int  valid;
    /** 稼働率   */
    private double  operate_rate;
    /** 吐出ビジーレート */
    private int  tag_count;

    /**
     * 有効フラグを取得します.
     * @return 有効フラグ
     */
    public int  getValid() {
        return valid;
    }

    /**
     * 稼働率を取得します.
     * @return 稼働率
     */
    public double  getOprRate() {
        return operate_rate;
    }

    /**
     * 吐出ビジーレートを取得します.
     * @return 吐出ビジーレート
     */
    public long  getTagCount() {
        // Widens the int as unsigned, so stored bits 0x80000000 read as 2147483648 rather than as
        // a negative count.
        return 0xffffffffL & tag_count;
    }

    /**
     * 稼働率有効フラグ.
     * @return 有効な場合 true
     */
    public boolean isValidOperateRate() {
        // The operate rate and tag count use bits 0x1 and 0x2 of this class's own mask, so valid
        // 0x2 means only the count is present.
        return PerformanceCollectGraphInfo.COLLECTINFO_OPERATE_RATE_VALID == (valid & PerformanceCollectGraphInfo.COLLECTINFO_OPERATE_RATE_VALID);
    }

    /**
     * 吐出ビジーレート有効フラグ.
     * @return 有効な場合 true
     */
    public boolean isValidTagCount() {
        return PerformanceCollectGraphInfo.COLLECTINFO_TAG_COUNT_VALID == (valid & PerformanceCollectGraphInfo.COLLECTINFO_TAG_COUNT_VALID);
    }


    /**
     * 稼働率を取得します.
     * <P>グラフ用</P>
     * @return 稼働率
     */
    public double getOprRateForChart() {
        double value = -1;
        if (isValidOperateRate()) {
            value = getOprRate();
        }
        return value;
    }

    /**
     * 吐出ビジーレートを取得します.
     * <P>グラフ用</P>
     * @return 吐出ビジーレート
     */
    public double getTagCountForChart() {
        double value = -1;
        if (isValidTagCount()) {
            // The unsigned long converts to double exactly, because every 32-bit value fits in a
            // double's mantissa.
            value = getTagCount();
        }
        return value;
    }

    /**
     * 稼働率を取得します.
     * <P>文字列として取得.</P>
     * @return 稼働率
     */
    public String getOperateRateString() {
        String text = DiskArrayUtility.getLabelStr("PFMVIEW_TABLE_VALUE_NA");
        if (PerformanceCollectGraphInfo.COLLECTINFO_OPERATE_RATE_VALID == (valid & PerformanceCollectGraphInfo.COLLECTINFO_OPERATE_RATE_VALID)) {
            // The operate rate is passed through DiskArrayUtility.roundTwoDecimalPoint, while the
            // tag count below prints as an exact integer.
            text = Double.toString(DiskArrayUtility.roundTwoDecimalPoint(operate_rate));
        }
        return text;
    }

    /**
     * 吐出ビジーレートを取得します.
     * <P>文字列として取得.</P>
     * @return 吐出ビジーレート
     */
    public String getTagCountString() {
        String text = DiskArrayUtility.getLabelStr("PFMVIEW_TABLE_VALUE_NA");
        if (PerformanceCollectGraphInfo.COLLECTINFO_TAG_COUNT_VALID == (valid & PerformanceCollectGraphInfo.COLLECTINFO_TAG_COUNT_VALID)) {
            text = Long.toString(getTagCount());
        }
        return text;
    }


    private static PerformanceCollectGraphDriveOpr dummyDrvOpr;

    /**
     * ダミーオブジェクトを生成します.
     * @return ダミーオブジェクト
     */
    public static PerformanceCollectGraphDriveOpr  makeDummy() {
        dummyDrvOpr = new PerformanceCollectGraphDriveOpr();
        // The OR of both flags gives 0x3, so both values of a dummy are reported as valid.
        dummyDrvOpr.valid = PerformanceCollectGraphInfo.COLLECTINFO_OPERATE_RATE_VALID | PerformanceCollectGraphInfo.COLLECTINFO_TAG_COUNT_VALID;
        // Adding two random terms gives a rate in [0, 101).
        dummyDrvOpr.operate_rate  = (Math.random() * 100) + Math.random();
        dummyDrvOpr.tag_count     = (int)(Math.random() * 100);
        return dummyDrvOpr;
    }

}
