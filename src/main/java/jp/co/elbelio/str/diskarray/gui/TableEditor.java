/*
 * Cell editor that edits a table cell through the given combo box, relying entirely on
 * DefaultCellEditor's behaviour.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/**
 *
 * テーブル編集用クラス
 */
class TableEditor extends DefaultCellEditor {

	//===========================
	// 名前     ：コンストラクタ
	// 機能     ：初期化を行う
	//===========================
	TableEditor(JComboBox cb) {
		super(cb);
	}
}
