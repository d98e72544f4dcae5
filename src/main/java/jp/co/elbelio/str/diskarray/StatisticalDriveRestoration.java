/*
 * Holds three restore counters for one controller, each returned unchanged by its getter; the
 * class has no setters and its fields start at zero.
 */
package jp.co.elbelio.str.diskarray;

/**
 * 内部動作(ドライブリストアの統計情報)のクラスです。
 */
public class StatisticalDriveRestoration extends ApiData {
    private int inter_cnt;
    private int back_cnt;
    private int system_cnt;
    
    /**
     * Package-private, so only code in this package creates instances, such as makeDummy.
     */
    StatisticalDriveRestoration() { }
    /**
     * インターリーブ数を取得します。
     * @return インターリーブ数
     */
    public int getInterleaveCount() {
        return inter_cnt;
    }
    /**
     * バックグラウンド数を取得します。
     * @return バックグラウンド数
     */
    public int getBackgroundCount() {
        return back_cnt;
    }
    /**
     * リストア総数を取得します。
     * @return リストア総数
     */
    public int getRestorationTotalCount() {
        return system_cnt;
    }
    /**
     * Returns a new all-zero instance; StatisticalInformation.makeDummy calls it once for each
     * controller slot.
     */
    static StatisticalDriveRestoration makeDummy() {
        return new StatisticalDriveRestoration();
    }
}
