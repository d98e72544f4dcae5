/*
 * Holds one cache sample: a write-pending usage rate and a valid mask whose
 * COLLECTINFO_CACHE_WRITE_PENDING_RATE_VALID bit says whether the rate carries data. The chart
 * getter returns the rate or -1. The String getter returns the rate passed through
 * DiskArrayUtility.roundTwoDecimalPoint, or the PFMVIEW_TABLE_VALUE_NA label. makeDummy builds a
 * random sample with the bit set.
 */
package jp.co.elbelio.str.diskarray;

/**
 * 性能情報.
 * キャッシュ
 */
public class PerformanceCollectGraphCache extends ApiData {
    /** 有効フラグ */
    private int    valid;
    /** ライトペンディング使用率 */
    private double cachewritependingrate;

    /**
     * 有効フラグを取得します.
     * @return 有効フラグ
     */
    public int  getValid() {
        return valid;
    }

    /**
     * ライトペンディング使用率を取得します.
     * @return ライトペンディング使用率
     */
    public double  getPendRate() {
        return cachewritependingrate;
    }


    /**
     * ライトペンディングレート有効フラグ.
     * @return 有効な場合 true
     */
    public boolean isValidPendRate() {
        // The literal 1 equals COLLECTINFO_CACHE_WRITE_PENDING_RATE_VALID, so only the lowest bit
        // of valid matters here.
        return 1 == (valid & PerformanceCollectGraphInfo.COLLECTINFO_CACHE_WRITE_PENDING_RATE_VALID);
    }

    /**
     * ライトペンディング使用率を取得します.
     * <p>グラフ用.</P>
     * @return ライトペンディング使用率
     */
    public double getPendRateForChart() {
        double value = -1;
        if (isValidPendRate()) {
            value = getPendRate();
        }
        return value;
    }

    /**
     * ライトペンディング使用率を取得します.
     * <P>文字列として取得.</P>
     * @return ライトペンディング使用率
     */
    public String getPendRateString() {
        String text = DiskArrayUtility.getLabelStr("PFMVIEW_TABLE_VALUE_NA");
        if (PerformanceCollectGraphInfo.COLLECTINFO_CACHE_WRITE_PENDING_RATE_VALID == (valid & PerformanceCollectGraphInfo.COLLECTINFO_CACHE_WRITE_PENDING_RATE_VALID)) {
            text = Double.toString(DiskArrayUtility.roundTwoDecimalPoint(cachewritependingrate));
        }
        return text;
    }


    private static PerformanceCollectGraphCache dummyCache;

    /**
     * ダミーオブジェクトを生成します.
     * @return ダミーオブジェクト
     */
    public static PerformanceCollectGraphCache makeDummy() {
        dummyCache = new PerformanceCollectGraphCache();
        dummyCache.valid = 1;
        // The (int) cast makes the dummy rate a whole number from 0 to 99, even though the field
        // is a double.
        dummyCache.cachewritependingrate = (int)(Math.random() * 100);
        return dummyCache;
    }

}
