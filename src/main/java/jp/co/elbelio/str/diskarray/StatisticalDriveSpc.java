/*
 * Holds a retry count, an error threshold and six indexed error totals for drive SPC blockage,
 * read through getters only; a fresh instance, as made by makeDummy, reads zero everywhere.
 */
package jp.co.elbelio.str.diskarray;

/**
 * ドライブSPC閉塞の統計情報クラスです。
 * <p/>
 */

public class StatisticalDriveSpc extends ApiData {
    private int retry;
    private int err_threshold;
    /**
     * Fixed at six slots, so getErrorTotalCount accepts 0 through 5; idx 6 or -1 throws
     * ArrayIndexOutOfBoundsException.
     */
    private int err_count[]=new int[6];

    StatisticalDriveSpc() { }
    /**
     * リトライエラーカウントを取得します。
     * @return リトライエラーカウント
     */
    public int getErrorRetryCount() {
        return retry;
    }
    /**
     * エラー閾値数を取得します。
     * @return エラー閾値数
     */
    public int getErrorThreshold() {
        return err_threshold;
    }
    /**
     * エラーカウント総数を取得します。
     * @param idx エラーカウントの番号(0～5)
     * @return エラーカウント総数
     */
    public int getErrorTotalCount(int idx) {
        return err_count[idx];
    }
    static StatisticalDriveSpc makeDummy() {
        return new StatisticalDriveSpc();
    }
}
