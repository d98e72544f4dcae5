/*
 * Top level of the mapping data: host-group validity, a control flag, the mapping mode and two
 * LuMappingCtlInfo entries. Each of those holds ports, each port holds host groups, and each host
 * group holds an LDEV number per host LUN. makeDummy lazily builds one shared static sample;
 * updateDummy replaces it and changeModeDummy edits its mode.
 */
package jp.co.elbelio.str.diskarray;

/**
 * Mapping関係情報の表示・変更を行う
 */
public class LuMapping extends ApiData {
	private	int					HostGroupValid			;
	private	int					ctrl_flag				;
	private	int					mapping_mode			;
	/**
	 * Two entries, created in the constructor; setLuMappingCtlInfos can replace the array with one
	 * of another length.
	 */
	private	LuMappingCtlInfo	ctl[]					;

	public static final int		MAPPING_ADD				= 3;
	public static final int		MAPPING_CHG_DEL			= 1;

	public static final int		MAPPING_MODE_CHG		= 0;
	/**
	 * MAPPING_MODE_CHG and MAPPING_MODE_OFF share the value 0, so isMappingMode is false for both.
	 */
	public static final int		MAPPING_MODE_OFF		= 0;
	public static final int		MAPPING_MODE_ON			= 1;

	public static final int		HOSTGROUP_ONLY_0		= 0;
	public static final int		HOSTGROUP_ALL_VALID		= 1;

	private static LuMapping 	dummyLuMapping ;

	public LuMapping() {
		this.ctl = new LuMappingCtlInfo[2];

		this.ctl[0] = new LuMappingCtlInfo();
		this.ctl[1] = new LuMappingCtlInfo();
	}

	/**
	 * @return true:すべてのホストグループが valid / false:ホストグループ0のみが valid
	 */
	public boolean isAllHostGroupValid() {
		return ( HOSTGROUP_ALL_VALID == HostGroupValid ) ? true : false;
	}

	/**
	 * @return　0:ホストグループ0のみが valid / 1:すべてのホストグループが valid
	 */
	public int getHostGroupValid() {
		return HostGroupValid;
	}

	/**
	 * @return ctrl_flag
	 */
	public int getCtrlFlag() {
		return ctrl_flag;
	}

	/**
	 * @param ctrl_flag セットする ctrl_flag
	 */
	public void setCtrlFlag(int ctrl_flag) {
		this.ctrl_flag = ctrl_flag;
	}

	/**
	 * @return mapping_mode
	 */
	public boolean isMappingMode() {
		return  (MAPPING_MODE_ON == mapping_mode ) ? true :false;
	}

	/**
	 * @return mapping_mode
	 */
	public int getMappingMode() {
		return mapping_mode;
	}

	/**
	 * @param mappingMode セットする mapping_mode
	 */
	public void setMappingMode(int mappingMode) {
		mapping_mode = mappingMode;
	}
	/**
	 * @return　Control/Chassis毎の情報を取得する。
	 */
	public LuMappingCtlInfo[] getLuMappingCtlInfos() {
		return ctl;
	}

	/**
	 * @param ctlinfos
	 */
	public void setLuMappingCtlInfos(LuMappingCtlInfo[] ctlinfos) {
		this.ctl = ctlinfos;
	}
	/**
	 * @param index		Controller/Chassis情報のどこかを取ってくる
	 * @return　Control/Chassis毎の情報を取得する。
	 */
	public LuMappingCtlInfo getLuMappingCtlInfo(int index) {
		return ctl[index];
	}

	/**
	 * @param ctlinfo Control/Chassis毎の情報
	 * @param index		Controller/Chassis情報のどこかを指定する
	 */
	public void setLuMappingCtlInfo(LuMappingCtlInfo ctlinfo ,int index) {
		ctl[index] = ctlinfo;
	}

	/**
	 * Dummyデータを生成する
	 * @return Dummyデータ
	 */
	public static LuMapping makeDummy() {
		// Built once; later calls return the stored object, which updateDummy may have replaced.
		if( null == dummyLuMapping ) {
			dummyLuMapping = new LuMapping();

			dummyLuMapping.HostGroupValid	= LuMapping.HOSTGROUP_ONLY_0;
			dummyLuMapping.ctrl_flag		= 0;
			dummyLuMapping.mapping_mode		= LuMapping.MAPPING_MODE_ON;

			// Both controller slots get the same cached LuMappingCtlInfo object, so a change made
			// through ctl[0] also appears through ctl[1].
			dummyLuMapping.ctl[0] 			= LuMappingCtlInfo.makeDummy();
			dummyLuMapping.ctl[1] 			= LuMappingCtlInfo.makeDummy();
		}
		return dummyLuMapping;
	}

	/**
	 * LU MappingのDummy情報を置き換える。
	 * @param dummy	Mappingの設定情報
	 */
	public static void updateDummy(LuMapping dummy) {
		// Dummyを生成しておく。
		makeDummy();

		// 引数に渡された情報に置き換え。
		dummyLuMapping				= dummy;
	}

	/**
	 * LU MappingのDummy情報のMappingモードを変更する。
	 */
	public static void changeModeDummy(int mode) {
		// Dummyを生成しておく。
		makeDummy();

		// 引数に渡された情報に置き換え。
		dummyLuMapping.mapping_mode	= mode;

	}

}
