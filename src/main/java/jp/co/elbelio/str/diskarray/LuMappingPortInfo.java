package jp.co.elbelio.str.diskarray;

/**
 *	LuMapping制御層/Port
 *  LUMAPPING_PORTINFO
 */
public class LuMappingPortInfo extends ApiData {
	private	int					security		;
	private	LuMappingHGInfo[]	hg				;

	public static final int		HOSTGROUP_SECURITY_OFF 			= 0;
	public static final int		HOSTGROUP_SECURITY_ON 			= 1;

	private static LuMappingPortInfo dummyLuMappingPortInfo ;

	public LuMappingPortInfo() {
		// 128 host groups per port, each pre-filled so getLuMappingHGInfo(0–127) is not null.
		this.hg = new LuMappingHGInfo[128];

		// 配列の例外を回避する
		for( int i = 0; i < 128; ++i ) {
			this.hg[i] = new LuMappingHGInfo();
		}

	}

	/**
	 * @return true:セキュリティが ON / false:セキュリティが OFF
	 */
	public boolean isEnableSecurity() {
		return ( HOSTGROUP_SECURITY_ON == security ) ? true : false;
	}

	/**
	 * @return LUMAPPING_HG_INFO ( Mapping情報—HostGroup毎)の配列をとってくる。
	 */
	public LuMappingHGInfo[] getLuMappingHGInfos() {
		return hg;
	}

	/**
	 * @param hg セットする要求
	 */
	public void setLuMappingHGInfos(LuMappingHGInfo[] hg) {
		this.hg = hg;
	}

	/**
	 * @param index		LUMAPPINGHGINFOのどこかをTbleナンバーを指定して	、取ってくる。
	 * @return　LUMAPPINGHGINFO
	 */
	public LuMappingHGInfo getLuMappingHGInfo(int index) {
		return hg[index];
	}

	/**
	 * @param hgInfo
	 * @param index		LUMAPPINGHGINFOのどこかをTbleナンバーを指定して	、上書きする。
	 */
	public void setLuMappingHGInfo(LuMappingHGInfo hgInfo, int index) {
		this.hg[index] = hgInfo;
	}


	/**
	 * Dummyデータを生成する
	 * 
	 * @return Dummyデータ
	 */
	public static LuMappingPortInfo makeDummy() {
		if( null == dummyLuMappingPortInfo ) {
			dummyLuMappingPortInfo = new LuMappingPortInfo();
			
			// Dummyの派生クラスをいれる。
			for( int i = 0; i < 128; ++i ) {
				// All 128 host groups share the single HG dummy, so a change through one host
				// group shows in all of them until updateDummy replaces a slot.
				dummyLuMappingPortInfo.hg[i] = LuMappingHGInfo.makeDummy();
			}
		}

		return dummyLuMappingPortInfo;
	}

	/**
	 * 
	 * @return　{ セキュリティ状態, dummyLuMappingPortInfo.hg[hostno] }
	 */
	public static Object[] makeDummy(int hostno) {
		// LuMappingPortInfo / LuMappingHGInfo の Dummyが生成されるまで 生成コンストラクターを呼び出す。
		makeDummy();

		Object[] dummy = new Object[2];

		// dummyLuMappingPortInfo.hg[hostno] に綺麗に包まれたDummyデータを返す。
		dummy[0] = new Integer(LuMappingPortInfo.HOSTGROUP_SECURITY_ON);
		dummy[1] = dummyLuMappingPortInfo.hg[hostno];

		return dummy;
	}

	/**
	 * MappingWindowの情報を設定する。
	 */
	public static void updateDummy(int hostno , LuMappingHGInfo victim) {
		// Dummyを生成しておく。
		makeDummy();

		// 引数に渡された情報に置き換え。
		dummyLuMappingPortInfo.hg[hostno] = victim;

	}

}
