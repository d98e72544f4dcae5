/*
 * Starts the server: main builds a FileServer, whose constructor does all startup in a fixed
 * order. It sets up logging, logs the network interfaces, reads the properties, creates an RMI
 * registry on the default port and settles the host name. It then binds an AppletUserServer as
 * "FileServer" and a DAUFunctionsManager as "DAUServer". A configured non-loopback name is kept
 * only if a test object can be bound there and called back; otherwise it falls back to
 * "localhost".
 */
package jp.co.elbelio.str.diskarray.rmi;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.ExportException;
import java.util.Enumeration;

/**
 * AMPサーバプログラム。  
 * RMIレジストリを起動し、AppletUserServer（サーバ側）と DAUFunctionsManager を
 * バインドして RMI機能を提供する。<br>
 */
public class FileServer {
    public FileServer() throws RemoteException, MalformedURLException {

		// AppletLogManager, AppletUserManager 生成
		AppletLogManager logMan = new AppletLogManager();
		// This one user manager is handed to both bound objects, so they share user state.
		AppletUserManager userMan = new AppletUserManager();

		// アプレットログ系のセット
		DiskArrayServerUtilities.setLogManager( logMan );

		// ｎｅｔ状態のログ出力
		outputLogNetInfo();

		// プロパティファイルの読み込み
		DiskArrayServerProperties.readProperties();

		// RMIレジストリの生成（失敗した場合はログ出力して続行）
		try {
			// An ExportException, for example when the port is already in use, is only logged, and
			// the later rebind calls use whatever registry answers at the host name.
			LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
		} catch (ExportException e) {
			DiskArrayServerUtilities.outputLog ("LocateRegistry.createRegistry failed:");
			DiskArrayServerUtilities.outputLogException( e );
		}

		// 接続テスト
		// hostname が localhost でない場合に、接続テストをする
		String hostname = DiskArrayServerProperties.getHostname();
		// The test runs only for a non-loopback name; if it fails, everything below uses
		// "localhost".
		if( (! DiskArrayServerProperties.isHostnameLocalhost() )
				&& testConnection( hostname ) == false ) {
			// 接続テストＮＧの場合、localhost に変更
			DiskArrayServerProperties.setHostname( DiskArrayServerProperties.DEFAULT_HOSTNAME );
		}

		// Read again because the test above may have replaced the name.
		String hostnle = DiskArrayServerProperties.getHostname();
		if( (!DiskArrayServerProperties.isHostnameLocalhost()) ) {
			// java.rmi.server.hostname のセット
			setServerHostname( hostnle );
		}

		// AppletUserServerオブジェクトのインスタンス化
		AppletUserServer ausv = new AppletUserServer( userMan, logMan );

		/**
		 * クライアントがRMI経由でこのサーバにアクセスするためのURLにより
		 * 以下のbindを行う。
		 */
		// hostname による bind
		String urlRMI_FS = DiskArrayServerUtilities.makeURLRMI( DiskArrayServerProperties.getHostname(), "FileServer" );
		DiskArrayServerUtilities.outputLog( "bind: "+urlRMI_FS+": start");
		// rebind replaces any existing entry under that name; a RemoteException or bad URL here
		// propagates out of the constructor to main.
		Naming.rebind( urlRMI_FS, ausv );
		DiskArrayServerUtilities.outputLog( "bind: "+urlRMI_FS+": complete");

		// AppletUserManager をセットして DAUFunctionsManager のインスタンス化
		DAUFunctionsManager dfmng = new DAUFunctionsManager( userMan );

		// hostname による bind
		String urlRMI_DFMng = DiskArrayServerUtilities.makeURLRMI( DiskArrayServerProperties.getHostname(), "DAUServer" );
		DiskArrayServerUtilities.outputLog( "bind: "+urlRMI_DFMng+": start" );
		Naming.rebind( urlRMI_DFMng, dfmng );
		DiskArrayServerUtilities.outputLog( "bind: "+urlRMI_DFMng+": complete" );
    }


    /**
     * A startup failure is logged with its stack trace, and main then returns.
     */
    public static void main(String args[]) {
		try {
			FileServer fs = new FileServer();
		} catch( Exception e ) {
			DiskArrayServerUtilities.outputLogException( e );
		}
	}


	/**
	 * 接続テスト
	 * <hostname> に対してテストを実行する。
	 * 成功した場合は true を返す。
	 * 失敗した場合は false を返す。
	 */
	private boolean testConnection( String hostname ) {
		boolean rc = false;

		// ログ出力：開始
		DiskArrayServerUtilities.outputLog("Test Connection: start");

		// 接続テスト
		String urlRMI_FS = DiskArrayServerUtilities.makeURLRMI( hostname, "TestConnectRMI" );
		// A full round trip: bind a test object under "TestConnectRMI" at the host, look it up and
		// call getTime; any exception along the way yields false.
		try{
			TestConnectRMIImpl obj = new TestConnectRMIImpl();
			Naming.rebind( urlRMI_FS, obj );

			TestConnectRMIInterface impl = (TestConnectRMIInterface) Naming.lookup( urlRMI_FS );
			impl.getTime();

			rc = true;

			// ログ出力：接続テスト成功
			DiskArrayServerUtilities.outputLog("Test Connection: success");
		} catch( Exception e ) {
			// ログ出力：接続テスト失敗
			DiskArrayServerUtilities.outputLog("Test Connection: failed:");
			DiskArrayServerUtilities.outputLogException( e );
		}

		// ログ出力：終了
		DiskArrayServerUtilities.outputLog("Test Connection: end");
		return rc;
	}


	/**
	 * サーバホスト名のセット
	 * java.rmi.server.hostname にホスト名をセットしなおす 
	 */
	private void setServerHostname( String hostname ) {
		// ログ出力：開始
		DiskArrayServerUtilities.outputLog("Set Hostname: start");

		// Set before the remote objects are created and bound, since RMI uses this property for
		// the host written into stubs of the objects it exports.
		System.setProperty ("java.rmi.server.hostname", hostname);

		DiskArrayServerUtilities.outputLog("Set Hostname: java.rmi.server.hostname: " + hostname );

		// ログ出力：終了
		DiskArrayServerUtilities.outputLog("Set Hostname: end");
	}
	
	/**
	 * ｎｅｔ状態のログ出力
	 */
	private void outputLogNetInfo() {
		// Purely informational; any exception ends the listing silently.
		try{
			InetAddress ia = InetAddress.getLocalHost();
			DiskArrayServerUtilities.outputLog("Local Host:");
			DiskArrayServerUtilities.outputLog(" IP Address:"+ia.getHostAddress());
			DiskArrayServerUtilities.outputLog(" Host Name :"+ia.getHostName());

			Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
			for( ; nis.hasMoreElements(); ) {
				NetworkInterface ni = nis.nextElement();
				DiskArrayServerUtilities.outputLog("NetworkInterface:"+ni.getDisplayName()+"["+ni.getName()+"]");

				Enumeration<InetAddress> addrs = ni.getInetAddresses();
				for( ; addrs.hasMoreElements(); ) {
					InetAddress addr = addrs.nextElement();
					DiskArrayServerUtilities.outputLog(" IP Address:"+ addr.getHostAddress() );
					DiskArrayServerUtilities.outputLog(" Host Name :"+ addr.getHostName() );
				}
			}
		} catch( Exception e ) {
			// 処理しない
		}
	}

}
