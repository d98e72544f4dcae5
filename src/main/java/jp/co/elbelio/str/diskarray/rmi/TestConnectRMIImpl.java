/*
 * Minimal remote object for FileServer's connection test: construction exports it through
 * UnicastRemoteObject, and getTime returns the server's current time to show that a remote call
 * completed.
 */
package jp.co.elbelio.str.diskarray.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Date;

/**
 * 接続テスト RMIインタフェース 実装クラス
 */
public class TestConnectRMIImpl extends UnicastRemoteObject implements TestConnectRMIInterface {
	/**
	 * Constructor
	 * @throws RemoteException
	 */
	public TestConnectRMIImpl() throws RemoteException {
		super();
	}

	/**
	 * 時刻を返す
	 * @return 現在の日時
	 * @throws RemoteException
	 */
	public Date getTime() throws RemoteException {
		return new Date();
	}


}
