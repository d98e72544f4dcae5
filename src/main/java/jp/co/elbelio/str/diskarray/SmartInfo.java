/*
 * Holds a reassign threshold and a flag for whether it is in force. copy duplicates both ints, and
 * makeDummy returns one shared test object with the flag at SATA_SMART_ENABLE and the threshold at
 * 55.
 */
package jp.co.elbelio.str.diskarray;

/**
 * S-JOBで利用するドライブのSMART情報の値をまとめたクラス<br>
 */
public class SmartInfo extends ApiData {

	/**
	 * リアサインしきい値 有効無効
	 */
	public static final int SATA_SMART_ENABLE = 0;
	/**
	 * Enabled is 0 and disabled is 1, so a newly constructed object, whose flag field is 0, reads
	 * as enabled.
	 */
	public static final int SATA_SMART_DISABLE = 1;

	private int smart_valid;		// リアサインしきい値 有効無効 (SATA_SMART_ENABLE/SATA_SMART_DISABLE)
	private int reassign_thres;	// リアサインしきい値

	private static SmartInfo dummySmartThresInfo = null;

	/**
	 *  コピーを取得する。
	 */
	public SmartInfo copy() {
		SmartInfo ret = new SmartInfo();
		ret.smart_valid = this.smart_valid;
		ret.reassign_thres = this.reassign_thres;
		return ret;
	}

	/**
	 * リアサインしきい値を返す
	 *
	 * @return リアサインしきい値
	 */
	public int getReassignThres() {
		return reassign_thres;
	}

	public void setReassignThres(int reassign_thres) {
		this.reassign_thres = reassign_thres;
	}

	/**
	 * リアサインしきい値 有効無効を返す
	 *
	 * @return リアサインしきい値 有効無効
	 */
	public int getSmartValid() {
		return smart_valid;
	}

	/**
	 * Any int is stored; nothing limits it to the two constants above.
	 */
	public void setSmartValid(int smart_valid) {
		this.smart_valid = smart_valid;
	}

	public static SmartInfo makeDummy() {
		if(null == dummySmartThresInfo) {
			dummySmartThresInfo = new SmartInfo();
			dummySmartThresInfo.smart_valid = SATA_SMART_ENABLE;
			dummySmartThresInfo.reassign_thres = 55;
		}
		return dummySmartThresInfo;
	}

}
