/*
 * Runs a background thread that wakes every MONITORING_INTERVAL milliseconds and scans the
 * temporary users held by AppletUserManager. It removes each one that has no main login and was
 * registered more than AUTODELETE_LIMIT milliseconds ago. start creates the thread only while none
 * is recorded. stop clears monitorThread and calls notify, which wakes the wait so the loop sees
 * the change and ends.
 */
package jp.co.elbelio.str.diskarray.rmi;

import java.util.GregorianCalendar;
import java.util.Vector;

import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 *	ユーザーのlogin後の経過時間を監視し、長い時間たっていたら自動的に削除する
 *	スレッドを実装しています。
 */
class AppletUserMonitor implements Runnable
{
	//メンバ変数
	private AppletUserManager uManager;
	private static final int MONITORING_INTERVAL = 10 * 1000;
	private Thread monitorThread = null;

	private static final int AUTODELETE_LIMIT = 300 * 1000;	//300秒

	/**
	 *	コンストラクタ
	 */
	public AppletUserMonitor(AppletUserManager uManager) {
		this.uManager = uManager;
	}

	/**
	 *	監視処理を実行します。
	 */
	public void run() {
		Thread runningThread = Thread.currentThread();

		// The loop runs only while this thread is still the one recorded in monitorThread, so the
		// old thread exits after stop or after a later start installs a new thread.
		while(runningThread == monitorThread)
		{
			//一定時間ごとに動作させる
			waitInterval();

			Vector uVector = uManager.getTemporaryUserVector();
			int num = uVector.size();

			if( 0 == num ) {
				continue;
			}

			//登録されているユーザ分ループ
			AppletUserInfo info;
			for( int i=0; i<num; i++ ) {

				info = (AppletUserInfo)uVector.elementAt(i);

				if( info.getMainLoginCount() <= 0 ) {
					//ログイン中のユーザーは削除しない
					if( ( info.getRegisteredTimeMillis() + AUTODELETE_LIMIT ) < ( new GregorianCalendar()).getTimeInMillis() ) {
						DiskArrayUtility.putAppLogLocal("[AppletUserMonitor] Over time limit. Removing user...");

						try {
							// A failed removal is logged and the loop goes on to the next user.
							uManager.removeUser(info.getUserId(), info.getPassword());
							DiskArrayUtility.putAppLogLocal("[AppletUserMonitor] Removed user.");
						} catch(DiskArrayException ex) {
							DiskArrayUtility.putAppLogLocal("[AppletUserMonitor] Failed to remove user.");
						}

					}
				}
			}
		}
	}

	/**
	 * 	スレッドを実行します。
	 */
	public void start()
	{
		if( monitorThread == null )
		{
			DiskArrayUtility.putAppLogLocal("[AppletUserMonitor] Thread start.");

			monitorThread = new Thread(this);
			monitorThread.start();
		}
	}

	/**
	 * 	スレッドを終了します。
	 */
	public void stop()
	{
		DiskArrayUtility.putAppLogLocal("[AppletUserMonitor] Thread stop.");

		monitorThread = null;
		synchronized( this ) {
			notify();
		}
	}

	/**
	 *	MONITORING_INTERVAL 分待機します。
	 */
	private void waitInterval() {
		synchronized(this){
			try{
				wait(MONITORING_INTERVAL);
			}catch(InterruptedException e)
			{
			}
		}
	}

}
