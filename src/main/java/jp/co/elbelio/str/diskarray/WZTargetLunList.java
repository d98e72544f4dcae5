package jp.co.elbelio.str.diskarray;

/**
 * ワイルドカードWWNのWildCardマッピングのLU情報を格納する
 * ワイルドカードWWN専用クラスです。
 * このクラスはワイルドカードWWNのWildCardマッピング使用時のみ、
 * WizardクラスのLU情報のターゲットポートパラメータで使用されます。
 * ワイルドカードWWN以外の場合はTargetLunListを使用してください。
 * ワイルドカードのWWNをZoning/Mappingの対象については
 * TargetLunListを参照してください。
 * 
 * @see TargetLunList
 */
public class WZTargetLunList extends TargetLunList {
    /**
     * ワイルドカードでマッピングするLUを示した配列
     */
    private byte[] lun;

    /**
     * コンストラクター
     */
    public WZTargetLunList() {
        // One entry per LU index, 0 to 127. -1 means the LU is not mapped.
        lun = new byte[128];
        for(int i = 0;i < lun.length;i++) {
            lun[i] = -1;
        }
    }

    /**
     * WZTargetLunListの複製を生成
     *
     */
    public WZTargetLunList WZcopy () {
        WZTargetLunList wz = new WZTargetLunList();

        for(int i = 0;i < lun.length;i++) {
            // Copies element by element so the copy does not share the byte array.
            wz.lun[i] = lun[i];
        }
        return wz;
    }

    /**
     * 与えられた WZTargetLunListと比較を行う。
     * @param wz 比較対象WZTargetLunListオブジェクト
     */
    boolean equals(WZTargetLunList wz) {
        // This overloads Object.equals. Both sides always have 128 entries, so the lengths never
        // differ.
        for(int i = 0;i < lun.length;i++) {
            if (wz.lun[i] != lun[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * 指定したLunの内容を取得します。
     * @param lun 対象Lunを指定します。
     * @return lunによるLUNの値
     */
    public byte getLun(int lun) {
        // An index outside 0 to 127 throws ArrayIndexOutOfBoundsException.
        return this.lun[lun];
    }

    /**
     * 指定されたLun用のLUNの値を設定します。
     * @param lun 対象Lunを指定します。
     * @param value LUNの値
     */
    public void setLun(int lun, byte value) {
        this.lun[lun] = value;
    }

    /**
     * 全てのマッピングLUの組合せをクリアします。
     */
    public void reset() {
        for(int i = 0;i < lun.length;i++) {
            // Restores the same all-unmapped state as the constructor.
            lun[i] = -1;
        }
    }
}
