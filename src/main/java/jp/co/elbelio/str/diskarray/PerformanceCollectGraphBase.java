/*
 * Holds one sample of performance counters with a bit mask, valid, that says which counters carry
 * data. Each counter can be read three ways: a raw getter, a ForChart getter that returns the
 * value or -1 when its bit is clear, and a String getter that returns the number or the
 * PFMVIEW_TABLE_VALUE_NA label. The bit masks come from PerformanceCollectGraphInfo. The integer
 * rates are stored as int and read back as unsigned 32-bit values widened to long. makeDummy
 * builds an instance with random values and a fixed mask.
 */
package jp.co.elbelio.str.diskarray;

/**
 * 性能情報.
 */
public class PerformanceCollectGraphBase extends ApiData {
    /** 有効フラグ */
    private int  valid;
    /** I/O レート */
    private int  iorate;
    /** リードレート */
    private int  readrate;
    /** ライトレート */
    private int  writerate;
    /** リードヒット */
    private double readhit;
    /** ライトヒット */
    private double writehit;
    /** 転送レート */
    private int transrate;
    /** リード転送レート */
    private int readtransrate;
    /** ライト転送レート */
    private int writetransrate;
    /** オンライン検証レート */
    private int onverirate;

    /**
     * 有効フラグを取得します.
     * @return 有効フラグ
     */
    public int getValid() {
        return valid;
    }

    /**
     * I/O レートを取得します.
     * @return I/O レート
     */
    public long getIoRate() {
        // Masking with 0xffffffffL reads the int as unsigned, so a stored bit pattern of -1 comes
        // out as 4294967295 rather than as a negative rate; the other integer rate getters do the
        // same.
        return 0xffffffffL & iorate;
    }


    /**
     * リードレートを取得します.
     * @return リードレート
     */
    public long getReadRate() {
        return 0xffffffffL & readrate;
    }

    /**
     * ライトレートを取得します.
     * @return ライトレート
     */
    public long getWriteRate() {
        return 0xffffffffL & writerate;
    }

    /**
     * リードヒットを取得します.
     * @return リードヒット
     */
    public double getReadHit() {
        // The hit values are doubles and are returned as stored, with no unsigned widening.
        return readhit;
    }

    /**
     * ライトヒットを取得します.
     * @return ライトヒット
     */
    public double getWriteHit() {
        return writehit;
    }

    /**
     * 転送レートを取得します.
     * @return 転送レート
     */
    public long getTransRate() {
        return 0xffffffffL & transrate;
    }

    /**
     * リード転送レートを取得します.
     * @return リード転送レート
     */
    public long getReadTransRate() {
        return 0xffffffffL & readtransrate;
    }

    /**
     * ライト転送レートを取得します.
     * @return ライト転送レート
     */
    public long getWriteTransRate() {
        return 0xffffffffL & writetransrate;
    }

    /**
     * オンライン検証レートを取得します.
     * @return オンライン検証レート
     */
    public long getOnveriRate() {
        return 0xffffffffL & onverirate;
    }

    /**
     * I/O レート有効フラグ.
     * @return 有効な場合 true
     */
    public boolean isValidIORate() {
        // Each isValid check masks valid with one flag and compares the result with that flag's
        // own value; the literal 1 here equals COLLECTINFO_IO_RATE_VALID, so valid 0x05 gives true
        // for the I/O and write rates and false for the read rate.
        return 1 == (valid & PerformanceCollectGraphInfo.COLLECTINFO_IO_RATE_VALID);
    }

    /**
     * リードレート有効フラグ.
     * @return 有効な場合 true
     */
    public boolean isValidReadRate() {
        // The literal 2 must stay equal to COLLECTINFO_READ_RATE_VALID (0x02), because the masked
        // value can only be 0 or that flag.
        return 2 == (valid & PerformanceCollectGraphInfo.COLLECTINFO_READ_RATE_VALID);
    }

    /**
     * ライトレート有効フラグ.
     * @return 有効な場合 true
     */
    public boolean isValidWriteRate() {
        // The literal 4 is the value of COLLECTINFO_WRITE_RATE_VALID.
        return 4 == (valid & PerformanceCollectGraphInfo.COLLECTINFO_WRITE_RATE_VALID);
    }

    /**
     * リードヒット有効フラグ.
     * @return 有効な場合 true
     */
    public boolean isValidReadHit() {
        // The literal 8 is the value of COLLECTINFO_READ_HIT_VALID.
        return 8 == (valid & PerformanceCollectGraphInfo.COLLECTINFO_READ_HIT_VALID);
    }

    /**
     * ライトヒット有効フラグ.
     * @return 有効な場合 true
     */
    public boolean isValidWriteHit() {
        return PerformanceCollectGraphInfo.COLLECTINFO_WRITE_HIT_VALID == (valid & PerformanceCollectGraphInfo.COLLECTINFO_WRITE_HIT_VALID);
    }

    /**
     * 転送レート有効フラグ.
     * @return 有効な場合 true
     */
    public boolean isValidTransRate() {
        return PerformanceCollectGraphInfo.COLLECTINFO_TRANS_RATE_VALID == (valid & PerformanceCollectGraphInfo.COLLECTINFO_TRANS_RATE_VALID);
    }

    /**
     * リード転送レート有効フラグ.
     * @return 有効な場合 true
     */
    public boolean isValidReadTransRate() {
        return PerformanceCollectGraphInfo.COLLECTINFO_READ_TRANS_RATE_VALID == (valid & PerformanceCollectGraphInfo.COLLECTINFO_READ_TRANS_RATE_VALID);
    }

    /**
     * ライト転送レート有効フラグ.
     * @return 有効な場合 true
     */
    public boolean isValidWriteTransRate() {
        return PerformanceCollectGraphInfo.COLLECTINFO_WRITE_TRANS_RATE_VALID == (valid & PerformanceCollectGraphInfo.COLLECTINFO_WRITE_TRANS_RATE_VALID);
    }

    /**
     * オンライン検証レート有効フラグ.
     * @return 有効な場合 true
     */
    public boolean isValidOnlineVerifyRate() {
        // The online-verify flag is 0x100, the only Base flag outside the low byte of valid.
        return PerformanceCollectGraphInfo.COLLECTINFO_ONVERI_RATE_VALID == (valid & PerformanceCollectGraphInfo.COLLECTINFO_ONVERI_RATE_VALID);
    }


    /**
     * I/O レートを取得します.
     * <P>グラフ用</P>
     * @return I/O レート
     */
    public double getIoRateForChart() {
        // -1 marks a missing point; a valid integer rate is unsigned and never negative, so -1
        // stays distinct from real data.
        double value = -1;
        if (isValidIORate()) {
            // The unsigned long converts to double exactly, since every 32-bit value fits in a
            // double's mantissa.
            value = getIoRate();
        }
        return value;
    }


    /**
     * リードレートを取得します.
     * <P>グラフ用</P>
     * @return リードレート
     */
    public double getReadRateForChart() {
        double value = -1;
        if (isValidReadRate()) {
            value = getReadRate();
        }
        return value;
    }

    /**
     * ライトレートを取得します.
     * <P>グラフ用</P>
     * @return ライトレート
     */
    public double getWriteRateForChart() {
        double value = -1;
        if (isValidWriteRate()) {
            value = getWriteRate();
        }
        return value;
    }

    /**
     * リードヒットを取得します.
     * <P>グラフ用</P>
     * @return リードヒット
     */
    public double getReadHitForChart() {
        double value = -1;
        if (isValidReadHit()) {
            // A hit value is a double returned unchanged, so only the flag, not the value, tells
            // -1 apart from data here.
            value = getReadHit();
        }
        return value;
    }

    /**
     * ライトヒットを取得します.
     * <P>グラフ用</P>
     * @return ライトヒット
     */
    public double getWriteHitForChart() {
        double value = -1;
        if (isValidWriteHit()) {
            value = getWriteHit();
        }
        return value;
    }

    /**
     * 転送レートを取得します.
     * <P>グラフ用</P>
     * @return 転送レート
     */
    public double getTransRateForChart() {
        double value = -1;
        if (isValidTransRate()) {
            value = getTransRate();
        }
        return value;
    }

    /**
     * リード転送レートを取得します.
     * <P>グラフ用</P>
     * @return リード転送レート
     */
    public double getReadTransRateForChart() {
        double value = -1;
        if (isValidReadTransRate()) {
            value = getReadTransRate();
        }
        return value;
    }

    /**
     * ライト転送レートを取得します.
     * <P>グラフ用</P>
     * @return ライト転送レート
     */
    public double getWriteTransRateForChart() {
        double value = -1;
        if (isValidWriteTransRate()) {
            value = getWriteTransRate();
        }
        return value;
    }

    /**
     * オンライン検証レートを取得します.
     * <P>グラフ用</P>
     * @return オンライン検証レート
     */
    public double getOnveriRateForChart() {
        double value = -1;
        if (isValidOnlineVerifyRate()) {
            value = getOnveriRate();
        }
        return value;
    }


    /**
     * I/O レートを取得します.
     * <P>文字列として取得.</P>
     * @return I/O レート
     */
    public String getIoRateString() {
        // The N/A label is fetched first as the default and replaced only when the flag is set;
        // the inline test gives the same result as isValidIORate.
        String text = DiskArrayUtility.getLabelStr("PFMVIEW_TABLE_VALUE_NA");
        if (PerformanceCollectGraphInfo.COLLECTINFO_IO_RATE_VALID == (valid & PerformanceCollectGraphInfo.COLLECTINFO_IO_RATE_VALID)) {
            // Prints the unsigned value, so stored bits 0xFFFFFFFF appear as 4294967295.
            text = Long.toString(getIoRate());
        }
        return text;
    }

    /**
     * リードレートを取得します.
     * <P>文字列として取得.</P>
     * @return リードレート
     */
    public String getReadRateString() {
        String text = DiskArrayUtility.getLabelStr("PFMVIEW_TABLE_VALUE_NA");
        if (PerformanceCollectGraphInfo.COLLECTINFO_READ_RATE_VALID == (valid & PerformanceCollectGraphInfo.COLLECTINFO_READ_RATE_VALID)) {
            text = Long.toString(getReadRate());
        }
        return text;
    }

    /**
     * ライトレートを取得します.
     * <P>文字列として取得.</P>
     * @return ライトレート
     */
    public String getWriteRateString() {
        String text = DiskArrayUtility.getLabelStr("PFMVIEW_TABLE_VALUE_NA");
        if (PerformanceCollectGraphInfo.COLLECTINFO_WRITE_RATE_VALID == (valid & PerformanceCollectGraphInfo.COLLECTINFO_WRITE_RATE_VALID)) {
            text = Long.toString(getWriteRate());
        }
        return text;
    }

    /**
     * リードヒットを取得します.
     * <P>文字列として取得.</P>
     * @return リードヒット
     */
    public String getReadHitString() {
        String text = DiskArrayUtility.getLabelStr("PFMVIEW_TABLE_VALUE_NA");
        if (PerformanceCollectGraphInfo.COLLECTINFO_READ_HIT_VALID == (valid & PerformanceCollectGraphInfo.COLLECTINFO_READ_HIT_VALID)) {
            // Reads readhit directly and passes it through DiskArrayUtility.roundTwoDecimalPoint
            // before Double.toString, while the integer rates print exactly.
            text = Double.toString(DiskArrayUtility.roundTwoDecimalPoint(readhit));
        }
        return text;
    }

    /**
     * ライトヒットを取得します.
     * <P>文字列として取得.</P>
     * @return ライトヒット
     */
    public String getWriteHitString() {
        String text = DiskArrayUtility.getLabelStr("PFMVIEW_TABLE_VALUE_NA");
        if (PerformanceCollectGraphInfo.COLLECTINFO_WRITE_HIT_VALID == (valid & PerformanceCollectGraphInfo.COLLECTINFO_WRITE_HIT_VALID)) {
            text = Double.toString(DiskArrayUtility.roundTwoDecimalPoint(writehit));
        }
        return text;
    }

    /**
     * 転送レートを取得します.
     * <P>文字列として取得.</P>
     * @return 転送レート
     */
    public String getTransRateString() {
        String text = DiskArrayUtility.getLabelStr("PFMVIEW_TABLE_VALUE_NA");
        if (PerformanceCollectGraphInfo.COLLECTINFO_TRANS_RATE_VALID == (valid & PerformanceCollectGraphInfo.COLLECTINFO_TRANS_RATE_VALID)) {
            text = Long.toString(getTransRate());
        }
        return text;
    }

    /**
     * リード転送レートを取得します.
     * <P>文字列として取得.</P>
     * @return リード転送レート
     */
    public String getReadTransRateString() {
        String text = DiskArrayUtility.getLabelStr("PFMVIEW_TABLE_VALUE_NA");
        if (PerformanceCollectGraphInfo.COLLECTINFO_READ_TRANS_RATE_VALID == (valid & PerformanceCollectGraphInfo.COLLECTINFO_READ_TRANS_RATE_VALID)) {
            text = Long.toString(getReadTransRate());
        }
        return text;
    }

    /**
     * ライト転送レートを取得します.
     * <P>文字列として取得.</P>
     * @return ライト転送レート
     */
    public String getWriteTransRateString() {
        String text = DiskArrayUtility.getLabelStr("PFMVIEW_TABLE_VALUE_NA");
        if (PerformanceCollectGraphInfo.COLLECTINFO_WRITE_TRANS_RATE_VALID == (valid & PerformanceCollectGraphInfo.COLLECTINFO_WRITE_TRANS_RATE_VALID)) {
            text = Long.toString(getWriteTransRate());
        }
        return text;
    }

    /**
     * オンライン検証レートを取得します.
     * <P>文字列として取得.</P>
     * @return オンライン検証レート
     */
    public String getOnlineVerifyRateString() {
        String text = DiskArrayUtility.getLabelStr("PFMVIEW_TABLE_VALUE_NA");
        if (PerformanceCollectGraphInfo.COLLECTINFO_ONVERI_RATE_VALID == (valid & PerformanceCollectGraphInfo.COLLECTINFO_ONVERI_RATE_VALID)) {
            // Online verify uses flag 0x100, which the dummy mask 0xff leaves clear, so a dummy
            // shows the N/A label here.
            text = Long.toString(getOnveriRate());
        }
        return text;
    }



    /**
     * Holds the last dummy built; each makeDummy call replaces it with a new object and returns
     * that object.
     */
    private static PerformanceCollectGraphBase dummyBase;

    /**
     * ダミーオブジェクトを生成します.
     * @param oid 登録順番
     * @return ダミーオブジェクト
     */
    public static PerformanceCollectGraphBase makeDummy(int oid) {
        dummyBase = new PerformanceCollectGraphBase();
        // 0xff sets the eight flags from COLLECTINFO_IO_RATE_VALID through
        // COLLECTINFO_WRITE_TRANS_RATE_VALID but not COLLECTINFO_ONVERI_RATE_VALID (0x100), so for
        // a dummy the online-verify getters give -1 and the N/A label.
        dummyBase.valid = 0xff;
        int IRandValue = 2400;
        // An oid below 4 puts the I/O rate in a 400-wide band starting at 2400 + oid*400: oid 0
        // gives 2400 to 2799 and oid 3 gives 3600 to 3999; a negative oid also takes this branch,
        // so -1 gives 2000 to 2399.
        if (oid < 4) {
            IRandValue += oid * 400;
            dummyBase.iorate = (int)(IRandValue +  (Math.random() * 400));
        } else {
            // An oid of 4 or more gets an I/O rate from 0 to 99, well below the first four bands.
            dummyBase.iorate = (int)(Math.random() * 100);
        }
        // The (int) cast truncates, so each of these rates is a whole number from 0 to 99.
        dummyBase.readrate     = (int)(Math.random() * 100);
        dummyBase.writerate    = (int)(Math.random() * 100);
        // Adding two Math.random terms gives a hit value in [0, 101), so it can exceed 100
        // slightly.
        dummyBase.readhit      = (Math.random() * 100) + Math.random();
        dummyBase.writehit     = (Math.random() * 100) + Math.random();
        dummyBase.transrate    = (int)(Math.random() * 100);
        dummyBase.readtransrate = (int)(Math.random() * 100);
        dummyBase.writetransrate = (int)(Math.random() * 100);
        dummyBase.onverirate   = (int)(Math.random() * 100);

        return dummyBase;
    }

}
