/*
 * Passes each message to a DiskArrayUtilityInterfaceLocal object; a null object makes it a no-op,
 * and a DiskArrayException from the call is dropped.
 */
package jp.co.elbelio.str.diskarray;

/**
 * <p>Title: 接続管理アプレットロガー</p>
 * <p>Local Objectロガー</p>
 */
public class ConmanLoggerLocal implements ConmanLoggerInterface
{
	DiskArrayUtilityInterfaceLocal localIF = null;

	public ConmanLoggerLocal(DiskArrayUtilityInterfaceLocal localIF)
	{
		this.localIF = localIF;
	}

	/** アプリケーションログ書き込み */
	public synchronized void putAppLog(String message)
	{
		if (null == this.localIF) {
			return;
		}

		try {
			this.localIF.DF_AppLogPut(message);
		}
		catch (DiskArrayException ex) {
		}
	}
}
