/*
 * Sends each message to an RMI server object through synchronized calls; a null object does
 * nothing, and a RemoteException is discarded, so logging never fails the caller.
 */
package jp.co.elbelio.str.diskarray;

import java.rmi.RemoteException;

import jp.co.elbelio.str.diskarray.rmi.AppletUserServerInterface;

/**
 * <p>Title: 接続管理アプレットロガー</p>
 * <p>RMIオブジェクトロガー</p>
 */
public class ConmanLoggerRMI implements ConmanLoggerInterface
{
	AppletUserServerInterface rmiObj = null;

	public ConmanLoggerRMI(AppletUserServerInterface rmiObj)
	{
		this.rmiObj = rmiObj;
	}

	/** アプリケーションログ書き込み */
	public synchronized void putAppLog(String message)
	{
		if (null == this.rmiObj) {
			return;
		}

		try {
			this.rmiObj.putAppLog(message);
		}
		catch (RemoteException ex) {
		}
	}
}
