/*
 * Runs the Conman GUI inside a browser applet. init turns the "option" parameter into an argument
 * array, configures ConmanMode, and looks up the RMI user server "FileServer" on the code-base
 * host. It then installs an RMI logger and builds a ConmanFrame whose menu bar and content pane it
 * borrows while the frame itself stays hidden. stop closes any property dialog and checks whether
 * the unit is reachable. It logs out only when the unit answers and option2 is "false". The login
 * methods store the key the server returns in the key field.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Vector;

import jp.co.elbelio.str.diskarray.ConmanLoggerRMI;
import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.rmi.AppletUserServerInterface;

public class ConmanApplet extends ConmanAppletBase {

	private ConmanFrame conmanFrame;
	private String key;
	private String[] defargs;


	/**
	 * If the lookup fails, init returns with obj still null and no frame, and stop later logs "not
	 * login user." and returns.
	 */
	public void init() {
		
		ConmanCommon.setOut(System.out);
		ConmanCommon.setAppletClass(super.getClass());

	// オプション解析
		String[] option = parseOption();
		defargs = option;
		conmanMode = ConmanMode.optionAnalysis(option);
		conmanMode.setApplet	(this);
		conmanMode.setNoLaunchMode(true);
		conmanMode.cancelUnitBoot();

		ConmanCommon.setDialogResize(conmanMode.isAllMode());
		ConmanCommon.setDefaultFontSize(conmanMode.getDefaultFontSize());

	// ホスト名取得
		String hostName = getCodeBase().getHost();
		// An empty code-base host, as happens when the page has no host, falls back to
		// "localhost".
		if (hostName.equals(""))
				hostName = "localhost";
		DiskArrayUtility.putAppLogLocal("host: " + hostName);
		
		conmanMode.setRmiServer(hostName);
		key = conmanMode.getKeyCode();
		
		// ユーザー管理クラス生成
		try {
			obj = (AppletUserServerInterface)Naming.lookup("//" + hostName + "/FileServer");
		} catch (Exception e) {
			return;
		}

		// ロガーIFクラス生成
		DiskArrayUtility.setConmanLoggerInterface(new ConmanLoggerRMI(obj));
		try {
			conmanFrame = new ConmanFrame(option,conmanMode,key);
		} catch (ConmanExitException e) {
			displayError(e.getCode());
			return;
		}
		conmanFrame.setInitialize(conmanFrame, option, conmanMode);

		// The frame stays hidden. Its menu bar and content pane are shown in the applet, and it
		// also receives the applet's key events.
		conmanFrame.setVisible(false);
		setJMenuBar(conmanFrame.getJMenuBar());
		setContentPane(conmanFrame.getContentPane());
		addKeyListener(conmanFrame);

		repaint();
	}

	/**
	 *	アプレット終了処理
	 */
	public void stop() {

		commonExitProcess();
		if(obj == null) {
			DiskArrayUtility.putAppLogLocal("not login user.");
			return;
		}

		// An RMI client or server error means the unit cannot be reached, so logout is skipped.
		// Any other failure is ignored and the logout steps still run.
		try {
			conmanMode.getUtility().DF_UptectCheck();
		}
		catch(DiskArrayException e) {
			if(e.getCode() == DiskArrayException.RMI_CLIENT_ERROR || e.getCode() == DiskArrayException.RMI_SERVER_ERROR) {
				// 通信不能状態の時は、logout処理を行わない。
				return;
			}
		}
		catch(Exception e) {
		}

		/* ログインチェックが必要な場合はログアウトする */
		if("false".equals(getParameter("option2"))) {
			
			// ConmanFrameの監視用スレッドを停止する
			if(conmanFrame != null) {
				// The watch thread is stopped before logout.
				conmanFrame.watchStop();
			}

			// logout.
			try {
				String key = conmanMode.getKeyCode();
				obj.logoutMain(key);
			} catch (RemoteException e) {}

			DiskArrayUtility.putAppLogLocal("logout.");
		}

	}

	public ConmanFrame getConmanFrame() {
		return conmanFrame;
	}

	/**
	 * With no frame yet, the exit code is thrown as a ConmanExitException. Otherwise the frame is
	 * disposed and the field is cleared.
	 */
	protected void disposeApplet(int code) {
		if(conmanFrame==null)
			throw new ConmanExitException(code);
		conmanFrame.dispose();
		conmanFrame = null;
	}

	/**
	 * Splits the parameter on spaces and skips runs of spaces. For example, " -a  -b" yields
	 * ["-a", "-b"]: skip moves to index 1, the next space at 3 ends "-a", skip moves from 3 to 5,
	 * and indexOf then returns -1, so "-b" is the rest of the string. A missing parameter gives an
	 * empty array.
	 */
	private String[] parseOption() {
		String option = getParameter("option");
		if(option==null) return new String[0];
		Vector result = new Vector(10);
		int pos = skip(option,0);
		while(pos<option.length()) {
			int next = option.indexOf(' ',pos);
			String param;
			if(next==-1) {
				param = option.substring(pos);
			} else {
				param = option.substring(pos,next);
			}
			DiskArrayUtility.putAppLogLocal("option: " + param);

			result.add(param);
			pos = skip(option,next);
		}
		String[] ans = new String[result.size()];
		for(int i=0;i<result.size();i++) {
			ans[i] = (String)result.get(i);
		}
		return ans;
	}

	/**
	 * Returns the first non-space index at or after ptr, or the string length. A ptr of -1 means
	 * no further space was found, so it also maps to the length and ends the loop.
	 */
	private int skip(String str, int ptr) {
		if (ptr == -1 || ptr >= str.length())
			return str.length();
		while (str.charAt(ptr) == ' ') {
			if (++ptr >= str.length())
				return ptr;
		}
		return ptr;
	}

	/******************************************************************************
	 * ユーザーログインメッセージのチェック
	 *
	 *****************************************************************************/
	public String checkLogin2(String userID, String pass, boolean flag_coexist) {
		// flag_coexist is passed on as the third argument, which reaches the server as its relook
		// flag.
		return checkLogin(userID, pass, flag_coexist);
	}


	/******************************************************************************
	 * ユーザーログインメッセージのチェック
	 *
	 *****************************************************************************/
	public String checkLogin(String userID, String pass) {
		return checkLogin(userID, pass, false);
	}


	/*******************************************************************************************
	 * ユーザーログインメッセージのチェック
	 *
	 *
	 ******************************************************************************************/
	public String checkLogin(String userID, String pass, boolean flag_relook) {

		// With no user server, the empty string stands for a failed login.
		if(obj == null) {
			return "";
		}
		
		try {
			// If the call throws, the key field keeps its earlier value even though the empty
			// string is returned.
			key = obj.loginMain(userID, pass, conmanMode.getRmiServer(), flag_relook);
		} catch (RemoteException e) {
			return "";
		}
	
		return key;
	}


	/******************************************************************************************
	 * デフォルトのオプションを取得する
	 *
	 * @return				デフォルトのオプション
	 *****************************************************************************************/
	public String getDefaultOption() {

		String	options = "";
		// Joins the parsed options back together with a space after each one, so ["-a", "-b"]
		// becomes "-a -b ".
		for(int i=0; i<defargs.length; i++)
			options += defargs[i] + " ";
	
		return options;
	}



	/******************************************************************************************
	 * インターバルタイムを取得する
	 *
	 *
	 *****************************************************************************************/
	public int getIntervalTime() {

		// 3 is the result whenever the server call fails with a RemoteException.
		int int_time = 3;
		try {
			int_time = obj.getAutoLogoffIntervalTime(conmanMode.getRmiServer());
		} catch (RemoteException e) {}
	
		return int_time;
	}


	/******************************************************************************************
	 * ユーザーマネージャーを空に戻す
	 *
	 *
	 *****************************************************************************************/
	public void initializeUserManager() {
		// Afterwards checkLogin returns the empty string and stop takes the "not login user."
		// path.
		obj = null;
	}

}
