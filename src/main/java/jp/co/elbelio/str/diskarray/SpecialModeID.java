/*
 * Holds a special mode ID with its name both as raw bytes and as a separate string.
 * getSpecialModeName decodes the bytes through StringTools, while getSpecialModeNameUnicode
 * returns the string field unchanged. Test code reads one shared dummy that makeDummy builds and
 * updateDummy replaces.
 */
package jp.co.elbelio.str.diskarray;

/**
 * 特殊モード一覧の情報を持つクラス
 *
 */
public class SpecialModeID extends ApiData {

	private int specialmode_id;					// 設定する特殊モードID
	private byte[] specialmode_name = new byte[121];	// 特殊動作モード名(半角120文字)
	private String specialmode_name_str;

	private static SpecialModeID dummySpecialModeID = null;

	/**
	 *  コピーを取得する。
	 */
	public SpecialModeID copy() {
		SpecialModeID ret = new SpecialModeID();
		ret.specialmode_id = this.specialmode_id;
		// The byte array is cloned so the copy's name bytes are separate; the string is shared
		// because strings are immutable.
		ret.specialmode_name = (this.specialmode_name == null) ? null : this.specialmode_name.clone();
		ret.specialmode_name_str = this.specialmode_name_str;
		return ret;
	}

	/**
	 * 特殊動作モードIDを返す
	 *
	 * @return 特殊動作モードID
	 *
	 */
	public int getSpecialModeID() {
		return specialmode_id;
	}

	/**
	 * 特殊動作モード名を返す
	 *
	 * @return 特殊動作モード名
	 *
	 */
	public String getSpecialModeName() {
		return StringTools.byte2String(specialmode_name);
	}

	/**
	 * Unicodeの特殊動作モード名を返す
	 *
	 * @return Unicodeの特殊動作モード名
	 *
	 */
	public String getSpecialModeNameUnicode() {
		return specialmode_name_str;
	}

	/**
	 * テスト用の特殊モードIDを生成する
	 *
	 * @param num 生成する特殊モードID
	 * @return テスト用の特殊モードID
	 */
	public static SpecialModeID makeDummy(int num) {
		// num only shapes the name on the first call; for example, 5 gives the name "SpecialMode5"
		// with ID 1. Later calls return the cached object whatever num is.
		if(null == dummySpecialModeID) {
			dummySpecialModeID = new SpecialModeID();
			dummySpecialModeID.specialmode_id = 1;
			dummySpecialModeID.specialmode_name = new String("SpecialMode" + num).getBytes();
		}
		return dummySpecialModeID;
	}

	public static void updateDummy(int num, SpecialModeID id) {
		makeDummy(num);
		// After this, makeDummy returns id itself, so later changes to id show through it.
		dummySpecialModeID = id;
	}

}
