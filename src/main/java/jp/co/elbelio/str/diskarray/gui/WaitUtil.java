/*
 * Runs a disk array API call or an external process on the calling thread while a wait dialog is
 * shown, closes the dialog afterwards and reports the outcome. For API calls the runner and
 * message are kept in fields, and errorFlag carries failure between run and setAPIStatus.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Window;

import jp.co.elbelio.str.diskarray.APIRunner;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.ProcessRunner;

/**
 * Runs API calls and processes while showing a wait dialog.
 */
public class WaitUtil {
	private Window parent;
	private APIRunner runner;
	private String message;

	/**
	 * Volatile, so a value written on one thread is seen on another.
	 */
	private volatile boolean errorFlag;

	public WaitUtil(Window parent) {
		this.parent = parent;
	}

	public boolean callAPI(APIRunner runner) {
		String mes = DiskArrayUtility.getLabelStr("WAIT");
		return callAPI(runner, mes);
	}

	public boolean callAPI(APIRunner runner, String message) {
		this.runner = runner;
		this.message = message;
		return this.run();
	}
	
	public int callProcess(ProcessRunner runner, String mes) {
		int return_value = 1; // return value
		message 
			= (null == mes)? DiskArrayUtility.getLabelStr("WAIT"): mes;
		MessageDialog dlg = MessageDialog.waitStart2(parent, message);
		
		try { Thread.sleep(200); } catch (Exception ex) {}
		
		return_value = runner.runProcess();
		dlg.waitStop();	
		
		return return_value;	
	}

	public void setAPIStatus(boolean status) {
		// Lets the runner mark the call as failed during runAPI; run clears the flag before
		// starting, so an earlier failure is not carried over.
		errorFlag = !status;
	}

	private boolean run() {
		// Returns true only if runAPI neither threw nor caused setAPIStatus(false); on an
		// exception the dialog is closed before the error code is logged and the error is shown.
		errorFlag = false;
		MessageDialog dlg = MessageDialog.waitStart2(parent, message);

		try { Thread.sleep(200); } catch (Exception ex) {}

		try {
			runner.runAPI();
			dlg.waitStop();
		} catch (DiskArrayException ex) {
			errorFlag = true;
			dlg.waitStop();
			DiskArrayUtility.putAppLog("error: " + ex.getCode());
			MessageDialog.display(parent, ex);
		}
		return !errorFlag;
	}

	private boolean run2() {
		// Same as run, but also prints thread names and, when done, notifies one thread waiting on
		// this instance.
		System.out.println("" + Thread.currentThread().getName());
		MessageDialog dlg = MessageDialog.waitStart2(parent, message);

		errorFlag = false;

		try {
			runner.runAPI();
			dlg.waitStop();
		} catch (DiskArrayException ex) {
			errorFlag = true;
			dlg.waitStop();
			DiskArrayUtility.putAppLog("error: " + ex.getCode());
			MessageDialog.display(parent, ex);
		}
		System.out.println("waitStart: notify");
		synchronized (this) {
			this.notify();
		}
		System.out.println("waitStart: notify end");
		System.out.println("" + Thread.currentThread().getName());
		return !errorFlag;
	}
}
