/*
 * Holds main-unit blockage counters for one controller, one int per fault source, returned
 * unchanged by getters. StatisticalInformation keeps two of these indexed by controller number,
 * and makeDummy gives an all-zero instance.
 */
package jp.co.elbelio.str.diskarray;

/**
 * 本体種類閉塞の統計情報クラスです。<br>
 */
public class StatisticalHontai extends ApiData {
    /**
     * Getter names do not always echo field names: upst is read by getUpsAlarmCount, ps by
     * getPsErrorCount and fan by getFanAlarmCount.
     */
    private int pctl_err;
    private int pci_err;
    private int mpu_err;
    private int dctl_err;
    private int ps;
    private int fan;
    private int upst;
    private int ac_inbox;
    /**
     * backup_power through auto_reboot are read by getBackupPowerAlarmCount, getBridgeErr,
     * getAutoReset and getAutoReboot; the last three drop the Count suffix the earlier getters
     * use.
     */
    private int backup_power;
    private int bridge_err;
    private int auto_reset;
    private int auto_reboot;
    private int ectl_err;

    /**
     * Package-private, so only code in this package creates instances.
     */
    StatisticalHontai() { }
    /**
     * P-CTLエラーのリカバリー回数を取得します。
     * <br>
     * @return P-CTLエラーのリカバリー回数
     */
    public int getP_CtlErrorCount() {
        return pctl_err;
    }
    /**
     * PCIエラーのリカバリー回数を取得します。
     * @return PCIエラーのリカバリー回数
     */
    public int getPciErrorCount() {
        return pci_err;
    }
    /**
     * MPUエラーのリカバリー回数を取得します。
     * @return MPUエラーのリカバリー回数
     */
    public int getMpuErrorCount() {
        return mpu_err;
    }
    /**
     * D-CTLエラーのリカバリー回数を取得します。
     * @return D-CTLエラーのリカバリー回数
     */
    public int getD_CtlErrorCount() {
        return dctl_err;
    }
    /**
     * PSエラーのリカバリー回数を取得します。
     * @return PSエラーのリカバリー回数
     */
    public int getPsErrorCount() {
        return ps;
    }
    /**
     * ファンアラームのリカバリー回数を取得します。
     * @return ファンアラームのリカバリー回数
     */
    public int getFanAlarmCount() {
        return fan;
    }
    /**
     * UPSアラームのリカバリー回数を取得します。
     * @return UPSアラームのリカバリー回数
     */
    public int getUpsAlarmCount() {
        return upst;
    }
    /**
     * AC INBOXアラームのリカバリー回数を取得します。
     * @return AC INBOXアラームのリカバリー回数
     */
    public int getAc_InboxAlarmCount() {
        return ac_inbox;
    }
    /**
     * バックアップ電源閉塞のリカバリー回数を取得
     * @return バックアップ電源閉塞のリカバリー回数
     */
    public int getBackupPowerAlarmCount() {
        return backup_power;
    }
    /**
     * ブリッジエラーのリカバリー回数を取得します。
     * @return ブリッジエラーのリカバリー回数
     */
    public int getBridgeErr() {
        return bridge_err;
    }
    /**
     * オートリセット回数を取得します。
     * @return オートリセット回数
     */
    public int getAutoReset() {
        return auto_reset;
    }
    /**
     * オートリブート回数を取得します。
     * @return オートリブート回数
     */
    public int getAutoReboot() {
        return auto_reboot;
    }
    /**
     * Each call returns a new zeroed instance; StatisticalInformation.makeDummy calls it once per
     * controller, so the two controller slots hold separate objects.
     */
    static StatisticalHontai makeDummy() {
        return new StatisticalHontai();
    }
}
