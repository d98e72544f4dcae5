/*
 * Action that clears the binary data shown in the shared ViewArea.
 */
package jp.co.elbelio.str.diskarray.editor;

import java.awt.event.ActionEvent;

/**
 * InitAction<br>
 * <br>
 * 
 * 表示中のバイナリーデータを初期化する<br>
 * 
 */
public class InitAction extends BinaryAction {

	private static final String NAME_ITEM = "INIT";

	/**
	 * 【生成時の処理】<br>
	 * 
	 * @param viewArea 
	 */
	InitAction(ViewArea viewArea) {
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
	 * 初期化処理
	 */
	public void actionPerformed(ActionEvent ae) {
		ViewArea vat = getViewArea();

		vat.clearBinary();
	}
}
