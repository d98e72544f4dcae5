/*
 * Holds the server host name in a static field that starts as "localhost" and may be replaced by
 * readProperties from dampserver.properties in the working directory. FileServer calls
 * readProperties once at startup, before it reads the name; isHostnameLocalhost resolves the
 * current value and tests it for loopback.
 */
package jp.co.elbelio.str.diskarray.rmi;

import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

import jp.co.elbelio.str.diskarray.StringTools;

/**
 * AMP Serverのプロパティファイル読み出し、保持クラス。
 * static クラス。
 */
public class DiskArrayServerProperties {
	
	/**
	 * プロパティファイルのファイル名
	 */
	public static final String PROPERTIES_FILE_NAME
			= "dampserver.properties";


	/**
	 * プロパティファイルのパラメータキー（hostname）
	 */
	public static final String PROPERTY_HOSTNAME
			= "jp.co.elbelio.str.diskarray.rmi.hostname";
	/**
	 * デフォルトの hostname
	 */
	public static final String DEFAULT_HOSTNAME
			= "localhost";
	private static String hostname = DEFAULT_HOSTNAME;


	/**
	 * プロパティファイルを読み出す。
	 */
	public static void readProperties() {
		// ログ出力：開始
		DiskArrayServerUtilities.outputLog("Read Properties: start");

		// プロパティファイルを読み出す
		Properties properties = null;
		try{
			properties = new Properties();
			properties.load( new FileInputStream(PROPERTIES_FILE_NAME) );
		} catch(Exception e){
			// ログ出力：プロパティファイルなし（処理続行）
			DiskArrayServerUtilities.outputLog("Read Properties: file nothing");
			// A missing or unreadable file leaves the default name in place and skips the closing
			// log lines.
			return;
		}

		// プロパティからhostnameを抜き出す
		String key = PROPERTY_HOSTNAME;
		String value = properties.getProperty(key);
		if( null != value ) {
			// Trimmed on both sides of the quote removal, so spaces inside the quotes go too; a
			// value that is empty after that keeps the current name.
			value = value.trim();

			// 前後のダブルクォートを取り除く
			value = StringTools.trimDoubleQuotes( value );

			value = value.trim();
			if( value.length() > 0 ) {
				setHostname(value);
			}
		}
		// ログ出力：hostname値
		DiskArrayServerUtilities.outputLog("Read Properties: " + key + ": " + getHostname() );

		// ログ出力：終了
		DiskArrayServerUtilities.outputLog("Read Properties: end");

		return;
	}


	/**
	 * ホスト名
	 * @return ホスト名
	 */
	public static String getHostname() {
		return hostname;
	}
	/**
	 * ホスト名のセット
	 * @param hostname ホスト名
	 */
	public static void setHostname(String hostname) {
		DiskArrayServerProperties.hostname = hostname;
	}

	
	/**
	 * HostNameがローカルホストかどうか。
	 * @return ローカルホストならtrue
	 */
	public static boolean isHostnameLocalhost() {
		try {
			// A name that cannot be resolved counts as not local, which makes FileServer run its
			// connection test on it.
			return InetAddress.getByName( getHostname() ).isLoopbackAddress();
		} catch ( UnknownHostException e ) {
			return false;
		}
	}
	
	
}
