/*
 * Holds the host-group settings of four ports, each a WWNHGPortInfo created in the constructor and
 * reached either as the whole array or by index. copy() rebuilds the structure and copies each
 * port through its own copy(), so the result shares no port objects with the source.
 */
package jp.co.elbelio.str.diskarray;

/**
 * チャネルポート内のポート毎に、ホストグループ設定、セキュリティ、WWN情報を
 * 持つクラス
 */
public class WWNHGCtlInfo extends ApiData {
	private WWNHGPortInfo[] port = new WWNHGPortInfo[4];

	public WWNHGCtlInfo() {
		for(int i = 0 ; i < port.length ; i++) {
			port[i] = new WWNHGPortInfo();
		}		
	}

	/**
	 * <p>WWNHGCtlInfoのコピーを返す。</p>
	 * @see ApiData#copy()
	 */
	public WWNHGCtlInfo copy() {

		WWNHGCtlInfo whc = new WWNHGCtlInfo();

		for (int i = 0; i < whc.port.length; i++) {
			whc.port[i] = port[i].copy();
		}

		return whc;
	}

	/**
	 * コンストラクタで割り当てた用WWNHGPortInfo配列の参照を返す。
	 * 配列はコンストラクタ内で構築するのでインスタンス化した後であれば必ず非nullデータが返る。
	 * @return コンストラクタで構築された後のWWNHGPortInfo配列
	 */
	public WWNHGPortInfo[] getPorts() {
		// The live array is returned, so writes through it change this object directly.
		return port;
	}

	/**
	 * 引数のWWNHGPortInfo配列を維持する。
	 */
	public void setPorts(WWNHGPortInfo[] port) {
		this.port = port;
	}

	/**
	 * コンストラクタで割り当てた用WWNHGPortInfo配列中の引数のインデクスにあたるWWNHGPortInfoを返す。
	 * @param whgp_idx port配列内のインデクス・ナンバー
	 * @return 指定したインデクスにあたるWWNHGPortInfo
	 */
	public WWNHGPortInfo getPort(int whgp_idx) {
		return port[whgp_idx];
	}

	/**
	 * WWNHGPortInfo配列中のインデクスが引数のものにあたるところへ引数のWWNHGPortInfoを設定する。
	 */
	public void setPort(WWNHGPortInfo wpi, int whgp_idx) {
		port[whgp_idx] = wpi;
	}

	private static WWNHGCtlInfo dummyWWNHGCtlInfo;

	/**
	 * テスト用ダミーの WWNHGCtlInfoを生成して返す。
	 */
	public static WWNHGCtlInfo makeDummy() {

		// Created once and then cached. Every slot is filled from WWNHGPortInfo.makeDummy(), which
		// returns one cached instance, so all four slots refer to the same port object.
		if (null == dummyWWNHGCtlInfo) {

			dummyWWNHGCtlInfo = new WWNHGCtlInfo();

			for (int i = 0; i < dummyWWNHGCtlInfo.port.length; i++) {
				dummyWWNHGCtlInfo.port[i] = WWNHGPortInfo.makeDummy();
			}
		}

		return dummyWWNHGCtlInfo;
	}
}
