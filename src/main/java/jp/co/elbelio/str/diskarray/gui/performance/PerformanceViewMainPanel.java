/*
 * Lays out the performance view: a selection tree on the left, a row at the top holding a table
 * with the detail setting panel beside it, and a chart panel under that row. The panel is the
 * listener for the tree, table and setting panel. It forwards Y-axis and title requests to its
 * parent PerformanceViewPanel. pfmProcessStart and pfmProcessEnd switch the children's enabled
 * state together. requestDisplayChart checks that 1 to 8 table rows are selected, holding the
 * parent's lock, and then queues the Y-axis update and chart display on the Swing event thread.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.gui.ArrayUnitTreePanelListener;
import jp.co.elbelio.str.diskarray.gui.CScrollPane;
import jp.co.elbelio.str.diskarray.gui.DFTreeNode;
import jp.co.elbelio.str.diskarray.gui.DFViewObj;
import jp.co.elbelio.str.diskarray.gui.MessageDialog;

/**
 * 性能情報メインパネルクラス
 */
@SuppressWarnings("serial")
public class PerformanceViewMainPanel extends JPanel implements ArrayUnitTreePanelListener,
                                                       PerformanceViewActionListener,
                                                       PerformanceViewItemListener {
    protected DFUnit dfu;
    protected PerformanceViewPanel parent; // 親パネル

    protected PerformanceViewTreePanel treePanel;   // 選択パネル
    protected PerformanceViewTable tablePanel;      // 表パネル
    protected PerformanceViewDetailSettingPanel settingPanel; // 詳細設定パネル
    protected JPanel tableBasePanel;
    protected PerformanceViewChartPanel2 chartPanel2; // グラフパネル

    /**
     * コンストラクタ
     */
    public PerformanceViewMainPanel(DFUnit dfu, PerformanceViewPanel parent) {
        super();

        this.dfu = dfu;
        this.parent = parent;
        this.layoutInit();
    }

    public void layoutInit(){

        this.setLayout(new GridBagLayout());

        JPanel top = new JPanel(new GridBagLayout());
        tableBasePanel = new JPanel(new GridBagLayout());

        // The child panels get this object as their listener, so they are built only after dfu and
        // parent are set.
        treePanel = new PerformanceViewTreePanel(this);
        tablePanel = new PerformanceViewTable(dfu, this);
        JScrollPane tableScr = new CScrollPane(tablePanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        tableScr.setPreferredSize(new Dimension(360, 120));
        // The table keeps a reference to the scroll pane that wraps it.
        tablePanel.setScrollPane(tableScr);
        // The setting panel casts this object to PerformanceViewItemListener, which holds because
        // this class implements both interfaces.
        settingPanel = new PerformanceViewDetailSettingPanel(dfu, this);
        chartPanel2 = new PerformanceViewChartPanel2(dfu);

        // 大きさ調整
        Dimension prefDim = treePanel.getPreferredSize();
        // Only the width is forced to 200. The height stays at the tree's own preferred value.
        prefDim.width = 200 ;
        treePanel.setPreferredSize(prefDim);
        Dimension dim2 = top.getPreferredSize();
        // The top row's preferred height is fixed at 120, the same as the table scroll pane's
        // preferred height.
        dim2.height = 120;
        top.setPreferredSize(dim2);

        // Weight 1.0 gives spare width to the table, while the setting panel at weight 0.0 keeps
        // its natural width.
        tableBasePanel.add(tableScr,
                           new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                  GridBagConstraints.CENTER,
                                                  GridBagConstraints.BOTH,
                                                  new Insets(2, 2, 2, 2), 0, 0));
        tableBasePanel.add(settingPanel,
                           new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0,
                                                  GridBagConstraints.CENTER,
                                                  GridBagConstraints.BOTH,
                                                  new Insets(2, 2, 2, 2), 0, 0));

        top.add(tableBasePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                       GridBagConstraints.CENTER,
                                                       GridBagConstraints.BOTH,
                                                       new Insets(2, 2, 2, 2), 0, 0));

        // The tree spans three rows in column 0. Its weightx of 0 keeps its width near 200.
        this.add(treePanel, new GridBagConstraints(0, 0, 1, 3, 0.0, 1.0,
                                                   GridBagConstraints.NORTHWEST,
                                                   GridBagConstraints.BOTH,
                                                   new Insets(2, 2, 2, 2), 0,0));
        // The top row has weighty 0, so all extra height goes to the chart panel below it at
        // weighty 1.0.
        this.add(top, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                             GridBagConstraints.NORTHWEST,
                                             GridBagConstraints.BOTH,
                                             new Insets(2, 2, 2, 2), 0,0));
        this.add(chartPanel2, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
                                                     GridBagConstraints.NORTHWEST,
                                                     GridBagConstraints.BOTH,
                                                     new Insets(2, 2, 2, 2), 0,0));
    }

    /**
     * リセット処理
     */
    public void reset(){
    }

    /**
     * イベント取得
     */
    public void TreeSelectChanged(DFTreeNode node) {}

    /**
     * ツリー内指定アイテム選択
     */
    public void selectTreeItem(DFViewObj obj){
        treePanel.selectObject(obj);
    }

    /**
     * イベント処理
     */
    public void treeFocusGained() { }

    /**
     * 選択オブジェクト取得
     */
    public DFViewObj getDFViewObj(){
        // Always returns null.
        return null;
    }

    /**
     * ディスクアレイオブジェクト取得
     */
    public DFUnit getDFUnit(){
        return dfu;
    }

    /**
     * 親ダイアログ取得
     */
    public PerformanceViewPanel getParentDlg(){
        return parent;
    }

    public PerformanceViewTreePanel getPfmTreePanel(){
        return treePanel;
    }

    public PerformanceViewTable getPfmTablePanel(){
        return tablePanel;
    }

    public PerformanceViewDetailSettingPanel getPfmSettingPanel(){
        return settingPanel;
    }

    public PerformanceViewChartPanel2 getPfmChartPanel(){
        return chartPanel2;
    }

	/**
	 * 性能情報監視開始処理
	 */
	public void pfmProcessStart() {
        // Calling the setting panel here also calls back into requestUpdateYAxis, which reaches
        // the parent's updateYAxis.
        this.treePanel.setTreeEnabled(false);
        this.settingPanel.pfmProcessStart();
        this.chartPanel2.pfmProcessStart();
        this.tablePanel.setEnabled(false);
	}

	/**
	 * 性能情報監視終了処理
	 */
	public void pfmProcessEnd(boolean isCanceled) {
        this.treePanel.setTreeEnabled(true);
        // Only the setting panel receives isCanceled. It uses the value to decide whether the
        // graph button can be enabled.
        this.settingPanel.pfmProcessEnd(isCanceled);
        this.chartPanel2.pfmProcessEnd();
        this.tablePanel.setEnabled(true);
	}

    /**
     * グラフYスケール更新リクエスト
     */
    public void requestUpdateYAxis() {
        parent.updateYAxis();
    }

    /**
     * グラフタイトル更新リクエスト
     */
    public void requestUpdateGraphTitle() {
        parent.updateGraphTitle();
    }

    /**
     * グラフ表示リクエスト
     */
    public void requestDisplayChart(){
        // The lock comes from the parent panel, the same kind of lock that the selection panel's
        // start and end handlers take from their parent. A hidden parent makes the request do
        // nothing.
        synchronized(parent.getSyncObject()) {
            if(!parent.isVisible()) return;

            // 現在選択中のオブジェクトを選出
            int selRowCount = tablePanel.getSelectedRowCount();
            final PerformanceViewMainPanel parentPanel = this; 
            // For example, 0 selected rows or 9 selected rows show an error and return. Any count
            // from 1 to 8 goes on to the chart.
            if(selRowCount < 1){
                // 監視対象項目が0の場合
                MessageDialog.displayError(this, "PFMVIEW_ITEMCOUNT_ATTENTION_NOTSEL");
                return;
            } else if(8 < selRowCount){
                // 監視対象項目が8より大きい場合
                MessageDialog.displayError(this, "PFMVIEW_ITEMCOUNT_ATTENTION");
                return;
            }

            // The Runnable runs later on the event thread, after the lock is released. This method
            // returns at once, so the caller's button is re-enabled before the chart is drawn.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // The Y axis is updated before displayChart(true) is called.
                    parentPanel.requestUpdateYAxis();
                    parent.displayChart(true);
                }
            });
        }
    }

    /**
     * Returns the same object as getPfmSettingPanel.
     */
    public PerformanceViewDetailSettingPanel getSettingPanel(){
        return settingPanel;
    }

    /**
     * Returns the same object as getPfmChartPanel.
     */
    public PerformanceViewChartPanel2 getChartPanel(){
        return chartPanel2;
    }

    /**
     * 性能比較と性能情報で表示を切り替える
     */
    public void setTablePanelVisible(boolean visible){
    	// Visibility is set on the inner components and on their container tableBasePanel, so
    	// showing it again restores each one. The setting panel itself is not toggled.
    	tablePanel.setVisible(visible);
    	settingPanel.getGraphItem().setVisible(visible);
    	settingPanel.getGraphButton().setVisible(visible);
    	tableBasePanel.setVisible(visible);
    }

}
