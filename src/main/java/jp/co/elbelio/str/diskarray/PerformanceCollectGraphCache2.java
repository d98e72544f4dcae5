/*
 * Holds one sample of four cache usage rates (clean, middle, physical, total) and a valid mask in
 * which bits 0x1, 0x2, 0x4 and 0x8 flag each rate in that order. For each rate an isValid check
 * tests its bit. A ForChart getter returns the rate or -1 when the bit is clear. A Rage string
 * getter returns the rate passed through DiskArrayUtility.roundTwoDecimalPoint, or the
 * PFMVIEW_TABLE_VALUE_NA label. makeDummy builds a sample with all four bits set and random
 * whole-number rates.
 */
package jp.co.elbelio.str.diskarray;

/**
 * 性能情報.
 * キャッシュ
 */
public class PerformanceCollectGraphCache2 extends ApiData {
    /** 有効フラグ */
    private int    valid;
    /** キャッシュ使用率（クリーン）         */
    private double cachecleanusagerate;
    /** キャッシュ使用率（ミドル）           */
    private double cachemiddleusagegrate;
    /** キャッシュ使用率（物理キャッシュ）   */
    private double cachephysicalusagerate;
    /** キャッシュ使用率（統合キャッシュ）   */
    private double cachetotalusagerate;


    /**
     * 有効フラグを取得します.
     * @return 有効フラグ
     */
    public int  getValid() {
        return valid;
    }

    /**
     * キャッシュ使用率（クリーン）を取得します.
     * @return キャッシュ使用率（クリーン）
     */
    public double  getCleanRate() {
        return cachecleanusagerate;
    }

    /**
     * キャッシュ使用率（ミドル）を取得します.
     * @return キャッシュ使用率（ミドル）
     */
    public double  getMiddleRate() {
        return cachemiddleusagegrate;
    }

    /**
     * キャッシュ使用率（物理キャッシュ）を取得します.
     * @return キャッシュ使用率（物理キャッシュ）
     */
    public double  getPhysicalRate() {
        return cachephysicalusagerate;
    }

    /**
     * キャッシュ使用率（統合キャッシュ）を取得します.
     * @return キャッシュ使用率（統合キャッシュ）
     */
    public double  getTotalRate() {
        return cachetotalusagerate;
    }


    /**
     * キャッシュ使用率（クリーン）レート有効フラグ.
     * @return 有効な場合 true
     */
    public boolean isValidCleanRate() {
        // Each check compares the masked value with the flag itself, so valid 0x05 reports clean
        // and physical as valid and middle and total as not.
        return PerformanceCollectGraphInfo.COLLECTINFO_CACHE_CLEAN_USAGE_RATE_VALID == (valid & PerformanceCollectGraphInfo.COLLECTINFO_CACHE_CLEAN_USAGE_RATE_VALID);
    }

    /**
     * キャッシュ使用率（ミドル）レート有効フラグ.
     * @return 有効な場合 true
     */
    public boolean isValidMiddleRate() {
        // The middle rate uses bit 0x02; clearing it alone leaves the other three rates readable.
        return PerformanceCollectGraphInfo.COLLECTINFO_CACHE_MIDDLE_USAGE_RATE_VALID == (valid & PerformanceCollectGraphInfo.COLLECTINFO_CACHE_MIDDLE_USAGE_RATE_VALID);
    }

    /**
     * キャッシュ使用率（物理キャッシュ）レート有効フラグ.
     * @return 有効な場合 true
     */
    public boolean isValidPhysicalRate() {
        return PerformanceCollectGraphInfo.COLLECTINFO_CACHE_PHYSICAL_USAGE_RATE_VALID == (valid & PerformanceCollectGraphInfo.COLLECTINFO_CACHE_PHYSICAL_USAGE_RATE_VALID);
    }

    /**
     * キャッシュ使用率（統合キャッシュ）レート有効フラグ.
     * @return 有効な場合 true
     */
    public boolean isValidTotalRate() {
        return PerformanceCollectGraphInfo.COLLECTINFO_CACHE_TOTAL_USAGE_RATE_VALID == (valid & PerformanceCollectGraphInfo.COLLECTINFO_CACHE_TOTAL_USAGE_RATE_VALID);
    }


    /**
     * キャッシュ使用率（クリーン）を取得します.
     * <P>グラフ用</P>
     * @return キャッシュ使用率（クリーン）
     */
    public double getCleanRateForChart() {
        // -1 stands for a missing chart point; a valid rate is returned unchanged as a double, so
        // callers should use the flag, not the value, to tell the two apart.
        double value = -1;
        if (isValidCleanRate()) {
            value = getCleanRate();
        }
        return value;
    }

    /**
     * キャッシュ使用率（ミドル）を取得します.
     * <P>グラフ用</P>
     * @return キャッシュ使用率（ミドル）
     */
    public double getMiddleRateForChart() {
        double value = -1;
        if (isValidMiddleRate()) {
            value = getMiddleRate();
        }
        return value;
    }

    /**
     * キャッシュ使用率（物理キャッシュ）を取得します.
     * <P>グラフ用</P>
     * @return キャッシュ使用率（物理キャッシュ）
     */
    public double getPhysicalRateForChart() {
        double value = -1;
        if (isValidPhysicalRate()) {
            value = getPhysicalRate();
        }
        return value;
    }

    /**
     * キャッシュ使用率（統合キャッシュ）を取得します.
     * <P>グラフ用</P>
     * @return キャッシュ使用率（統合キャッシュ）
     */
    public double getTotalRateForChart() {
        // The total rate has its own bit 0x08 and is not derived from the other three rates; it is
        // read straight from its field.
        double value = -1;
        if (isValidTotalRate()) {
            value = getTotalRate();
        }
        return value;
    }


    /**
     * キャッシュ使用率（クリーン）を取得します.
     * <P>文字列として取得.</P>
     * @return キャッシュ使用率（クリーン）
     */
    public String getCleanRageString() {
        // The N/A label is the default; the inline flag test gives the same result as
        // isValidCleanRate, and the field is formatted only when it passes.
        String text = DiskArrayUtility.getLabelStr("PFMVIEW_TABLE_VALUE_NA");
        if (PerformanceCollectGraphInfo.COLLECTINFO_CACHE_CLEAN_USAGE_RATE_VALID == (valid & PerformanceCollectGraphInfo.COLLECTINFO_CACHE_CLEAN_USAGE_RATE_VALID)) {
            // Reads the field directly rather than through getCleanRate; both give the same stored
            // double.
            text = Double.toString(DiskArrayUtility.roundTwoDecimalPoint(cachecleanusagerate));
        }
        return text;
    }

    /**
     * キャッシュ使用率（ミドル）を取得します.
     * <P>文字列として取得.</P>
     * @return キャッシュ使用率（ミドル）
     */
    public String getMiddleRageString() {
        String text = DiskArrayUtility.getLabelStr("PFMVIEW_TABLE_VALUE_NA");
        if (PerformanceCollectGraphInfo.COLLECTINFO_CACHE_MIDDLE_USAGE_RATE_VALID == (valid & PerformanceCollectGraphInfo.COLLECTINFO_CACHE_MIDDLE_USAGE_RATE_VALID)) {
            // cachemiddleusagegrate is the middle rate field under its declared name; its flag is
            // 0x02.
            text = Double.toString(DiskArrayUtility.roundTwoDecimalPoint(cachemiddleusagegrate));
        }
        return text;
    }

    /**
     * キャッシュ使用率（物理キャッシュ）を取得します.
     * <P>文字列として取得.</P>
     * @return キャッシュ使用率（物理キャッシュ）
     */
    public String getPhysicalRageString() {
        String text = DiskArrayUtility.getLabelStr("PFMVIEW_TABLE_VALUE_NA");
        if (PerformanceCollectGraphInfo.COLLECTINFO_CACHE_PHYSICAL_USAGE_RATE_VALID == (valid & PerformanceCollectGraphInfo.COLLECTINFO_CACHE_PHYSICAL_USAGE_RATE_VALID)) {
            text = Double.toString(DiskArrayUtility.roundTwoDecimalPoint(cachephysicalusagerate));
        }
        return text;
    }

    /**
     * キャッシュ使用率（統合キャッシュ）を取得します.
     * <P>文字列として取得.</P>
     * @return キャッシュ使用率（統合キャッシュ）
     */
    public String getTotalRageString() {
        String text = DiskArrayUtility.getLabelStr("PFMVIEW_TABLE_VALUE_NA");
        if (PerformanceCollectGraphInfo.COLLECTINFO_CACHE_TOTAL_USAGE_RATE_VALID == (valid & PerformanceCollectGraphInfo.COLLECTINFO_CACHE_TOTAL_USAGE_RATE_VALID)) {
            // The same rounding is applied to all four rates, so their table strings share one
            // format.
            text = Double.toString(DiskArrayUtility.roundTwoDecimalPoint(cachetotalusagerate));
        }
        return text;
    }


    /**
     * Holds the last dummy built; each makeDummy call replaces it with a new object.
     */
    private static PerformanceCollectGraphCache2 dummyCache2;

    /**
     * ダミーオブジェクトを生成します.
     * @return ダミーオブジェクト
     */
    public static PerformanceCollectGraphCache2 makeDummy() {
        dummyCache2 = new PerformanceCollectGraphCache2();
        // 0x0f sets all four flags, so every getter on a dummy reports data rather than -1 or N/A.
        dummyCache2.valid = 0x0f;
        // The (int) cast truncates, so each dummy rate is a whole number from 0 to 99 stored as a
        // double.
        dummyCache2.cachecleanusagerate     = (int)(Math.random() * 100);
        dummyCache2.cachemiddleusagegrate   = (int)(Math.random() * 100);
        dummyCache2.cachephysicalusagerate  = (int)(Math.random() * 100);
        dummyCache2.cachetotalusagerate     = (int)(Math.random() * 100);
        return dummyCache2;
    }

}
