package jp.co.elbelio.str.diskarray;

/**
 * ホストグループコントロール情報
 */
public class HGCtlInfo extends ApiData {

	/**
	 * ポート情報
	 */
	private HGPortInfo[] port = new HGPortInfo[4];

	/**
	 * Cached dummy: makeDummy builds it once and then returns the same instance, so changes made
	 * by one caller are seen by all.
	 */
	private static HGCtlInfo dummyHGCtlInfo = null;

	/**
	 * コンストラクタ
	 */
	public HGCtlInfo() {
		super();
		for (int i = 0; i < this.port.length; i++) {
			this.port[i] = new HGPortInfo();
		}
		return;
	}

	/**
	 * ホストグループコントロール情報をコピーする
	 * @return HGCtlInfo
	 */
	public HGCtlInfo copy() {
		HGCtlInfo dest = new HGCtlInfo();
		// Loops over dest's four slots, so the source's port array must hold at least four
		// non-null entries. setPorts can replace that array.
		for (int i = 0; i < dest.port.length; i++) {
			dest.port[i] = this.port[i].copy();
		}
		return dest;
	}

	/**
	 * ホストグループコントロールポート情報を取得する
	 * @return ホストグループコントロールポート情報
	 */
	public HGPortInfo[] getPorts() {
		return port;
	}

	/**
	 * ホストグループコントロールポート情報を設定する
	 * @param ホストグループコントロールポート情報
	 */
	public void setPorts(HGPortInfo[] port) {
		// Keeps the caller's array itself, not a copy.
		this.port = port;
		return;
	}

	/**
	 * ホストグループコントロールポート情報を取得する
	 * @param no ポート情報の添字
	 * @return ホストグループコントロールポート情報
	 */
	public HGPortInfo getPort(int no) {
		return this.port[no];
	}

	/**
	 * ホストグループコントロールポート情報を設定する
	 * @param port ホストグループコントロールポート情報
	 * @param no ポート情報の添字
	 */
	public void setPort(HGPortInfo port, int no) {
		this.port[no] = port;
		return;
	}
	/**
	 * [DUMMY]HGCtlInfoを生成して返す
	 * @return HGCtlInfo
	 */
	public static HGCtlInfo makeDummy() {
	
		if (null == dummyHGCtlInfo) {
			dummyHGCtlInfo = new HGCtlInfo();
		
			for (int i = 0; i < dummyHGCtlInfo.port.length; i++) {
				dummyHGCtlInfo.port[i] = HGPortInfo.makeDummy();
			}
			
		}
		return dummyHGCtlInfo;
	}
}
