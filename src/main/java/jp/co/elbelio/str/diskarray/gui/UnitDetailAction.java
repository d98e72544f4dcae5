/*
 * Opens the detail view for the selected unit, or for the searched unit if none is selected.
 * unitConnect rejects DF350 and DF400, picks a launch command by unit type, platform and mode, and
 * for older types requires confmng.jar to be present. DF500 and DF600 units in option-boot or
 * non-launch mode are opened in this process: login, then connect under a wait dialog, then show a
 * detail frame. Every other case starts an external program and then disables the frame's buttons
 * for 15 seconds. In option-boot mode the process exits after failures, with codes 49, 40 or 99,
 * and exits with 0 after a successful external launch.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.ExProgramInfo;

/**
 * 選択装置管理.
 */
public class UnitDetailAction extends CAction {

    /** 親フレーム. */
    private ConmanFrame conmanFrame;

    /** ConmanMode. */
    private ConmanMode conmanMode;

    /** 選択ディスクアレイ. */
    private DFUnit dfu;

    /** エラーフラグ. */
    private boolean errorFlg = false;

    /**
     * コンストラクタ.
     */
    public UnitDetailAction(ConmanFrame frame, ConmanMode conmanMode) {
	this.conmanFrame = frame;
	this.conmanMode = conmanMode;
	initialize();
    }

    /**
     * 説明キー取得.
     *
     * @return 説明キー
     */
    public String getTooltipKey() {
	return "UNIT_OPEN";
    }

    /**
     * メニューキー取得.
     *
     * @return	メニューキー
     */
    public String getMenuKey() {
	return "UNIT_OPEN";
    }

    /**
     * アイコン画像ファイル名.
     *
     * @return アイコン画像ファイル名
     */
    public String getIconName() {
	return "tools/a06DetailDisplay-up.jpg";
    }

    /**
     * ボタンが無効の時のアイコン画像ファイル名.
     *
     * @return ボタンが無効の時のアイコンイメージ
     */
    public String getDisableIconName() {
	return "tools/a06DetailDisplay-x.jpg";
    }

    /**
     * 選択装置単体で詳細表示.
     *
     * @param ae アクションイベント
     */
    public void actionPerformed2(ActionEvent ae) {
	DiskArrayUtility.putAppLog("UnitDetail open");
	// The selected unit wins; the searched unit is only a fallback.
	dfu = conmanFrame.getSelectedDFUnit();
	if (dfu == null) {
	    dfu = conmanFrame.getSearchedDFUnit();
	    if (dfu == null) {
		MessageDialog.displayError(conmanFrame, "SELECT_DFU");
		return;
	    }
	}
	unitConnect(dfu);
    }

    /**
     * すでに装置が選択された状態で接続する.
     */
    public void unitConnect(DFUnit df) {

	dfu = df;
	Cursor c = null;

	// DF350 and DF400 are refused with different messages, and both exit with 49 in option-boot
	// mode.
	if (dfu.getDFType() == DFUnit.DF350) {
	    MessageBox.showErrorDialogKey(conmanFrame,
					  "SUBSYSTEM_NOTSUPPORTED");
	    if (conmanMode.isOptionBootMode()) {
		System.exit(49);
	    }
	    return;
	} else if (dfu.getDFType() == DFUnit.DF400) {
	    MessageBox.showErrorDialogKey(conmanFrame,
					  "NOTSUPPORTED_DETAILVIEW");
	    if (conmanMode.isOptionBootMode()) {
		System.exit(49);
	    }
	    return;
	}

	// DF500 and DF600 use a fixed javaw command on Windows and a label-configured script
	// elsewhere. Other types use the lcf string on non-Windows or in lcf mode, and otherwise a
	// jrew command for BundleManager or DiskArrayManager.
	String script = "";
	// 起動コマンドの決定
	if (dfu.getDFType() == DFUnit.DF500
		|| dfu.getDFType() == DFUnit.DF600) {

	    if (ConmanCommon.isWindows()) {
		script = "javaw -classpath ./CONFMNG2.JAR;./jcchart.jar "
			+ "jp.co.elbelio.str.diskarray.gui.ConmanFrame";
	    } else {
		script = DiskArrayUtility.
			getLabelStr("LAUNCH_UNITVIEW_SCRIPT_FILENAME");
	    }
	} else if (!ConmanCommon.isWindows() || conmanMode.islcfMode()) {
	    script = conmanMode.getlcfString(ConmanCommon.isWindows());
	} else {
	    if (conmanMode.isBundleMode()) {
		script = "jrew -cp ./CONFMNG.JAR "
			+ "jp.co.elbelio.str.diskarray.BundleManager";
	    } else {
		script = "jrew -cp ./CONFMNG.JAR "
			+ "jp.co.elbelio.str.diskarray.DiskArrayManager";
	    }
	}

	// DF500 and DF600 skip the file check; for other types a failed check counts as the file being
	// absent.
	boolean existsConfmng = false;
	// 旧アプリケーションの存在チェック
	if (dfu.getDFType() != DFUnit.DF500
		&& dfu.getDFType() != DFUnit.DF600) {
	    try {
		existsConfmng = conmanMode.getUtility().
			DF_ExistFile("confmng.jar");
	    } catch (DiskArrayException dae) {
		existsConfmng = false;
	    }
	} else {
	    existsConfmng = true;
	}

	// Without the file, the user sees an error, or in option-boot mode the process exits with 40.
	if (!existsConfmng) {
	    if (!conmanMode.isOptionBootMode()) {
		MessageDialog.displayError(conmanFrame, "SELECT_DF500");
	    } else {
		DiskArrayUtility.putAppLog("DAMP: close(not install "
							+ "old utility)");
		System.exit(40);
	    }
	    return;
	}

	// 詳細画面を直接開くか、外部プログラムを起動するか
	if ((dfu.getDFType() == DFUnit.DF500
		|| dfu.getDFType() == DFUnit.DF600)
		&& (conmanMode.isOptionBootMode()
			|| !conmanMode.isLaunchMode()))
	{
	    // Reached only for DF500 or DF600 in option-boot or non-launch mode; the command built
	    // above is not used on this path.
	    UnitDetailFrameBase dminf;
	    // Type codes at or above DF600 get UnitDetailFrame2, so DF500 gets UnitDetailFrame.
	    if (dfu.getDFType() >= DFUnit.DF600) {
		dminf = new UnitDetailFrame2(
					     this.conmanFrame,
					     dfu, conmanMode);
	    } else {
		dminf = new UnitDetailFrame(this.conmanFrame,
					    dfu, conmanMode);
	    }

	    try {
		// False means the user cancelled the login dialog.
		if (unitLogin(dminf)) {
		    String waitString2 = DiskArrayUtility.
			    getConfirmStr("CON_WAIT1") + dfu.getName()
			    + DiskArrayUtility.
			    getConfirmStr("CON_WAIT2");

		    MessageDialog md = MessageDialog.
			    waitStart3(conmanFrame, waitString2, false);
		    try {
			// The frame's layout is built only after the connection succeeds.
			dfu.connect(conmanMode);
			dminf.layoutInit();
		    } catch (DiskArrayException dae) {
			// The wait dialog is stopped before any message; the C_SNS_LOGIN code shows who is
			// logged in instead of the raw error.
			md.waitStop();
			// 他のユーザがログイン中
			if (dae.getCode()
				== DiskArrayException.C_SNS_LOGIN)
			{
			    displayLoginUserInformation(dfu);
			} else {
			    if (conmanMode.isLaunchStart()
				    || !conmanMode.isOptionBootMode()) {
				MessageBox.showErrorDialog(conmanFrame,
							   dae.getMessage());
			    }
			}
			// Logs out only if unitLogin set login mode through the login dialog.
			if (dminf.isLogin() == true) {
			    dfu.logout();
			}
			if (conmanMode.isOptionBootMode()) {

			    DiskArrayUtility.putAppLog("DAMP: close"
				    + "(not connect)");
			    System.exit(99);
			}
			return;
		    } catch (Exception e) {
			md.waitStop();

			DiskArrayUtility.putAppLogException(e);

			if (conmanMode.isLaunchStart()
				|| !conmanMode.isOptionBootMode()) {
			    MessageBox.showErrorDialogKey(conmanFrame,
							     "ERRORDISPLAY");
			}
			if (dminf.isLogin() == true) {
			    dfu.logout();
			}
			if (conmanMode.isOptionBootMode()) {

			    DiskArrayUtility.putAppLog("DAMP: close"
				    + "(not connect)");
			    System.exit(99);
			}
			return;
		    }
		    // Reached only after connect and layoutInit both succeeded.
		    md.waitStop();
		    DiskArrayUtility.putAppLog("connect success");
		    dminf.setVisible(true);
		    // login失敗
		} else {
		    DiskArrayUtility.putAppLog("login fault");
		    if (conmanMode.isOptionBootMode()) {
			DiskArrayUtility.putAppLog("DAMP: close"
				+ "(not connect)");
			System.exit(99);
		    }
		}
	    } catch (DiskArrayException dae) {
		// Handles DiskArrayException thrown by unitLogin itself, before any connection attempt.
		if (conmanMode.isLaunchStart()
			|| !conmanMode.isOptionBootMode()) {
		    MessageBox.showErrorDialog(conmanFrame, dae.getMessage());
		}
		if (conmanMode.isOptionBootMode()) {

		    DiskArrayUtility.putAppLog("DAMP: close(not connect)");
		    System.exit(99);
		}
	    }

	} else {

	    // For example, unit "A1" in manager and demo mode gives: script -unit "A1" plus getArgs,
	    // then " -admnp -demo -launch". Manager takes priority over maintenance, while free and
	    // demo are added independently.
	    String prm = script + " -unit \"" + dfu.getName() + "\""
		+ conmanMode.getArgs();

	    if (conmanMode.isManagerMode()) {

		prm += " -admnp";

	    } else if (conmanMode.isMaintenanceMode()) {

		prm += " -maint";

	    }

	    if (conmanMode.isFreeMode()) {

		prm += " -free";

	    }

	    if (conmanMode.isDemoMode()) {

		prm += " -demo";

	    }

	    prm += " -launch";
	    ExProgramInfo epi = new ExProgramInfo(true, 1, prm);
	    try {
		conmanMode.getUtility().DF_ExecuteProgramTest(epi);
	    } catch (DiskArrayException dae) {
		if (!conmanMode.isOptionBootMode()) {
		    MessageDialog.display(conmanFrame, dae);
		} else {
		    DiskArrayUtility.putAppLog(
				     "DAMP: close(not connect)");
		    System.exit(99);
		}
		return;
	    }

	    // In option-boot mode, a successful launch ends this process immediately.
	    if (conmanMode.isOptionBootMode()) {

		System.exit(0);

	    }
	    c = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	    conmanFrame.setCursor(c);
	    conmanFrame.enabledButton(false);
	    try {
		// Blocks the calling thread for 15 seconds with a wait cursor and disabled buttons; an
		// interruption just ends the wait early.
		Thread.sleep(15000L);
	    } catch (Exception e) {
	    }
	    conmanFrame.enabledButton(true);
	    c = Cursor.getDefaultCursor();
	    conmanFrame.setCursor(c);
	    conmanFrame.refreshMenu();
	}
    }

    /**
     * 詳細画面のlogin処理.
     *
     * @return loginしたかしてなかったか
     */
    public boolean unitLogin(UnitDetailFrameBase d) throws DiskArrayException {

	// 一度フラグをオフにする.
	d.setLoginMode(false);

	// applet単体での装置選択をしてきた場合
	ConmanAppletBase conmanApplet = conmanMode.getApplet();
	// An applet login happens before the mode checks, so it also occurs in normal and bundle mode.
	if (null != conmanApplet) {
	    conmanApplet.loginUnit(dfu.getName());
	    d.setUnitLogined(true);
	}

	// Normalモードはログイン画面省く.
	// Bundleもない
	if (conmanMode.isNormalMode() || conmanMode.isBundleMode()) {
	    // Normal and bundle modes skip the login dialog, and login mode stays false.
	    return true;
	}
	// The login dialog is shown only when the unit requires an ID check; otherwise the method
	// returns true with login mode false.
	if (dfu.isUnitCheckID(conmanMode) == true) {
	    LoginDialog loginDlg = new LoginDialog(conmanFrame, dfu,
						   conmanMode.isDisconMode());
	    loginDlg.setLockMode(true);
	    loginDlg.setVisible(true);
	    if (loginDlg.isCancel() == true) {
		return false;
	    } else {
		DiskArrayUtility.putAppLog("login");
		d.setLoginMode(true);
	    }
	}
	return true;
    }

    /**
     * 別のユーザがログイン中のため接続できないことを伝える.
     */
    private void displayLoginUserInformation(DFUnit dfu) {
	// If getLoginUser throws, msg stays a two-element array of nulls and is passed on as is; only
	// a null return leads to the NG_CONNECT message.
	String msg[] = new String[2];
	try {
	    msg = dfu.getLoginUser();
	} catch (DiskArrayException dae) {
	}
	//接続失敗
	if (msg == null) {
	    MessageDialog.
		    display(conmanFrame,
			    DiskArrayUtility.getConfirmStr("NG_CONNECT"));
	} else {
	    //接続失敗かつ
	    //ログインしているユーザの情報を表示する
	    MessageDialog.display(conmanFrame,
				  LoginDialog.createLoginUserMessage(msg));
	}
    }

    /**
     * support nor not.
     */
    public boolean isSupport(ConmanMode cmode) {

	boolean flag = false;

	if (null != conmanFrame) {
	    DFUnit df = conmanFrame.getSelectedDFUnit();
	    if (null != df) {
		// Compares the numeric type codes, so any type at or above DF500 enables the action.
		if (df.getDFType() >= DFUnit.DF500) {
		    flag = true;
		}
	    }
	}
	return flag;
    }
}
