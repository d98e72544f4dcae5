/*
 * Holds recovery counts for four peripheral sources, each returned unchanged by its getter.
 * makeDummy yields an instance with all four at zero, which StatisticalInformation.makeDummy
 * stores for each controller.
 */
package jp.co.elbelio.str.diskarray;

/**
 * 周辺機器(panel、FDD、RS232C、LAN)閉塞の統計情報クラスです。
 */
public class StatisticalShuuhen extends ApiData {
    private int panel;
    private int fdd;
    private int rs232c;
    private int lan;

    /**
     * Package-private, so only code in this package constructs it.
     */
    StatisticalShuuhen() { }

    /**
     * panel系のエラーのリカバリー回数を取得します。
     * @return panel系のエラーのリカバリー回数
     */
    public int getPanelErrorCount() {
        return panel;
    }
    /**
     * FDD系のエラーのリカバリー回数を取得します。
     * @return FDD系のエラーのリカバリー回数
     */
    public int getFddErrorCount() {
        return fdd;
    }
    /**
     * RS232C系のエラーのリカバリー回数を取得します。
     * @return RS232C系のエラーのリカバリー回数
     */
    public int getRs232cErrorCount() {
        return rs232c;
    }
    /**
     * LAN系のエラーのリカバリー回数を取得します。
     * @return LAN系のエラーのリカバリー回数
     */
    public int getLanErrorCount() {
        return lan;
    }
    static StatisticalShuuhen makeDummy() {
        return new StatisticalShuuhen();
    }
}
