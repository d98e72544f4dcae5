/*
 * Groups the WWN data of four ports, indexed 0 to 3, and deep-copies them port by port through
 * each WWNPortInfo.copy(). The constructor fills every slot, so index lookups return non-null
 * entries until a setter replaces them.
 */
package jp.co.elbelio.str.diskarray;

public class WWNCtlInfo extends ApiData {

	private WWNPortInfo[] port = new WWNPortInfo[4];

	public WWNCtlInfo() {
		for(int i = 0 ; i < port.length ; i++) {
			port[i] = new WWNPortInfo();
		}
	}

	/**
	 * <p>WWNCtlInfoのコピーを返す。</p>
	 * @see ApiData#copy()
	 */
	public WWNCtlInfo copy() {

		WWNCtlInfo wc = new WWNCtlInfo();

		for (int i = 0; i < port.length; i++) {
			wc.port[i] = port[i].copy();
		}

		return wc;
	}

	/**
	 * ポート毎のWWN情報を返す
	 * @return WWNPortInfoの配列
	 */
	public WWNPortInfo[] getWWNPortInfos() {
		// Returns the live array, so changes made through it alter this object.
		return port;
	}

	/**
	 * ポートをセットする。
	 */
	public void setWWNPortInfos(WWNPortInfo[] port) {
		this.port = port;
	}

	/**
	 * ポート毎のWWN情報を返す
	 * @return 指定したポートのWWNPortInfo
	 */
	public WWNPortInfo getWWNPortInfo(int port_idx) {
		return this.port[port_idx];
	}

	/**
	 * ポートをセットする。
	 */
	public void setWWNPortInfo(WWNPortInfo PortInfo, int PortNumber) {
		this.port[PortNumber] = PortInfo;
	}

	private static WWNCtlInfo dummyWWNCtlInfo;

	/**
	 * テスト用ダミーの WWNCtlInfoを生成して返す。
	 */
	public static WWNCtlInfo makeDummy() {
		// Built once and cached in a static field; later calls return that same shared instance,
		// so changes made to it are seen by every caller.
		if (null == dummyWWNCtlInfo) {
			dummyWWNCtlInfo = new WWNCtlInfo();

			for (int i = 0; i < dummyWWNCtlInfo.port.length; i++) {
				dummyWWNCtlInfo.port[i] = WWNPortInfo.makeDummy();
			}
		}
		return dummyWWNCtlInfo;
	}
}
