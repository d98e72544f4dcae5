/*
 * Holds three dual-interface counters, two for the other controller and one for this one, each
 * returned unchanged by its getter; makeDummy produces an instance with all three at zero.
 */
package jp.co.elbelio.str.diskarray;

/**
 * デュアルI/Fパス閉塞の統計情報です。
 */
public class StatisticalDual extends ApiData {
    private int other_correct;
    private int other_dual;
    private int self_dual;
    /**
     * Package-private; instances are created inside this package, for example by makeDummy.
     */
    StatisticalDual() { }
    /**
     * 他コントローラ訂正アクセス回数を取得します。
     * @return 他コントローラ訂正アクセス回数
     */
    public int getOtherCorrectableErrorCount() {
        return other_correct;
    }
    /**
     * 他コントローラデュアルI/Fエラー回数を取得します。
     * @return 他コントローラデュアルI/Fエラー回数
     */
    public int getOtherDualIFErrorCount() {
        return other_dual;
    }
    /**
     * 自コントローラデュアルI/Fエラー回数を取得します。
     * @return 自コントローラデュアルI/Fエラー回数
     */
    public int getSelfDualIFErrorCount() {
        return self_dual;
    }
    static StatisticalDual makeDummy() {
        return new StatisticalDual();
    }
}
