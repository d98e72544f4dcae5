/*
 * Base for menu and toolbar actions. Subclasses supply a menu key and actionPerformed2, and
 * initialize fills in the Action values: tooltip, menu text, icons, and thread mode set to true.
 * actionPerformed logs memory use, then sets a lock flag under the object's monitor, dropping any
 * event that arrives while a run is in progress. It then runs actionPerformed2 on a new thread or
 * inline, and runAction clears the flag in a finally block. The class also keeps change listeners
 * and builds a bitmask of the RG and LU selection state that subclasses can use to decide
 * enablement.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * Abstract基底クラス<br>
 * すべてのActionはこのクラスから派生させる<br>
 * <br>
 * 実行中はLockをかけ、同じActionの多重実行を防ぐ<br>
 * Threadモードでは別Threadで実行する<br>
 */
public abstract class CAction extends AbstractAction
{
    public static final String MENU_DESCRIPTION = "Menu Description";
    public static final String DISABLED_ICON = "Disable Icon";

    public static final String MENU_ITEM = "Menu_Item";
    public static final String BUTTON = "Button_Item";

    public static final String TARGET_FP = "Target_FunctionPanel";
    public static final String THREAD_MODE = "Thread_Mode";

    public static final boolean SELECT = true;
    public static final boolean NO_SELECT = false;

    /**
     * When false, getStateRGLU skips the target panel check and reads the selection from
     * viewerListener.
     */
    protected boolean isCheckTabPanel = true;
    protected ArrayViewerListener viewerListener;

    public void setCheckTabPanel(boolean checkTabPanel, ArrayViewerListener listener) {
	isCheckTabPanel = checkTabPanel;
	viewerListener = listener;
    }

    /**
     * Actionの初期化
     */
    protected void initialize()
    {
	// The name stays empty; the menu text is kept under MENU_DESCRIPTION.
	putValue(Action.NAME, "");
	putValue(Action.SHORT_DESCRIPTION,
		 DiskArrayUtility.getLabelStr(getTooltipKey())); // Tool Tipに使う
	putValue(MENU_DESCRIPTION, getMenuString());
	String icon = getIconName();
	// The default getIconName returns "", so by default no small icon is set.
	if(icon != null && !icon.equals("")) {
	    setIcon(icon);
	}
        putValue(DISABLED_ICON, getDisableIconName());
	// Thread mode defaults to true; isThreadMode reads this value back.
	putValue(THREAD_MODE, new Boolean(true));
    }

    /**
     * メニュー文字列を取得
     * @return メニュー文字列
     */
    public String getMenuString() {
	return(DiskArrayUtility.getLabelStr(getMenuKey()));
    }

    /**
     * Menuの文字列をリソースから引くための<br>
     * Keyを返す
     */
    public abstract String getMenuKey();

    /**
     * ToolTipの文字列をリソースから引くための<br>
     * Keyを返す
     */
    public String getTooltipKey() {
	return("");
    }

    /**
     * Iconのファイル名
     */
    public String getIconName() {
	return("");
    }

    public String getDisableIconName() {
	return(getIconName());
    }

    /**
     * Iconを設定する
     */
    public void setIcon(String iconName)
    {
	putValue(Action.SMALL_ICON, CIcon.getCIcon(iconName));
    }

    /**
     * 実行処理
     */
    public final void actionPerformed(final ActionEvent ev) {
        System.gc();
        System.runFinalization();
        // Despite its name, maxmemory holds totalMemory, the heap currently reserved; for example
        // 65536 KB total with 16384 KB free logs use=49152KB.
        long maxmemory = Runtime.getRuntime().totalMemory();
        long freememory = Runtime.getRuntime().freeMemory();
        DiskArrayUtility.putAppLog("Memory: total=" + maxmemory/1024 + "KB" +
                                   ", free=" + freememory/1024 + "KB" +
                                   ", use=" + (maxmemory-freememory)/1024 + "KB.");
	// The event source picks the log prefix; buttons and menu items both log the menu key.
	if(ev.getSource() instanceof JButton) {
	    actionString = "ToolBar Action : ";
	    actionString2 = getMenuKey();
	} else if(ev.getSource() instanceof JMenuItem) {
	    actionString = "Menu Action : ";
	    actionString2 = getMenuKey();
	} else {
	    actionString = "Action not found : ";
	    actionString2 = "";
	}

	// The test and the set of the flag happen under one lock, so a second trigger during a run is
	// logged and dropped.
	synchronized(this) {
	    if(lockFlag) {
		DiskArrayUtility.putAppLog(actionString + actionString2 + " Lock is true");
		return;
	    }
	    lockFlag = true;
	    DiskArrayUtility.putAppLog(actionString + actionString2 + " Lock set true");
	}

	// In thread mode this method returns at once, and the lock stays set until the worker thread
	// finishes.
	if(isThreadMode()) {
	    Thread actionThread = new Thread() {
		public void run()
		{
		    runAction(ev);
		}
	    };
	    actionThread.setName("CAction-Event-Thread");
	    actionThread.start();
	}
	else {
	    runAction(ev);
	}
    }

    private boolean lockFlag;

    private String  actionString;
    private String  actionString2;

    public void runAction(ActionEvent ev)
    {
	// Exceptions are printed and swallowed; finally releases the lock even when actionPerformed2
	// fails.
	try {
	    actionPerformed2(ev);
	} catch(Exception e) {
            e.printStackTrace();
        } finally {
	    synchronized(this) {
		lockFlag = false;
		DiskArrayUtility.putAppLog(actionString + actionString2 + " Lock set false");
	    }
	}
    }

    /**
     * 実行処理
     */
    public abstract void actionPerformed2(ActionEvent e);

    /**
     * 本Actionが、Threadを使えるか否か
     */
    public boolean isThreadMode() {
	// THREAD_MODE must already hold a Boolean, as initialize sets it; a missing value would make
	// this unboxing throw.
	return(((Boolean)getValue(THREAD_MODE)).booleanValue());
    }

    // make menu visible
    public boolean isVisible(ConmanMode cmode) {
	return(true);
    }
    
    // make menu enable & support
    public boolean isSupport(ConmanMode cmode) {
	return(true);
    }

    // make Popup menu enable
    // デフォルトはmenu同様の制御
    public boolean isPopupSupport(ConmanMode cmode) {
	// Popup support follows menu support unless a subclass overrides it.
	return(isSupport(cmode));
    }

    public boolean isPopupVisible(ConmanMode cmode) {
	return(true);
    }

    ///////////////////////////////////////////////////
    // ChangeListener対応
    ///////////////////////////////////////////////////
    private Vector changeListeners = new Vector(5);

    public void addChangeListener(ChangeListener l)
    {
	changeListeners.add(l);
    }

    public void removeChangeListener(ChangeListener l)
    {
	changeListeners.remove(l);
    }

    protected void fireChangeEvent(ChangeEvent ev)
    {
	ChangeListener[] listeners;
	
	synchronized(this) {
	    // Listeners are copied under the lock and notified outside it, so a listener can add or
	    // remove listeners during notification.
	    listeners = (ChangeListener[])changeListeners.toArray(new ChangeListener[0]);
	}

	for(int i=0; i<listeners.length; i++) {
	    listeners[i].stateChanged(ev);
	}
    }

    ///////////////////////////////////////////////////
    // RG/LUの選択状態に応じてEnableを変えるActionで使う共通メソッド
    ///////////////////////////////////////////////////

    // RG/LUの選択状態
    protected int getStateRGLU(ConmanMode cmode)
    {
	// Bits: 8 means not in normal mode, 4 a logical view, 2 an RG selected, 1 at least one LU
	// selected; for example, normal mode on an ArrayLogicalPanel with an RG and no LU gives 4|2 =
	// 6.
	int state = 0;
	if(!cmode.isNormalMode()) {
	    state |= 8; // 通常モード以外
	}
	
	FunctionPanel fpanel = (FunctionPanel)getValue(CAction.TARGET_FP);

	// Counts as a logical view on an ArrayLogicalPanel, on an ArrayUnitPanel with an RG object
	// selected, or whenever the target panel check is off.
	if((fpanel != null && fpanel instanceof ArrayLogicalPanel) ||
	   (fpanel != null && fpanel instanceof ArrayUnitPanel && isSelectedRGObj()) ||
	   (!isCheckTabPanel)) {

	    ArrayViewerListener listener;
	    if (isCheckTabPanel) {
		// In this branch fpanel is one of the two panel types, and it is used as the listener.
		listener = (ArrayViewerListener)fpanel;
	    } else {
		// タブパネルを確認しない場合は設定済みのListenerを使う
		listener = viewerListener;
	    }
	    
	    state |= 4; // 論理表示
	    if(listener.getSelectedRG() != null) {
		state |= 2; // RG選択
	    }
	    if(listener.getSelectedLUs().length > 0) {
		state |= 1; // LU選択
	    }
	}

	return(state);
    }
    
    // RG/LUの選択状態
    private boolean isSelectedRGObj()
    {
	FunctionPanel fpanel = (FunctionPanel)getValue(CAction.TARGET_FP);
	ArrayUnitPanel autpanel = null;

	if(null != fpanel && fpanel instanceof ArrayUnitPanel) {
	    autpanel = (ArrayUnitPanel)fpanel;
	}  

	if(null == autpanel) {
	    return false;
	}
	else {
	    // Only an ArrayUnitPanel target can report an RG object selection; any other target gives
	    // false.
	    return autpanel.isSelectedRGObj();
	}
    }
}
