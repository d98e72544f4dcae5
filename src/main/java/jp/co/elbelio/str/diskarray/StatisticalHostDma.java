/*
 * Holds four host DMA blockage counters for one controller, each returned unchanged by its getter.
 * makeDummy gives an all-zero instance, which StatisticalInformation.makeDummy stores for each
 * controller.
 */
package jp.co.elbelio.str.diskarray;

/**
 * ホストDMA閉塞の統計情報クラスです。<br>
 *
 */
public class StatisticalHostDma extends ApiData {
    /**
     * Getter names differ from field names here, for example err_rtry is read by
     * getDmaErrorRetryCount.
     */
    private int err_rtry;
    private int dma_errcnt;
    private int bus_errcnt;
    private int la_errcnt;

    /**
     * Package-private, so only code in this package constructs it.
     */
    StatisticalHostDma() { }
    /**
     * ハードリトライ回数を取得します。
    * @return ハードリトライ回数
     */
    public int getDmaErrorRetryCount() {
        return err_rtry;
    }
    /**
     * DMAエラー発生回数を取得します。
     * @return DMAエラー発生回数
     */
    public int getDmaErrorCount() {
        return dma_errcnt;
    }
    /**
     * LSIバスエラー発生回数を取得します。
     * @return LSIバスエラー発生回数
     */
    public int getBusErrorCount() {
        return bus_errcnt;
    }
    /**
     * LAエラー発生回数を取得します。
     * @return LAエラー発生回数
     */
    public int getLaErrorCount() {
        return la_errcnt;
    }
    static StatisticalHostDma makeDummy() {
        return new StatisticalHostDma();
    }
}
