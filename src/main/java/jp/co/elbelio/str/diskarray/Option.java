package jp.co.elbelio.str.diskarray;

/**
 * <PRE>
 * 汎用オプション
 * Option
 * </PRE>
 */
public class Option extends ApiData {
	/**
	 * <PRE>
	 * オプション名称 バイト数
	 * </PRE>
	 */
	public static final 	int		OPTION_NAME_MAX			= 16;
	/**
	 * <PRE>
	 * オプション構造体 サイズ
	 * </PRE>
	 */
	public static final 	int 	OPTION_TABLE_MAX		= 50;
	/**
	 * <PRE>
	 * オプションテーブルロック
	 * </PRE>
	 */
	public static final 	int		OPTION_LOCK				= 0;
	/**
	 * <PRE>
	 * オプションテーブルアンロック
	 * </PRE>
	 */
	public static final 	int		OPTION_UNLOCK			= 1;
	/**
	 * <PRE>
	 * オプション設定無効
	 * </PRE>
	 */
	public static final 	int 	OPTION_DISABLE			= 0;
	/**
	 * <PRE>
	 * オプション設定有効
	 * </PRE>
	 */
	public static final 	int		OPTION_ENABLE			= 1;

	/**
	 * <PRE>
	 * "TURBO-LU"のオプション名称
	 * </PRE>
	 */
	public static final		String	OPTION_TURBOLU			= "TURBO-LU     ";
	/**
	 * <PRE>
	 * "LUN SECURITY"のオプション名称
	 * </PRE>
	 */
	public static final		String	OPTION_LUNSECURITY		= "LUN SECURITY ";
	/**
	 * <PRE>
	 * "ID TAKINGOVER"のオプション名称
	 * </PRE>
	 */
	public static final		String	OPTION_IDTAKINGOVER		= "ID TAKINGOVER";
	/**
	 * <PRE>
	 * "PASSWORD"のオプション名称
	 * </PRE>
	 */
	public static final		String	OPTION_PASSWD			= "PSW PROTECT  ";
	/**
	 * <PRE>
	 * "SNMP"のオプション名称
	 * </PRE>
	 */
	public static final		String	OPTION_SNMP				= "SNMP         ";
	/**
	 * <PRE>
	 * "MRCF Lite"のオプション名称
	 * </PRE>
	 */
	public static final		String	OPTION_MRCF_LITE		= "MRCF-Lite    ";
	
	/**
	 * <PRE>
	 * キーインに設定されるオプションのモード
	 * </PRE>
	 */
	public static final 	int		OPTION_OPEN_MODE_KEY	= 0;
	/**
	 * <PRE>
	 * 実装されているオプションのモード
	 * </PRE>
	 */
	public static final 	int		OPTION_OPEN_MODE_PATH	= 1;
	
	/**
	 * <PRE>
	 * TURBOLUのオプションコード
	 * </PRE>
	 */
	public static final 	int		OPTION_CODE_TURBOLU			= 1;
	/**
	 * <PRE>
	 * LUNSECURITYのオプションコード
	 * </PRE>
	 */
	public static final 	int		OPTION_CODE_LUNSECURITY		= 2;
	/**
	 * <PRE>
	 * IDTAKINGOVERのオプションコード
	 * </PRE>
	 */
	public static final 	int		OPTION_CODE_IDTAKINGOVER 	= 3;
	/**
	 * <PRE>
	 * PASSWORDのオプションコード
	 * </PRE>
	 */
	public static final 	int		OPTION_CODE_PASSWORD		= 4;
	/**
	 * <PRE>
	 * SNMPのオプションコード
	 * </PRE>
	 */
	public static final 	int		OPTION_CODE_SNMP 			= 5;
	/**
	 * <PRE>
	 * SHADOWIMAGEのオプションコード
	 * </PRE>
	 */
	public static final 	int		OPTION_CODE_SHADOWIMAGE		= 6;
	/**
	 * <PRE>
	 * LUNCONCATのオプションコード
	 * </PRE>
	 */
	public static final 	int		OPTION_CODE_LUNCONCAT		= 7;
	/**
	 * <PRE>
	 * RVRFSRCのオプションコード
	 * </PRE>
	 */
	public static final 	int		OPTION_CODE_RVRFSRC	 		= 8;
	/**
	 * <PRE>
	 * SRCのオプションコード
	 * </PRE>
	 */
	public static final 	int		OPTION_CODE_SRC		 		= 9;
	/**
	 * <PRE>
	 * SnapShotのオプションコード
	 * </PRE>
	 */
	public static final 	int		OPTION_CODE_SNAPSHOT 		= 11;
	/**
	 * <PRE>
	 * Performance Monitorのオプションコード
	 * </PRE>
	 */
	public static final 	int		OPTION_CODE_PFM_MONITOR 	= 13;
	
	/**
	 * <PRE>
	 * バンドル状態
	 * </PRE>
	 */
	public static final 	int		OPTION_STATE_BUNDLE			= 1;
	/**
	 * <PRE>
	 * フィーベイシス状態
	 * </PRE>
	 */
	public static final 	int		OPTION_STATE_FEE_BASIS		= 0;
	
	/**
	 * Thirteen names in all. Six are padded with trailing spaces to 13 characters, and seven are
	 * empty. makeDummy uses this length as the count of open, enabled entries, so entries 7 to 13
	 * are enabled with an empty name.
	 */
	private static final String definedOptions[] = {
		OPTION_TURBOLU,
		OPTION_LUNSECURITY,
		OPTION_IDTAKINGOVER,
		OPTION_PASSWD,
		OPTION_SNMP,
		OPTION_MRCF_LITE,
		"",
		"",
		"",
		"",
		"",
		"",
		"",
	};
	
	/**
	 * <PRE>
	 * オプションテーブルコード
	 * </PRE>
	 */
	private		int			code;				
	/**
	 * <PRE>
	 * バンドル設定
	 * </PRE>
	 */
	private		int			bundle;				
	/**
	 * <PRE>
	 * キーインステ－タス
	 * </PRE>
	 */
	private		int			open;				
	/**
	 * <PRE>
	 * オプション設定状態
	 * </PRE>
	 */
	private		int			enable;				
	/**
	 * <PRE>
	 * オプション名称
	 * </PRE>
	 */
	private		String		name;		
	
	/**
	 * <PRE>
	 * ライセンスキーテーブル
	 * </PRE>
	 */
	private		LicenseKeyTable 	license	  = new LicenseKeyTable();
	
	/**
	 * Package-private, so only code in this package creates Option instances. All fields keep Java
	 * defaults except the license table.
	 */
	Option() {

	}
	/**
	 * <PRE>
	 * オプションテーブルコード
	 * </PRE>
	 */
	public int getOptionCode() {
		return code;	
	}
	
	/**
	 * <PRE>
	 * 汎用バンドルオプション
	 * </PRE>
	 */
	public int getBundleOption() {
		return bundle;	
	}

	/**
	 * <PRE>
	 * 汎用バンドルオプション
	 * </PRE>
	 */
	public boolean isBundled() {
		if(OPTION_STATE_BUNDLE==bundle){
			return true;
		}else{
			return false;
		}
	}
	

	/**
	 * <PRE>
	 * キーインステータス
	 * </PRE>
	 */
	public int getOpenOption() {
		return open;	
	}
	
	/**
	 * <PRE>
	 * オプション設定状態
	 * </PRE>
	 */
	public int getEnableOption() {
		return enable;	
	}
	
	/**
	 * <PRE>
	 * オプション設定状態
	 * </PRE>
	 */
	public boolean isEnabled() {
		// An option that is not keyed in (open 0) always reads as disabled, whatever its enable
		// value. Any nonzero open value is treated as keyed in.
		if (open == 0)
			return false;
		if(OPTION_ENABLE==enable){
			return true;
		}else{
			return false;
		}
	}
	

	/**
	 * <PRE>
	 * オプション名称を文字列にして返す
	 * </PRE>
	 */
	public String getNameOption() {
		return name;	
	}
	
	
	
	private void setOptionCode(int optCode) {
		code = optCode;	
	}
	
	private void setOpenOption(int open) {
		this.open = open;	
	}
	
	private void setEnableOption(int enable) {
		this.enable = enable;	
	}
	
	private void setNameOption(String name) {
		this.name = name;
	}
	
	public LicenseKeyTable getLicense() {
		return license;
	}
	
	static Option[] dummy;

	/**
	 * Builds the OPTION_TABLE_MAX (50) table once and then keeps returning it. Each code is
	 * index+1. Indices 0 to 12 are open and enabled; indices 13 to 49 are closed and named
	 * "Option14" through "Option50".
	 */
	static Option[] makeDummy() {
		if (null != dummy)	return dummy;
		
		dummy = new Option[OPTION_TABLE_MAX];
		
		int i=0;

		for(i=0;i<definedOptions.length;++i) {
			Option opt = new Option();

			opt.code   = i+1;				
			opt.open   = 1;
			opt.enable = 1;				
			opt.name   = definedOptions[i];

			dummy[i] = opt;
		}

		for(; i<dummy.length; i++) {
			Option opt = new Option();

			opt.code   = i+1;				
			opt.open   = 0;				
			opt.enable = 0;				
			opt.name   = "Option" + (i+1);

			dummy[i] = opt;
		}

		// Only the first six entries get dedicated license tables. The rest keep the empty
		// LicenseKeyTable created with the field.
		dummy[0].license = LicenseKeyTable.makeDummy(1, 1, 1234);
		dummy[1].license = LicenseKeyTable.makeDummy(1, 3, 0   );
		dummy[2].license = LicenseKeyTable.makeDummy(1, 0, 0   );
		dummy[3].license = LicenseKeyTable.makeDummy(1, 0, 0   );
		dummy[4].license = LicenseKeyTable.makeDummy(1, 0, 0   );
		dummy[5].license = LicenseKeyTable.makeDummy(1, 1, 100 );

		return dummy;
	}

	/**
	 * Fills a 4-entry table only when no table exists yet. Its codes are 1, 2, 3 and 5, so index+1
	 * does not equal the code for the last entry.
	 */
	static private void setMakeOption(){
		Option opt = new Option();
	
		if( null == dummy )
		{
			dummy	= new Option[ 4 ];
			
			opt = new Option();
			opt.code 	= 1;				
			opt.open		= 0;				
			opt.enable 	= 0;				
			opt.name		= "TURBO-LU     ";
			dummy[ 0 ]	= opt ;
	
			opt = new Option();
			opt.code 	= 2;
			opt.open 	= 1;				
			opt.enable 	= 0;				
			opt.name 	= "LUN SECURITY ";
			dummy[ 1 ] 	= opt;
	
			opt = new Option();
			opt.code 	= 3;
			opt.open 	= 0;				
			opt.enable 	= 1;				
			opt.name 	= "ID TAKINGOVER";
			dummy[ 2 ] 	= opt;
		
			opt = new Option();
			opt.code 	= 5;
			opt.open 	= 1;				
			opt.enable	= 1;				
			opt.name 	= "SNMP         ";
			dummy[ 3 ] 	= opt;
		   }
	}

	/**
	 * optCode is used directly as an array index, not matched against the code field. In the
	 * makeDummy table, index k holds code k+1. An index of 50 or more throws.
	 */
	static void setEnableDummy(String portName, int optCode, int flag) {
		dummy[optCode].setEnableOption(flag);
	}
	static void setOptionDummy(String portName, int optCode, int flag, String optName) {
	}
}
