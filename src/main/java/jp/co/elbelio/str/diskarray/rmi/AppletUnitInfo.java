/*
 * Holds one user's login state for a single storage unit, identified by unitName: a login counter,
 * the user mode and login time of the latest login, and a pair of credential fields. unitLogin and
 * unitLogout are meant to be paired. The counter lets the same user log in several times, and
 * state is cleared only when the last of those logins ends.
 */
package jp.co.elbelio.str.diskarray.rmi;

import java.util.GregorianCalendar;

/**
 *	管理用のユーザ名、パスワードを保持するクラス
 */
public class AppletUnitInfo {
	/**
	 * 	メンバ変数
	 */
	private String unitName;
	private int userMode;
	private long loginedTime;
	private String pswprtUserId;
	private String pswprtPassword;
	private int unitLoginCount;	//同一ホストの同一ユーザーがユニットにログインした回数

	/**
	 *	コンストラクタ
	 */
	public AppletUnitInfo() {
		initialize();
	}

	/**
	 *	初期化
	 */
	private void initialize() {
		userMode = 0;
		pswprtUserId = null;
		pswprtPassword = null;
		unitLoginCount = 0;
	}

	/**
	 *	ストレージユニット名を返します。
	 */
	public java.lang.String getUnitName() {
		return unitName;
	}

	/**
	 *	ログインした時間を返します。(msec)
	 */
	public long getLoginedTimeMillis() {
		return loginedTime;
	}

	/**
	 *	ユーザーログイン・パスワードを返します。
	 */
	public java.lang.String getPswprtPassword() {
		return pswprtPassword;
	}

	/**
	 *	ユーザーログインIDを返します。
	 */
	public java.lang.String getPswprtUserId() {
		return pswprtUserId;
	}

	/**
	 * 	ユーザーモードを返します。
	 *		@return int
	 */
	public int getUserMode() {
		return userMode;
	}

	/**
	 *	ストレージユニット名を設定します。
	 */
	public void setUnitName(java.lang.String unitName) {
		this.unitName = unitName;
	}

	/**
	 *	ログインした時間を設定します。(msec)
	 */
	public void setLoginedTime(long loginedTime) {
		this.loginedTime = loginedTime;
	}

	/**
	 *	ユーザーログイン・パスワードを設定します。
	 */
	public void setPswprtPassword(java.lang.String pswprtPassword) {
		this.pswprtPassword = pswprtPassword;
	}

	/**
	 *	ユーザーログインIDを設定します。
	 */
	public void setPswprtUserId(java.lang.String pswprtUserId) {
		this.pswprtUserId = pswprtUserId;
	}

	/**
	 *	ユーザーモードを設定します。
	 */
	public void setUserMode(int userMode) {
		this.userMode = userMode;
	}

	/**
	 *	このユニットにログインした回数を返します。
	 *		@return unitLoginCount
	 */
	public int getUnitLoginCount() {
		return unitLoginCount;
	}

	/**
	 *	このユニットにログインした回数を設定します。
	 *		@param unitLoginCount
	 */
	public void setUnitLoginCount(int unitLoginCount) {
		this.unitLoginCount = unitLoginCount;
	}

	/**
	 *	このユニットにログインした時の処理を行います。
	 */
	public void unitLogin(int userMode) {
		// Each login bumps the count and overwrites userMode and loginedTime, so after two logins
		// with modes 1 then 2 the entry reports mode 2 and the later time.
		unitLoginCount++;
		this.userMode = userMode;
		loginedTime = (new GregorianCalendar()).getTimeInMillis();
	}

	/**
	 *	このユニットからログアウトした時の処理を行います。
	 */
	public void unitLogout() {
		unitLoginCount--;
		if( 0 == unitLoginCount ) {
			// State is reset only when the count falls to exactly zero, and unitName and
			// loginedTime are left as they are, so the entry can still be found by name. Example:
			// after two logins one logout leaves 1, and the mode and credentials are kept.
			initialize();
		}
	}
}
