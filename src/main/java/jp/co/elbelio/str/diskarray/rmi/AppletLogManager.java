/*
 * Writes application log lines through a native-backed DiskArrayUtilityJNI, which the constructor
 * sets up once. If that setup fails with a DiskArrayException or a LinkageError, the utility
 * reference stays null and every later putAppLog call returns at once. Logging then does nothing
 * instead of failing callers, and errors from the log call itself are swallowed too.
 */
package jp.co.elbelio.str.diskarray.rmi;

import java.io.Serializable;

import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtilityInterface;
import jp.co.elbelio.str.diskarray.DiskArrayUtilityJNI;
import jp.co.elbelio.str.diskarray.GUIInitialize;

/**
 *	ログ管理クラス
 *	ログ出力のみのクラスです。
 */
public class AppletLogManager implements Serializable {
	/**
	 * 	メンバ変数
	 */
	//DiskArrayUtility
	private DiskArrayUtilityInterface utility;

	/**
	 * コンストラクタ
	 */
	public AppletLogManager() {
		try {
			utility = new DiskArrayUtilityJNI();
			utility.DF_GUIInitialize(new GUIInitialize("."));
		} catch (DiskArrayException ex) {
			utility = null;
		} catch (LinkageError ex) {
			// The native libraries damp and dampg are not on java.library.path.
			utility = null;
		}
	}

	/**
	 * 	アプリケーションログを出力します。
	 * 	初期化に失敗している場合は何もしません。
	 *
	 * 		@param	comment		ログ内容
	 */
	public void putAppLog(String comment) {
		if( null == utility ) {
			return;
		}

		try {
			utility.DF_AppLogPut(comment);
		} catch (DiskArrayException ex) {
			//握りつぶす。
		}
	}
}
