/*
 * Reads a fixed set of launch parameters from a JApplet, keeps them as id/value pairs, and turns
 * each one into a checked result on request. loadParameters must run first: it looks up every name
 * in PARAM_NAME_ARRAY, whose positions equal the ID_ constants, and stores only those present.
 * Each analyze method then fetches its value through getParameter. The numeric ones go through
 * getIntegerValue, turn an absent value into 0 and map every other failure to one error code per
 * parameter. The string ones return "" when absent and check length, decoding and prefix where
 * required.
 */
package jp.co.elbelio.str.diskarray;

import java.util.Vector;

import javax.swing.JApplet;

/**
 * 接続管理アプレット引数情報
 */
public class ConmanAppletParamInfo
{
	//-------------------------------------------------
	// Parameter id
	//-------------------------------------------------

	/** パラメータ名:ユーザID */
	private static final String PARAM_NAME_USERID
		= "DAU_USERID";
	/** パラメータ名:パスワード */
	private static final String PARAM_NAME_PASSWORD
		= "DAU_PASSWORD";
	/** パラメータ名:ランチャーID */
	private static final String PARAM_NAME_LAUNCHER_ID
		= "DAU_LAUNCHER_ID";
	/** パラメータ名:ユニット名 */
	private static final String PARAM_NAME_UNIT_NAME
		= "DAU_UNIT_NAME";
	/** パラメータ名:ユーザモード */
	private static final String PARAM_NAME_USERMODE
		= "DAU_USERMODE";
	/** パラメータ名:パスワード保護:ユーザID */
	private static final String PARAM_NAME_PP_USERID
		= "DAU_PP_PSWPRT_USERID";
	/** パラメータ名:パスワード保護:パスワード */
	private static final String PARAM_NAME_PP_PASSWORD
		= "DAU_PP_PSWPRT_PASSWORD";
	/** パラメータ名:パスワード保護:ログオフ */
	private static final String PARAM_NAME_PP_DOLOGOFF
		= "DAU_PP_PSWPRT_DOLOGOFF";
	/** パラメータ名:対象画面表示 */
	private static final String PARAM_NAME_LAUNCH_TARGET_SHOW
		= "DAU_LAUNCH_TARGET_SHOW";
	/** パラメータ名:対象画面選択:未指定時:ユニットビュー */
	private static final String PARAM_NAME_LAUNCH_TARGET_INV_UNITVIEW
		= "DAU_LAUNCH_TARGET_INV_UNITVIEW";
	/** パラメータ名:対象画面選択:指定時:ユニットビュー */
	private static final String PARAM_NAME_LAUNCH_TARGET_SEL_UNITVIEW
		= "DAU_LAUNCH_TARGET_SEL_UNITVIEW";
	/** パラメータ名:対象画面選択:未指定時:構成定義 */
	private static final String PARAM_NAME_LAUNCH_TARGET_INV_CONFVIEW
		= "DAU_LAUNCH_TARGET_INV_CONFVIEW";
	/** パラメータ名:対象画面選択:指定時:構成定義 */
	private static final String PARAM_NAME_LAUNCH_TARGET_SEL_CONFVIEW
		= "DAU_LAUNCH_TARGET_SEL_CONFVIEW";

	/** パラメータ名配列 */
	private static final String[] PARAM_NAME_ARRAY = {
		PARAM_NAME_USERID,
		PARAM_NAME_PASSWORD,
		PARAM_NAME_LAUNCHER_ID,
		PARAM_NAME_UNIT_NAME,
		PARAM_NAME_USERMODE,
		PARAM_NAME_PP_USERID,
		PARAM_NAME_PP_PASSWORD,
		PARAM_NAME_PP_DOLOGOFF,
		PARAM_NAME_LAUNCH_TARGET_SHOW,
		PARAM_NAME_LAUNCH_TARGET_INV_UNITVIEW,
		PARAM_NAME_LAUNCH_TARGET_SEL_UNITVIEW,
		PARAM_NAME_LAUNCH_TARGET_INV_CONFVIEW,
		PARAM_NAME_LAUNCH_TARGET_SEL_CONFVIEW,
	};

	/** ID:ユーザID */
	public static final int ID_USERID					= 0;
	/** ID:パスワード */
	public static final int ID_PASSWORD				= 1;
	/** ID:ランチャーID */
	public static final int ID_LAUNCHER_ID				= 2;
	/** ID:ユニット名 */
	public static final int ID_UNIT_NAME				= 3;
	/** ID:ユーザモード */
	public static final int ID_USERMODE				= 4;
	/** ID:パスワード保護:ユーザID */
	public static final int ID_PP_PSWPRT_USERID		= 5;
	/** ID:パスワード保護:パスワード */
	public static final int ID_PP_PSWPRT_PASSWORD		= 6;
	/** ID:パスワード保護:ログオフ */
	public static final int ID_PP_PSWPRT_DOLOGOFF		= 7;
	/** ID:対象画面表示 */
	public static final int ID_LAUNCH_TARGET_SHOW		= 8;
	/** ID:対象画面選択:未指定時:ユニットビュー */
	public static final int ID_LAUNCH_TARGET_INV_UNITVIEW = 9;
	/** ID:対象画面選択:指定時:ユニットビュー */
	public static final int ID_LAUNCH_TARGET_SEL_UNITVIEW = 10;
	/** ID:対象画面選択:未指定時:構成定義 */
	public static final int ID_LAUNCH_TARGET_INV_CONFVIEW = 11;
	/** ID:対象画面選択:指定時:構成定義 */
	public static final int ID_LAUNCH_TARGET_SEL_CONFVIEW = 12;

	//-------------------------------------------------
	// Value
	//-------------------------------------------------

	/** 値:ランチャーID:HDVM */
	public static final int VAL_LAUNCHER_ID_HDVM		= 1;
	/** サポートする値:ランチャーID */
	public static final int[] SUP_LAUNCHER_ID
		= {VAL_LAUNCHER_ID_HDVM};

	/** 値:ユーザーモード:ユーザーモード */
	public static final int VAL_USERMODE_NORMAL		= 0;
	/** 値:ユーザーモード:管理者モード */
	public static final int VAL_USERMODE_ADMN			= 1;
	/** サポートする値:ユーザーモード */
	public static final int[] SUP_USERMODE
		= {VAL_USERMODE_NORMAL, VAL_USERMODE_ADMN};

	/** 値:パスワード保護:ログオフ:しない */
	public static final int VAL_PSWPRT_DOLOGOFF_NO		= 0;
	/** 値:パスワード保護:ログオフ:する */
	public static final int VAL_PSWPRT_DOLOGOFF_YES	= 1;
	/** サポートする値:パスワード保護:ログオフ */
	public static final int[] SUP_PSWPRT_DOLOGOFF
		= {VAL_PSWPRT_DOLOGOFF_NO, VAL_PSWPRT_DOLOGOFF_YES};

	/** 値:対象画面選択:対象画面表示:ユニットビュー */
	public static final int VAL_SHOW_UNITVIEW			= 0x0001;
	/** 値:対象画面選択:対象画面表示:構成定義 */
	public static final int VAL_SHOW_CONFVIEW			= 0x0002;
	/** サポートする値:対象画面選択:対象画面表示 */
	public static final int SUP_BIT_SHOW
		= (VAL_SHOW_UNITVIEW | VAL_SHOW_CONFVIEW);

	/** 値:対象画面選択:ユニットビュー:構成部品 */
	public static final int VAL_UNITVIEW_COMPONENT		= 0x0001;
	/** 値:対象画面選択:ユニットビュー:論理ツリー */
	public static final int VAL_UNITVIEW_LOGICAL		= 0x0002;
	/** サポートする値:対象画面選択:ユニットビュー */
	public static final int SUP_BIT_UNITVIEW
		= (VAL_UNITVIEW_COMPONENT | VAL_UNITVIEW_LOGICAL);

	/** 値:対象画面選択:構成定義:対象ID */
	public static final int VAL_CONFVIEW_TARGETID				= 0x0001;
	/** 値:対象画面選択:構成定義:オプション */
	public static final int VAL_CONFVIEW_ONOPTION				= 0x0002;
	/** 値:対象画面選択:構成定義:識別ID */
	public static final int VAL_CONFVIEW_IDENTIFIER			= 0x0004;
	/** 値:対象画面選択:構成定義:SCSI */
	public static final int VAL_CONFVIEW_SCSI					= 0x0008;
	/** 値:対象画面選択:構成定義:LAN */
	public static final int VAL_CONFVIEW_LAN					= 0x0010;
	/** 値:対象画面選択:構成定義:ドライブ復旧 */
	public static final int VAL_CONFVIEW_DRVRESTORE			= 0x0020;
	/** 値:対象画面選択:構成定義:ベリファイ */
	public static final int VAL_CONFVIEW_ONVERIFY				= 0x0040;
	/** 値:対象画面選択:構成定義:構成定義 */
	public static final int VAL_CONFVIEW_CONSTITUTE			= 0x0080;
	/** 値:対象画面選択:構成定義:FIBRE */
	public static final int VAL_CONFVIEW_FIBRE					= 0x0100;
	/** 値:対象画面選択:構成定義:SNMP */
	public static final int VAL_CONFVIEW_SNMP					= 0x0200;
	/** 値:対象画面選択:構成定義:パスワード */
	public static final int VAL_CONFVIEW_PASSWORD				= 0x0400;
	/** 値:対象画面選択:構成定義:予備ドライブ */
	public static final int VAL_CONFVIEW_SPAREDRV				= 0x0800;
	/** 値:対象画面選択:構成定義:オプション */
	public static final int VAL_CONFVIEW_OPTIONS				= 0x1000;
	/** 値:対象画面選択:構成定義:マイクロプログラム */
	public static final int VAL_CONFVIEW_MICROUP				= 0x2000;
	/** 値:対象画面選択:構成定義:ターボLU */
	public static final int VAL_CONFVIEW_TURBOLU				= 0x4000;
	/** 値:対象画面選択:構成定義:コマンドデバイス */
	public static final int VAL_CONFVIEW_CMDDEVICE				= 0x8000;
	/** 値:対象画面選択:構成定義:RTC */
	public static final int VAL_CONFVIEW_RTC					= 0x10000;
	/** 値:対象画面選択:構成定義:リモートパス */
	public static final int VAL_CONFVIEW_RMTPATH				= 0x20000;
	/** 値:対象画面選択:構成定義:システムパラメータ */
	public static final int VAL_CONFVIEW_ONSYSPARAM			= 0x40000;
	/** 値:対象画面選択:構成定義:パフォーマンス統計情報 */
	public static final int VAL_CONFVIEW_PFMSTATIS				= 0x80000;
	/** サポートする値:対象画面選択:構成定義 */
	public static final int SUP_BIT_CONFVIEW
		= (VAL_CONFVIEW_ONOPTION
			| VAL_CONFVIEW_FIBRE
			| VAL_CONFVIEW_SPAREDRV
			| VAL_CONFVIEW_CMDDEVICE);

	/** ドキュメント名：ユーザID：接頭辞 */
	private static final String USERID_PREFIX_HDVM	= "HDVM";

	//-------------------------------------------------
	// Member variable
	//-------------------------------------------------
	Vector paramArray = new Vector();

	//-------------------------------------------------
	// Internal class
	//-------------------------------------------------
	/**
	 * アプレットパラメータクラス
	 * パラメータ毎に作成されるクラス
	 */
	private class AppletParameter
	{
		/**
		 * Position in PARAM_NAME_ARRAY, equal to one of the ID_ constants.
		 */
		private int id;
		/**
		 * The raw parameter string; it is never null, because loadParameters skips absent names
		 * before building an entry.
		 */
		private String value;

		//-----------------------------------------------------
		// Constructor
		//-----------------------------------------------------
		public AppletParameter(
			int id,
			String value)
		{
			this.id = id;
			this.value = value;
		}

		//-----------------------------------------------------
		// Public method
		//-----------------------------------------------------
		public int getId()
		{
			return this.id;	
		}

		public String getValue()
		{
			return this.value;
		}
	}

	//-------------------------------------------------
	// Public method
	//-------------------------------------------------
	/**
	 * 引数情報取得
	 * @param instance  JApplet
	 */
	public void loadParameters(JApplet instance)
	{
		// The loop index doubles as the parameter id, so PARAM_NAME_ARRAY must list its names in
		// the same order as ID_USERID through ID_LAUNCH_TARGET_SEL_CONFVIEW (0 to 12). Calling
		// this again appends a second set of entries instead of replacing the first.
		for (int id = 0; id < PARAM_NAME_ARRAY.length; ++id) {
			String value = instance.getParameter(PARAM_NAME_ARRAY[id]);
			if (null == value) {
				continue;
			}

			String logValue = value;
			// Only the log line is masked for both password ids; the real value is still stored
			// below.
			if (ID_PASSWORD == id || ID_PP_PSWPRT_PASSWORD == id) {
				logValue = "****";		// パスワードはログに出さない
			}
			DiskArrayUtility.putAppLogLocal("[" + PARAM_NAME_ARRAY[id] + "]:" + logValue);

			AppletParameter param = new AppletParameter(id, value);
			// Entries end up in PARAM_NAME_ARRAY order, whatever order the applet received them
			// in.
			this.paramArray.addElement(param);
		}
	}

	/**
	 * アプレットパラメータ取得
	 * @param paramId   パラメータID
	 * @return アプレットパラメータ/null
	 */
	public String getParameter(int paramId)
	{
		String value = null;

		// Linear search that returns the first entry with this id. It returns null when the
		// parameter was absent or loadParameters has not run; with duplicate entries, the earliest
		// one loaded wins.
		for (int idx = 0; idx < this.paramArray.size(); ++idx) {
			AppletParameter param
				= (AppletParameter)this.paramArray.elementAt(idx);
			if (param.getId() == paramId) {
				value = param.getValue();
				break;
			}
		}

		return value;
	}

	/**
	 * 引数存在チェック。
	 * 全て存在すればtrue。そうでなければfalse。
	 * @param paramIds  引数IDリスト
	 * @return true:全て存在する/false:一つでも存在しない
	 */
	public boolean isExistParameters(int[] paramIds)
	{
		// Each requested id must match at least one stored entry; an empty paramIds array yields
		// true.
		for (int pcnt = 0; pcnt < paramIds.length; ++pcnt) {
			boolean isExist = false;
			for (int acnt = 0; acnt < this.paramArray.size(); ++acnt) {
				AppletParameter param
					= (AppletParameter)this.paramArray.elementAt(acnt);
				if (paramIds[pcnt] == param.getId()) {
					isExist = true;
					break;
				}
			}
			if (!isExist) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 数値取得：共通処理。
	 * @param id        取得対象パラメータID
	 * @param radix     基数
	 * @return 取得パラメータ値
	 * @exception DiskArrayException
	 *  1) 無指定
	 *  2) 値不正(数値変換不可)
	 */
	private int getIntegerValue(int id, int radix)
		throws DiskArrayException
	{
		String strval = this.getParameter(id);
		// Code 46081 means absent, and every analyze method below catches exactly this code to
		// fall back to 0, so it must stay distinct from the parse error 46082.
		if (null == strval) {				// 無指定
			throw new DiskArrayException(46081);
		}

		int retval = 0;
		try {
			// parseInt accepts a leading sign, so with radix 16 "ff" gives 255 and "-1" gives -1;
			// an empty string, non-numeric text or a value outside int range ends in 46082.
			retval = Integer.parseInt(strval, radix);
		}
		catch (Exception ex) {				// 値不正
			// The original exception is dropped; callers only see code 46082.
			throw new DiskArrayException(46082);
		}

		return retval;
	}

	/**
	 * ユーザID取得
	 *
	 * (1) ドキュメント名：ユーザID
	 *     ランチャーID:HDVM指定時:接頭辞"HDVM"
	 *     ランチャーID:未指定時：接頭辞なし
	 *     形式：先頭8文字が符号化された接頭辞（復号を要する）。
	 *     無指定時:空文字で戻す。
	 *
	 * @return ユーザID/空文字("")
	 * @exception DiskArrayException
	 */
	public String analyzeUserId() throws DiskArrayException
	{
		DiskArrayUtility.putAppLogLocal(
			"DAU_USERID: Analyzing..."
		);

		// ランチャーID
		int val = this.analyzeLauncherId();
		// The launcher id is analyzed first, so an invalid launcher id fails with 46098 before the
		// user id is examined; an absent launcher id gives 0 and leaves the expected prefix empty.
		String prefix = "";		// ランチャーID未指定時用
		if (ConmanAppletParamInfo.VAL_LAUNCHER_ID_HDVM == val) {
			prefix = ConmanAppletParamInfo.USERID_PREFIX_HDVM;
		}

		// ユーザID
		String value = this.getParameter(
			ConmanAppletParamInfo.ID_USERID
		);
		// An absent user id is not an error, even when the launcher id is 1.
		if (null == value) {		// 未指定時は
			DiskArrayUtility.putAppLogLocal(
				"DAU_USERID: Not specified."
			);
			return "";
		}

		// The first 8 characters form a coded prefix, so shorter values, an empty one included,
		// fail with 46096.
		if (8 > value.length()) {
			DiskArrayUtility.putAppLogLocal(
				"DAU_USERID: Less than 8."
			);
			throw new DiskArrayException(46096);
		}

		// ユーザID復号
		String strval = StringTools.decodeCodedString(
			value.substring(0, 8)
		);
		// A null decode result is reported with the same code 46096 as a short value.
		if (null == strval) {					// 復号不可
			DiskArrayUtility.putAppLogLocal(
				"DAU_USERID: Cannot decode."
			);
			throw new DiskArrayException(46096);
		}

		// The decoded prefix must match exactly: with launcher id 1 it must equal
		// USERID_PREFIX_HDVM, and otherwise it must equal the empty prefix set above.
		if (!strval.equals(prefix)) {			// 接頭辞不一致
			DiskArrayUtility.putAppLogLocal(
				"DAU_USERID: Prefix is invalid (" + strval + ")."
			);
			throw new DiskArrayException(46096);
		}

		// Joins the decoded prefix with everything after the 8 coded characters; for a
		// 12-character value, characters 8 to 11 are appended unchanged.
		String userId = strval + value.substring(
						8, value.length());

		return userId;
	}

	/**
	 * パスワード取得
	 *
	 * (1) ドキュメント名：パスワード
	 *     長さ：4以上
	 *     無指定時:空文字で戻す。
	 *
	 * @return パスワード/空文字("")
	 * @exception DiskArrayException
	 */
	public String analyzePassword() throws DiskArrayException
	{
		DiskArrayUtility.putAppLogLocal(
			"DAU_PASSWORD: Analyzing..."
		);

		String value = this.getParameter(
			ConmanAppletParamInfo.ID_PASSWORD
		);
		if (null == value) {		// 未指定時は
			DiskArrayUtility.putAppLogLocal(
				"DAU_PASSWORD: Not specified."
			);
			return "";
		}

		// Only a minimum length of 4 is enforced, and the value is returned undecoded, unlike the
		// password-protection password.
		if (4 > value.length()) {
			DiskArrayUtility.putAppLogLocal(
				"DAU_PASSWORD: Less than 4."
			);
			throw new DiskArrayException(46097);
		}

		return value;
	}

	/**
	 * パスワード保護：ユーザID取得
	 *
	 * (1) ドキュメント名：パスワード保護：ユーザID
	 *     形式：符号化文字列（復号を要する）。
	 *     無指定時:空文字で戻す。
	 *
	 * @return パスワード保護：ユーザID/空文字("")
	 * @exception DiskArrayException
	 */
	public String analyzePswprtUserId() throws DiskArrayException
	{
		DiskArrayUtility.putAppLogLocal(
			"DAU_PP_PSWPRT_USERID: Analyzing..."
		);

		String value = this.getParameter(
			ConmanAppletParamInfo.ID_PP_PSWPRT_USERID
		);
		// An absent value returns "" without calling the decoder.
		if (null == value) {		// 未指定時は
			DiskArrayUtility.putAppLogLocal(
				"DAU_PP_PSWPRT_USERID: Not specified."
			);
			return "";
		}

		// The whole value is decoded, with no length or prefix check, and the decoded result is
		// returned directly.
		String val = StringTools.decodeCodedString(value);

		return val;
	}

	/**
	 * パスワード保護：パスワード取得
	 *
	 * (1) ドキュメント名：パスワード保護：パスワード
	 *     形式：符号化文字列（復号を要する）。
	 *     無指定時:空文字で戻す。
	 *
	 * @return パスワード保護：パスワード/空文字("")
	 * @exception DiskArrayException
	 */
	public String analyzePswprtPassword() throws DiskArrayException
	{
		DiskArrayUtility.putAppLogLocal(
			"DAU_PP_PSWPRT_PASSWORD: Analyzing..."
		);

		String value = this.getParameter(
			ConmanAppletParamInfo.ID_PP_PSWPRT_PASSWORD
		);
		if (null == value) {		// 未指定時は
			DiskArrayUtility.putAppLogLocal(
				"DAU_PP_PSWPRT_PASSWORD: Not specified."
			);
			return "";
		}

		// As in analyzePswprtUserId, the entire value is decoded and returned without further
		// checks.
		String val = StringTools.decodeCodedString(value);

		return val;
	}

	/**
	 * ランチャーID取得
	 *
	 * (2) ドキュメント名 ＝「ランチャーID」
	 *     起動者モジュールの識別ID
	 *     サポート範囲内の値である事（サポート外値指定時はエラー）
	 *     無指定時:0とみなす。
	 *
	 * @return ランチャーID
	 * @exception DiskArrayException
	 */
	public int analyzeLauncherId() throws DiskArrayException
	{
		DiskArrayUtility.putAppLogLocal(
			"DAU_LAUNCHER_ID: Analyzing..."
		);

		// 0 comes back only when the parameter is absent; an explicit "0" is not in
		// SUP_LAUNCHER_ID, which holds just 1, and is rejected.
		int retval = 0;		// デフォルト:0:HDVM以外
		try {
			retval = this.getIntegerValue(
				ConmanAppletParamInfo.ID_LAUNCHER_ID,
					10
			);

			boolean isOK = false;		// サポート範囲内チェック
			// Membership test against SUP_LAUNCHER_ID: "1" passes, while "0" or "2" leads to
			// 46098.
			for (int idx = 0; idx < ConmanAppletParamInfo.SUP_LAUNCHER_ID.length; ++idx) {
			if (ConmanAppletParamInfo.SUP_LAUNCHER_ID[idx] == retval) {
					isOK = true;
				}
			}
			if (!isOK) {
				DiskArrayUtility.putAppLogLocal(
					"DAU_LAUNCHER_ID: Unsupported value."
				);
				throw new DiskArrayException(46098);
			}
		}
		catch (DiskArrayException dex) {
			// The 46098 thrown just above is also caught here and rethrown with the same code.
			// Only 46081 (absent) is swallowed; a parse failure such as "abc" (46082) becomes
			// 46098.
			switch (dex.getCode()) {
			case 46081:
				DiskArrayUtility.putAppLogLocal(
					"DAU_LAUNCHER_ID: Not specified."
				);
				break;
			default:
				throw new DiskArrayException(46098);
			}
		}

		return retval;
	}

	/**
	 * ユーザモード取得
	 *
	 * (3) ドキュメント名 ＝「ユーザモード」
	 *     モード判別用フラグ
	 *     サポート範囲内である事（サポート外値指定時はエラー）
	 *     無指定時:0とみなす
	 *
	 * @return ユーザモード
	 * @exception DiskArrayException
	 */
	public int analyzeUsermode() throws DiskArrayException
	{
		DiskArrayUtility.putAppLogLocal(
			"DAU_USERMODE: Analyzing..."
		);

		// Decimal, with SUP_USERMODE {0, 1}: "0" and "1" pass, "2" fails with 46100, and an absent
		// value returns 0.
		int retval = 0;				// デフォルト
		try {
			retval = this.getIntegerValue(
				ConmanAppletParamInfo.ID_USERMODE,
					10
			);

			boolean isOK = false;		// サポート範囲内チェック
			for (int idx = 0; idx < ConmanAppletParamInfo.SUP_USERMODE.length; ++idx) {
				if (ConmanAppletParamInfo.SUP_USERMODE[idx] == retval) {
					isOK = true;
				}
			}
			if (!isOK) {
				DiskArrayUtility.putAppLogLocal(
					"DAU_USERMODE: Unsupported value."
				);
				throw new DiskArrayException(46100);
			}
		}
		catch (DiskArrayException dex) {
			// Same mapping as in analyzeLauncherId: absence is logged and yields 0, and any other
			// code is replaced by 46100.
			switch (dex.getCode()) {
			case 46081:
				DiskArrayUtility.putAppLogLocal(
					"DAU_USERMODE: Not specified."
				);
				break;
			default:
				throw new DiskArrayException(46100);
			}
		}

		return retval;
	}

	/**
	 * パスワード保護：ログオフ取得
	 *
	 * (1) ドキュメント名 ＝パスワード保護：ログオフ
	 *     サポート範囲内の値である事
	 *     無指定時:0とみなす。
	 *
	 * @return パスワード保護：ログオフ
	 * @exception DiskArrayException
	 */
	public int analyzePswprtDologoff() throws DiskArrayException
	{
		DiskArrayUtility.putAppLogLocal(
			"DAU_PP_PSWPRT_DOLOGOFF: Analyzing..."
		);

		// Accepts only 0 or 1 from SUP_PSWPRT_DOLOGOFF; an absent value returns 0, which equals
		// VAL_PSWPRT_DOLOGOFF_NO.
		int retval = 0;		// デフォルト
		try {
			retval = this.getIntegerValue(
				ConmanAppletParamInfo.ID_PP_PSWPRT_DOLOGOFF,
					10
			);

			boolean isOK = false;		// サポート範囲内チェック
			for (int idx = 0; idx < ConmanAppletParamInfo.SUP_PSWPRT_DOLOGOFF.length; ++idx) {
				if (ConmanAppletParamInfo.SUP_PSWPRT_DOLOGOFF[idx] == retval) {
					isOK = true;
				}
			}
			if (!isOK) {
				DiskArrayUtility.putAppLogLocal(
					"DAU_PP_PSWPRT_DOLOGOFF: Unsupported value."
				);
				throw new DiskArrayException(46103);
			}
		}
		catch (DiskArrayException dex) {
			// Parse errors and the unsupported-value error both leave this method as 46103.
			switch (dex.getCode()) {
			case 46081:
				DiskArrayUtility.putAppLogLocal(
					"DAU_PP_PSWPRT_DOLOGOFF: Not specified."
				);
				break;
			default:
				throw new DiskArrayException(46103);
			}
		}

		return retval;
	}

	/**
	 * 対象画面選択：対象画面表示取得
	 *
	 * (1) ドキュメント名「対象画面選択」より、本情報は
	 *     ユニットビュー、構成定義の表示対象指定用ビットフラグである。
	 *     サポート範囲内の値である事（0、構成定義のみは不可）
	 *     無指定時:0で戻す。
	 *
	 * @return 対象画面選択：対象画面表示
	 * @exception DiskArrayException
	 */
	public int analyzeTargetShow() throws DiskArrayException
	{
		DiskArrayUtility.putAppLogLocal(
			"DAU_LAUNCH_TARGET_SHOW: Analyzing..."
		);

		// An absent value returns 0 without error, although an explicit "0" is rejected below, so
		// callers get 0 only when the parameter is missing.
		int retval = 0;		// デフォルト: 値不正:どちらも表示されない
		try {
			// Parsed as hexadecimal bit flags; "3" sets both VAL_SHOW_UNITVIEW and
			// VAL_SHOW_CONFVIEW.
			retval = this.getIntegerValue(
				ConmanAppletParamInfo.ID_LAUNCH_TARGET_SHOW,
					16
			);

			// サポート範囲内
			if ((ConmanAppletParamInfo.SUP_BIT_SHOW & retval)
				!= retval) {
				// Reached when a bit lies outside SUP_BIT_SHOW (3): for "4", 3 & 4 = 0, which
				// differs from 4.
				DiskArrayUtility.putAppLogLocal(
					"DAU_LAUNCH_TARGET_SHOW: Unsupported value."
				);
				throw new DiskArrayException(46104);
			}

			// ALL ZERO
			if (0 == retval) {
				DiskArrayUtility.putAppLogLocal(
					"DAU_LAUNCH_TARGET_SHOW: ALL Zero."
				);
				throw new DiskArrayException(46104);
			}

			// 構成定義ONLY不可
			if (ConmanAppletParamInfo.VAL_SHOW_CONFVIEW == retval) {
				// An explicit "2" selects only the configuration view and is refused, so "1" and
				// "3" are the only values that pass all three checks.
				DiskArrayUtility.putAppLogLocal(
					"DAU_LAUNCH_TARGET_SHOW: Unsupported value (Only conf view)."
				);
				throw new DiskArrayException(46104);
			}
		}
		catch (DiskArrayException dex) {
			// Every failure inside the try, the three checks above included, ends as 46104.
			switch (dex.getCode()) {
			case 46081:
				DiskArrayUtility.putAppLogLocal(
					"DAU_LAUNCH_TARGET_SHOW: Not specified."
				);
				break;
			default:
				throw new DiskArrayException(46104);
			}
		}

		return retval;
	}

	/**
	 * 対象画面選択：ユニットビュー：未指定時：ユニットビュー取得
	 *
	 * (2) ドキュメント名「対象画面選択」より、本情報は
	 *     ユニットビューの未指定時、表示対象指定用ビットフラグである。
	 *     0のみサポート。
	 *
	 * @return 対象画面選択：ユニットビュー：未指定時：ユニットビュー
	 * @exception DiskArrayException
	 */
	public int analyzeTargetInvUnitview() throws DiskArrayException
	{
		DiskArrayUtility.putAppLogLocal(
			"DAU_LAUNCH_TARGET_INV_UNITVIEW: Analyzing..."
		);

		int retval = 0;		// デフォルト(処理無し)
		try {
			retval = this.getIntegerValue(
				ConmanAppletParamInfo.ID_LAUNCH_TARGET_INV_UNITVIEW,
					16
			);

			// Only 0 is accepted, so the result is 0 both for an absent value and for "0"; any
			// other value, such as "1", fails with 46105.
			if (0 != retval) {
				DiskArrayUtility.putAppLogLocal(
					"DAU_LAUNCH_TARGET_INV_UNITVIEW: Unsupported value."
				);
				throw new DiskArrayException(46105);
			}
		}
		catch (DiskArrayException dex) {
			switch (dex.getCode()) {
			case 46081:
				DiskArrayUtility.putAppLogLocal(
					"DAU_LAUNCH_TARGET_INV_UNITVIEW: Not specified."
				);
				break;
			default:
				throw new DiskArrayException(46105);
			}
		}

		return retval;
	}

	/**
	 * 対象画面選択：ユニットビュー：指定時：ユニットビュータブ取得
	 *
	 * (3) ドキュメント名「対象画面選択」より、本情報は
	 *     ユニットビューの選択時、表示するタブ指定用ビットフラグである
	 *     サポート範囲内の値である事
	 *
	 * @return 対象画面選択：ユニットビュー：選択時：ユニットビュータブ
	 * @exception DiskArrayException
	 */
	public int analyzeTargetSelUnitview() throws DiskArrayException
	{
		DiskArrayUtility.putAppLogLocal(
			"DAU_LAUNCH_TARGET_SEL_UNITVIEW: Analyzing..."
		);

		int retval = 0;		// デフォルト: 値不正:どちらも選択されない
		try {
			// The mask SUP_BIT_UNITVIEW is 3, so "1", "2" and "3" pass; unlike analyzeTargetShow,
			// an explicit "0" is accepted here too.
			retval = this.getIntegerValue(
				ConmanAppletParamInfo.ID_LAUNCH_TARGET_SEL_UNITVIEW,
					16
			);

			// サポート範囲内
			if ((ConmanAppletParamInfo.SUP_BIT_UNITVIEW & retval)
				!= retval) {
				DiskArrayUtility.putAppLogLocal(
					"DAU_LAUNCH_TARGET_SEL_UNITVIEW: Unsupported value."
				);
				throw new DiskArrayException(46106);
			}
		}
		catch (DiskArrayException dex) {
			// An absent value returns 0 with no bits set; parse errors and out-of-mask values
			// become 46106.
			switch (dex.getCode()) {
			case 46081:
				DiskArrayUtility.putAppLogLocal(
					"DAU_LAUNCH_TARGET_SEL_UNITVIEW: Not specified."
				);
				break;
			default:
				throw new DiskArrayException(46106);
			}
		}

		return retval;
	}

	/**
	 * 対象画面選択：構成定義：未指定時：構成定義タブ取得
	 *
	 * (4) ドキュメント名「対象画面選択」より、本情報は
	 *     構成定義の未指定時、表示対象指定用ビットフラグである
	 *     0のみサポート。
	 *
	 * @return 対象画面選択：構成定義：未指定時：構成定義タブ
	 * @exception DiskArrayException
	 */
	public int analyzeTargetInvConfview() throws DiskArrayException
	{
		DiskArrayUtility.putAppLogLocal(
			"DAU_LAUNCH_TARGET_INV_CONFVIEW: Analyzing..."
		);

		int retval = 0;		// デフォルト(処理無し)
		try {
			retval = this.getIntegerValue(
				ConmanAppletParamInfo.ID_LAUNCH_TARGET_INV_CONFVIEW,
					16
			);

			// Mirrors analyzeTargetInvUnitview with error 46107: only 0 is valid.
			if (0 != retval) {
				DiskArrayUtility.putAppLogLocal(
					"DAU_LAUNCH_TARGET_INV_CONFVIEW: Unsupported value."
				);
				throw new DiskArrayException(46107);
			}
		}
		catch (DiskArrayException dex) {
			switch (dex.getCode()) {
			case 46081:
				DiskArrayUtility.putAppLogLocal(
					"DAU_LAUNCH_TARGET_INV_CONFVIEW: Not specified."
				);
				break;
			default:
				throw new DiskArrayException(46107);
			}
		}

		return retval;
	}

	/**
	 * 対象画面選択：構成定義：指定時：構成定義タブ取得
	 *
	 * (5) ドキュメント名「対象画面選択」より、本情報は
	 *     構成定義タブの選択時、表示するタブ指定用ビットフラグである
	 *     サポート範囲内の値である事
	 *
	 * @return 対象画面選択：構成定義：指定時：構成定義タブ
	 * @exception DiskArrayException
	 */
	public int analyzeTargetSelConfview() throws DiskArrayException
	{
		DiskArrayUtility.putAppLogLocal(
			"DAU_LAUNCH_TARGET_SEL_CONFVIEW: Analyzing..."
		);

		int retval = 0;		// デフォルト: 値不正:どれも選択されない
		try {
			// SUP_BIT_CONFVIEW combines 0x0002, 0x0100, 0x0800 and 0x8000 into 0x8902. "8002"
			// passes, while "10" (VAL_CONFVIEW_LAN) sets a bit outside the mask and fails with
			// 46108.
			retval = this.getIntegerValue(
				ConmanAppletParamInfo.ID_LAUNCH_TARGET_SEL_CONFVIEW,
					16
			);

			// サポート範囲内チェック
			if ((ConmanAppletParamInfo.SUP_BIT_CONFVIEW & retval)
				!= retval) {
				DiskArrayUtility.putAppLogLocal(
					"DAU_LAUNCH_TARGET_SEL_CONFVIEW: Unsupported value."
				);
				throw new DiskArrayException(46108);
			}
		}
		catch (DiskArrayException dex) {
			// An absent value returns 0 with no tab bits set; every other failure becomes 46108.
			switch (dex.getCode()) {
			case 46081:
				DiskArrayUtility.putAppLogLocal(
					"DAU_LAUNCH_TARGET_SEL_CONFVIEW: Not specified."
				);
				break;
			default:
				throw new DiskArrayException(46108);
			}
		}

		return retval;
	}
}
