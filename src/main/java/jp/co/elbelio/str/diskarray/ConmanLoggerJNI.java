/*
 * Forwards log messages to a DiskArrayUtilityJNI object; it does nothing when that object is null
 * and discards any DiskArrayException.
 */
package jp.co.elbelio.str.diskarray;

/**
 * <p>Title: 接続管理アプレットロガー</p>
 * <p>JNIオブジェクトロガー</p>
 */
public class ConmanLoggerJNI implements ConmanLoggerInterface
{
	DiskArrayUtilityJNI jniIF = null;

	public ConmanLoggerJNI(DiskArrayUtilityJNI jniIF)
	{
		this.jniIF = jniIF;
	}

	/** アプリケーションログ書き込み */
	public synchronized void putAppLog(String message)
	{
		if (null == this.jniIF) {
			return;
		}

		try {
			jniIF.DF_AppLogPut(message);
		}
		catch (DiskArrayException ex) {
		}
	}
}
