/*
 * Editable combo box placed on the toolbar; it keeps the shared ViewArea but only passes its own
 * events on to JComboBox.
 */
package jp.co.elbelio.str.diskarray.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * オフセット入力用コンボボックス<br>
 * 
 */
public class OffsetComboBox extends JComboBox implements ActionListener {

	public ViewArea viewArea;

	// コンボボックスの項目
	private static String[] strItems = new String[] { "", "", "", "", "", "", "", "", "" };

	/**
	 * 【生成時の処理】
	 * 
	 * @param viewArea 表示エリア
	 */
	OffsetComboBox(ViewArea viewArea) {

		// Nine blank entries; the box is editable, so values are typed in rather than picked.
		super(strItems);
		this.viewArea = viewArea;
		init();
	}

	/**
	 * 初期化
	 */
	public void init() {
		setEditable(true);
		setEnabled(true);
		addActionListener(this);
	}

	/**
	 * 選択時の処理
	 * 
	 */
	public void actionPerformed(ActionEvent ae) {
		// Only JComboBox's own handling runs; nothing is sent to viewArea.
		super.actionPerformed(ae);
	}
}
