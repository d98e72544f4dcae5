package jp.co.elbelio.str.diskarray.gui.performance;

import jp.co.elbelio.str.diskarray.DFUnit;

/**
 *
 * Processorセル
 *
 */
public class PerformanceOutCSVTreeNodeProcessor extends PerformanceViewTreeNodeProcessor
{

    /**
     * コンストラクタ
     *
     * @param dfu DFUnit
     * @param idx ノードのインデックス
     */
    public PerformanceOutCSVTreeNodeProcessor(DFUnit dfu, int idx) {
        super(dfu, idx);

        // Assigned after super(), so any card set earlier is replaced.
        card = new PerformanceOutCSVItemProcessorPanel(dfu, this);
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
