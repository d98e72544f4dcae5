package jp.co.elbelio.str.diskarray.gui;

/**
 * ユニット詳細画面のツリーパネルのリスナー.
 * ツリーから、ツリーを持つパネルへの通知.
 */
public interface ArrayUnitTreePanelListener {

    /**
     * ツリーの選択が変わった.
     * @param node 選択されたノード
     */
    public void TreeSelectChanged(DFTreeNode node);

    /**
     * ツリーがフォーカスを得た.
     */
    public void treeFocusGained();
}
