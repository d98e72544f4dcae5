/*
 * Shows the array unit's snapshots in one list under a dark title bar, with no buttons. Selection
 * changes only refresh the detail frame's menu. A double click asks the owning array unit panel to
 * select the tree item for the current selection, while focus and popup events are ignored.
 * layoutInit must run before the other methods because it creates the list.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * アレイユニットツリーのスナップショット配下のコンテントパネルクラスです。
 *
 */
public class ArrayUnitSnapshotPanel extends ArrayUnitContentPanel implements ArrayUnitListPanelListener {

    /** スナップショット一覧パネル */
    private ArrayUnitListSnapshotPanel snapshotPanel;

    /**
     * コンストラクタ
     * 
     * @param arrayUnitPanel アレイユニットパネル
     */
    public ArrayUnitSnapshotPanel(ArrayUnitPanel arrayUnitPanel) {
        super(arrayUnitPanel);
    }

    /**
     * レイアウトの初期化を行います。
     */
    public void layoutInit() {
        // The list reads from the data unit held by the base class and is later registered with
        // this panel as its listener.
        this.snapshotPanel = new ArrayUnitListSnapshotPanel(this.dfUnit);

        JPanel combo = new JPanel(new BorderLayout());
        JLabel label = new CLabel(DiskArrayUtility.getLabelStr("ARRAY_UNIT_SNAPSHOT"));
        label.setForeground(Color.white);
        combo.add(label, BorderLayout.CENTER);
        // White label text on the shared dark background forms the title bar above the list.
        combo.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);

        setLayout(new BorderLayout());
        setBackground(Color.white);
        add(combo, BorderLayout.NORTH);
        add(this.snapshotPanel, BorderLayout.CENTER);

        // リスナ設定
        this.snapshotPanel.setListPanelListener(this);
    }

    /**
     * フレームの情報をデータユニットの情報で更新します。
     */
    public void reset() {
        // Only the list is reloaded, since this panel has no buttons to recompute.
        this.snapshotPanel.reset();
    }

    /*
     * コンテントパネルで選択されたオブジェクトを返します。
     *
     * @see jp.co.elbelio.str.diskarray.gui.ArrayUnitContentPanel#getSelectedObject()
     */
    public DFViewObj getSelectedObject() {
        // The single list's selection is the whole panel's selection.
        return this.snapshotPanel.getSelectedObject();
    }

    /*
     * コンテントパネルで選択オブジェクトをクリアする。
     *
     * @see jp.co.elbelio.str.diskarray.gui.ArrayUnitContentPanel#clearSelection()
     */
    public void clearSelection() {
        this.snapshotPanel.clearSelection();
    }

    /**
     * リスト項目が選択されたときに呼び出されます。
     * 
     * @param lp 選択されたリスト（lp）
     */
    public void listItemSelectChanged(JPanel lp) {

        // メニュー更新
        this.arrayUnitPanel.getUnitDetailFrame().refreshMenu();
    }

    /**
     * リスト項目がフォーカス獲得したときに呼び出されます。
     * 
     * @param lp フォーカス獲得したリスト（lp）
     */
    public void listFocused(JPanel lp) {
    }

    /**
     * リスト項目に対してポップアップメニューが表示されるときに呼び出されます。
     * 
     * @param lp ポップアップのリスト（lp）
     * @param pt ポップアップの表示位置
     * @param selObj ポップアップする対象のDFViewObjオブジェクト
     */
    public void showingPopupMenu(JPanel lp, Point pt, DFViewObj selObj) {
    }

    /**
     * リスト項目がダブルクリックされたときに呼び出されます。
     *
     */
    public void listItemDoubleClicked(JPanel lp) {
        // Uses the list's current selection rather than the lp argument to choose the tree item.
        this.arrayUnitPanel.selectTreeItem(this.getSelectedObject());
    }
}
