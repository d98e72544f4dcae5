/*
 * Holds WWN data for two controllers, each a WWNCtlInfo, plus a LUN security option that
 * isOptionOpen() treats as on only when it equals 1. copy() rebuilds both controllers through
 * their copy() and copies the option. A cached static test instance comes from makeDummy(), and
 * updateDummy() swaps it for another.
 */
package jp.co.elbelio.str.diskarray;

/**
 * WWN情報を返す get_wwn_info APIデータ情報
 */
public class WWNInformation extends ApiData {
	
	private int lun_security_opt;
	private WWNCtlInfo[] ctl = new WWNCtlInfo[2];

	/**
	 * WWNInformationのコンストラクタ。
	 */
	public WWNInformation() {
		ctl[0] = new WWNCtlInfo();
		ctl[1] = new WWNCtlInfo();
	}

	/**
	 * <p>WWNInformationのコピーを返す。</p>
	 * @see ApiData#copy()
	 */
	public WWNInformation copy() {

		WWNInformation wi = new WWNInformation();

		wi.ctl[0] = ctl[0].copy();
		wi.ctl[1] = ctl[1].copy();
		wi.lun_security_opt = lun_security_opt;

		return wi;

	}

	/**
	 * LUN セキュリティオプションが "有効"となっている場合に true で返す。
	 */
	public boolean isOptionOpen() {
		// Any value other than 1, not just 0, reads as off.
		if( 1 == lun_security_opt)
			return true;
		else
			return false;
	}

	/**
	 * Contorollerに対するポート毎のWWN情報　WWNCtlInfo 配列を返す
	 * @return WWN情報・配列
	 */
	public WWNCtlInfo[] getWWNCtlInfos() {
		return ctl;
	}

	/**
	 * setter
	 */
	public void setWWNCtlInfos(WWNCtlInfo[] WWNCtlInfos) {
		this.ctl = WWNCtlInfos;
	}

	/**
	 * Contorollerに対するポート毎のWWN情報　WWNCtlInfo を返す
	 * @return WWN情報
	 */
	public WWNCtlInfo getWWNCtlInfo(int CtlNumber) {
		return this.ctl[CtlNumber];
	}

	/**
	 * setter
	 */
	public void setWWNCtlInfo(WWNCtlInfo WWNCtlInfo, int CtlNumber) {
		this.ctl[CtlNumber] = WWNCtlInfo;
	}

	
	
	private static WWNInformation dummyWWNInformation;

	/**
	 * テスト用ダミーのWWNInformationを生成して返す。
	 * @return テスト用ダミーのWWNInformation
	 */
	public static WWNInformation makeDummy() {
		if (null == dummyWWNInformation) {
			dummyWWNInformation = new WWNInformation();

			dummyWWNInformation.lun_security_opt = 1;

			// Both slots get the one cached WWNCtlInfo from WWNCtlInfo.makeDummy(), so they hold
			// the same object.
			dummyWWNInformation.ctl[0] = WWNCtlInfo.makeDummy();
			dummyWWNInformation.ctl[1] = WWNCtlInfo.makeDummy();
		}
		return dummyWWNInformation;
	}
	
	public static void updateDummy(WWNInformation dummyWWNInformation) {
		// makeDummy() runs first so the nested dummies are cached; the argument then replaces this
		// class's cache, and passing null makes the next makeDummy() rebuild it.
		makeDummy();
		WWNInformation.dummyWWNInformation = dummyWWNInformation;
	}
}
