/*
 * ButtonGroup whose deselectAll clears the visible selection. ButtonGroup.setSelected(model, true)
 * deselects the previously selected button and records dummyModel, which belongs to no button in
 * the group.
 */
package jp.co.elbelio.str.diskarray.gui;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;

/**
 * 拡張ButtonGroup
 * すべての選択を解除できる。
 */
public class CButtonGroup extends ButtonGroup
{
    private ButtonModel dummyModel;

    /**
     * デフォルトコンストラクタ
     */
    public CButtonGroup()
    {
        super();

        dummyModel = new DefaultButtonModel(); // 未選択状態にするためのダミーモデル
    }

    /**
     * すべてのボタンを選択解除された状態にする。
     */
    public void deselectAll()
    {
        // ダミーモデルを選択状態にして選択解除状態にする
        setSelected(dummyModel, true);
    }
}
