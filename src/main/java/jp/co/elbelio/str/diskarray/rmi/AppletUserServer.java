/*
 * Exposes user management over RMI: each remote method passes its arguments to the shared
 * AppletUserManager and returns the result unchanged. A DiskArrayException from the manager is
 * rethrown as a RemoteException that keeps its message and carries the original as the cause, so
 * remote clients see a single exception type. Log requests go to AppletLogManager instead. The
 * class keeps no state beyond the two references it is given, so all user and login data lives
 * behind the manager.
 */
package jp.co.elbelio.str.diskarray.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jp.co.elbelio.str.diskarray.DiskArrayException;

/**
 *	ユーザ管理クラス
 *	ユーザのログイン、ログアウトなど、ユーザ管理を行います。
 */
public class AppletUserServer extends UnicastRemoteObject implements AppletUserServerInterface
{
	/**
	 *	メンバ変数
	 */
	private AppletUserManager userManager;
	private AppletLogManager logManager;

	/**
	 * コンストラクタ
	 */
	public AppletUserServer(AppletUserManager userManager, AppletLogManager logManager)
		throws RemoteException
	{
		// The superclass constructor exports this object for remote calls, which is why
		// construction can throw RemoteException; both references are stored as given, with no
		// null check.
		this.userManager = userManager;
		this.logManager = logManager;
	}

	/**
	 *	自動ログオフのインターバル時間(秒)を取得します。
	 * 		@param	userId					ユーザID
	 *		@return int						ログオフまでの時間(秒)
	 */
	public int getAutoLogoffIntervalTime(String userId) throws RemoteException {
		try
		{
			// Clients can unwrap the cause of the RemoteException to get the original
			// DiskArrayException and its details.
			return userManager.getAutoLogoffIntervalTime(userId);
		}
		catch( DiskArrayException ex )
		{
			throw new RemoteException(ex.getMessage(), ex);
		}
	}

	/**
	 *	自動ログオフのインターバル時間(秒)を設定します。
	 * 		@param	userId					ユーザID
	 * 		@param	logoffTime				インターバル時間(秒)
	 */
	public void setAutoLogoffIntervalTime(String userId, int logoffTime)
		throws RemoteException
	{
		try
		{
			userManager.setAutoLogoffIntervalTime(userId, logoffTime);
		}
		catch( DiskArrayException ex )
		{
			throw new RemoteException(ex.getMessage(), ex);
		}
	}

	/**
	 *	ログインし、メインユニットにログインします。
	 *
	 * 		@param	userId					ユーザID
	 * 		@param	password				パスワード
	 * 		@param	pointUnit				接続してきたアドレス
	 * 		@param	temporary				複数ログイン不可の場合true
	 * 		@return　不可の場合のメッセージ
	 *		@throws RemoteException			リモート例外
	 */
	public java.lang.String loginMain(
		java.lang.String userId,
		java.lang.String password,
		java.lang.String pointUnit,
		boolean	temporary
	)
	throws java.rmi.RemoteException
	{
		try
		{
			// The temporary flag is passed on as given; whether a repeated login is refused is
			// left to the manager.
			return userManager.loginMain(userId, password, pointUnit, temporary);
		}
		catch( DiskArrayException ex )
		{
			throw new RemoteException(ex.getMessage(), ex);
		}
	}

	/**
	 * メインユニットのログイン状態を解除します。
	 * 
	 * 		@param	userId					ログインに使用したユーザID
	 *		@throws RemoteException			リモート例外
	 */
	public void logoutMain(java.lang.String userId)
		throws java.rmi.RemoteException
	{
		try
		{
			userManager.logoutMain(userId);
		}
		catch( DiskArrayException ex )
		{
			throw new RemoteException(ex.getMessage(), ex);
		}
	}

	/**
	 * サブユニットにログインします。
	 * 
	 * 		@param	userId					ログインに使用したユーザID
	 * 		@param	unitIPAddress			ストレージユニットの物理IPアドレス
	 * 		@param	userMode				ユーザモード
	 *		@throws RemoteException			リモートの例外
	 */
	public void loginUnit(
		java.lang.String userId,
		java.lang.String unitIPAddress,
		int userMode
	)
	throws java.rmi.RemoteException
	{
		try
		{
			// unitIPAddress and userMode reach the manager unchanged, and nothing here checks that
			// loginMain was called first.
			userManager.loginUnit(userId, unitIPAddress, userMode);
		}
		catch( DiskArrayException ex )
		{
			throw new RemoteException(ex.getMessage(), ex);
		}
	}

	/**
	 * サブユニットのログイン状態を解除します。
	 * 
	 * 		@param	userId					ログインに使用したユーザID
	 * 		@param	unitIPAddress			ストレージユニットの物理IPアドレス
	 *		@throws RemoteException			リモートの例外
	 */
	public void logoutUnit(
		java.lang.String userId,
		java.lang.String unitIPAddress
	)
	throws java.rmi.RemoteException
	{
		try
		{
			userManager.logoutUnit(userId, unitIPAddress);
		}
		catch( DiskArrayException ex )
		{
			throw new RemoteException(ex.getMessage(), ex);
		}
	}

	/**
	 *	ユーザ名、パスワードを登録します。
	 * 
	 * 		@param	userId					ログインに使用したユーザID
	 * 		@param	password				パスワード
	 * 		@param	temporary				複数ログイン不可の場合true
	 * 		@param	intervalTime			インターバル時間(秒)
	 * 		@param	pswprtUserId			psでのユーザーID
	 * 		@param	pswprtPassword			psでのパスワード
	 *		@throws RemoteException			リモート例外
	 */
	public void registerUser(
		java.lang.String userId,
		java.lang.String password,
		boolean	temporary,
		int intervalTime,
		java.lang.String pswprtUserId,
		java.lang.String pswprtPassword
	)
	throws java.rmi.RemoteException
	{
		try
		{
			// All six arguments are passed on in the same order, and the two pswprt values are not
			// inspected here.
			userManager.registerUser(userId, password, temporary, intervalTime, pswprtUserId, pswprtPassword);
		}
		catch( DiskArrayException ex )
		{
			throw new RemoteException(ex.getMessage(), ex);
		}
	}

	/**
	 *		ユーザーを削除します。
	 *
	 * 		@param	userId					ログインに使用したユーザID
	 * 		@param	password				パスワード
	 */
	public void removeUser(java.lang.String userId, java.lang.String password)
		throws java.rmi.RemoteException
	{
		try
		{
			// This is the same manager call AppletUserMonitor makes when it removes expired users,
			// with the same userId and password pair.
			userManager.removeUser(userId, password);
		}
		catch( DiskArrayException ex )
		{
			throw new RemoteException(ex.getMessage(), ex);
		}
	}

	/**
	 * メインユニットにログインしているユーザーが1人でもいるかどうか返します。
	 * 		@return boolean
	 */
	public boolean isSomebodyMainLogined() throws java.rmi.RemoteException
	{
		// There is no catch block here, so this call is passed on without the DiskArrayException
		// wrapping used elsewhere.
		return userManager.isSomebodyMainLogined();
	}

	/**
	 * 登録されているユーザーの数を返します。
	 * 		@return int
	 */
	public int getRegisteredUserCount() throws java.rmi.RemoteException
	{
		try
		{
			return userManager.getRegisteredUserCount();
		}
		catch( DiskArrayException ex )
		{
			throw new RemoteException(ex.getMessage(), ex);
		}
	}

	/**
	 * メインユニットにログインしているユーザーの数を返します。
	 * 		@return int
	 */
	public int getMainLoginedUserCount() throws java.rmi.RemoteException
	{
		// Like isSomebodyMainLogined, this count is returned without any exception translation.
		return userManager.getMainLoginedUserCount();
	}

	/**
	 * 実行可能なライセンスキーがない場合、この関数は false を返します。
	 *
	 * 		@param machineName ユニットのIPアドレス
	 * 		@return 実行可能なライセンスキーがある場合はtrue ない場合はfalse
	 * 		@exception RemoteException リモート例外が発生した場合
	 */
	public boolean isAvailableLicenseKey(String machineName) throws RemoteException {
		try
		{
			return userManager.isAvailableLicenseKey(machineName);
		}
		catch( DiskArrayException ex )
		{
			throw new RemoteException(ex.getMessage(), ex);
		}
	}

	/**
	 * 		ユーザー一覧を返します。
	 *		@return String[][]
	 */
	public String[][] getUserList() throws RemoteException
	{
		try
		{
			// Calls getUserListApplet on the manager and returns its array as is.
			return userManager.getUserListApplet();
		}
		catch( DiskArrayException ex )
		{
			throw new RemoteException(ex.getMessage(), ex);
		}
	}

	/**
	 * 	ユーザIDからパスワードを返します。
	 *		@param userId		ユーザID
	 *		@return return ユーザID,パスワード
	 *		@exception RemoteException リモート例外
	 */
	public String[] getUserIdPassword(String userId)
		throws RemoteException
	{
		try
		{
			// Credentials go back to the remote caller exactly as the manager returns them;
			// nothing here masks them.
			return userManager.getUserIdPassword(userId);
		}
		catch( DiskArrayException ex )
		{
			throw new RemoteException(ex.getMessage(), ex);
		}
	}

	/**
	 *	pwpユーザのUserIdを返します。
	 *		@param userId		ユーザID
	 *		@return return PWPユーザID,PWPパスワード
	 *		@exception RemoteException リモート例外
	 */
	public String[] getPWPUserIdPassword(String userId) throws RemoteException
	{
		try
		{
			return userManager.getPWPUserIdPassword(userId);
		}
		catch( DiskArrayException ex )
		{
			throw new RemoteException(ex.getMessage(), ex);
		}
	}

	/**
	 * サーバ側のアプリケーションログを保存します。
	 *
	 * 		@param comment						ログ内容
	 */
	public void putAppLog(String comment) throws RemoteException
	{
		// Logging never fails a caller, because AppletLogManager swallows native errors and does
		// nothing when its setup failed.
		logManager.putAppLog(comment);
	}
}
