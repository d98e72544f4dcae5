/*
 * Overwrite action: it saves the view's bytes to the file named in the title, and asks for a file
 * only when there is none.
 */
package jp.co.elbelio.str.diskarray.editor;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JFileChooser;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.gui.ConmanCommon;

/**
 * OverWriteAction<br>
 * <br>
 * 
 * 現在のファイルに上書き保存する<br>
 * 
 */
public class OverWriteAction extends BinaryAction {

	private static final String NAME_ITEM = "OVERWRITE";

	/**
	 * 【生成時の処理】<br>
	 * 
	 * @param viewArea メインのViewArea
	 */
	OverWriteAction(ViewArea viewArea) {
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
	 * 保存ダイアログを表示する<br>
	 * 現在のファイル名があれば選択状態にする
	 */
	protected int setFileChooser(JFileChooser fileDialog) {
		BinaryEditor parent = getParentWindow();

		String strFilename = parent.getFileName();

		if (!strFilename.equals("")) {
			fileDialog.setSelectedFile(new File(strFilename));
		}

		// Only reached through getFileName, when the title holds no name, so the preset branch
		// above is skipped on that path.
		return fileDialog.showSaveDialog(parent);

	}

	/**
	 * 上書き保存する（ファイル名未設定時は保存先を選択する）
	 * 
	 */
	public void actionPerformed(ActionEvent ae) {
		ViewArea v = getViewArea();

		BinaryEditor bet = getParentWindow();

		// A named file is written over directly, with no confirm dialog.
		String strFilename = bet.getFileName();

		// ファイル名が設定されていない場合は選択させる
		if (strFilename.equals("")) {
			strFilename = getFileName();
		}

		if (strFilename.equals("")) {
			// Reached when no file is named and the dialog was cancelled.
			ConmanCommon.out.println(DiskArrayUtility.getConfirmStr("SET_FILENAME"));
		} else {

			byte[] data = v.getBinary();

			if (data == null) {
				ConmanCommon.out.println(DiskArrayUtility.getConfirmStr("BINDATA_NONING"));
			} else {
				try {
					setByteData(data, strFilename);

					// The title is rewritten only after a successful write, and for a new target
					// it now shows that file.
					bet.setTitle(strFilename, v.isEdited());

				} catch (FileNotFoundException fnefe) {
					ConmanCommon.out.println(DiskArrayUtility.getConfirmStr("NOT_FILE"));

				} catch (IOException ie) {
					ConmanCommon.out.println(DiskArrayUtility.getConfirmStr("IO_ERROR"));
				}
			}
		}
	}
}
