package jp.co.elbelio.str.diskarray.gui;

import java.awt.Window;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * ENG:This class is used to perform the closing operation.<br>
 * JPN:ウィンドウ閉じの処理を実現するためのクラス。
 */
public class CloseAction extends CAction{

	/** 対象とするウィンドウのBaseクラス。 */
	private Window parent;

	/** JVMをexitするかどうかのフラグ。 */
	private boolean exitFlag;

	private ConmanMode	conmanMode;

	/**
	 * Closes the window without exiting the JVM.
	 */
	public CloseAction(Window parent, ConmanMode conmanmode) {

		this(parent, false, conmanmode);
	}

	/**
	 * コンストラクタ。
	 * @param parent	対象とするウィンドウのBaseクラス。
	 * @param exitFlag JVMをexitするかどうかのフラグ。
	 */
	public CloseAction(Window parent, boolean exitFlag, ConmanMode conmanmode) {
		this.parent = parent;
		this.exitFlag = exitFlag;
		this.conmanMode = conmanmode;
		initialize();
		putValue("Thread_Mode", new Boolean(false));
	}

	/**
	 * ENG:This method returns the menu key.<br>
	 * JPN:メニューキーを返す。
	 */
	@Override
	public String getMenuKey() {
		return "END";
	}

	/**
	 * ENG:This method returns the ToolTip key.<br>
	 * JPN:ToolTipキーを返す。
	 */
	@Override
	public String getTooltipKey() {
		return "END";
	}

	/**
	 * ENG:This method returns the icon name.<br>
	 * JPN:アイコン名を返す。
	 */
	@Override
	public String getIconName() {
		return "tools/a13Quit-up.jpg";
	}

	/**
	 * ENG:This method returns the icon name for the disabled state.<br>
	 * JPN:ディセーブル状態のアイコン名を返す。
	 */
	@Override
	public String getDisableIconName() {
		return "tools/a13Quit-x.jpg";
	}

    /**
     * Hidden in applet launch mode, and in applet boot when closing would exit the JVM.
     */
    public boolean isVisible(ConmanMode conmanmode){
        //Appletモードで親フレームを閉じる場合は表示無し
        if( ConmanCommon.isAppletBoot()){
            if( exitFlag ){
                return false;
            }
        }
        
       	if( conmanmode.isAppletLaunch() ) {
       		return false;
       	}
        
        return true;
    }


	/**
	 * ENG:This method process to perform.<br>
	 * JPN:処理を実行する。
	 */
	public void actionPerformed2(ActionEvent e) {
		DiskArrayUtility.putAppLog("Close");
		// CDialog windows are closed through cdispose instead of a plain dispose.
		if (parent instanceof CDialog) {
			((CDialog)parent).cdispose();
		} else {
			parent.dispose();
		}

	    // The JVM exits with status 0 only after the window has been disposed and the close has
	    // been logged.
	    if( exitFlag ) {
    		DiskArrayUtility.putAppLog("DAMP: close");

    		ConmanCommon.exit(0,conmanMode);
		}
	}

} // end of CloseAction.
