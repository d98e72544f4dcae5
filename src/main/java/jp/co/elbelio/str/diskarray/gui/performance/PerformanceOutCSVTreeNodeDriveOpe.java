package jp.co.elbelio.str.diskarray.gui.performance;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 *
 * Physical Drive Operation セル
 *
 */
public class PerformanceOutCSVTreeNodeDriveOpe extends PerformanceViewTreeNodeDriveOpe
{

    /**
     * コンストラクタ
     *
     * @param dfu DFUnit
     * @param idx ノードのインデックス
     */
    public PerformanceOutCSVTreeNodeDriveOpe(DFUnit dfu, int idx) {
        super(dfu, idx);

        // Assigned after super(), so any card set earlier is replaced.
        card = new PerformanceOutCSVItemDriveOpePanel(dfu, this);
    }

    /**
     * 有効カードを返す
     *
     * @return カード
     */
    public PerformanceOutCSVItemPanel getCard()
    {
        return card;
    }
}
