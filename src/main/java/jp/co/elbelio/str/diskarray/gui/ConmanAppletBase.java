/*
 * Base applet holding the RMI user-server handle obj, the ConmanMode, and an optional property
 * dialog for subclasses. The login, unit-login, unit-logout and PWP lookup methods call obj and
 * translate RemoteException the same way. They follow the nested detail chain, rethrow a
 * DiskArrayException found at its end, and otherwise print the stack trace and throw
 * RMI_CLIENT_ERROR. exit runs the disposeApplet hook first and then replaces the applet's content
 * with an error label. loginMain also installs an RMI-backed DiskArrayUtility into the mode once
 * it has a key.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Container;
import java.awt.FlowLayout;
import java.rmi.RemoteException;

import javax.swing.JApplet;
import javax.swing.JComponent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.rmi.AppletUserServerInterface;
import jp.co.elbelio.str.diskarray.rmi.DiskArrayUtilityRMI;

public class ConmanAppletBase extends JApplet {

	/**
	 * Stays null until a subclass sets it after looking up the server.
	 */
	protected AppletUserServerInterface obj = null;
	protected ConmanMode conmanMode;
	private PropertyDialog propertyDialog = null;

	public void initBase() {
	}

	/**
	 * Clears the menu bar and content and shows a single label: empty for code 0 and "Error
	 * Occurred!!" for any other code. revalidate is needed so the layout is redone after removeAll
	 * and add.
	 */
	protected void displayError(int code) {
		Container c = getContentPane();
		c.removeAll();
		setJMenuBar(null);

		String message = "";
		if(code!=0)
			message = "Error Occurred!!";
		CLabel label = new CLabel(message);
		c.setLayout(new FlowLayout());
		c.add(label);
		c.repaint();
		if(c instanceof JComponent) {
			((JComponent)c).revalidate();
		}
		repaint();
	}

	/**
	 * A RemoteException is ignored, so the interval silently stays unchanged.
	 */
	public void setIntervalTime(int intervalTime) {
		try {
			obj.setAutoLogoffIntervalTime(conmanMode.getKeyCode(), intervalTime);
		} catch (RemoteException e) {}
	}
	public AppletUserServerInterface getUserManager() {
		return obj;
	}

	/**
	 * In ConmanApplet, disposeApplet throws when no frame exists, so displayError is reached only
	 * when a frame was disposed.
	 */
	public void exit(int code) {
		disposeApplet(code);
		displayError(code);
	}

	protected void disposeApplet(int code) {
	}

	/*******************************************************************************************
	 * ログインチェックを行いキーを取得する
	 *
	 * 1. ユーザ名、パスワードの確認
	 * 2. DiskArrayUtilityRMIを生成してユーティリティに設定する
	 *
	 *
	 *
	 *****************************************************************************************/
	public String loginMain(String userID, String pass, String rmiServer) throws DiskArrayException {
		String key = "";
		String title = "";

		try {
			key = obj.loginMain(userID, pass, rmiServer, false);

		} catch(RemoteException e) {
			RemoteException a = e;
			// Unwraps nested RemoteExceptions. A DiskArrayException from the server is rethrown
			// with its own code, and anything else becomes RMI_CLIENT_ERROR.
			while(a.detail instanceof RemoteException) {
				a = (RemoteException)a.detail;
			}
			if(a.detail instanceof DiskArrayException) {
				throw (DiskArrayException)a.detail;
			}
			// The trace printed is the outer exception, not the innermost one.
			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}


		// The utility is built only after the server accepts the login, using that key. Any
		// failure becomes RMI_CLIENT_ERROR and leaves the mode's utility as it was.
		try {
			DiskArrayUtilityRMI utilityRMI = new DiskArrayUtilityRMI(rmiServer, key);
			DiskArrayUtility utility=new DiskArrayUtility();
			utility.setInterface(utilityRMI);
			conmanMode.setUtility(utility);
		} catch (Exception ex) {
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}

		return key;
	}

	public void loginUnit(String product2)throws DiskArrayException{
		try {
			String key = conmanMode.getKeyCode();
			// Both the session key and the user mode come from conmanMode, so a login must have
			// set them first.
			int mode = conmanMode.getUserMode();
			obj.loginUnit(key,product2,mode);
		} catch(RemoteException e) {
			RemoteException a = e;
			while(a.detail instanceof RemoteException) {
				a = (RemoteException)a.detail;
			}
			if(a.detail instanceof DiskArrayException) {
				throw (DiskArrayException)a.detail;
			}
			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	public void logoutUnit(String product2)throws DiskArrayException{
		try {
			String key = conmanMode.getKeyCode();
			// Uses the same session key as loginUnit. Failures are translated the same way.
			obj.logoutUnit(key,product2);
		} catch(RemoteException e) {
			RemoteException a = e;
			while(a.detail instanceof RemoteException) {
				a = (RemoteException)a.detail;
			}
			if(a.detail instanceof DiskArrayException) {
				throw (DiskArrayException)a.detail;
			}
			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	public String[] getPWPUserIdPassword(String product2)throws DiskArrayException{
		try {
			// Returns the server's array as is. Only RemoteException is translated.
			return obj.getPWPUserIdPassword(product2);
		} catch(RemoteException e) {
			RemoteException a = e;
			while(a.detail instanceof RemoteException) {
				a = (RemoteException)a.detail;
			}
			if(a.detail instanceof DiskArrayException) {
				throw (DiskArrayException)a.detail;
			}
			e.printStackTrace(ConmanCommon.out);
			throw new DiskArrayException(DiskArrayException.RMI_CLIENT_ERROR);
		}
	}

	public void setPropertyDialog(PropertyDialog propertyDialog){
		this.propertyDialog = propertyDialog;
	}


	/**
	 * The dialog is closed and dropped only while it is visible. A hidden one stays referenced.
	 */
	public void commonExitProcess() {
		if(null != propertyDialog && propertyDialog.isVisible()){
			propertyDialog.cdispose();
			propertyDialog = null;
		}
	}
}
