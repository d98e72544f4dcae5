/*
 * JButton that uses the default font and has no Enter key binding. It sends action events through
 * a lock: while an earlier action is still running, further clicks are logged and dropped, and by
 * default the listeners run on a new thread. It also records in a field whether it holds focus,
 * and grabFocus first delivers a FOCUS_LOST if the button is already focused.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.KeyStroke;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * 拡張JButton。
 * Action実行の排他制御とFocus状態の管理を追加
 */
public class CButton extends JButton
{
    public CButton()
    {
        this(null, null);
    }

    public CButton(Icon icon)
    {
        this(null, icon);
    }

    public CButton(String text)
    {
        this(text, null);
    }

    public CButton(String text, Icon icon)
    {
        super(text, icon);

        setFont(ConmanCommon.getDefaultFont());

	// Removes the action registered for a plain Enter keystroke on this button.
	unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));

	// By default listeners are called on a new thread rather than on the thread that fired the
	// event.
	threadMode = true;
    }

    public void setTextKey(String textKey)
    {
	setText(DiskArrayUtility.getLabelStr(textKey));
	setActionCommand(textKey);
    }

    ////////////////////////////////////////////////
    // ActionをThreadを使うのか。
    ////////////////////////////////////////////////

    private boolean threadMode;

    private boolean actionLock;

    protected void fireActionPerformed(final ActionEvent ev)
    {
        System.gc();

	// The test and the set of actionLock happen under the monitor, so only one action runs at a
	// time per button.
	synchronized(this) {
	    if(actionLock) {
		DiskArrayUtility.putAppLog("Button Menu : " + getActionCommand() + " actionLock is true");
		return;
	    }
	    DiskArrayUtility.putAppLog("Button Action : " + getActionCommand() + " actionLock set true");
	    actionLock = true;
	}

	if(threadMode) {
	    Thread actionThread = new Thread() {
		public void run()
		{
		    runAction(ev);
		}
	    };
	    actionThread.setName("CButton-Action-Thread");
	    actionThread.start();
	}
	else {
	    runAction(ev);
	}
    }

    final void runAction(ActionEvent ev)
    {
	try {
	    // The superclass notifies the listeners; finally frees the lock even if a listener throws.
	    super.fireActionPerformed(ev);
	}
	finally {
	    lockFree();
	}
    }

    private synchronized void lockFree()
    {
	DiskArrayUtility.putAppLog("Button Action  : " + getActionCommand() + " actionLock set false");
	actionLock = false;
    }

    public void setThreadMode(boolean threadMode)
    {
	this.threadMode = threadMode;
    }

    ///////////////////////////////////////////////
    // Focusを持っているか否かを保持する
    ///////////////////////////////////////////////
    private boolean focus = false;

    protected void processFocusEvent(FocusEvent ev)
    {
	super.processFocusEvent(ev);
	// Any event other than FOCUS_GAINED, FOCUS_LOST included, clears the flag.
	if(ev.getID() == FocusEvent.FOCUS_GAINED) {
	    focus = true;
	}
	else {
	    focus = false;
	}
    }

    public void grabFocus()
    {
	// Delivering a FOCUS_LOST first lets focus-lost handling run before the focus is taken again.
	if(hasFocus()) {
	    // 既にFocusを持っている場合は一度FOCUS_LOSTを通知する
	    processFocusEvent(new FocusEvent(this,
                                             FocusEvent.FOCUS_LOST,
                                             false));
	}
	super.grabFocus();
    }
}
