/*
 * Holds the four port entries of one controller, each pre-built so index lookups return an object.
 * makeDummy lazily builds one static sample whose four ports all refer to the same cached
 * LuMappingPortInfo.
 */
package jp.co.elbelio.str.diskarray;

/**
 *	LuMapping制御層
 *  LUMAPPING_CTL_INFO
 */
public class LuMappingCtlInfo extends ApiData {
	private LuMappingPortInfo[] port;

	private static LuMappingCtlInfo dummyLuMappingCtlInfo ;

	public LuMappingCtlInfo() {

		// 配列の例外を回避する
		this.port = new LuMappingPortInfo[4];

		for( int i = 0; i < port.length; ++i ) {
			this.port[i] = new LuMappingPortInfo();
		}

	}

	/**
	 * @return　Port毎の情報
	 */
	public LuMappingPortInfo[] getLuMappingPortInfos() {
		return port;
	}

	/**
	 * @param portinfos セットする port
	 */
	public void setLuMappingPortInfos(LuMappingPortInfo[] portinfos) {
		this.port = portinfos;
	}

	/**
	 * @param index		どこのPortInfoを取ってくる
	 * @return　Port毎の情報
	 */
	public LuMappingPortInfo getLuMappingPortInfo(int index) {
		return port[index];
	}

	/**
	 * @param portinfo　Port毎の情報
	 * @param index		どこのPortInfoに設定する
	 */
	public void setLuMappingPortInfo(LuMappingPortInfo portinfo ,int index) {
		port[index] = portinfo;
	}

	/**
	 * Dummyデータを生成する
	 * @return Dummyデータ
	 */
	public static LuMappingCtlInfo makeDummy() {
		if( null == dummyLuMappingCtlInfo ) {
			dummyLuMappingCtlInfo = new LuMappingCtlInfo();
			
			// Dummyの派生クラスをいれる。
			for( int i = 0; i < dummyLuMappingCtlInfo.port.length; ++i ) {
				// LuMappingPortInfo.makeDummy returns its cached instance, so all four slots share
				// one object.
				dummyLuMappingCtlInfo.port[i] = LuMappingPortInfo.makeDummy();
			}
		}

		return dummyLuMappingCtlInfo;
	}

}
