/*
 * Holds drive-blockage counters as recovered and unrecovered pairs per error kind, three verify
 * totals, and two per-port arrays, each exposed by a plain getter. The class has no setters, and
 * makeDummy yields an instance with every counter at zero.
 */
package jp.co.elbelio.str.diskarray;

/**
 * ドライブ閉塞の統計情報クラスです。
 */
public class StatisticalDrive_Info extends ApiData {
    /**
     * Each *_rec field pairs with a *_urec field for the same error kind, read by the matching
     * Recovered and Unrecovered getters.
     */
    private int d_had_rec;
    private int d_had_urec;
    private int d_med_rec;
    private int d_med_urec;
    private int d_rw_rec;
    private int d_rw_urec;
    private int d_drive_rec;
    private int d_drive_urec;
    private int d_crhd_rec;
    private int d_crhd_urec;
    private int d_scsi_rec;
    private int d_scsi_urec;
    /**
     * The ov_ fields back the three getVerify getters, not any of the per-kind pairs above.
     */
    private int ov_correct_err;
    private int ov_uncorrect_err;
    private int ov_restor_cnt;
    /**
     * Both per-port arrays hold exactly two slots, so valid port numbers are 0 and 1.
     */
    private int drv_port_err[] = new int[2];
    private int link_failre[] = new int[2];

    /**
     * Package-private, so code outside this package can receive instances but cannot construct
     * them.
     */
    StatisticalDrive_Info() { }
    /**
     * ハードウェアエラーのリカバリー回数を取得します。
     * @return ハードウェアエラーのリカバリー回数
     */
    public int getHardErrorRecoveredCount() {
        return d_had_rec;
    }
    /**
     * ハードウェアエラーの未リカバリー回数を取得します。
     * @return ハードウェアエラーの未リカバリー回数
     */
    public int getHardErrorUnrecoveredCount() {
        return d_had_urec;
    }
    /**
     * メディアエラーのリカバリー回数を取得します。
     * @return メディアエラーのリカバリー回数
     */
    public int getMediaErrorRecoveredCount() {
        return d_med_rec;
    }

    /**
     * メディアエラーの未リカバリー回数を取得します。
     * @return メディアエラーの未リカバリー回数
     */
    public int getMediaErrorUnrecoveredCount() {
        return d_med_urec;
    }
    /**
     * I/Oエラーのリカバリー回数を取得します。
     * @return I/Oエラーのリカバリー回数
     */
    public int getIOErrorRecoveredCount() {
        return d_rw_rec;
    }
    /**
     * I/Oエラーの未リカバリー回数を取得します。
     * @return I/Oエラーの未リカバリー回数
     */
    public int getIOErrorUnrecoveredCount() {
        return d_rw_urec;
    }
    /**
     * ドライブエラーのリカバリー回数を取得します。
     * @return ドライブエラーのリカバリー回数
     */
    public int getDriveErrorRecoveredCount() {
        return d_drive_rec;
    }
    /**
     * ドライブエラーの未リカバリー回数を取得します。
     * @return ドライブエラーの未リカバリー回数
     */
    public int getDriveErrorUnrecoveredCount() {
        return d_drive_urec;
    }
    /**
     * コントローラエラーのリカバリー回数を取得します。
     * @return コントローラエラーのリカバリー回数
     */
    public int getControllerErrorRecoveredCount() {
        return d_crhd_rec;
    }
    /**
     * コントローラエラーの未リカバリー回数を取得します。
     * @return コントローラエラーの未リカバリー回数
     */
    public int getControllerErrorUnrecoveredCount() {
        return d_crhd_urec;
    }
    /**
     * SCSIインタフェースエラーのリカバリー回数を取得します。
     * @return SCSIインタフェースエラーのリカバリー回数
     */
    public int getScsiErrorRecoveredCount() {
        return d_scsi_rec;
    }
    /**
     * SCSIインタフェースエラーの未リカバリー回数を取得します。
     * @return SCSIインタフェースエラーの未リカバリー回数
     */
    public int getScsiErrorUnrecoveredCount() {
        return d_scsi_urec;
    }
    /**
     * 訂正可能回数を取得します。
     * 
     * @return 訂正可能回数
     */
    public int getVerifyCorrectableErrorCount() {
        return ov_correct_err;
    }
    /**
     * 訂正不能回数を取得します。
     * 
     * @return 訂正不能回数
     */
    public int getVerifyUncorrectableErrorCount() {
        return ov_uncorrect_err;
    }
    /**
     * リストア総数を取得します。
     * 
     * @return リストア総数
     */
    public int getVerifyRestorationTotalCount() {
        return ov_restor_cnt;
    }
    /**
     * 全ポートのドライブ・ポートエラー回数を取得します。
     * 
     * @return ポート毎のドライブ・ポートエラー回数
     */
    public int[] getDrvPortErrs() {
        // Returns the field's own array, so it is the same storage getDrvPortErr indexes and a
        // value seen through one is seen through the other.
        return drv_port_err;
    }
    /**
     * 指定ポートのドライブ・ポートエラー回数を取得します。
     * 
     * @param idx ポート番号
     * @return ドライブ・ポートエラー回数
     */
    public int getDrvPortErr(int idx) {
        // idx must be 0 or 1; for example getDrvPortErr(2) throws ArrayIndexOutOfBoundsException
        // because the array has length 2.
        return drv_port_err[idx];
    }
    /**
     * 全ポートのリンク・フェール回数を取得します。
     * 
     * @return ポート毎のリンク・フェール回数
     */
    public int[] getLinkFailures() {
        // Like getDrvPortErrs, hands back the link_failre array itself, the one getLinkFailure
        // reads.
        return link_failre;
    }
    /**
     * 指定ポートのリンク・フェール回数を取得します。
     * 
     * @param idx ポート番号
     * @return リンク・フェール回数
     */
    public int getLinkFailure(int idx) {
        // idx outside 0 to 1 throws ArrayIndexOutOfBoundsException.
        return link_failre[idx];
    }

    /**
     * Returns a new instance with all counters zero and both port arrays holding {0, 0}.
     */
    static StatisticalDrive_Info makeDummy() {
        return new StatisticalDrive_Info();
    }
}
