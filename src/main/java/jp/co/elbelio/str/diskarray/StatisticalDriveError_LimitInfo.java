package jp.co.elbelio.str.diskarray;

/**
 * Diskarrayクラスのメソッドにて取得した<br>
 * ストレージ情報にアクセスするためのクラス<br>
 */
public class StatisticalDriveError_LimitInfo extends ApiData {

	/**
	 * Thresholds paired with the counters in StatisticalDriveError_Info: the limit_ prefix here
	 * matches the _limit suffix there, for example limit_had_rec pairs with had_rec_limit. With no
	 * setters and no explicit constructor, a new instance holds zero for every threshold.
	 */
	private int limit_had_rec; // HARDエラ回収エラーのしきい値(AAh)
	private int limit_had_urec; // HARDエラ未回収 (CCh) のしきい値
	private int limit_med_rec; // MEDIUMエラ回収エラーのしきい値(BBh)
	private int limit_med_urec; // MEDIUMエラ未回収 (DDh) のしきい値
	private int limit_rw_rec; // RWコマンド回収エラーのしきい値
	private int limit_rw_urec; // RWコマンド未回収エラーのしきい値
	private int limit_drive_rec; // ドライブエラー回収エラーのしきい値
	private int limit_drive_urec; // ドライブエラ未回収エラーのしきい値
	private int limit_crhd_rec; // RWコントローラHDエラ回収のしきい値
	private int limit_crhd_urec; // RWコントローラHDエラ未回収等のしきい値
	private int limit_scsi_rec; // SCSI機能部エラー回収エラーのしきい値
	private int limit_scsi_urec; // SCSI機能部エラー未回収エラーのしきい値
	private int limit_ov_corerr; // 接触エラー訂正可能しきい値
	private int limit_ov_ucorerr; // 接触エラー訂正不能閉塞のしきい値
	/**
	 * A single value, while the matching counters in StatisticalDriveError_Info are per-port
	 * arrays of two.
	 */
	private int limit_drive_port;  // ドライブエラー回収エラー ポート毎の回数

	/**
	 * HARDエラ回収エラーのしきい値(AAh)を返す
	 *
	 * @return HARDエラ回収エラーのしきい値(AAh)
	 */
	public int getLimitHadRec() {
		return limit_had_rec;
	}

	/**
	 * HARDエラ未回収 (CCh) のしきい値を返す
	 *
	 * @return HARDエラ未回収 (CCh) のしきい値
	 */
	public int getLimitHadUrec() {
		return limit_had_urec;
	}

	/**
	 * MEDIUMエラ回収エラーのしきい値(BBh)を返す
	 *
	 * @return MEDIUMエラ回収エラーのしきい値(BBh)
	 */
	public int getLimitMedRec() {
		return limit_med_rec;
	}

	/**
	 * MEDIUMエラ未回収 (DDh) のしきい値を返す
	 *
	 * @return MEDIUMエラ未回収 (DDh) のしきい値
	 */
	public int getLimitMedUrec() {
		return limit_med_urec;
	}

	/**
	 * RWコマンド回収エラーのしきい値を返す
	 *
	 * @return RWコマンド回収エラーのしきい値
	 */
	public int getLimitRwRec() {
		return limit_rw_rec;
	}

	/**
	 * RWコマンド未回収エラーのしきい値を返す
	 *
	 * @return RWコマンド未回収エラーのしきい値
	 */
	public int getLimitRwUrec() {
		return limit_rw_urec;
	}

	/**
	 * ドライブエラー回収エラーのしきい値を返す
	 *
	 * @return ドライブエラー回収エラーのしきい値
	 */
	public int getLimitDriveRec() {
		return limit_drive_rec;
	}

	/**
	 * ドライブエラ未回収エラーのしきい値を返す
	 *
	 * @return ドライブエラ未回収エラーのしきい値
	 */
	public int getLimitDriveUrec() {
		return limit_drive_urec;
	}

	/**
	 * RWコントローラHDエラ回収のしきい値を返す
	 *
	 * @return RWコントローラHDエラ回収のしきい値
	 */
	public int getLimitCrhdRec() {
		return limit_crhd_rec;
	}

	/**
	 * RWコントローラHDエラ未回収等のしきい値を返す
	 *
	 * @return RWコントローラHDエラ未回収等のしきい値
	 */
	public int getLimitCrhdUrec() {
		return limit_crhd_urec;
	}

	/**
	 * SCSI機能部エラー回収エラーのしきい値を返す
	 *
	 * @return SCSI機能部エラー回収エラーのしきい値
	 */
	public int getLimitScsiRec() {
		return limit_scsi_rec;
	}

	/**
	 * SCSI機能部エラー未回収エラーのしきい値を返す
	 *
	 * @return SCSI機能部エラー未回収エラーのしきい値
	 */
	public int getLimitScsiUrec() {
		return limit_scsi_urec;
	}

	/**
	 * 接触エラー訂正可能しきい値を返す
	 *
	 * @return 接触エラー訂正可能しきい値
	 */
	public int getLimitOvCorerr() {
		return limit_ov_corerr;
	}

	/**
	 * 接触エラー訂正不能閉塞のしきい値を返す
	 *
	 * @return 接触エラー訂正不能閉塞のしきい値
	 */
	public int getLimitOvUcorerr() {
		return limit_ov_ucorerr;
	}

	/**
	 * ドライブエラー回収エラー ポート毎の回数を返す
	 *
	 * @return ドライブエラー回収エラー ポート毎の回数
	 */
	public int getLimitDrivePort() {
		return limit_drive_port;
	}

}
