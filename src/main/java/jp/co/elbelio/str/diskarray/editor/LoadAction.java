package jp.co.elbelio.str.diskarray.editor;

import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.io.IOException;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.gui.ConmanCommon;

/**
 * LoadAction<br>
 * <br>
 * 
 * ファイルを読み込んで表示する<br>
 * 
 */
public class LoadAction extends BinaryAction {

	private static final String NAME_ITEM = "LOAD";

	/**
	 * 【生成時の処理】<br>
	 * 
	 * @param viewArea 
	 */
	LoadAction(ViewArea viewArea) {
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
	 * 選択したファイルを読み込み，タイトルを変更する
	 */
	public void actionPerformed(ActionEvent ae) {
		byte[] data = null;

		// "" when the chooser is cancelled or nothing is selected.
		String strFilename = getFileName();

		ViewArea v = getViewArea();

		BinaryEditor bet = getParentWindow();

		if (strFilename.equals("")) {
			ConmanCommon.out.println(DiskArrayUtility.getConfirmStr("SET_FILENAME"));
		} else {

			try {
				data = getByteData(strFilename);

			} catch (FileNotFoundException fne) {
				ConmanCommon.out.println(DiskArrayUtility.getConfirmStr("NOT_FILE"));
				return;

			} catch (IOException ie) {
				ConmanCommon.out.println(DiskArrayUtility.getConfirmStr("IO_ERROR"));
				return;
			}

			// An empty file leaves the previous data on display.
			if (data != null) {
				v.setBinary(data);
			}

			// A failed read has returned above, keeping the title of the data on display.
			bet.setTitle(strFilename, v.isEdited());
		}
	}
}
