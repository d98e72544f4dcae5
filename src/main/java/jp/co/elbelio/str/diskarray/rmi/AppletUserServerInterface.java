/*
 * Declares the remote contract that AppletUserServer implements and RMI clients call: user
 * registration and removal, main and per-unit login and logout, counts, license and credential
 * lookups, and server-side logging.
 */
package jp.co.elbelio.str.diskarray.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 *	ユーザ管理のリモートインタフェース
 */
public interface AppletUserServerInterface extends Remote
{
	/**
	 * Every method declares RemoteException, as RMI requires for remote interface methods; the
	 * server also uses it to carry wrapped DiskArrayException failures.
	 */
	public int getAutoLogoffIntervalTime(String userId) throws RemoteException;
	public void setAutoLogoffIntervalTime(String userId, int logoffTime) throws RemoteException;
	public String loginMain(String userId, String password, String pointUnit, boolean temporary) throws RemoteException;
	public void logoutMain(String userId) throws RemoteException;
	public void loginUnit(String userId, String unitIPAddress, int userMode) throws RemoteException;
	public void logoutUnit(String userId, String unitIPAddress) throws RemoteException;
	public void registerUser(String userId, String password, boolean temporary, int intervalTime, String pswprpUserId, String pswprpPassword) throws RemoteException;
	public void removeUser(String userId, String password) throws RemoteException;
	public boolean isSomebodyMainLogined() throws RemoteException;
	public int getRegisteredUserCount() throws RemoteException;
	public int getMainLoginedUserCount() throws RemoteException;
	public boolean isAvailableLicenseKey(String machineName) throws RemoteException;
	public String[][] getUserList() throws RemoteException;
	public String[] getUserIdPassword(String app_userId) throws RemoteException;
	public String[] getPWPUserIdPassword(String appUserId) throws RemoteException;
	/**
	 * Writes to the server's application log, not the client's, and the server implementation
	 * ignores logging errors.
	 */
	public void putAppLog(String comment) throws RemoteException;
}
