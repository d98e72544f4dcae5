/*
 * Save As action: it shows a save dialog preset to the current file, writes the view's bytes
 * there, and then shows the new name in the title.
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
 * NameSaveAction<br>
 * <br>
 * 
 * 名前を付けて保存する<br>
 * 
 */
public class NameSaveAction extends BinaryAction {

	private static final String NAME_ITEM = "SAVE";

	/**
	 * 【生成時の処理】<br>
	 *
	 * @param viewArea 
	 */
	NameSaveAction(ViewArea viewArea) {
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
	 * 
	 */
	protected int setFileChooser(JFileChooser fileDialog) {
		BinaryEditor parent = getParentWindow();

		// The current name comes from the window title, and is empty when no file is loaded.
		String strFilename = parent.getFileName();

		if (!strFilename.equals("")) {
			fileDialog.setSelectedFile(new File(strFilename));
		}

		// A save dialog replaces the open dialog of the base class, so getFileName below uses it.
		return fileDialog.showSaveDialog(parent);
	}

	/**
	 * 選択したファイルに保存する
	 */
	public void actionPerformed(ActionEvent ae) {
		ViewArea v = getViewArea();

		BinaryEditor bet = getParentWindow();

		String strFilename = getFileName();

		if (strFilename.equals("")) {
			ConmanCommon.out.println(DiskArrayUtility.getConfirmStr("SET_FILENAME"));
		} else {
			byte[] data = v.getBinary();

			if (data == null) {
				// No data means nothing is written and the title stays as it was.
				ConmanCommon.out.println(DiskArrayUtility.getConfirmStr("BINDATA_NONING"));
			} else {
				try {
					setByteData(data, strFilename);

					// The title changes only after a successful write; the edit mark follows the
					// view's flag.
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
