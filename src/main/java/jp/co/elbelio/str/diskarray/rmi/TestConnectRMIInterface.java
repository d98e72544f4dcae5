package jp.co.elbelio.str.diskarray.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;

/**
 * 接続テスト RMIインタフェース
 */
public interface TestConnectRMIInterface extends Remote {
	/**
	 * 時刻を返す
	 * @return 現在の日時
	 * @throws RemoteException
	 */
	public Date getTime() throws RemoteException;

}
