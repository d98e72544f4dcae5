/*
 * Carries an integer error code from the disk array control API and turns it into readable text.
 * The text comes first from DiskArrayUtility.getApiMessage, keyed by the code in lower-case hex
 * without padding. When that lookup yields nothing, codes with bit 0x01000000 set are rendered as
 * a DMES code built from bits 16–23 and 0–15, and all other codes as an "Unknown error" string
 * that shows the hex code. getMessageCodeString, getErrorMessage and getConditionMessage build on
 * getMessage or on the same bit split. The public constants are the values callers compare against
 * getCode.
 */
package jp.co.elbelio.str.diskarray;

/**
 * ストレージシステムの制御APIから返される例外を格納するクラスです。
 */
public class DiskArrayException extends Exception {
	/** このオブジェクト内で保持している APIからの例外値を保持します。 */
	private int code;

	/** JARの自動アップデートの失敗 */
	public static final int NOT_INSTALL_OLD_UTILITY                 =   40;
	/**
	 * These small decimal codes leave bit 0x01000000 clear, so getMessage either finds their text
	 * by lookup or falls back to the "Unknown error" form.
	 */
	public static final int UNSATISFIED_ERROR                       =   47;
	public static final int ENVIRONMENT_ERROR                       =   48;
	public static final int NOT_DEFINED_UNIT                        =   49;
	public static final int NOT_CONNECT_UNIT                        =   99;
	public static final int NOT_INFORMAION_UNIT						=	149;
	public static final int OUT_OF_MEMORY                           =  200;
	
	/**
	 * The BCH_STATUS_* and related values sit in bits 16–23 with bit 0x01000000 clear, so
	 * isCheckCondition is false for them. For example, BCH_STATUS_BUSY with no lookup text gives
	 * "Unknown error occurred!!(CODE:10000)".
	 */
	public static final int BCH_STATUS_BUSY                         = 0x00010000;
	public static final int BCH_STATUS_QUEUE_FULL                   = 0x00020000;
	public static final int BCH_STATUS_RESERV_CONF                  = 0x00030000;
	public static final int BCH_SVP_INTERFACE_ERROR                 = 0x00040000;
	public static final int BCH_SVP_COMMUNICATION_ERROR             = 0x00050000;
	public static final int BCH_SVP_CONNECTION_ERROR                = 0x00060000;
	public static final int BCH_PROTOCOL_ERROR                      = 0x00070000;
	public static final int BCH_UNKNOWN_ERROR                       = 0x00080000;
	public static final int BCH_REQUEST_SENSE_ERROR                 = 0x00090000;

	public static final int BCH_MEMORY_NOT_ALLOCATED                =   65535;
	public static final int BCH_INTERNAL_ERROR                      =   65534;

	public static final int BCH_UNIT_FILE_OPEN_ERROR                =   1;
	public static final int BCH_UNIT_DATA_FORMAT_ERROR              =   2;
	public static final int BCH_UNIT_NAME_DEFINED                   =   3;
	public static final int BCH_UNIT_NAME_NOT_DEFINED               =   4;
	public static final int BCH_ILLEGAL_CONFIGURATION_ERROR         =   5;
	public static final int BCH_UNIT_COUNT_OVERFLOW                 =   6;

	public static final int BCH_VERSION_ERROR                       =  257;
	
	public static final int BCH_PARAM_ERROR                         =  258;
	public static final int BCH_ILLEGAL_CONTROLLER                  =  259;

	/** 内部ファイル処理で発生 */
	public static final int BCH_FILE_OPEN_ERROR                     =  260;
	public static final int BCH_FILE_FORMAT_ERROR                   =  261;
	public static final int BCH_CONNECTION_ERROR                    =  262;
	public static final int BCH_PASS_FILE_NOTHING                   =  263;
	public static final int BCH_PASS_FORMAT_ERROR                   =  264;
	public static final int BCH_FILE_IO_ERROR                       =  265;
	
	public static final int BCH_HARDWARE_ERROR                      =  266;

	public static final int BCH_LU_NOTHING                          =  769;

	public static final int BCH_FORMAT_ERROR                        =  770;
	public static final int BCH_MAIL_FILE_FORMAT_ERROR              =  2561;
	/** メールファイル無し */
	public static final int BCH_MAIL_FILE_NOTHING                   =  2562;
	public static final int BCH_MAIL_PARAMETER_ERROR                =  2563;
	public static final int BCH_MAIL_PROTOCOL_ERROR                 =  2564;

	public static final int BCH_JNI_ERROR                           =  2817;
	public static final int BCH_UNSUPPORTED_CONNECT_TYPE            =  2818;

	public static final int BCH_TRANS_ERROR                         =  4098;
	public static final int BCH_SCSI_ERROR                          =  4099;
	public static final int BCH_MICRO_REVISION_ERROR                =  4100;
	public static final int BCH_MICRO_FD_ERROR                      =  4101;
	public static final int BCH_MICRO_REPLACE_ERROR                 =  4102;

	/** ＥＳＣファイルの読込失敗 */
	public static final int BCH_ENC_MICRO_PROGRAM_NOT_READ          =  4115;
	/** コントローラ単位のＥＳＣファイル読込み失敗 */
	public static final int BCH_ENC_MICRO_PROGRAM_NOT_READ_UNIT     =  4116;

	/** 全ポート削除時に不正なホストグループ名は指定できない */
	public static final int BCH_ALL_DELETE_ILLEGAL_NAME            =   513;

	/**
	 * The C_ codes have bit 0x01000000 set, so isCheckCondition is true. For example, C_SNS_LOGIN
	 * 0x010B9531 with no lookup text renders as "DMES0B9531: " followed by the "ffffffff" message.
	 */
	public static final int C_SNS_LOGIN                             =   0x010B9531;

	public static final int C_END_CONDITION                         =   0x01029501;

	public static final int C_SNS_SPLIT_COMMAND                     =   0x01059600;

	public static final int BCH_JAVA_VERSION_UPPER_ERROR            =  286;
	
	/** RMI系エラー */
	public static final int RMI_SERVER_ERROR                        = 0x0000b000;
	/**
	 * The RMI and GUI codes lie between 0xb000 and 0xbfff with bit 0x01000000 clear; getMessage
	 * looks them up under keys such as "b000" and "b100".
	 */
	public static final int RMI_CLIENT_ERROR                        = 0x0000b001;
	public static final int GUI_ERROR_CLOSE                         = 0x0000b100;
	public static final int GUI_RMI_INTERNAL_ERROR                  = 0x0000b010;
	public static final int GUI_RMI_INTERNAL_CANNOT_CALL_API        = 0x0000b011;
	public static final int GUI_RMI_USER_FILE_READ_FAILED           = 0x0000b012;
	public static final int GUI_RMI_USER_FILE_WRITE_FAILED          = 0x0000b013;
	public static final int GUI_RMI_REGISTRY_BIND_FAILED            = 0x0000b014;
	public static final int GUI_RMI_REGISTRY_UNBIND_FAILED          = 0x0000b015;
	public static final int GUI_RMI_PARAM_USERID_INVALID            = 0x0000b020;
	public static final int GUI_RMI_PARAM_PASSWORD_INVALID          = 0x0000b021;
	public static final int GUI_RMI_PARAM_LAUNCHERID_INVALID        = 0x0000b022;
	public static final int GUI_RMI_PARAM_USERID_INCONSIST_LAUNCHERID=0x0000b023;
	public static final int GUI_RMI_PARAM_PSWPRT_USERID_INVALID     = 0x0000b024;
	public static final int GUI_RMI_PARAM_PSWPRT_PASSWORD_INVALID   = 0x0000b025;
	public static final int GUI_RMI_USER_ALREADY_REGISTERED         = 0x0000b026;
	public static final int GUI_RMI_PARAM_UNITNAME_INVALID          = 0x0000b030;
	public static final int GUI_RMI_PARAM_UNITINFO_INVALID          = 0x0000b031;
	public static final int GUI_RMI_LOGIN_USER_NOT_REGISTERED       = 0x0000b040;
	public static final int GUI_RMI_LOGIN_USER_MAX_LOGINED          = 0x0000b041;
	public static final int GUI_RMI_LOGIN_PASSWORD_INCORRECT        = 0x0000b042;
	public static final int GUI_RMI_LOGIN_LOGINED_MAX_USER          = 0x0000b043;
	public static final int GUI_RMI_LOGIN_UNIT_USER_NOT_LOGINED     = 0x0000b044;
	public static final int GUI_RMI_LOGIN_UNIT_USER_ALREADY_LOGINED = 0x0000b045;
	public static final int GUI_RMI_LOGIN_USER_ALREADY_LOGINED_APPLET=0x0000b046;
	public static final int GUI_RMI_LOGIN_PWP_NOT_SPECIFIED         = 0x0000b047;
	public static final int GUI_RMI_LOGOUT_USER_NOT_REGISTERED      = 0x0000b050;
	public static final int GUI_RMI_LOGOUT_USER_NOT_LOGINED         = 0x0000b051;
	public static final int GUI_RMI_LOGOUT_UNIT_USER_NOT_LOGINED    = 0x0000b052;
	public static final int GUI_RMI_REMOVE_USER_NOT_REGISTERED      = 0x0000b060;
	public static final int GUI_LAUNCH_PARAMETER_SHORTAGE           = 0x0000b070;
	public static final int GUI_LAUNCH_PWP_ANOTHER_USER_LOGINED     = 0x0000b071;
	public static final int GUI_LAUNCH_UNIT_NOTFOUND				= 0x0000b072;

	/** GW内部処理エラー */
	public static final int GUI_HTM_PARAM_ERROR                     = 0x0000b400;
	public static final int GUI_HTM_PARAM_NOTFOUND                  = 0x0000b401;
	public static final int GUI_HTM_PARAM_NOTNUMERIC                = 0x0000b402;
	public static final int GUI_HTM_PARAM_USERID_INVALID            = 0x0000b410;
	public static final int GUI_HTM_PARAM_PASSWORD_INVALID          = 0x0000b411;
	public static final int GUI_HTM_PARAM_LAUNCHERID_INVALID        = 0x0000b412;
	public static final int GUI_HTM_PARAM_UNITNAME_INVALID          = 0x0000b413;
	public static final int GUI_HTM_PARAM_USERMODE_INVALID          = 0x0000b414;
	public static final int GUI_HTM_PARAM_PWP_USERID_INVALID        = 0x0000b415;
	public static final int GUI_HTM_PARAM_PWP_PASSWORD_INVALID      = 0x0000b416;
	public static final int GUI_HTM_PARAM_PWP_DOLOGOFF_INVALID		= 0x0000b417;
	public static final int GUI_HTM_PARAM_T_SHOW_INVALID			= 0x0000b418;
	public static final int GUI_HTM_PARAM_T_INV_UNITVIEW_INVALID	= 0x0000b419;
	public static final int GUI_HTM_PARAM_T_SEL_UNITVIEW_INVALID	= 0x0000b41a;
	public static final int GUI_HTM_PARAM_T_INV_CONFVIEW_INVALID	= 0x0000b41b;
	public static final int GUI_HTM_PARAM_T_SEL_CONFVIEW_INVALID	= 0x0000b41c;

	public static final int GUI_RMI_ASSUMED_ERROR                   = 0x0000bfff;

	
	/**
	 * Written in hex, this value equals 4109, which falls between BCH_MICRO_REPLACE_ERROR (4102)
	 * and BCH_ENC_MICRO_PROGRAM_NOT_READ (4115) and collides with none of the decimal constants.
	 */
	public static final int BCH_MICRO_REPRACE_CTL_REQ               = 0x0000100d;

	/** 監視ログフォルダパスの生成失敗 */
	public static final int BCH_MON_DIRECTORYPATH_CREATE_FAILED    =   1361;

	/** 監視ログフォルダの生成失敗 */
	public static final int BCH_MON_DIRECTORY_CREATE_FAILED        =   1362;

	/** 監視ログバイナリファイルの削除失敗 */
	public static final int BCH_MON_FILE_DELETE_FAILED             =   1363;

	/** ファイルパス作成の失敗 */
	public static final int BCH_MNG_FILEPATH_CREATE_FAILED         =   1364;

	/** 管理ファイルの生成失敗 */
	public static final int BCH_MNG_FILE_CREATE_FAILED             =   1365;

	/** 管理ファイルが存在しない */
	public static final int BCH_MNG_FILE_OPEN_ERROR                =   1366;

	/** 管理ファイルが壊れている */
	public static final int BCH_MNG_DATA_FORMAT_ERROR              =   1367;

	/** バイナリフォルダの生成失敗 */
	public static final int BCH_BIN_FILEPATH_CREATE_FAILED         =   1368;

	/** バイナリｰファイルの生成失敗 */
	public static final int BCH_BIN_FILE_CREATE_FAILED             =   1369;

	/** バイナリｰファイルがオープンできない */
	public static final int BCH_BIN_FILE_OPEN_ERROR                =   1370;

	/** バイナリｰファイルが削除できない */
	public static final int BCH_BIN_FILE_DELETE_FAILED             =   1371;

	/** 時間情報の抜き出し失敗 */
	public static final int BCH_CSV_OUTPUT_TIME_ERROR              =   1372;

	/** CSVフォルダの生成失敗 */
	public static final int BCH_CSV_FILEPATH_CREATE_FAILED         =   1373;

	/** CSVファイルの生成失敗 */
	public static final int BCH_CSV_FILE_CREATE_FAILED             =   1374;
	
	
	/**
	 * コード -1 を保持する<code>DiskArrayException</code>を構築します。
	 */
	public DiskArrayException() {
		// Code -1 is 0xffffffff, so its lookup key is "ffffffff". It also has bit 0x01000000 set,
		// so with no lookup text it renders as "DMESFFFFFF: " followed by that same lookup.
		this("", -1);
	}

	/**
	 * 指定のコードを保持する<code>DiskArrayException</code>を構築します。
	 * getMessage()したときに返されるのはエラーコードに対するエラーメッセージになります。
	 * 
	 * @param   code   Disk Array API から返される エラーコード。
	 */
	public DiskArrayException(int code) {
		// The message is empty, so all visible text comes from the lookup that getMessage performs
		// on the code.
		this("", code);
	}
	
	/**
	 * 指定のエラーメッセージ(msg)と指定のコード(code)を保持する<code>DiskArrayException</code>を構築します。
	 * 
	 * @param   msg   エラーメッセージ。
	 * @param   code  Disk Array API から返される コード。
	 */
	public DiskArrayException(String msg , int code) {
		// The msg handed to super is not what getMessage returns, because that override builds its
		// text from code alone.
		super(msg);
		this.code = code;
	}

	/**
	 * 指定のコードに対して取得されたローカライズメッセージを返します。
	 * 
	 * @return エラーメッセージ文字列。
	 */
	public String getMessage() {
		// Integer.toHexString gives lower-case digits with no leading zeros and the
		// two's-complement form for negative codes; for example, 40 becomes "28" and 0x00010000
		// becomes "10000".
		String str = DiskArrayUtility.getApiMessage(Integer.toHexString(code));
		if (str == null || str.equals("")) {
			if (isCheckCondition()) {
				// Splits the code into bits 16–23 and bits 0–15. Because of the masks these have
				// at most 2 and 4 hex digits, so the padding lengths passed to substring never go
				// negative.
				int last = (code & 0x00ff0000) >> 16;
				int next = (code & 0x0000ffff);
				String h = "00000";
				str = "DMES";
				// Zero-pads to 2 and 4 digits; for example, C_END_CONDITION 0x01029501 gives "02"
				// and "9501", which produce "DMES029501".
				str += h.substring(0, 2 - Integer.toHexString(last).length()) +Integer.toHexString(last);
				str += h.substring(0, 4 - Integer.toHexString(next).length()) +Integer.toHexString(next);
				// Upper-cases only the built code; the lookup text appended next keeps its own
				// case.
				str = str.toUpperCase();
				str += ": " + DiskArrayUtility.getApiMessage("ffffffff");
			} else {
				// Used for codes that have neither lookup text nor the check-condition bit; for
				// example, 0x00070000 gives "Unknown error occurred!!(CODE:70000)".
				str = "Unknown error occurred!!(CODE:" + Integer.toHexString(code) + ")";
			}
		}
		return str;
	}
	
	/**
	 * Returns the first ten characters of getMessage, which for the built DMES form is exactly
	 * "DMES" plus the six hex digits. A message shorter than ten characters makes substring throw
	 * StringIndexOutOfBoundsException.
	 */
	public String getMessageCodeString() {
		String msg = getMessage();
		return msg.substring(0, 10);
	}

	/**
	 * Builds a status text using the same 0x01000000 test as isCheckCondition. Unlike getMessage,
	 * it keeps the hex digits lower-case and joins them with a dash.
	 */
	public String getConditionMessage() {
		String str = "";
		if ((code & 0x01000000) == 0) {
			// Codes without the check-condition bit reuse the ten-character prefix of getMessage,
			// wrapped as "Abnormal End(" + prefix + ").".
			str = "Abnormal End(" + getMessageCodeString() + ").";
		} else {
			int k2 = (code & 0x00ff0000) >> 16;
			int k3 = (code & 0x0000ffff);
			String h = "00000";
			str = "CHECK CONDITION(";
			// For example, C_SNS_SPLIT_COMMAND 0x01059600 gives "CHECK CONDITION(05-9600)".
			str += h.substring(0, 2 - Integer.toHexString(k2).length()) +Integer.toHexString(k2);
			str += "-";
			str += h.substring(0, 4 - Integer.toHexString(k3).length()) +Integer.toHexString(k3);
			str += ")";
		}
		return str;
	}
	
	/**
	 * このオブジェクトが持っているエラーコードを返します。
	 * 
	 * @return APIから返されたエラーコード。
	 */
	public int getCode() {
		// This value is negative for codes with the top bit set; getCodeLong gives the unsigned
		// value.
		return code;
	}

	/**
	 * int に収まらないSNS用のCodeを返します
	 * 
	 * @return APIから返されたエラーコード。
	 */
	public long getCodeLong() {
		// Masking with 0xffffffffL undoes sign extension, so code -1 becomes 4294967295 rather
		// than -1.
		return 0xffffffffL & code;
	}

	/**
	 * エラーメッセージを取得します。<BR>
	 * 
	 * @return エラーメッセージ文字列
	 */
	public String getErrorMessage() {
		return getMessage();
	}

	/**
	 * チェックコンディションを返します。<BR>
	 * 
	 * @return チェックコンディションだったら true 、それ以外だったら false を返します。
	 */
	public boolean isCheckCondition() {
		boolean ret = false;
		// Only bit 24 (0x01000000) is tested and the other bits do not matter, so code -1 also
		// counts as a check condition.
		if ((code & 0x01000000) != 0) ret = true;
		return ret;
	}
	
	/**
	 * ENCのプログラムの読み込みエラーかを調べる
	 * @return 読み込みエラーなら true
	 */
	public boolean isENCNotReadError() {
		boolean b = false;
		// Both ESC read codes, 4115 and 4116, return true; every other code falls to default and
		// stays false.
		switch (getCode()) {
			case BCH_ENC_MICRO_PROGRAM_NOT_READ:
			case BCH_ENC_MICRO_PROGRAM_NOT_READ_UNIT:
				b = true;
				break;
			default:
		}
		return b;
	}
	
	/**
	 * Javaのバージョンに関するワーニングかどうか
	 * @return ワーニングなら true
	 */
	public boolean isJavaVersionWarningError() {
		// True only for code 286.
		return (getCode() == DiskArrayException.BCH_JAVA_VERSION_UPPER_ERROR);
	}
	
}
