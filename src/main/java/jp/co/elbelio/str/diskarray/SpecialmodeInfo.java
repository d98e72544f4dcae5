/*
 * Pairs a special mode ID with its HGOptionInfo. copy duplicates the ID and copies the option info
 * through its own copy. For tests, makeDummy builds one shared instance from the given mode ID and
 * the first HGOptionInfo dummy, and updateDummy swaps that shared instance.
 */
package jp.co.elbelio.str.diskarray;

/**
 * Diskarrayクラスのメソッドにて取得した<br>
 * ストレージ情報にアクセスするためのクラス<br>
 */

//-----------------------------------------------------------------------------
// このクラスでは定数宣言は行いません。
//-----------------------------------------------------------------------------
public class SpecialmodeInfo extends ApiData {

	private int		specialmode_id;		// 特殊動作モードID
	private HGOptionInfo hgoptinfo = new HGOptionInfo();	// 近接管理セットアップ情報
	private static SpecialmodeInfo dummySpecialmodeInfo = null;

	/**
	 *  コピーを取得する。
	 */
	public SpecialmodeInfo copy() {
		SpecialmodeInfo ret = new SpecialmodeInfo();
		ret.specialmode_id = this.specialmode_id;
		ret.hgoptinfo = this.getHGOptionInfo().copy();
		return ret;
	}

	/**
	 * 特殊動作モードIDを返す
	 *
	 * @return 特殊動作モードID
	 *
	 */
	public int getSpecialmodeID() {
		return specialmode_id;
	}

	/**
	 * 近接管理セットアップ情報を返す
	 *
	 * @return 近接管理セットアップ情報
	 *
	 */
	public HGOptionInfo getHGOptionInfo() {
		return hgoptinfo;
	}

	/**
	 * テスト用の近接管理セットアップ情報を生成する
	 *
	 * @param modeId　特殊動作モードID
	 * @return テスト用の近接管理セットアップ情報
	 */
	public static SpecialmodeInfo makeDummy(int modeId) {
		if(null == dummySpecialmodeInfo) {
			dummySpecialmodeInfo = new SpecialmodeInfo();
			// modeId is only used when the shared instance is first made; calls with another ID
			// still get the first one.
			dummySpecialmodeInfo.specialmode_id = modeId;
			dummySpecialmodeInfo.hgoptinfo = HGOptionInfo.makeDummy()[0];
		}
		return dummySpecialmodeInfo;
	}

	public static void updateDummy(int modeId, SpecialmodeInfo info) {
		makeDummy(modeId);
		// Later makeDummy calls return info itself, not a copy.
		dummySpecialmodeInfo = info;
	}

}
