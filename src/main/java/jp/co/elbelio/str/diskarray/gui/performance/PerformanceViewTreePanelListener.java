/*
 * Callback that valueChanged calls with the newly selected performance tree node.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

/**
 * パフォーマンス画面のツリーパネルのリスナー.
 */
public interface PerformanceViewTreePanelListener {
    public void treeSelectChanged(PerformanceViewTreeNode node);
}
