/*
 * Holds host-group data for two controllers, each a WWNHGCtlInfo, plus a LUN management flag that
 * is compared against LUN_MANAGE_OPTION_ON. copy() copies the flag and rebuilds both controllers
 * through their copy(), reaching down to every host entry. A cached static test instance is built
 * by makeDummy() or swapped out by updateDummy().
 */
package jp.co.elbelio.str.diskarray;

/**
 * ホストグループ設定情報を返す get_hg_info APIデータ情報
 */
public class WWNHGInformation extends ApiData {
	private int lun_manage;
	private WWNHGCtlInfo[] ctl = new WWNHGCtlInfo[2];

	/**
	 * LUN 管理オプションが無効である事のフラッグ値
	 */
	public static final int LUN_MANAGE_OPTION_OFF = 0;
	/**
	 * LUN 管理オプションが有効である事のフラッグ値
	 */
	public static final int LUN_MANAGE_OPTION_ON  = 1;
	
	public WWNHGInformation() {
		for(int i = 0 ; i < ctl.length ; i++) {
			ctl[i] = new WWNHGCtlInfo();
		}
	}

	/**
	 * <p>WWNHGInformationのコピーを返す。</p>
	 * @see ApiData#copy()
	 */
	public WWNHGInformation copy() {

		WWNHGInformation whgi = new WWNHGInformation();

		whgi.lun_manage = this.lun_manage;

		for (int i = 0; i < whgi.ctl.length; i++) {
			whgi.ctl[i] = ctl[i].copy();
		}

		return whgi;
	}

	/**
	 * LUNの管理オプションが有効の場合に true を返す
	 * @return LUN管理オプションが有効の場合 true
	 */
	public boolean isEnableLunManage() {
		// Only the value 1 counts as enabled; any other value, not just 0, reads as disabled.
		return(LUN_MANAGE_OPTION_ON==lun_manage);
	}

	/**
	 * ポート毎の実際の設定情報 WWNHGCtlInfoの配列を返す。
	 * @return WWNHGCtlInfoの配列
	 */
	public WWNHGCtlInfo[] getCtls() {
		return ctl;
	}

	/**
	 * ポート毎の実際の設定情報 WWNHGCtlInfoの配列をセットする。
	 */
	public void setCtls(WWNHGCtlInfo[] ctl) {
		this.ctl = ctl;
	}

	/**
	 * ポート毎の実際の設定情報 WWNHGCtlInfoを返す。
	 * @return 引数のport_idxに該当するポートのWWNHGCtlInfo
	 */
	public WWNHGCtlInfo getCtl(int port_idx) {
		return ctl[port_idx];
	}

	/**
	 * ポート毎の実際の設定情報 WWNHGCtlInfoを設定する。
	 */
	public void setCtl(WWNHGCtlInfo whci, int port_idx) {
		ctl[port_idx] = whci;
	}

	
	
	private static WWNHGInformation dummyWWNHGInformation;
	
	public static WWNHGInformation makeDummy() {
		
		if( null == dummyWWNHGInformation ) {

			dummyWWNHGInformation = new WWNHGInformation();

			dummyWWNHGInformation.lun_manage = LUN_MANAGE_OPTION_ON;	

			// Both controllers receive the same cached WWNHGCtlInfo from WWNHGCtlInfo.makeDummy(),
			// so editing one also edits the other.
			dummyWWNHGInformation.ctl[0] = WWNHGCtlInfo.makeDummy();
			dummyWWNHGInformation.ctl[1] = WWNHGCtlInfo.makeDummy();
		}

		return dummyWWNHGInformation;
	}
	
	public static void updateDummy(WWNHGInformation dummyWWNHGInformation) {
		// makeDummy() runs first, which also fills the nested classes' cached dummies. The
		// argument then replaces this class's cache, and passing null makes the next makeDummy()
		// build a new one.
		makeDummy();
		WWNHGInformation.dummyWWNHGInformation = dummyWWNHGInformation;
	}
}
