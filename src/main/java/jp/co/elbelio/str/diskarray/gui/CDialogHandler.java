/*
 * Callback for a closing CDialog: cdispose passes true, a window close passes false.
 */
package jp.co.elbelio.str.diskarray.gui;

public abstract interface CDialogHandler {

	public void dialogClosed(boolean good);

}
