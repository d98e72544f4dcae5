/*
 * Exit action: if the view holds unsaved edits it asks whether to save, and closes the window
 * unless the user cancels or the save does not go through.
 */
package jp.co.elbelio.str.diskarray.editor;

import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JOptionPane;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.gui.ConmanCommon;

/**
 * ExitAction<br>
 * <br>
 * 
 * 編集済みの場合は保存を確認してからウィンドウを閉じる<br>
 * 
 */
public class ExitAction extends BinaryAction {

	private static final String NAME_ITEM = "END";

	/**
	 * 【生成時の処理】<br>
	 * 
	 * @param viewArea 
	 */
	ExitAction(ViewArea viewArea) {
		super(viewArea);
	}

	/**
	 * 【item名取得】
	 * 
	 * @return item名
	 */
	public String getItemName() {
		return NAME_ITEM;
	}

	/**
	 * 終了処理
	 */
	public void actionPerformed(ActionEvent ae) {
		ViewArea vat = getViewArea();

		JOptionPane pane = new JOptionPane();

		// Starts at YES_OPTION's value, so a view with no edits falls through and closes at once.
		int answer = 0;

		if (vat.isEdited()) {
			String strMsg = DiskArrayUtility.getConfirmStr("BEFORE_EXIT");
			String strTitle = DiskArrayUtility.getConfirmStr("TITLE_EXIT");
			Object[] message = { strMsg };

			// 保存するかを確認
			answer = JOptionPane.showConfirmDialog(getParentWindow(), message, strTitle,
					JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE);

			if (answer == JOptionPane.YES_OPTION) {
				// Always asks for a target through the inherited open dialog; the name in the
				// title is not used.
				String strFilename = getFileName();

				if (strFilename.equals("")) {
					ConmanCommon.out.println(DiskArrayUtility.getConfirmStr("SET_FILENAME"));
					// Turning the answer into a cancel keeps the window open when no file was
					// chosen; a failed write below does the same.
					answer = JOptionPane.CANCEL_OPTION;
				} else {
					byte[] data = vat.getBinary();

					if (data == null) {
						ConmanCommon.out.println(DiskArrayUtility.getConfirmStr("BINDATA_NONING"));
					} else {
						try {
							setByteData(data, strFilename);

						} catch (FileNotFoundException fnefe) {
							ConmanCommon.out.println(DiskArrayUtility.getConfirmStr("NOT_FILE"));
							answer = JOptionPane.CANCEL_OPTION;

						} catch (IOException ie) {
							ConmanCommon.out.println(DiskArrayUtility.getConfirmStr("IO_ERROR"));
							answer = JOptionPane.CANCEL_OPTION;
						}
					}
				}
			}
		}

		// キャンセル以外はウィンドウを閉じる
		if (answer != JOptionPane.CANCEL_OPTION && answer != JOptionPane.CLOSED_OPTION) {
			// A save without binary data is only reported through ConmanCommon.out; the window
			// closes anyway.
			getParentWindow().dispose();
		}
	}
}
