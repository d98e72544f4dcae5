/*
 * Reload action: it reads the file named in the window title again and shows its bytes, keeping
 * the current data when the read fails or the file is empty.
 */
package jp.co.elbelio.str.diskarray.editor;

import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.io.IOException;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.gui.ConmanCommon;

/**
 * ReLoadAction<br>
 * <br>
 * 
 * 現在のファイルを再読み込みする<br>
 * 
 */
public class ReLoadAction extends BinaryAction {

	private static final String NAME_ITEM = "RELOAD";

	/**
	 * 【生成時の処理】<br>
	 * 
	 * @param viewArea メインのViewArea
	 */
	ReLoadAction(ViewArea viewArea) {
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
	 * 現在のファイルを読み込み直し，タイトルを更新する
	 * 
	 */
	public void actionPerformed(ActionEvent ae) {
		byte[] data = null;

		ViewArea v = getViewArea();

		BinaryEditor bet = getParentWindow();

		String strFilename = bet.getFileName();

		// With no file named nothing happens and no message is printed.
		if (!strFilename.equals("")) {
			try {
				data = getByteData(strFilename);

			} catch (FileNotFoundException fne) {
				ConmanCommon.out.println(DiskArrayUtility.getConfirmStr("NOT_FILE"));

			} catch (IOException ie) {
				ConmanCommon.out.println(DiskArrayUtility.getConfirmStr("IO_ERROR"));
			}

			// After an error data is still null, so the old bytes stay in view.
			if (data != null) {
				v.setBinary(data);
			}

			// Runs even after a failed read, refreshing the edit mark from the view's current
			// state.
			bet.setTitle(strFilename, v.isEdited());
		}
	}
} // ReLoadAction
