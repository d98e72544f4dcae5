package jp.co.elbelio.str.diskarray;

/**
 * One option license entry: name, key, setting flag, and the result of the unlock request.
 */
public class LicenseTable extends ApiData {
	// ////////////////////////////////////////////////////////////////////
	// 内部定義

	/** オプション名の最大長 */
	private static final int OPTION_NAME_MAX = 58 - 26;

	/** ライセンスキーの最大長 */
	private static final int LICENSEKEY_MAX_LEN = 48;

	/** ライセンス ライセンス設定フラグ 未設定 */
	private static final int LICENSE_SETTING_OFF = 0;

	/** ライセンス ライセンス設定フラグ 設定 */
	private static final int LICENSE_SETTING_ON = 1;

	/** ライセンス ライセンス設定の結果 リブート不要 */
	private static final int LICENSE_REBOOT_NEEDLESS = 0;

	/** ライセンス ライセンス設定の結果 リブート必要 */
	private static final int LICENSE_REBOOT_NEED = 1;

	// ////////////////////////////////////////////////////////////////////
	// データフィールド
	/** オプション名 */
	private String name;

	/** ライセンスキー */
	private String licensekey;

	/** ライセンス情報の設定フラグ  */
	private int setting_flag;

	/** ライセンス ライセンス設定の結果 */
	private int result;

	/** ライセンス ライセンス設定の結果 Rebootするかしないか */
	private int need_reboot;

	/** ライセンス情報テーブル配列でのインデックス */
	private int index;

	// ////////////////////////////////////////////////////////////////////
	// メソッド
	public String toString() {
		// Returns the option name so list displays show it. It is null until a name is set.
		return name;
	}

	/**
	 * 情報のコピーを返す <br>
	 * 深い複製の親オブジェクトも複製される
	 * 
	 * @return 複製
	 */
	public LicenseTable copy() {
		LicenseTable dst;
		dst = new LicenseTable();

		// プリミティブ フィールドコピー
		dst.name = this.name;
		// The String fields are shared with the source. Strings are immutable, so the copy still
		// behaves independently.
		dst.licensekey = this.licensekey;
		dst.setting_flag = this.setting_flag;
		dst.result = this.result;
		dst.need_reboot = this.need_reboot;
		dst.index = this.index;

		return dst;
	}

	/**
	 * オプション名を取得する
	 * 
	 * @return オプション名
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * ライセンスキーを取得する
	 * 
	 * @return ライセンスキー
	 */
	public String getLicenseKey() {
		return this.licensekey;
	}

	/**
	 * 設定フラグON/OFF設定関数
	 * 
	 * @param setting_flag
	 *            設定フラグ ON / OFF
	 */
	public void setSettingFlag(boolean setting_flag) {

		// true is stored as 1 (ON) and false as 0 (OFF).
		this.setting_flag = setting_flag ? LicenseTable.LICENSE_SETTING_ON : LicenseTable.LICENSE_SETTING_OFF;
	}

	/**
	 * 設定フラグを返す
	 * 
	 * @return setting_flag 設定フラグ ON / OFF
	 */
	public int getSettingFlag() {
		return this.setting_flag;
	}

	/**
	 * 設定フラグ 設定ONの場合trueを返す
	 * 
	 * @return true 設定フラグONの場合 <br>
	 *         false 設定フラグOFFの場合
	 */
	public boolean isSettingFlagON() {
		return ( LicenseTable.LICENSE_SETTING_ON == this.setting_flag );
	}

	/**
	 * ライセンス設定の結果を取得する
	 * 
	 * @return result ライセンス設定の結果
	 */
	public int getResult() {
		return this.result;
	}

	/**
	 * ライセンス ライセンス設定の結果文字列を返す
	 * 
	 * @return ライセンス設定の結果文字列
	 */
	public String getResultString() {
		String result_str = "---";

		// A result of 0 counts as success. The constant used for the comparison also has the value
		// 0.
		if ( LicenseTable.LICENSE_SETTING_OFF == this.result ) {
			result_str = DiskArrayUtility.getLabelStr("LICENSEKEY_UNLOCK_RESULT_OK");
			// The reboot text is appended only when isNeedReboot() holds, which requires the
			// setting flag to be ON.
			if ( this.isNeedReboot() ) {
				result_str += DiskArrayUtility.getLabelStr("LICENSEKEY_UNLOCK_RESULT_REBOOT");
			}
		} else {
			// Any non-zero result is treated as an error code. Its message replaces "XXX" in the
			// NG label.
			result_str = StringTools.replace(DiskArrayUtility.getLabelStr("LICENSEKEY_UNLOCK_RESULT_NG"), "XXX", new DiskArrayException(this.result).getMessage());
		}

		return result_str;
	}

	/**
	 * ライセンス ライセンス設定の結果 Rebootが必要な場合はtrueを返す
	 * 
	 * @return true Reboot が必要な場合 <br>
	 *         false Reboot が不要な場合
	 */
	public boolean isNeedReboot() {
		boolean need = false;

		// All three conditions must hold: flag ON, result 0 and need_reboot 1. A reboot request on
		// a failed or unselected entry is ignored.
		if ( ( isSettingFlagON() ) && ( LicenseTable.LICENSE_SETTING_OFF == this.result ) && ( LicenseTable.LICENSE_REBOOT_NEED == this.need_reboot ) ) {
			need = true;
		}

		return need;
	}

	/**
	 * テーブルの配列でのインデックスを設定する
	 * 
	 * @param index
	 *            ライセンス情報テーブル配列でのインデックス
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * テーブルの配列でのインデックスを返す
	 * 
	 * @return index ライセンス情報テーブル配列でのインデックス
	 */
	public int getIndex() {
		return this.index;
	}

	/**
	 * ログの文字列を返す
	 * 
	 * @return ログの文字列
	 */
	public String getLogString() {
		String logstring = "";

		logstring += "name:" + this.name;
		logstring += ", licensekey:" + this.licensekey;
		logstring += ", setting_flag:" + this.setting_flag;
		logstring += ", result:" + this.result;
		logstring += ", need_reboot:" + this.need_reboot;
		logstring += ", index:" + this.index;
		return logstring;
	}

	// ///////////////////////////////////////////////////////////////////////
	/**
	 * ダミーのライセンス情報を作成する
	 */
	public static LicenseTable makeDummy(String name, String licensekey, int setting_flag, int result, int need_reboot) {
		// Leaves index at 0. setIndex() or buildData() must number the entry before any index
		// matching.
		LicenseTable dummy = new LicenseTable();
		dummy.name = name;
		dummy.licensekey = licensekey;
		dummy.setting_flag = setting_flag;
		dummy.result = result;
		dummy.need_reboot = need_reboot;
		return dummy;
	}

}
