package jp.co.elbelio.str.diskarray;

/**
 * 各Portに対したHostSPC閉塞の統計情報クラスです。<br>
 *
 */
public class StatisticalHostSpc_Info extends ApiData {
    /**
     * All three values have getters only; this class never writes them.
     */
    private int retry;		/* HOSTSPC リトライエラーカウント   */
    private int err_threshold;	/* HOSTSPC エラー閾値数         */
    private int err_count;		/* HOSTSPCエラーカウント       */
    
    StatisticalHostSpc_Info() { }

    /** 
     * getErrorRetryCount
     * リトライエラーカウントを取得します。
     * @return リトライ回数
     */
    public int getErrorRetryCount() {
        return retry;
    }
    /** 
     * getErrorThreshold
     * エラー閾値数を取得します。
     * @return エラー閾値
     */
    public int getErrorThreshold() {
        return err_threshold;
    }
    /** 
     * getErrorTotalCount
     * エラーカウント総数を取得します。
     * @return エラー総数
     */
    public int getErrorTotalCount() {
        return err_count;
    }
    /**
     * Returns an instance whose retry, threshold and error counts are all 0, since no field is
     * assigned.
     */
    static StatisticalHostSpc_Info makeDummy() {
        return new StatisticalHostSpc_Info();
    }
}
