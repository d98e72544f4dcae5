/*
 * Creates a DiskArrayUtilityRMIServer, binds it in the RMI registry under the given server name,
 * and starts a minimum-priority thread that polls it once per second. When no call has been seen
 * for the auto-logoff interval fetched from the user manager, the thread logs the main user out
 * and stops. It also stops when the license check fails, when obj becomes null, or on
 * RemoteException or DiskArrayException. initializeJNI clears obj, which ends the loop on its next
 * pass.
 */
package jp.co.elbelio.str.diskarray.rmi;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class ConmanServer implements Runnable
{

	/** RMIサーバーのメソッドがcallされたことを通知するのに使用する。
	 *  1秒ごとに監視し、前回からRMIサーバーのメソッドが呼ばれていれば、
	 *  セッションタイムアウトはリセットされる。
	 */
	private DiskArrayUtilityRMIServer obj = null;
	
	/** 自動ログアウト用の時間を管理するスレッド */
	private Thread 					serverThread;
	
	private String	 				hostname;
	
	private String	 				servername;
	
	private AppletUserManager 		userManager;
	
	/**
	 * コンストラクタ
	 * @throws MalformedURLException 
	 * @throws RemoteException 
	 */
	public ConmanServer(AppletUserManager appUserMan, String hostname, String servername) throws RemoteException, MalformedURLException {
		
		//RMIサーバークラス生成
		obj = new DiskArrayUtilityRMIServer();
		
		userManager = appUserMan;
		
		this.hostname = hostname;
		this.servername = servername;
		
		//RMIサーバーをバインド
		Naming.rebind(DiskArrayServerUtilities.makeURLRMI(
				DiskArrayServerProperties.getHostname(),	//hostname
				servername),								//servername
				obj);
		
		System.out.println("bind: " + servername);
		

		if(serverThread == null)
		{
			//セッションタイムアウトチェック(自動閉塞用)
			serverThread = new Thread(this);
			serverThread.setPriority(Thread.MIN_PRIORITY);
			serverThread.start();
		}
		
	}

	public void run()
	{
		Calendar calendar2 = null;
		Calendar calendar1 = new GregorianCalendar();
		Thread currentServerThread = Thread.currentThread();
		int sessionIntervalTime = 20;
		// Any assignment of null to serverThread ends this loop, which is how every exit path
		// stops the thread.
		while(serverThread == currentServerThread)
		{
			try {
				if(userManager.isAvailableLicenseKey(servername) == false)
				{
					/* 自動ログアウトThread終了 */
					serverThread = null;
					break;
				}

				if(null != obj)
				{
					if(obj.isExecute()){
						// calendar2 keeps the time of the last observed call. While it is null,
						// which is before the first call and after an auto logout, no timeout is
						// measured.
						calendar2=calendar1; // Rmiメソッドが呼ばれた場合、保持
						calendar1 =new GregorianCalendar(); // 比較用に新規設定
						obj.setExecute(false);
					}else{
						calendar1 =new GregorianCalendar(); // 比較用に新規設定
						if(calendar2 != null){
							long c2 = calendar2.getTimeInMillis();
							long c1 = calendar1.getTimeInMillis();
							if(userManager != null)
								sessionIntervalTime = userManager.getAutoLogoffIntervalTime(servername);
							// The interval is in minutes. With the default of 20, the limit is 20
							// * 60 * 1000 = 1,200,000 ms since the last observed call.
							if(c1 - c2 >= sessionIntervalTime * 60 *1000){
								DiskArrayUtility.putAppLogLocal("Auto logout.");
								userManager.logoutMainPrm(servername,true);
								serverThread = null;
								calendar2=null;
							}
						}
					}
				}
				else
				{
					serverThread = null;
					break;
				}
				// An interrupt during this sleep is swallowed, and the loop continues while
				// serverThread is unchanged.
				Thread.sleep(1000);
			}
			catch(InterruptedException ex) {}
			catch(RemoteException e)
			{
				serverThread = null;
				break;
			}
			catch(DiskArrayException e)
			{
				serverThread = null;
				break;				
			}
		}
	}
	
	public void initializeJNI()
	{
		obj.initializeJNI();
		// Setting obj to null makes the monitoring loop take its else branch and stop.
		obj = null;
	}


}
