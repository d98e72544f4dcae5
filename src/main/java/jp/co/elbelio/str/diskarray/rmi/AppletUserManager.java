/*
 * Keeps the in-memory list of registered users, signs them in and out, and persists the permanent
 * ones to a local file whose bytes are converted by StringTools on every read and write. A first
 * main login creates a license key from the user ID plus a random string and publishes a
 * ConmanServer under that key over RMI. Later calls find the user by that key, which is stored as
 * the record's server name. Each record keeps a main login counter, so nested logins share one key
 * and the server is unbound only when the counter returns to zero or a logout is forced. All
 * public operations are synchronized on the manager, and the monitor thread started by the
 * constructor holds a reference to the same instance.
 */
package jp.co.elbelio.str.diskarray.rmi;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.rmi.Naming;
import java.util.GregorianCalendar;
import java.util.Vector;

import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 * Every public method and every private helper is synchronized on this instance, so a helper
 * called from a public method re-enters the same monitor rather than blocking.
 */
public class AppletUserManager implements Serializable {

	// ファイル名
	private static final String USERINFO_FILENAME = "userinfo";

	// 登録ユーザ数最大値
	public static final int REGIST_USER_MAX_COUNT = 1024;
	public static final int REGIST_USER_MAX_COUNT_APPLET = 20;

	// ユーザごとの最大ログイン数
	private static final int USER_MAX_LOGIN = 1024;
	
	// 同時ログイン可能ユーザ数
	private static final int MAIN_LOGIN_MAX_USER = 1024;

	// ｱｸｾｽﾕﾆｯﾄ多重接続可能数
	private static final int USER_MAX_UNIT = 1024;

	// ユーザリスト
	private Vector appletUserInfoVector = new Vector();

	// メインログインしているユーザの合計数
	private int mainLoginTotalCount;

	// ユーザ切断スレッド
	private AppletUserMonitor userMonitor;

	// ログインステータス
	public static final int LOGIN_STATUS_NOUSER = 0;
	/**
	 * getLoginStatus returns APPLET when the logged-in user it finds is a permanent user and
	 * LAUNCH when it is a temporary user; NOUSER means no record has a positive main login count.
	 */
	public static final int LOGIN_STATUS_APPLET = 1;
	public static final int LOGIN_STATUS_LAUNCH = 2;


	/**
	 * Constructor for AppletUserManager.
	 */
	public AppletUserManager() {

		// ユーザ情報ファイルの読み込み
		try { readUserFile(); } catch(DiskArrayException e){}

		// ユーザ切断スレッド
		userMonitor = new AppletUserMonitor(this);
		// The monitor is given this manager and started only after the user file has been read; a
		// read failure above is ignored, so the manager then starts with an empty list.
		userMonitor.start();

	}
	
	// 自動ログオフまでの時間を取得する。
	public synchronized int getAutoLogoffIntervalTime(String licenseKey) throws DiskArrayException {
		// ユーザの検索
		AppletUserInfo userInfo = getUserInfoByKey(licenseKey);
		// Only a record whose server name equals the key is found, and loginMain sets that name,
		// so a user with no main login key cannot be looked up here.
		if(null == userInfo) {
			// 登録されていません。
			DiskArrayUtility.putAppLogLocal(" Error:User is not registered.");
			throw new DiskArrayException(45072);
		}
		return userInfo.getIntervalTime();
	}

	// 自動ログオフまでの時間を設定する。
	public synchronized void setAutoLogoffIntervalTime(String licenseKey, int intervalTime) throws DiskArrayException {
		
		DiskArrayUtility.putAppLogLocal("setAutoLogoffIntervalTime...start");
		DiskArrayUtility.putAppLogLocal(" licenseKey:"+licenseKey);
		DiskArrayUtility.putAppLogLocal(" interval  :"+intervalTime);
		
		// ユーザの検索
		AppletUserInfo userInfo = getUserInfoByKey(licenseKey);
		if(null == userInfo) {
			// 登録されていません。
			DiskArrayUtility.putAppLogLocal(" Error:User is not registered.");
			throw new DiskArrayException(45072);
		}
		// The interval lives only on the record; writeUserFile stores just user ID and password,
		// so it is not written to the user file.
		userInfo.setIntervalTime(intervalTime);
		
		DiskArrayUtility.putAppLogLocal("setAutoLogoffIntervalTime...end");
	}

	//##############################################################################################################

	/**
	 * メインログイン
	 * ログインに成功した場合、ライセンスキー(ユーザID + ランダム文字列)を返す。
	 * ユーザ未登録の場合は"-2"、アプレットがログイン中で強制ログインしない場合は"-1"、
	 * ランチャーがログイン中の場合は"-3"を返す。
	 */
	public synchronized String loginMain(String userId,
										 String password,
										 String hostName,
										 boolean forceLogin)
										 throws DiskArrayException {
		
		DiskArrayUtility.putAppLogLocal("loginMain...start");
		DiskArrayUtility.putAppLogLocal(" userId    :"+userId);
		DiskArrayUtility.putAppLogLocal(" hostName  :"+hostName);
		DiskArrayUtility.putAppLogLocal(" forceLogin:"+forceLogin);

		String licenseKey = "";
		
		// Reloading adds file entries that are not already in memory; it never removes or
		// overwrites existing records, so passwords changed only in memory are kept.
		try {
			// ユーザリストを再読み込み
			readUserFile();
		} catch(DiskArrayException e){
			// Any read failure, including a missing file, is reported as "-2", the same value as
			// having no registered users at all.
			return "-2";
		}
		
		// 登録ユーザの有無
		if(appletUserInfoVector.size() == 0) {
			//　ユーザ未登録
			return "-2";
		}

		// ユーザIDのチェック
		if (null == userId) {
			// ユーザIDをnullにしないでください。
			DiskArrayUtility.putAppLogLocal(" Error:User ID is null.");
			throw new DiskArrayException(45088);
		}
		// パスワードのチェック
		if (null == password) {
			// パスワードをnullにしないでください。
			DiskArrayUtility.putAppLogLocal(" Error:Password is null.");
			throw new DiskArrayException(45089);
		}

		// ユーザ登録有無のチェック
		// ユーザIDのチェック
		if(userId.length() < 1) {
			// ユーザIDが設定されていません。
			DiskArrayUtility.putAppLogLocal(" Error:User ID is empty.");
			throw new DiskArrayException(45088);
		}
		// パスワードのチェック
		if(password.length() < 1) {
			// パスワードが設定されていません。
			DiskArrayUtility.putAppLogLocal(" Error:Password is empty.");
			throw new DiskArrayException(45089);
		}

		// getUserInfo skips temporarily logged-in and delete-pending records, so logging in as a
		// user who was removed while logged in fails here with 45120.
		AppletUserInfo userInfo = getUserInfo(userId);
		if(null == userInfo) {
			// 該当ユーザが登録されていません。
			DiskArrayUtility.putAppLogLocal(" Error:User is not registered.");
			throw new DiskArrayException(45120); //errorcode userIDを間違えた場合
		}

		// userIdが一致するパスワードがあるかどうか
		if(!userInfo.getPassword().equals(password)) {
			// パスワードが違います。
			DiskArrayUtility.putAppLogLocal(" Error:Password is invalid.");
			throw new DiskArrayException(45122); //errorcopde passwordを間違えた場合
		}

		// ログインしているユーザの検出
		int loginStatus = getLoginStatus();
		// Applet (permanent) and launcher (temporary) logins are kept apart: a temporary user
		// cannot join an applet session, and a permanent user gets "-3" while a launcher session
		// is active.
		if(LOGIN_STATUS_APPLET == loginStatus) {
			if(userInfo.isTemporary()) {
				// アプレットとランチャーの同時ログインはできません。
				throw new DiskArrayException(45126);
			}
			// A forced login logs out every logged-in user, including other permanent users, with
			// forcibly set, before this user continues.
			if(forceLogin) {
				// 強制ログイン
				disconnectAllUser();
			} else {
				// BUSY(APPLETログイン中)
				return "-1";
			}
		} else if(LOGIN_STATUS_LAUNCH == loginStatus) {
			if(!userInfo.isTemporary()) {
				// ランチャーからの一時ユーザがログイン中のため、
				//   一時ユーザ以外はログイン不可
				return "-3";
			}
		}
		
		// ログイン処理
		int mainLoginCount = userInfo.getMainLoginCount();
		// USER_MAX_LOGIN caps nested logins per user; with a count of 1024 the next call throws
		// 45121.
		if(mainLoginCount >= USER_MAX_LOGIN) {
			DiskArrayUtility.putAppLogLocal(" Error:User has already logined max.");
			throw new DiskArrayException(45121);
		}
		
		// Only the first main login creates a key and an RMI server; later logins of the same user
		// reuse the stored key.
		if(mainLoginCount == 0) {
			// 同時ログイン可能ユーザ数をチェック
			if(getMainLoginedUserCount() >= MAIN_LOGIN_MAX_USER) {
				DiskArrayUtility.putAppLogLocal(" Error:Logined user are max.");
				throw new DiskArrayException(45123);
			}

			if (null == hostName || 0 == hostName.length()) {
				hostName = "localhost";
			}
			// The key always starts with the user ID; for ID "abcd" it is "abcd" followed by
			// whatever StringTools.getRandamString returns.
			licenseKey = userId + StringTools.getRandamString();
			// ConmanServerオブジェクトのバインド
			ConmanServer conmanServer = bindRMIServer(hostName, licenseKey);
			userInfo.setHostName(hostName);
			userInfo.setServerName(licenseKey);
			userInfo.setConmanServer(conmanServer);
		} else {
			// すでにlicenseKeyがある状態の場合
			
			licenseKey = userInfo.getServerName();
		}

		// The counter rises on every successful call: a second login of the same user returns the
		// same key and leaves the count at 2, so two logoutMain calls are needed before the server
		// is unbound.
		userInfo.incrMainLoginCount();

		DiskArrayUtility.putAppLogLocal("loginMain...end");

		return licenseKey;
	}

	/**
	 * メインログアウト
	 */
	public synchronized void logoutMain(String licenseKey) throws DiskArrayException {
		
		DiskArrayUtility.putAppLogLocal("logoutMain...start");
		DiskArrayUtility.putAppLogLocal(" licenseKey:"+licenseKey);

		// A normal logout always decrements by one and tears down only when the count reaches
		// zero.
		logoutMainPrm(licenseKey, false);
		
		DiskArrayUtility.putAppLogLocal("logoutMain...end");
	}
	/**
	 * メインログアウト
	 */
	public synchronized void logoutMainPrm(String licenseKey, boolean forcibly) throws DiskArrayException {
		
		DiskArrayUtility.putAppLogLocal("logoutMainPrm...start");
		DiskArrayUtility.putAppLogLocal(" licenseKey:"+licenseKey);
		DiskArrayUtility.putAppLogLocal(" forcibly  :"+(forcibly ? "true":"false"));

		// ユーザの検索
		AppletUserInfo userInfo = getUserInfoByKey(licenseKey);
		// The user must be found by key (45136) and have a count of at least 1 (45137); with
		// forcibly set the count is not decremented, and teardown runs whatever its value.
		if(null == userInfo) {
			// 登録されていません。
			DiskArrayUtility.putAppLogLocal(" Error:User is not registered.");
			throw new DiskArrayException(45136);
		}
		// メインログインしているかチェック
		if(userInfo.getMainLoginCount() < 1) {
			// ログインしていません。
			DiskArrayUtility.putAppLogLocal(" Error:User has not logined.");
			throw new DiskArrayException(45137);
		} else if(!forcibly) {
			// メインログインカウンタを1つ減らす
			userInfo.decrMainLoginCount();
		}
		// ログアウト処理
		if(userInfo.getMainLoginCount() == 0 || forcibly) {
			// RMIサービスのアンバインド
            (userInfo.getConmanServer()).initializeJNI();
			// This runs after initializeJNI when the count has dropped to zero or the logout is
			// forced. The RMI name is removed next; if unbinding throws 45077, the record is left
			// in the list without being initialized.
			unbindRMIServer(userInfo.getHostName(), userInfo.getServerName());
			// Temporary users exist only for one session and are dropped from the list after
			// teardown.
			if (userInfo.isTemporary()) {
				// 一時ログインユーザの場合
				appletUserInfoVector.removeElement(userInfo);
				// The record is taken out of the list first and initialized afterwards, so the
				// vector never holds it after it has been reset.
				userInfo.initialize();
				DiskArrayUtility.putAppLogLocal(" Removed temporary user.");
			} else if (userInfo.isDeleteAfterLogout()) {
				// 削除ユーザの場合
				appletUserInfoVector.removeElement(userInfo);
				// A user marked by removeUser while logged in is finally removed here;
				// writeUserFile already left it out of the file.
				userInfo.initialize();
				DiskArrayUtility.putAppLogLocal(" Removed already deleted user.");
			} else {
				// 通常ログインユーザ
				userInfo.initialize();
			}
		}
		
		DiskArrayUtility.putAppLogLocal("logoutMainPrm...end");
	}

	//##############################################################################################################

	/**
	 * ユニットログイン
	 */
	public synchronized void loginUnit(String licenseKey,
									   String unitName,
									   int userMode)
									   throws DiskArrayException {
		
		DiskArrayUtility.putAppLogLocal("loginUnit...start");
		DiskArrayUtility.putAppLogLocal(" licenseKey:"+licenseKey);
		DiskArrayUtility.putAppLogLocal(" unitName  :"+unitName);
		DiskArrayUtility.putAppLogLocal(" userMode  :"+userMode);

		// ユーザの検索
		AppletUserInfo userInfo = getUserInfoByKey(licenseKey);
		if(null == userInfo) {
			// 登録されていません。
			DiskArrayUtility.putAppLogLocal(" Error:User is not registered.");
			throw new DiskArrayException(45124);
		}
		// メインログインしているかチェック
		if(userInfo.getMainLoginCount() < 1) {
			// ログインしていません。
			DiskArrayUtility.putAppLogLocal(" Error:User has not logined.");
			throw new DiskArrayException(45124);
		}

		// The duplicate-unit check applies only to temporary users; permanent users may open a
		// unit that any user already has open.
		if(userInfo.isTemporary()) {
			// アクセスユニットの多重接続チェック(一時ログインユーザ(カスタムランチャー)のみチェック)
			int listSize = appletUserInfoVector.size();
			AppletUserInfo userTemp = null;
			for(int i = 0; i < listSize; i++ ) {
				userTemp = (AppletUserInfo)appletUserInfoVector.elementAt(i);
				// The scan covers every record, the caller's own included, so a temporary user
				// cannot open the same unit twice either.
				if(userTemp.isUnitLogined(unitName))
				{
					//ﾕﾆｯﾄ単位の多重接続をしている場合は例外をｽﾛｰ
					DiskArrayUtility.putAppLogLocal(" Error:User has already logined unit.");
					throw new DiskArrayException(45125);
				}
			}
		}

		// ユニットログイン
		userInfo.unitLogin(unitName, userMode);
		
		DiskArrayUtility.putAppLogLocal("loginUnit...end");
	}

	/**
	 * ユニットログアウト
	 */
	public synchronized void logoutUnit(String licenseKey, String unitName)
										throws DiskArrayException {
		
		DiskArrayUtility.putAppLogLocal("logoutUnit...start");
		DiskArrayUtility.putAppLogLocal(" licenseKey:"+licenseKey);
		DiskArrayUtility.putAppLogLocal(" unitName  :"+unitName);

		// ユーザの検索
		AppletUserInfo userInfo = getUserInfoByKey(licenseKey);
		// Both an unknown key and a user without a main login are reported with the same code,
		// 45138.
		if(null == userInfo) {
			// 登録されていません。
			DiskArrayUtility.putAppLogLocal(" Error:User is not registered.");
			throw new DiskArrayException(45138);
		}
		// メインログインしているかチェック
		if(userInfo.getMainLoginCount() < 1) {
			// ログインしていません。
			DiskArrayUtility.putAppLogLocal(" Error:User has not logined.");
			throw new DiskArrayException(45138);
		}

		// ユニットログアウト
		userInfo.unitLogout(unitName);
		
		DiskArrayUtility.putAppLogLocal("logoutUnit...end");
	}
	//##############################################################################################################

	/**
	 * ユーザの登録
	 */
	public synchronized void registerUser(String userId,
										  String password,
										  boolean temporary,
										  int launcherId,
		                                  // パートナーパス
										  String PWPUserId,
										  String PWPPassword)
										  throws DiskArrayException {
		
		// Validation runs in a fixed order (user ID, password, PWP ID, PWP password), and each
		// field has its own error code, so the first bad field decides which code is thrown.
		DiskArrayUtility.putAppLogLocal("registerUser...start");

		// ユーザIDのチェック
		if (null == userId) {
			// ユーザIDをnullにしないでください。
			DiskArrayUtility.putAppLogLocal(" Error:User ID is null.");
			throw new DiskArrayException(45088);
		}
		if(userId.length() < 1) {
			// ユーザIDが設定されていません。
			DiskArrayUtility.putAppLogLocal(" Error:User ID is empty.");
			throw new DiskArrayException(45088);
		}
		// User IDs must have 4 to 24 alphanumeric characters and passwords 4 to 32; the empty
		// check above gives the same code as the length check.
		if(!StringTools.isValidLength(userId,4,24)) {
			// ユーザIDの文字数が４-２４に収まっていません。
			DiskArrayUtility.putAppLogLocal(" Error:User ID length is invalid.");
			throw new DiskArrayException(45088);
		}
		if(!StringTools.isAlphanumerics(userId)) {
			// ユーザID使用可能文字以外が含まれています。
			DiskArrayUtility.putAppLogLocal(" Error:User ID contains invalid charactor.");
			throw new DiskArrayException(45088);
		}

		// パスワードのチェック
		if(null == password) {
			// パスワードをnullにしないでください。
			DiskArrayUtility.putAppLogLocal(" Error:Password is null.");
			throw new DiskArrayException(45089);
		}
		if(password.length() < 1) {
			// パスワードが設定されていません。
			DiskArrayUtility.putAppLogLocal(" Error:Password is empty.");
			throw new DiskArrayException(45089);
		}
		if(!StringTools.isValidLength(password,4,32)) {
			// パスワードの文字数が４-３２に収まっていません。
			DiskArrayUtility.putAppLogLocal(" Error:Password length is invalid.");
			throw new DiskArrayException(45089);
		}
		if(!StringTools.isAlphanumerics(password)) {
			// パスワード使用可能文字以外が含まれています。
			DiskArrayUtility.putAppLogLocal(" Error:Password contains invalid charactor.");
			throw new DiskArrayException(45089);
		}

		// パートナーパスのチェック
		if (null == PWPUserId) {
			// PWPユーザIDをnullにしないでください。
			DiskArrayUtility.putAppLogLocal(" Error:PWP User ID is null.");
			throw new DiskArrayException(45092);
		}
		// An empty PWP user ID means no partner pass and skips its format checks; a non-empty one
		// needs 4 to 12 characters, with '-' and '_' allowed besides alphanumerics.
		if (PWPUserId.length() != 0) { // 未入力の時以外
			if(!StringTools.isValidLength(PWPUserId,4,12)) {
				DiskArrayUtility.putAppLogLocal(" Error:PWP User ID length is invalid.");
				throw new DiskArrayException(45092);
			}
			if(!StringTools.isAlphanumerics(PWPUserId, new char[] {'-', '_'})) {
				DiskArrayUtility.putAppLogLocal(" Error:PWP User ID contains invalid charactor.");
				throw new DiskArrayException(45092);
			}
		}
		
		if (null == PWPPassword) {
			// パスワードをnullにしないでください。
			DiskArrayUtility.putAppLogLocal(" Error:PWP Password is null.");
			throw new DiskArrayException(45093);
		}
		// The PWP password is format-checked only when the PWP user ID is non-empty, so with an
		// empty ID any non-null password, even an empty one, is accepted.
		if (PWPUserId.length() != 0) { // 未入力の時以外
			if(!StringTools.isValidLength(PWPPassword,4,12)) {
				// パスワードの文字数が４-１２に収まっていません。
				DiskArrayUtility.putAppLogLocal(" Error:PWP Password length is invalid.");
				throw new DiskArrayException(45093);
			}
			if(!StringTools.isAlphanumerics(PWPPassword, new char[] {'-', '_'})) {
				// パスワード使用可能文字以外が含まれています。
				DiskArrayUtility.putAppLogLocal(" Error:PWP Password contains invalid charactor.");
				throw new DiskArrayException(45093);
				}
		}
		

		// ユーザ登録済みチェック
		AppletUserInfo userInfo = getUserInfo(userId);
		// Temporarily logged-in and delete-pending records are invisible to getUserInfo, so an ID
		// held only by such a record is not treated as a duplicate.
		if(null != userInfo) {
			// 既にユーザ登録されています。
			DiskArrayUtility.putAppLogLocal(" Error:User has already registered.");
			throw new DiskArrayException(45094);
		}
			
		// Temporary users must also carry the prefix that belongs to their launcher ID; see
		// checkTemporaryUserName.
		if(temporary) {
			// ユーザ名チェック
			checkTemporaryUserName(launcherId, userId);
		}

		// AppletUserテーブルに登録
		userInfo = new AppletUserInfo();
		userInfo.setUserId(userId);
		userInfo.setPassword(password);
		userInfo.setTemporary(temporary);
		userInfo.setPWPUserId(PWPUserId);
		userInfo.setPWPPassword(PWPPassword);
		// The record is added before the file is written; if writeUserFile throws 45075, the new
		// user stays registered in memory.
		appletUserInfoVector.addElement(userInfo);

		// Only permanent users are persisted; temporary users exist in memory only and are lost
		// when the process ends.
		if(!temporary) {
			// LAMユーザファイルの更新
			writeUserFile();
		}

		// Only temporary users get a registration time, taken as epoch milliseconds from the
		// current calendar time.
		if(temporary) {
			// 作成日時のセット
			userInfo.setRegisteredTimeMillis(
				new GregorianCalendar().getTimeInMillis());
		}
		
		DiskArrayUtility.putAppLogLocal("registerUser...end");
	}
	/**
	 * パートナーパスの登録
	 * 指定したユーザのPWPのIDとパスワードを更新する。
	 */
	public synchronized void setPWPUserIdPassword(String userId, String PWPUserId, String PWPPassword)
										  throws DiskArrayException {
		
		// Unlike registerUser, this checks the PWP password against the PWP user ID's emptiness,
		// uses 45092 for both fields and does no character check.
		DiskArrayUtility.putAppLogLocal("setPWPUserIdPassword...start");

		// ユーザIDのチェック
		if (null == PWPUserId) {
			// ユーザIDをnullにしないでください。
			DiskArrayUtility.putAppLogLocal(" Error:PWP User ID is null.");
			throw new DiskArrayException(45092);
		}
		//未入力の場合か4-12の場合
		if (PWPUserId.length() != 0 && !StringTools.isValidLength(PWPUserId,4,12)) {
				// パートナーパスの文字数が４-１２に収まっていません。
			DiskArrayUtility.putAppLogLocal(" Error:PWP User ID length is invalid.");
			throw new DiskArrayException(45092);
		}
		

		// パスワードのチェック
		if (null == PWPPassword) {
			// パスワードをnullにしないでください。
			DiskArrayUtility.putAppLogLocal(" Error:PWP Password is null.");
			throw new DiskArrayException(45092);
		}
		//4-12の場合
		if (PWPUserId.length() != 0 && !StringTools.isValidLength(PWPPassword,4,12)) {
			// パートナーパスの文字数が４-１２に収まっていません。
			DiskArrayUtility.putAppLogLocal(" Error:PWP Password length is invalid.");
			throw new DiskArrayException(45092);
		}
		

		// ユーザ登録済みチェック
		AppletUserInfo userInfo = getUserInfo(userId);
		if(null == userInfo) {
			// 登録されていません。
			DiskArrayUtility.putAppLogLocal(" Error:User is not registered.");
			throw new DiskArrayException(45072);
		}
		
		// The new partner pass is held in memory only; writeUserFile does not store PWP fields.
		userInfo.setPWPUserId(PWPUserId);
		userInfo.setPWPPassword(PWPPassword);		
		DiskArrayUtility.putAppLogLocal("setPWPUserIdPassword...end");
	}
	
	
	
	//##############################################################################################################

	/**
	 * ユーザの削除
	 */
	public synchronized void removeUser(String userId, String password)
										throws DiskArrayException {
		
		DiskArrayUtility.putAppLogLocal("removeUser...start");
		
		// 該当ユーザ情報取得
		AppletUserInfo userTemp = getUserInfo(userId);
		// userId is compared with equals inside getUserInfo, so a non-null ID is needed whenever
		// the list is non-empty.
		if(null == userTemp) {
			//ユーザ登録されていない場合
			DiskArrayUtility.putAppLogLocal(" Error:User is not registered.");
			throw new DiskArrayException(45152);
		}
		
		// パスワードのチェック
		if(!userTemp.getPassword().equals(password)) {
			// パスワードが違います。
			DiskArrayUtility.putAppLogLocal(" Error:Password is invalid.");
			throw new DiskArrayException(45089);
		}
		
		// A logged-in user is only marked for deletion and is removed at its final logout; either
		// way writeUserFile skips the user, so the file drops the entry at once.
		if(userTemp.getMainLoginCount() > 0) {
			//ログイン中の場合、trueを設定
			DiskArrayUtility.putAppLogLocal(" Note:User has logined. When user logout, user will be removed.");
			userTemp.setDeleteAfterLogout(true);
		} else {
			//ログイン中じゃない場合
			//ユーザ情報の削除
			appletUserInfoVector.removeElement(userTemp);
		}
		//LAMユーザファイルの更新
		writeUserFile();
		
		DiskArrayUtility.putAppLogLocal("removeUser...end");
	}

	//##############################################################################################################

	/**
	 * どこかからでもユーザがログインしているかを返す。
	 */
	public synchronized boolean isSomebodyMainLogined() {
		
		DiskArrayUtility.putAppLogLocal("isSomebodyMainLogined...start");
		
		boolean rtn = false;
		{
			AppletUserInfo userInfo;
			// The loop stops at the first record with a positive main login count.
			for(int i = 0, listSize = appletUserInfoVector.size(); i < listSize; i++) {
				userInfo = (AppletUserInfo)appletUserInfoVector.elementAt(i);
				if(userInfo.getMainLoginCount() > 0) {
					rtn = true;
					break;
				}
			}
		}
		
		DiskArrayUtility.putAppLogLocal("isSomebodyMainLogined...end");
		
		return rtn;
	}

	/**
	 * 登録されているユーザの数を返す。
	 */
	public synchronized int getRegisteredUserCount()
										throws DiskArrayException {
		
		DiskArrayUtility.putAppLogLocal("getRegisteredUserCount...start");
		
		// The file is reloaded first, so a missing file throws 45074. The count then includes
		// temporary and delete-pending records held in memory.
		readUserFile();
		int userCount = appletUserInfoVector.size();

		DiskArrayUtility.putAppLogLocal("getRegisteredUserCount...end");
		
		return userCount;
	}

	/**
	 * 現在ログイン状態のユーザの数を返す。
	 */
	public synchronized int getMainLoginedUserCount() {
	
		DiskArrayUtility.putAppLogLocal("getMainLoginedUserCount...start");
		
		int count = 0;
		
		int listSize = appletUserInfoVector.size();
		AppletUserInfo userInfo = null;
		
		// One user logged in three times adds 1 to the count, not 3.
		for(int i = 0; i < listSize; i++ ) {
			userInfo = (AppletUserInfo)appletUserInfoVector.elementAt(i);
			if(userInfo.getMainLoginCount() > 0) {
				count++;
			}
		}

		DiskArrayUtility.putAppLogLocal("getMainLoginedUserCount...end");
		
		return count;
	}

	/**
	 * 指定したライセンスキーが有効かどうかを返す。
	 */
	public synchronized boolean isAvailableLicenseKey(String licenseKey)
										throws DiskArrayException {
		// A null key or a key that matches no record's server name gives false.
		AppletUserInfo userInfo = getUserInfoByKey(licenseKey);
		if(null == userInfo) {
			return false;
		}
        return true;
	}

	//##############################################################################################################

	/**
	 * ユーザリストを返す。
	 */
	public synchronized String[][] getUserList() throws DiskArrayException {
		DiskArrayUtility.putAppLogLocal("getUserList...start");

		int listSize = appletUserInfoVector.size();
		String[][] userListTmp = new String[listSize][2];  // ユーザ名、パスワード
		int addCount = 0;
		// The temporary array is sized for every record; only records that are not temporarily
		// logged in and not pending deletion fill its first addCount rows.
		for (int i = 0; i < listSize; i++) {
			AppletUserInfo userInfo = (AppletUserInfo)appletUserInfoVector.elementAt(i);
			// 一時ログインされているユーザは除外
			// 削除ユーザも除外
			if(!userInfo.isTemporaryLogined() && !userInfo.isDeleteAfterLogout()) {
				userListTmp[addCount][0] = userInfo.getUserId();
				userListTmp[addCount][1] = userInfo.getPassword();
				addCount++;
			}
		}
		// The result is trimmed to the rows actually filled: with 5 records of which 2 are
		// excluded, 3 rows of user ID and password are returned.
		String[][] userList = new String[addCount][2];
		for (int i = 0; i < addCount; i++) {
			userList[i][0] = userListTmp[i][0];
			userList[i][1] = userListTmp[i][1];
		}

		DiskArrayUtility.putAppLogLocal("getUserList...end");
		
		return userList;
	}

	/**
	 * ユーザリストを返す。
	 */
	public synchronized String[][] getUserListApplet() throws DiskArrayException {
		DiskArrayUtility.putAppLogLocal("getUserListApplet...start");

		int listSize = appletUserInfoVector.size();
		String[][] userListTmp = new String[listSize][2];  // user name, and an empty password column: passwords stay on the server
		int addCount = 0;
		for (int i = 0; i < listSize; i++) {
			// This filters on isTemporary rather than isTemporaryLogined, so temporary users are
			// left out whether or not they are logged in.
			AppletUserInfo userInfo = (AppletUserInfo)appletUserInfoVector.elementAt(i);
			// 一時ユーザ以外を設定
			// 削除ユーザは除外
			if(!userInfo.isTemporary() && !userInfo.isDeleteAfterLogout()) {
				userListTmp[addCount][0] = userInfo.getUserId();
				userListTmp[addCount][1] = "";
				addCount++;
			}
		}
		String[][] userList = new String[addCount][2];
		for (int i = 0; i < addCount; i++) {
			userList[i][0] = userListTmp[i][0];
			userList[i][1] = userListTmp[i][1];
		}

		DiskArrayUtility.putAppLogLocal("getUserListApplet...end");
		
		return userList;
	}

	/**
	 * 指定したIDのユーザIDとパスワードを返す。
	 */
	public synchronized String[] getUserIdPassword(String licenseKey)
										throws DiskArrayException {
		DiskArrayUtility.putAppLogLocal("getUserIdPassword...start");
		DiskArrayUtility.putAppLogLocal(" licenseKey:"+licenseKey);

		// The empty defaults are returned only if nothing overwrites them; an unknown key throws
		// before the array is returned.
		String[] userIdPassword = new String[2];
		userIdPassword[0] = "";
		userIdPassword[1] = "";

		// ユーザは存在するか
		AppletUserInfo userInfo = getUserInfoByKey(licenseKey);
		// Unlike the other key lookups, this error path writes nothing to the log.
		if(null == userInfo) {
			// 登録されていません。
			throw new DiskArrayException(45072);
		}
		userIdPassword[0] = userInfo.getUserId();
		userIdPassword[1] = userInfo.getPassword();

		DiskArrayUtility.putAppLogLocal("getUserIdPassword...end");
		
		return userIdPassword;
	}

	/**
	 * 指定したライセンスキーのパートナーパスIDとパスワードを返す。
	 */
	public synchronized String[] getPWPUserIdPassword(String licenseKey)
										throws DiskArrayException {
		DiskArrayUtility.putAppLogLocal("getPWPUserIdPassword...start");
		DiskArrayUtility.putAppLogLocal(" licenseKey:"+licenseKey);

		String[] PWPUserIdPassword = new String[2];
		PWPUserIdPassword[0] = "";
		PWPUserIdPassword[1] = "";

		// ユーザは存在するか
		AppletUserInfo userInfo = getUserInfoByKey(licenseKey);
		if(null == userInfo) {
			// 登録されていません。
			DiskArrayUtility.putAppLogLocal(" Error:User is not registered.");
			throw new DiskArrayException(45072);
		}
		
	
		// The PWP values come back as stored, so a user without a partner pass yields whatever
		// registerUser or setPWPUserIdPassword saved, possibly empty strings.
		PWPUserIdPassword[0] = userInfo.getPWPUserId();
		PWPUserIdPassword[1] = userInfo.getPWPPassword();
		
				
		DiskArrayUtility.putAppLogLocal("getPWPUserIdPassword...end");
		
		return PWPUserIdPassword;
	}

	/**
	 * 一時ユーザのベクターを返す。
	 */
	public synchronized Vector getTemporaryUserVector() {
		// The new Vector holds references to the same records, so changes to its elements also
		// change this manager's state; only the container is new.
		Vector tmpVector = new Vector();
		int listSize = appletUserInfoVector.size();
		AppletUserInfo userInfo = null;
		for(int i = 0; i < listSize; i++) {
			userInfo = (AppletUserInfo)appletUserInfoVector.elementAt(i);
			if(userInfo.isTemporary()) {
				tmpVector.addElement(userInfo);
			}
		}
		return tmpVector;
	}

	//##############################################################################################################
	/**
	 * ユーザ情報ファイル(LAMユーザ情報ファイル)読み込み
	 */
	private synchronized void readUserFile()
										throws DiskArrayException {
		
		DiskArrayUtility.putAppLogLocal("readUserFile...start");
		/*
		 * ファイルはバイト反転された「ユーザID パスワード」の改行区切りの行で構成される。
		 */

		byte[] rtnData = null;
		// A missing or unreadable file becomes 45074; callers such as the constructor and
		// loginMain handle that code differently.
		try
		{
			FileInputStream in = new FileInputStream(USERINFO_FILENAME);
			// The whole file is read into a single buffer sized by available(); a zero-length file
			// leaves rtnData null.
			int buffSize = in.available();
			if(buffSize > 0)
			{
				rtnData = new byte[buffSize];
				in.read(rtnData, 0, buffSize);
			}
			in.close();
		}
        catch(IOException x)
        {
            DiskArrayUtility.putAppLogLocal(" Error:Failed to read user file.");
            throw new DiskArrayException(45074);
		}

        String fileData = null;
        if (null != rtnData) {
            // The raw bytes pass through StringTools before decoding, and new String(byte[], int,
            // int) uses the platform default charset.
            byte[] nasbuff = StringTools.convertInvertBytesFromBytes(rtnData);
            fileData = new String(nasbuff, 0, nasbuff.length);
        }

		// An empty file is logged but is not an error: the method returns normally and the
		// in-memory list is unchanged.
		if(null == fileData)
		{
			// ユーザファイルは空です。
			DiskArrayUtility.putAppLogLocal(" Error:User file is empty.");
			return;
		}

		String getUser = "";
		String getPwd = "";
		// Characters accumulate into the user ID until a separator; for the decoded line "abcd
		// pass1\n" the user is "abcd" and the password "pass1".
		for (int i = 0; i < fileData.length(); i++)
		{
			char dataChar = fileData.charAt(i);
			// A space, or any character that StringTools.isStringCheck rejects, ends the user ID
			// and starts the password scan at that same position.
			if( !StringTools.isStringCheck(""+dataChar)  || dataChar == ' ')
			{
				// 区切り文字以降、改行までをパスワードとして取得する
				for (int j = i; j < fileData.length(); j++)
				{
					char zengoChar = fileData.charAt(j);
					// 半角スペースと改行を除く
					if(StringTools.isStringCheck(""+zengoChar)  && zengoChar != ' ')
					{
						getPwd += zengoChar;
					}
					// The outer index jumps to the newline, so scanning resumes on the next line.
					// If the last line has no newline, its entry is still added; its password
					// characters are then read again into getUser but never added, because the
					// loop ends.
					if(zengoChar == '\n')
					{
						i = j;
						break;
					}
				}

				// An ID already held by a visible record is skipped, so a duplicate line keeps the
				// first password read.
				AppletUserInfo userInfo = getUserInfo(getUser);
				// ユーザ登録されていない場合は登録。既に存在する場合はスキップ
				if(null == userInfo) {
					DiskArrayUtility.putAppLogLocal("user:"+getUser);
					
					userInfo = new AppletUserInfo();
					userInfo.setUserId(getUser);
					userInfo.setPassword(getPwd);
					appletUserInfoVector.addElement(userInfo);
				}
				// Both buffers are cleared after every line, whether or not a record was added.
				getUser = "";
				getPwd = "";
			}
			else
			{
				getUser += dataChar;
			}
		}
		
		DiskArrayUtility.putAppLogLocal("readUserFile...end");
	}

	/**
	 * ユーザ情報ファイルの更新
	 */
	private synchronized void writeUserFile()
										throws DiskArrayException {
		
		DiskArrayUtility.putAppLogLocal("writeUserFile...start");
		
        // Each permanent, non-pending user becomes one "id password" line ended by '\n'; with no
        // such users the empty string is written, which readUserFile later treats as an empty
        // file.
        String userTemp = "";
		String userPwd = "";
		String userString = "";
		// ユーザ情報から書き込み用文字列作成
		{
			int listSize = appletUserInfoVector.size();
			AppletUserInfo userInfo = null;
			for(int i = 0; i < listSize; i++) {
				userInfo = (AppletUserInfo)appletUserInfoVector.elementAt(i);
				
				// 一時ユーザは除外
				// 削除ユーザも除外
				if(!userInfo.isTemporary() && !userInfo.isDeleteAfterLogout()) {
					userTemp = userInfo.getUserId();
					userPwd = userInfo.getPassword();
					// user pwd登録
					userString += userTemp + " "+userPwd + '\n';
				}
			}
		}

		/*
		 * ユーザ情報ファイルの書き込み
		 */
        byte[] data = StringTools.convertInvertBytesFromString(userString);

		// The file is opened with append set to false, so each write replaces the whole file with
		// the current list.
		try {
			FileOutputStream out =
				new FileOutputStream(USERINFO_FILENAME, false);
			out.write(data);
			out.close();
		}
		catch(IOException x) {
			DiskArrayUtility.putAppLogLocal(" Error:Failed to write user file.");
			throw new DiskArrayException(45075);
		}
		
		DiskArrayUtility.putAppLogLocal("writeUserFile...end");
	}

	/**
	 * 指定したユーザ名のユーザ情報を返す。
	 */
	private synchronized AppletUserInfo getUserInfo(String userId) {
		int listSize = appletUserInfoVector.size();
		AppletUserInfo ret = null;
		AppletUserInfo userInfo = null;
		for(int i = 0; i < listSize; i++) {
			// Records that are temporarily logged in or marked for deletion are never returned,
			// even when their ID matches.
			userInfo = (AppletUserInfo)appletUserInfoVector.elementAt(i);
			// 一時ログインされているユーザは除外
			// 削除ユーザも除外(ログアウト時に削除する)
			if(!userInfo.isTemporaryLogined() && !userInfo.isDeleteAfterLogout() && userId.equals(userInfo.getUserId())) {
				ret = userInfo;
				break;
			}
		}
		return ret;
	}

	/**
	 * 指定したIDのユーザ情報を返す。
	 */
	private synchronized AppletUserInfo getUserInfoByKey(String licenseKey) {
		// The key is matched only against the server name set by loginMain; a null key returns
		// null before the loop.
		int listSize = appletUserInfoVector.size();
		AppletUserInfo ret = null;
		AppletUserInfo userInfo = null;
		if(null == licenseKey) {
			return null;
		}
		for(int i = 0; i < listSize; i++) {
			userInfo = (AppletUserInfo)appletUserInfoVector.elementAt(i);
			if(licenseKey.equals(userInfo.getServerName())) {
				ret = userInfo;
				break;
			}
		}
		return ret;
	}

	/**
	 * ConmanServerオブジェクトをバインドする。
	 */
	private synchronized ConmanServer bindRMIServer(String hostName, String licenseKey)
		throws DiskArrayException {
		 
		DiskArrayUtility.putAppLogLocal("bindRMIServer...start");
		DiskArrayUtility.putAppLogLocal(" hostName  :"+hostName);
		DiskArrayUtility.putAppLogLocal(" licenseKey:"+licenseKey);
		
		ConmanServer conmanServer = null;
		try {
			// Any exception from constructing ConmanServer, which is given this manager, the host
			// name and the key, becomes DiskArrayException 45076.
			conmanServer = new ConmanServer(this, hostName, licenseKey);
		} catch(Exception e) {
			// バインドに失敗しました。
			DiskArrayUtility.putAppLogLocal(" Error:Failed to bind.");
			throw new DiskArrayException(45076);
		}
		
		DiskArrayUtility.putAppLogLocal("bindRMIServer...end");
		
		return conmanServer;
	}

	/**
	 * ConmanServerをアンバインドする。
	 */
	private synchronized void unbindRMIServer(String hostName, String licenseKey)
		throws DiskArrayException {
		
		DiskArrayUtility.putAppLogLocal("unbindRMIServer...start");
		DiskArrayUtility.putAppLogLocal(" hostName  :"+hostName);
		DiskArrayUtility.putAppLogLocal(" licenseKey:"+licenseKey);
		
		// The RMI URL is built from the host name in DiskArrayServerProperties and the key; the
		// hostName argument is only written to the log.
		String urlRMI = DiskArrayServerUtilities.makeURLRMI(
			DiskArrayServerProperties.getHostname(), licenseKey);
		try {
			Naming.unbind(urlRMI);
		} catch(Exception e) {
			// アンバインドに失敗しました。
			DiskArrayUtility.putAppLogLocal(" Error:Failed to unbind.");
			throw new DiskArrayException(45077);
		}

		DiskArrayUtility.putAppLogLocal("unbindRMIServer...end");
	}
	
	private synchronized void checkTemporaryUserName(int launcherId, String userId)
										throws DiskArrayException {
		
		DiskArrayUtility.putAppLogLocal("checkTemporaryUserName...start");
		
		// ユーザ名のチェック
		int[] launcherIdList = {
				1,
		};
		// Launcher ID 1 is the only entry in the list; any other ID throws 45090.
		boolean valid = false;
		for(int i = 0; i < launcherIdList.length;++i) {
			if(launcherId == launcherIdList[i]) {
				valid = true;
			}
		}
		if(!valid) {
			// ランチャーIDが不正です。
			DiskArrayUtility.putAppLogLocal(" Error:Launcher ID is invalid.");
			throw new DiskArrayException(45090);
		}
		String cmpID = "";
		// For launcher 1 the required prefix is "HDVM".
		switch(launcherId) {
		case 1:
			cmpID = "HDVM";
			break;
		}
		
		// The first four characters must equal the prefix: with launcher 1, "HDVM0001" passes and
		// "ABCD0001" throws 45091. registerUser runs this only after its length check.
		if(!userId.substring(0,4).equals(cmpID)){
			// ユーザIDが不正です。
			DiskArrayUtility.putAppLogLocal(" Error:User ID is invalid.");
			throw new DiskArrayException(45091);
		}
		
		DiskArrayUtility.putAppLogLocal("checkTemporaryUserName...end");
	}

	/**
	 * すべてのメインログインユーザのログイン状態を返す。
	 */
	private synchronized int getLoginStatus() {
		AppletUserInfo userInfo = null;
		// Only the first logged-in record in list order decides the result; loginMain's checks
		// keep applet and launcher logins from being active together.
		int rtn = LOGIN_STATUS_NOUSER;
		int listSize = appletUserInfoVector.size();
		
		for(int i = 0; i < listSize; i++) {
			userInfo = (AppletUserInfo)appletUserInfoVector.elementAt(i);
			if(userInfo.getMainLoginCount() <= 0) {
				continue;
			}
			if(userInfo.isTemporary()) {
				rtn = LOGIN_STATUS_LAUNCH;
			} else {
				rtn = LOGIN_STATUS_APPLET;
			}
			break;
		}
		
		return rtn;
	}

	/**
	 * 全ユーザを切断する。
	 */
	private synchronized void disconnectAllUser() 
		throws DiskArrayException {
		// Each logged-in user is logged out with forcibly set, whatever its count; an exception
		// from any logout propagates and stops the loop.
		int listSize = appletUserInfoVector.size();
		AppletUserInfo userInfo = null;
		// Backwards, because logoutMainPrm removes temporary and deleted users from the vector.
		for(int i = listSize - 1; i >= 0; i--) {
			userInfo = (AppletUserInfo)appletUserInfoVector.elementAt(i);
			// The server name is the license key that logoutMainPrm looks the record up by.
			if(userInfo.getMainLoginCount() > 0) {
				logoutMainPrm(userInfo.getServerName(), true);
			}
		}
	}
	
	/**
	 * Prints each record's toString with its index to standard output.
	 */
	private void traceUserInfoVector() {
		String message = null;
		for(int i = 0; i < appletUserInfoVector.size(); i++) {
			message = appletUserInfoVector.elementAt(i).toString();
			System.out.println("user["+i+"] : "+message);
		}
	}
}
