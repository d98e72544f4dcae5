package jp.co.elbelio.str.diskarray.gui.performance;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 *
 * RAID Groupsセル
 *
 */
public class PerformanceOutCSVTreeNodeRAIDGroups extends PerformanceViewTreeNodeRAIDGroups
{

    /**
     * コンストラクタ
     *
     * @param dfu DFUnit
     * @param idx ノードのインデックス
     */
    public PerformanceOutCSVTreeNodeRAIDGroups(DFUnit dfu, int idx) {
        super(dfu, idx);

        // Assigned after super(), so any card set earlier is replaced.
        card = new PerformanceOutCSVItemBasePanel(dfu, this);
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
