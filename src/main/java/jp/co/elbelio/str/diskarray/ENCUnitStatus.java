/*
 * Holds the two ENCStatus entries of one ENC unit and builds a fixed sample array of 30 units. The
 * constructor fills both slots, so callers of getEnc never meet a null element. getEnc hands out
 * the internal array itself, so writes into it change this object.
 */
package jp.co.elbelio.str.diskarray;

/**
 *****************************************************************************
 * <p>DF400 ENCユニット情報</p>
 * <p>DF400のENCユニット情報を持つクラスです。</p>
 * <p>このクラスには２個のＥＮＣ情報（{@link ENCStatus}）があります。</p>
 *****************************************************************************
 */
public class ENCUnitStatus extends ApiData {

    public static final int ENC_MICRO_ENC_COUNT = 2;

    /**
     * Sized by ENC_MICRO_ENC_COUNT, so the constructor loop and makeDummy's slots 0 and 1 both
     * depend on that constant.
     */
    protected ENCStatus[] enc = new ENCStatus[ENC_MICRO_ENC_COUNT];

    public ENCUnitStatus() {
        for (int i = 0; i < enc.length; i++)
            enc[i] = new ENCStatus();
    }

    /**
     * ＥＮＣの状態を取得します。
     *
     * @return ＥＮＣの情報
     * @see    ENCStatus
     */
    public ENCStatus[] getEnc() {
        return enc;
    }

    public static ENCUnitStatus[] makeDummy() {
        // A new array is built on each call. Units 0-6 get one argument pattern, with the first
        // three string arguments empty and the last two set. Units 7-29 get the reverse pattern.
        ENCUnitStatus[] arr = new ENCUnitStatus[30];
        for (int i = 0; i < 7; i++) {
            arr[i]      = new ENCUnitStatus();
            arr[i].enc[0] = ENCStatus.makeDummy(2, 24, "", "", "", "4.23", "010105");
            arr[i].enc[1] = ENCStatus.makeDummy(0, 24, "", "", "", "4.24", "010106");

        }

        for (int i = 7; i < arr.length; i++) {
            arr[i]        = new ENCUnitStatus();
            arr[i].enc[0] = ENCStatus.makeDummy(2, 7, "17", "0B", "03", "", "");
            arr[i].enc[1] = ENCStatus.makeDummy(0, 7, "18", "0C", "04", "", "");

        }
        return arr;
    }
}
