/*
 * Insert action: it opens a modal InsertDialog and, once that dialog is closed, passes the typed
 * text to the ViewArea, which inserts it.
 */
package jp.co.elbelio.str.diskarray.editor;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.gui.ConmanCommon;

/**
 * InsertAction<br>
 * <br>
 * 
 * ダイアログで入力された文字列を挿入する<br>
 * 
 */
public class InsertAction extends BinaryAction {

	private static final String NAME_ITEM = "INSERT";

	/**
	 * 【生成時の処理】<br>
	 *
	 * @param viewArea 
	 */
	InsertAction(ViewArea viewArea) {
		super(viewArea);
	}

	/**
	 * 【item名取得】
	 * @return item名
	 */
	public String getItemName() {
		return NAME_ITEM;
	}

	/**
	 * 挿入ダイアログを表示する
	 */
	public void actionPerformed(ActionEvent ae) {
		String strTitle = DiskArrayUtility.getLabelStr("TITLE_INSERT");

		InsertDialog idl = new InsertDialog(getParentWindow(), strTitle);

		// ダイアログが閉じられた時に入力値を反映する
		idl.addWindowListener(new DialogClosedListener(this, idl));

		idl.setVisible(true);
	}

	/**
	 * 挿入ダイアログが閉じられた時の処理
	 * 
	 */
	static class DialogClosedListener extends WindowAdapter {

		private final InsertAction action;
		InsertDialog dialog;

		/**
		 * コンストラクタ
		 * @param action 挿入アクション
		 * @param dialog 挿入ダイアログ
		 */
		DialogClosedListener(InsertAction action, InsertDialog dialog) {
			this.action = action;
			this.dialog = dialog;
		}

		/**
		 * 入力値をViewAreaに挿入する
		 * 
		 */
		public void windowClosed(WindowEvent e) {
			// Empty after CANCEL, after closing from the title bar, or when OK was pressed with
			// nothing typed.
			String strV = dialog.getInputStirng();

			byte[] data = null;

			if (strV.equals("")) {
				ConmanCommon.out.println(DiskArrayUtility.getConfirmStr("NOT_INSERT_DATA"));
			} else {
				// The raw text is passed on, and ViewArea decides how it becomes bytes.
				action.getViewArea().setInsertBinary(strV);
			}
		}
	}
}
