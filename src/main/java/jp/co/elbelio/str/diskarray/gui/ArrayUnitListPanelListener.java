package jp.co.elbelio.str.diskarray.gui;

import java.awt.Point;

import javax.swing.JPanel;

/**
 * ArrayUnitListPanelリスナーを定義するためのインタフェース
 */
public interface ArrayUnitListPanelListener {
	/**
	 * リストパネルの選択が変更された時。
	 *
	 * @param pan
	 *            該当パネル
	 */
	public void listItemSelectChanged(JPanel pan);

	/**
	 * アイテムをダブルクリックされた時。
	 *
	 * @param pan
	 *            該当パネル
	 */
	public void listItemDoubleClicked(JPanel pan);

	/**
	 * アイテムがフォーカスを取得した場合。
	 *
	 * @param pan
	 *            該当パネル
	 */
	public void listFocused(JPanel pan);

	/**
	 * ポップアップ表示時。
	 *
	 * @param pan
	 *            JPanel
	 * @param p
	 *            表示位置
	 * @param obj
	 *            DFViewObj
	 */
	public void showingPopupMenu(JPanel pan, Point p, DFViewObj obj);
}
