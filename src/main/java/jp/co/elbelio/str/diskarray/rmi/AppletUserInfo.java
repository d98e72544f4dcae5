/*
 * Keeps one registered user's record: credentials, a main login counter, flags for single-login
 * (temporary) users and for deletion after logout, the registration time used for expiry, and a
 * Vector of AppletUnitInfo entries, one per storage unit the user has logged in to. unitLogin and
 * unitLogout find or create the per-unit entry by name and hand the counting to it. Main login
 * counting is separate and is written to the log on every change. No method here is synchronized,
 * so callers on several threads have to coordinate outside this class.
 */
package jp.co.elbelio.str.diskarray.rmi;

import java.util.Vector;

import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 *	管理用のユーザ名、パスワードを保持するクラス
 */
public class AppletUserInfo
{
	/**
	 * 	メンバ変数
	 */
	private String userId;
	private String password;
	private int mainLoginCount;
	/**
	 * unitLogin appends entries and this class never removes them, so an entry with count zero
	 * remains after the last logout.
	 */
	private Vector appletUnitInfoVector;
	private String hostName;
	private String serverName;
	private ConmanServer conmanServer;
	private boolean temporary;
	private int intervalTime;
	/**
	 * Default interval in seconds, restored by initialize.
	 */
	private static final int INTERVAL_TIME_DEFALUT = 20;
	private long registeredTime;
	private String pwpUserId;
	private String pwpPassword;
	private boolean deleteAfterLogout;

	/**
	 *	コンストラクタ
	 */
	public AppletUserInfo() {
		initialize();
	}

	/**
	 *	初期化処理を行います。
	 */
	public void initialize() {
		// Resets only login and session state; userId, password, temporary and the pwp credentials
		// keep their values across a call.
		mainLoginCount = 0;
		// A fresh Vector drops every per-unit entry, so all unit logins are forgotten at once.
		appletUnitInfoVector = new Vector();
		hostName = null;
		serverName = null;
		conmanServer = null;
		intervalTime = INTERVAL_TIME_DEFALUT;
		registeredTime = 0;
		deleteAfterLogout = false;
	}

	/**
	 *	ユーザ情報を文字列で返します。
	 */
	public String toString() {
		String string = "";
		string += "userId:"+userId;
		// Passwords print as asterisks when set and as null otherwise, so this string can be
		// logged without exposing the secret.
		string += ", password:"+(password == null ? "null" : "********");
		string += ", mainLoginCount:"+mainLoginCount;
		string += ", hostName:"+hostName;
		string += ", serverName:"+serverName;
		string += ", conmanServer:"+conmanServer;
		string += ", temporary:"+temporary;
		string += ", intervalTime:"+intervalTime;
		string += ", registeredTime:"+registeredTime;
		string += ", pwpUserId:"+pwpUserId;
		string += ", pwpPassword:"+(pwpPassword == null ? "null" : "********");
		string += ", deleteAfterLogout:"+deleteAfterLogout;

		return string;
	}
	
	/**
	 * 	ユーザーIDを設定します。
	 *		@param userId	ユーザID
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * 	ユーザーIDを返します。
	 *		@return	ユーザID
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * 	パスワードを設定します。
	 *		@param password	パスワード
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * 	パスワードを返します。
	 *		@return password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 *	メインログインカウントをインクリメントします。
	 */
	public void incrMainLoginCount() {
		mainLoginCount++;

		// The new count is written to the local application log after every change, which leaves a
		// trace of matching increments and decrements.
		String comment = "Increase MAIN login count:"+mainLoginCount;
		DiskArrayUtility.putAppLogLocal(comment);
	}

	/**
	 *	メインログインカウントをデクリメントします。
	 */
	public void decrMainLoginCount() {
		mainLoginCount--;

		String comment = "Decrease MAIN login count:"+mainLoginCount;
		DiskArrayUtility.putAppLogLocal(comment);
	}

	/**
	 *	メインログインカウントを返します。
	 */
	public int getMainLoginCount() {
		return mainLoginCount;
	}

	/**
	 *	ログインホスト名を設定します。
	 *		@param hostName	ホスト名
	 */
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	/**
	 *	ログインホスト名を返します。
	 *		@return hostName	ホスト名
	 */
	public String getHostName() {
		return hostName;
	}

	/**
	 *	サーバ名を設定します。
	 *		@param serverName	サーバ名
	 */
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	/**
	 *	サーバ名を返します。
	 *		@return serverName	サーバ名
	 */
	public String getServerName() {
		return serverName;
	}

	/**
	 *	複数ログイン不可の時低間隔の時間(秒)を設定します。
	 *		@param intervalTime	低間隔時間(秒)
	 */
	public void setIntervalTime(int intervalTime) {
		this.intervalTime = intervalTime;
	}

	/**
	 *	複数ログイン不可の時低間隔の時間(秒)を返します。
	 *		@return intervalTime	低間隔時間(秒)
	 */
	public int getIntervalTime() {
		return intervalTime;
	}

	/**
	 *	複数ログイン不可なユーザーを設定します。
	 *		@param temporary	複数ログイン不可の場合true
	 */
	public void setTemporary(boolean temporary) {
		this.temporary = temporary;
	}

	/**
	 *	複数ログイン不可なユーザーかを返します。
	 *		@return temporary	複数ログイン不可の場合true
	 */
	public boolean isTemporary() {
		return temporary;
	}

	/**
	 *	ConmanServerクラスを設定します。
	 *		@param conmanServer	ConmanServer
	 */
	public void setConmanServer(ConmanServer conmanServer) {
		this.conmanServer = conmanServer;
	}

	/**
	 *	ConmanServerクラスを返します。
	 *		@return conmanServer	ConmanServer
	 */
	public ConmanServer getConmanServer() {
		return conmanServer;
	}

	/**
	 *	ユニットにログインしているかどうか返します。
	 *		@param unitName	ユニットIPアドレス
	 *		@return boolean	ログインの有無(true:ログイン有り、false:ログイン無し)
	 */
	public boolean isUnitLogined(String unitName) {
		AppletUnitInfo info = getUnitInfo(unitName);

		// A name that has an entry but a count of zero, as left after its last logout, counts as
		// not logged in.
		if( null != info && info.getUnitLoginCount() > 0 ) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 *	userId/passwordが登録された時間を設定します。(msec)
	 *		@param registeredTime	登録された時間(msec)
	 */
	public void setRegisteredTimeMillis(long registeredTime) {
		this.registeredTime = registeredTime;
	}

	/**
	 *	userId/passwordが登録された時間を返します。(msec)
	 *		@return	登録された時間(msec)
	 */
	public long getRegisteredTimeMillis() {
		return registeredTime;
	}

	/**
	 *	指定したユーザー・ユーザモードでユニットにログインします。
	 */
	public void unitLogin(String unitName, int userMode) throws DiskArrayException {
		// The first call for a unit name finds no entry, so it creates one with count zero and
		// appends it.
		AppletUnitInfo info = getUnitInfo(unitName);

		//ログイン済みチェック
		if( null==info ) {
			//未ログイン状態の場合
			info = new AppletUnitInfo();
			info.setUnitName(unitName);
			appletUnitInfoVector.addElement(info);
			// The lookup returns the entry just appended, because no earlier entry had this name.
			info = getUnitInfo(unitName);
		}
		
		//複数ログインが許可されていないユーザーがログイン済みかをチェック
		if( isTemporary() && info.getUnitLoginCount() > 0 ) {
			throw new DiskArrayException(45125);
		}

		info.unitLogin(userMode);
	}

	/**
	 *	指定したユーザーのユニットからログアウトします。
	 */
	public void unitLogout(String unitName) {
		AppletUnitInfo info = getUnitInfo(unitName);

		// A logout for a unit with no entry is ignored.
		if( null != info ) {
			info.unitLogout();
		}
	}

	/**
	 *	ストレージユニット名に対応するAppletUnitInfoを返します。
	 *		@param unitName		ストレージユニット名
	 *		@return AppletUnitInfoインスタンス
	 */
	public AppletUnitInfo getUnitInfo(String unitName) {
		AppletUnitInfo ret = null;
		int num = appletUnitInfoVector.size();
		AppletUnitInfo info;

		// Scans in insertion order, and the first entry whose name equals unitName wins. Null is
		// returned when nothing matches, including when the Vector is empty.
		for( int i=0; i<num; i++ ) {
			info = (AppletUnitInfo)appletUnitInfoVector.elementAt(i);
			if( info.getUnitName().equals(unitName) ) {
				ret = info;
				break;
			}
		}

		return ret;
	}

	/**
	 *	pwpUserIdを設定します。
	 *		@param pwpUserId
	 */
	public void setPWPUserId(String pwpUserId) {
		this.pwpUserId = pwpUserId;
	}

	/**
	 *	pwpUserIdを返します。
	 *		@return String
	 */
	public String getPWPUserId() {
		return pwpUserId;
	}

	/**
	 *	pwpPasswordを設定します。
	 *		@param pwpPassword
	 */
	public void setPWPPassword(String pwpPassword) {
		this.pwpPassword = pwpPassword;
	}

	/**
	 *	pwpPasswordを返します。
	 *		@return String
	 */
	public String getPWPPassword() {
		return pwpPassword;
	}

	/**
	 *	複数ログイン不可なユーザーがメインにログイン済みかを返します。
	 *		@return	boolean
	 */
	public boolean isTemporaryLogined() {
		// True only for a temporary user with at least one main login; unit logins are not counted
		// here.
		return (temporary && getMainLoginCount() > 0);
	}

	/**
	 * deleteAfterLogoutを返します。
	 * @return deleteAfterLogout
	 */
	public boolean isDeleteAfterLogout() {
		return deleteAfterLogout;
	}

	/**
	 * deleteAfterLogoutを設定します。
	 * @param deleteAfterLogout deleteAfterLogout
	 */
	public void setDeleteAfterLogout(boolean deleteAfterLogout) {
		this.deleteAfterLogout = deleteAfterLogout;
	}

}
