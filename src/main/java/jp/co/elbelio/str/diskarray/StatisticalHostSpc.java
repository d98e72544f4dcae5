package jp.co.elbelio.str.diskarray;

/**
 * HOSTSPC閉塞の統計情報クラスです。
 * <p/>
 * StatisticalHostSpc_Info クラスのインスタンスをポート毎に4個保持しています。<br>
 */
public class StatisticalHostSpc extends ApiData {
    /**
     * Always four port slots, each null until filled; makeDummy fills all four.
     */
    private StatisticalHostSpc_Info port[] = new StatisticalHostSpc_Info[4];

    StatisticalHostSpc() { }

    /**
     * getErrorRetryCount
     * @param idx　ポート番号
     * HOSTSPC リトライエラーカウントを取得します。
     * @return リトライエラーカウント
     */
    public int getErrorRetryCount(int idx) {
        // Throws NullPointerException if port idx holds no instance, and
        // ArrayIndexOutOfBoundsException for an index outside 0 to 3.
        return port[idx].getErrorRetryCount();
    }
    /**
     * getErrorThreshold
     * @param idx ポート番号
     * HOSTSPC エラー閾値数を取得します。
     * @return エラー閾値数
     */
    public int getErrorThreshold(int idx) {
        return port[idx].getErrorThreshold();
    }
    /**
     * getErrorTotalCount
     * @param idx ポート番号
     * HOSTSPC エラー総数を取得します。
     * @return エラー総数
     */
    public int getErrorTotalCount(int idx) {
        return port[idx].getErrorTotalCount();
    }
    /** 
     * このDF500 / DF500L Unitの最大HSPC数を取得します。<br>
     * @param target_du 最大HSPC数を取得する対象のDFUnitを指定します。
     * @return 最大HSPC数
     */
    public static int getHSPCMaxCount(DFUnit target_du) {
        // Returns 0 unless getDFType() is 2 and getDeviceType() is 0 or 1; in both of those cases
        // the result is DF500_H_SPC_MAX, which is 2.
        int hspc_count = 0;
        if (target_du.getDFType() == DFUnit.DF500) {
            if (0 == target_du.getDeviceType()) {
                hspc_count = DF500_H_SPC_MAX;
            } else if (1 == target_du.getDeviceType()) {
                hspc_count = DF500_H_SPC_MAX;
            } 
        }
        return hspc_count;
    }
    
    /** DF500のHSPC最大数 <br>*/
    public static final int DF500_H_SPC_MAX = 2;
    /** DF500LのHSPC最大数 <br>*/
    public static final int DF500L_H_SPC_MAX = 2;

    static StatisticalHostSpc makeDummy() {
        StatisticalHostSpc shs = new StatisticalHostSpc();
        // Four ports are filled even though getHSPCMaxCount never reports more than 2.
        for (int idx = 0; idx < 4; idx ++) {
            shs.port[idx] = new StatisticalHostSpc_Info();
        }
        return shs;
    }
}
