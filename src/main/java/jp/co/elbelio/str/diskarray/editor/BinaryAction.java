/*
 * Shared base for the editor's menu and toolbar actions. Each subclass keeps the ViewArea it acts
 * on and the BinaryEditor window taken from that area, and returns an item name that the window
 * turns into a label. getFileName shows a chooser through setFileChooser, which subclasses may
 * override to show a save dialog, and returns the absolute path, or an empty string if nothing was
 * approved. getByteData and setByteData read a whole file into a byte array and write one back,
 * passing IO errors to the caller.
 */
package jp.co.elbelio.str.diskarray.editor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

/**
 * BinaryAction<br>
 * 
 * バイナリーエディタの各アクションの基底クラス<br>
 * 
 */
public abstract class BinaryAction extends AbstractAction {

	protected BinaryEditor parentWindow;
	protected ViewArea viewArea;

	protected static final int HEX = 16;
	protected static final int DATA_SIZE = 2;


	/**
	 * コンストラクタ
	 * 
	 * @param viewArea 表示エリア
	 */
	BinaryAction(ViewArea viewArea) {

		// The parent window is looked up from the area here, so the area must already know its
		// window when any action is built.
		this.viewArea = viewArea;

		// 親ウィンドウ設定
		this.parentWindow = viewArea.getParentWindow();
	}

	/**
	 * 親ウィンドウを取得する
	 * 
	 * @return parentWindow
	 */
	public BinaryEditor getParentWindow() {
		return parentWindow;
	}

	/**
	 * 表示エリアを取得する
	 * 
	 * @return viewArea
	 */
	public ViewArea getViewArea() {
		return viewArea;
	}

	/**
	 * item名を取得する
	 *  
	 * @return item名
	 */
	public abstract String getItemName();

	/**
	 * ファイル選択ダイアログでファイル名を取得する
	 * 
	 * @return ファイル名（未選択時は空文字）
	 */
	protected String getFileName() {
		String strFileName = "";

		// JFileChooserのインスタンス
		JFileChooser fileDialog = new JFileChooser(".");
		// Subclasses change only which dialog is shown; a cancelled or closed dialog leaves the
		// result empty.
		if (setFileChooser(fileDialog) == JFileChooser.APPROVE_OPTION) {
			// ファイル名取得
			File file = fileDialog.getSelectedFile();
			if (file != null) {
				strFileName = file.getAbsolutePath();
			}
		}

		return strFileName;
	}

	/**
	 * ファイル選択ダイアログを表示する
	 * 
	 * @return JFileChooser#showDialog()の戻り値
	 */
	protected int setFileChooser(JFileChooser fileDialog) {
		return fileDialog.showOpenDialog(parentWindow);
	}

	/**
	 * バイナリーファイルを読み込む
	 * 
	 * @return 読み込んだバイナリーデータ
	 * @throws IOException,FileNotFoundException
	 */
	public byte[] getByteData(String strFileName) throws IOException, FileNotFoundException {
		// Stays null for a file with no bytes, and callers test for null to keep the data already
		// on display.
		byte[] byData = null;

		// FileInputStream
		FileInputStream fin = new FileInputStream(strFileName);

		// ファイル内のバイト数を求める
		int length = fin.available();

		// データを読み込む
		if (length > 0) {
			byData = new byte[length];

			fin.read(byData, 0, length);
		}

		fin.close();

		return byData;
	}

	/**
	 * バイナリーデータを保存する
	 * 
	 * @param byData 保存するバイナリーデータ
	 * @param strFileName 保存する先のファイル名
	 * @throws IOException,FileNotFoundException
	 */
	public void setByteData(byte[] byData, String strFileName) throws IOException,
			FileNotFoundException {
		// FileOutputStream
		FileOutputStream ous = new FileOutputStream(strFileName);

		// データを保存する
		ous.write(byData);

		ous.close();
		return;
	}
}
