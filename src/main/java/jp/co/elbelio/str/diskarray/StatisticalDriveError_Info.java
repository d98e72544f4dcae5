package jp.co.elbelio.str.diskarray;

/**
 * Diskarrayクラスのメソッドにて取得した<br>
 * ストレージ情報にアクセスするためのクラス<br>
 */
public class StatisticalDriveError_Info extends ApiData {

	/**
	 * Despite the _limit suffix these fields hold counts. Each rec and urec pair counts the
	 * recovered and unrecovered form of one error kind, and the thresholds sit in
	 * StatisticalDriveError_LimitInfo under matching names.
	 */
	private int had_rec_limit; //HARDエラー回収エラー(AAh)の回数
	private int had_urec_limit; // HARDエラ未回収 (CCh) の回数
	private int med_rec_limit; // MEDIUMエラー回収エラー(BBh)の回数
	private int med_urec_limit; // MEDIUMエラ未回収 (DDh) の回数
	private int rw_rec_limit; // RWコマンド回収エラーの回数
	private int rw_urec_limit; // RWコマンド未回収エラーの回数
	private int drive_rec_limit; // ドライブエラー回収エラーの回数
	private int drive_urec_limit; // ドライブエラ未回収エラーの回数
	private int crhd_rec_limit; // RWコントローラHDエラー回収エラーの回数
	private int crhd_urec_limit; // RWコントローラHDエラ未回収エラーの回数
	private int scsi_rec_limit; // SCSI機能部エラー回収エラーの回数
	private int scsi_urec_limit; // SCSI機能部エラ未回収エラーの回数
	private int ov_corerr_limit; // 接触エラー 訂正可能閉塞エラーの回数
	private int ov_ucorerr_limit; // 接触エラー 訂正不能閉塞エラーの回数
	private int drv_on_time; // ドライブアプリケーション時間
	/**
	 * Each of the three port arrays holds two entries, so the indexed getters accept 0 or 1 only;
	 * other values throw ArrayIndexOutOfBoundsException.
	 */
	private int[] drive_port_limit1 = new int[2]; // ドライブエラー回収エラー ポート毎の回数
	private int[] drive_port_limit2 = new int[2]; // ドライブエラ未回収エラー ポート毎の回数
	private int[] drive_port_limit3 = new int[2]; // ドライブ回収／未回収エラーポート


	/**
	 * Package-private, so code outside the package gets instances only through methods of this
	 * package.
	 */
	StatisticalDriveError_Info() {}

	/**
	 * HARDエラー回収エラー(AAh)の回数を返す
	 *
	 * @return HARDエラー回収エラー(AAh)の回数
	 */
	public int getHardErrorRecoveredCount() {
		return had_rec_limit;
	}

	/**
	 * HARDエラ未回収 (CCh) の回数を返す
	 *
	 * @return HARDエラ未回収 (CCh) の回数
	 */
	public int getHardErrorUnrecoveredCount() {
		return had_urec_limit;
	}

	/**
	 * MEDIUMエラー回収エラー(BBh)の回数を返す
	 *
	 * @return MEDIUMエラー回収エラー(BBh)の回数
	 */
	public int getMediaErrorRecoveredCount() {
		return med_rec_limit;
	}

	/**
	 * MEDIUMエラ未回収 (DDh) の回数を返す
	 *
	 * @return MEDIUMエラ未回収 (DDh) の回数
	 */
	public int getMediaErrorUnrecoveredCount() {
		return med_urec_limit;
	}

	/**
	 * RW コマンド回収エラーの回数を返す
	 *
	 * @return RW コマンド回収エラーの回数
	 */
	public int getIOErrorRecoveredCount() {
		return rw_rec_limit;
	}

	/**
	 * RW コマンド未回収エラーの回数を返す
	 *
	 * @return RW コマンド未回収エラーの回数
	 */
	public int getIOErrorUnrecoveredCount() {
		return rw_urec_limit;
	}

	/**
	 * ドライブエラー回収エラーの回数を返す
	 *
	 * @return ドライブエラー回収エラーの回数
	 */
	public int getDriveErrorRecoveredCount() {
		return drive_rec_limit;
	}

	/**
	 * ドライブエラ未回収エラーの回数を返す
	 *
	 * @return ドライブエラ未回収エラーの回数
	 */
	public int getDriveErrorUnrecoveredCount() {
		return drive_urec_limit;
	}

	/**
	 * RWコントローラHDエラー回収エラーの回数を返す
	 *
	 * @return RWコントローラHDエラー回収エラーの回数
	 */
	public int getControllerErrorRecoveredCount() {
		return crhd_rec_limit;
	}

	/**
	 * RWコントローラHDエラ未回収エラーの回数を返す
	 *
	 * @return RWコントローラHDエラ未回収エラーの回数
	 */
	public int getControllerErrorUnrecoveredCount() {
		return crhd_urec_limit;
	}

	/**
	 * SCSI機能部エラー回収エラーの回数を返す
	 *
	 * @return SCSI機能部エラー回収エラーの回数
	 */
	public int getScsiErrorRecoveredCount() {
		return scsi_rec_limit;
	}

	/**
	 * SCSI機能部エラ未回収エラーの回数を返す
	 *
	 * @return SCSI機能部エラ未回収エラーの回数
	 */
	public int getScsiErrorUnrecoveredCount() {
		return scsi_urec_limit;
	}

	/**
	 * 接触エラー 訂正可能閉塞エラーの回数を返す
	 *
	 * @return 接触エラー 訂正可能閉塞エラーの回数
	 */
	public int getVerifyCorrectableErrorCount() {
		return ov_corerr_limit;
	}

	/**
	 * 接触エラー 訂正不能閉塞エラーの回数を返す
	 *
	 * @return 接触エラー 訂正不能閉塞エラーの回数
	 */
	public int getVerifyUncorrectableErrorCount() {
		return ov_ucorerr_limit;
	}

	/**
	 * ドライブアプリケーション時間を返す
	 *
	 * @return ドライブアプリケーション時間
	 */
	public int getDrvOnTime() {
		return drv_on_time;
	}

	/**
	 * ドライブエラー回収エラー ポート毎の回数(2つ)を返す
	 *
	 * @return ドライブエラー回収エラー ポート毎の回数(2つ)
	 */
	public int[] getDrivePortLimit1s() {
		// Returns the live array, not a copy, so writes through it change this object. The other
		// two array getters behave the same way.
		return drive_port_limit1;
	}

	/**
	 * ドライブエラー回収エラー ポート毎の回数を返す
	 *
	 * @param index インデックス
	 * @return ドライブエラー回収エラー ポート毎の回数
	 */
	public int getDrivePortLimit1(int index) {
		return drive_port_limit1[index];
	}

	/**
	 * ドライブエラ未回収エラー ポート毎の回数(2つ)を返す
	 *
	 * @return ドライブエラ未回収エラー ポート毎の回数(2つ)
	 */
	public int[] getDrivePortLimit2s() {
		return drive_port_limit2;
	}

	/**
	 * ドライブエラ未回収エラー ポート毎の回数を返す
	 *
	 * @param index インデックス
	 * @return ドライブエラ未回収エラー ポート毎の回数
	 */
	public int getDrivePortLimit2(int index) {
		return drive_port_limit2[index];
	}

	/**
	 * ドライブ回収／未回収エラーポートの配列を返す
	 *
	 * @return ドライブ回収／未回収エラーポートの配列
	 */
	public int[] getDrivePortLimit3s() {
		return drive_port_limit3;
	}

	/**
	 * ドライブ回収／未回収エラーポートを返す
	 *
	 * @param index インデックス
	 * @return ドライブ回収／未回収エラーポート
	 */
	public int getDrivePortLimit3(int index) {
		return drive_port_limit3[index];
	}

	/**
	 * A new instance with every count zero and each port array holding {0, 0}.
	 */
	static StatisticalDriveError_Info makeDummy() {
		return new StatisticalDriveError_Info();
	}
}
