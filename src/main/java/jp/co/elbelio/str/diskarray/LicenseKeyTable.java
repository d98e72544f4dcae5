/*
 * Holds a license's validity, capacity-limit state and capacity value, and turns them into a
 * capacity string for display.
 */
package jp.co.elbelio.str.diskarray;

public class LicenseKeyTable extends ApiData {
	// ////////////////////////////////////////////////////////////////////
	// データフィールド
	/** ライセンスキーの有効無効指定 */
	private int license_valid;

	/** 容量制限有効無効フラグ */
	private int capacity_limit_state;

	/** 容量値(TB) */
	private int capacity_limit;

	// ////////////////////////////////////////////////////////////////////
	// 定数
	// ライセンスキー情報
	/** オプションライセンス無効 */
	public static final int OPTION_LICENSE_DISABLE = 0x00;

	/** オプションライセンス有効 */
	public static final int OPTION_CAPACITY_ENABLE = 0x01;

	/** 容量制限なし */
	public static final int OPTION_CAPACITY_NOT_USE = 0x00;

	/** 容量制限あり */
	public static final int OPTION_CAPACITY_USE_LIMIT = 0x01;

	/** 容量無制限 */
	public static final int OPTION_CAPACITY_USE_UNLIMIT = 0x03;

	// ////////////////////////////////////////////////////////////////////
	// メソッド
	/**
	 * 使用容量が設定された文字列を返す
	 * 
	 * @return 使用容量が設定された文字列
	 */
	public String getLicenseCapcityString() {

		String license_capacity = "---";

		// Unless license_valid equals OPTION_CAPACITY_ENABLE (1), the string stays "---".
		if ( OPTION_CAPACITY_ENABLE == this.license_valid ) {

			switch ( this.capacity_limit_state ) {
				case OPTION_CAPACITY_NOT_USE: {
					license_capacity = "---";
					break;
				}
				case OPTION_CAPACITY_USE_LIMIT: {
					// capacity_limit is read in tenths. For example, 125 gives 125/10 = 12 and
					// 125%10 = 5, so the string is "12.5TB".
					license_capacity = Integer.toString(this.capacity_limit / 10) + "." + Integer.toString(this.capacity_limit % 10) + "TB";
					break;
				}
				case OPTION_CAPACITY_USE_UNLIMIT: {
					// State values other than the three handled cases fall through and keep "---".
					license_capacity = DiskArrayUtility.getLabelStr("OPTION_PERMITTED_VOLUMES_UNLIMITED");
					break;
				}
			}
		}
		return license_capacity;
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	// static
	public static LicenseKeyTable makeDummy(int license_valid, int capacity_limit_state, int capacity_limit) {
		// Copies the three values as given, with no range check.
		LicenseKeyTable ret = new LicenseKeyTable();
		ret.license_valid = license_valid;
		ret.capacity_limit_state = capacity_limit_state;
		ret.capacity_limit = capacity_limit;
		return ret;
	}

}
