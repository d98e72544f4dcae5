/*
 * Extends JOptionPane with static helpers that show a modal error box with a single OK button and
 * a warning icon; the constructors only forward to JOptionPane. showErrorDialogKey looks up the
 * message text by key and then hands it to showErrorDialog.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class MessageBox extends JOptionPane {

	public static final int ICON_DEFAULT = 0;

	public static final int ICON_ERROR = 1;
	
	public MessageBox() {
		super();
	}
	
	public MessageBox(Object message) {
		super(message);
	}

	public MessageBox(Object message, int messageType) {
		super(message, messageType);
	}

	public MessageBox(Object message, int messageType, int optionType) {
		super(message, messageType, optionType);
	}

	public MessageBox(Object message, int messageType, int optionType, Icon icon) {
		super(message, messageType, optionType, icon);
	}

	public MessageBox(Object message, int messageType, int optionType, Icon icon, Object[] options) {
		super(message, messageType, optionType, icon, options);
	}

	public MessageBox(
		Object message,
		int messageType,
		int optionType,
		Icon icon,
		Object[] options,
		Object initialValue) {
		super(message, messageType, optionType, icon, options, initialValue);
	}

	/**
	 * JOptionPane wraps message text at this many characters per line, so long messages wrap at
	 * 80.
	 */
	public int getMaxCharactersPerLineCount() {
		return 80;
	}

	/**
	 * ICON_ERROR maps to "Warn.jpg"; every other type falls to the default branch.
	 */
	public static Icon getMessageIcon(int type) {
		Icon ret = null;
		switch (type) {
			case ICON_ERROR:
				ret = CIcon.getCIcon("Warn.jpg");
				break;
			default:
				ret = CIcon.getCIcon("");
				break;
		}
		return ret;
	}

	public static void showErrorDialog(Component pareentComponent, Object message) {
		Object[] options = { "OK" };
		MessageBox pane = new MessageBox(message, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION, getMessageIcon(ICON_ERROR), options);
		// createDialog builds a modal dialog titled "Message" and placed relative to the given
		// component, and show() blocks until the user closes it.
		JDialog dialog = pane.createDialog(pareentComponent, "Message");
		// When ConmanMode.isIrix() is true, the dialog is made 32 pixels taller than its computed
		// size.
		if (ConmanMode.isIrix()) {
			Dimension size = dialog.getSize();
			dialog.setSize(size.width, size.height + 32);
		}
		dialog.show();
	}
	
	public static void showErrorDialogKey(Component pareentComponent, String key) {
		showErrorDialog(pareentComponent, DiskArrayUtility.getConfirmStr(key));
	}

}
