package jp.co.elbelio.str.diskarray.gui.performance;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 *
 * Physical Drive セル
 *
 */
public class PerformanceOutCSVTreeNodeDrive extends PerformanceViewTreeNodeDrive
{

    /**
     * コンストラクタ
     *
     * @param dfu DFUnit
     * @param idx ノードのインデックス
     */
    public PerformanceOutCSVTreeNodeDrive(DFUnit dfu, int idx) {
        super(dfu, idx);

        // Assigned after super(), so any card set earlier is replaced.
        card = new PerformanceOutCSVItemDrivePanel(dfu, this);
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
