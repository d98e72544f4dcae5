/*
 * Shows a combo box of graph items above a graph button and reports user actions to one listener
 * object, which must implement both PerformanceViewActionListener and PerformanceViewItemListener.
 * A combo selection change asks for a graph title update, and a button press asks for a chart. The
 * monitored flag is cleared by pfmProcessStart and set by pfmProcessEnd unless the run was
 * canceled. setGraphButtonEnabled enables the button only when that flag is also true.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.gui.CButton;
import jp.co.elbelio.str.diskarray.gui.CComboBox;

/**
 * 性能情報詳細設定パネル
 */
@SuppressWarnings("serial")
public class PerformanceViewDetailSettingPanel extends JPanel
                                               implements ActionListener,
                                                          ItemListener {

    private DFUnit dfu;                         // ディスクアレイシステムオブジェクト
    private JComboBox    graphItem;             // 選択中の項目
    private CButton  graphButton;               // グラフ表示ボタン

    private PerformanceViewActionListener pfmViewActionListener;
    private PerformanceViewItemListener pfmViewItemListener;

    private boolean monitored = false; // 性能監視ステータス

    /**
     * コンストラクタ
     */
    public PerformanceViewDetailSettingPanel(DFUnit dfu, PerformanceViewActionListener pfmViewActionListener) {
        this.dfu = dfu;
        this.pfmViewActionListener = pfmViewActionListener;
        // The same object is cast to the item listener interface, so passing a listener that
        // implements only the action interface throws ClassCastException here.
        pfmViewItemListener = (PerformanceViewItemListener)pfmViewActionListener;
        this.layoutInit();
    }

    /**
     * 初期化
     */
    public void layoutInit(){
        this.setLayout(new GridBagLayout());

        graphItem = new CComboBox();
        // The prototype text fixes the combo's width to fit that string, whatever items are loaded
        // later.
        graphItem.setPrototypeDisplayValue("Physical Usage Rate");
        graphButton = new CButton(DiskArrayUtility.getLabelStr("PFMVIEW_GRAPH_BUTTON"));
        this.add(graphItem,   new GridBagConstraints(0, 0, 1, 1,
                                           0.0, 1.0,
                                           GridBagConstraints.NORTH,
                                           GridBagConstraints.NONE,
                                           new Insets(2, 5, 2, 2), 0, 0));
        this.add(graphButton, new GridBagConstraints(0, 1, 1, 1,
                                           0.0, 1.0,
                                           GridBagConstraints.SOUTH,
                                           GridBagConstraints.NONE,
                                           new Insets(2, 2, 2, 2), 0, 0));

        graphButton.setActionCommand("graph");
        graphButton.addActionListener(this);
        // The button starts disabled and is first enabled through setGraphButtonEnabled after an
        // uncanceled monitoring run.
        graphButton.setEnabled(false);

        graphItem.addItemListener(this);
        graphItem.setEnabled(true);
    }

    /**
     * リセット処理
     * @param graphData 
     */
    public void reset(String[] graphData){
    	// Clearing and refilling the model can fire item events, each of which reaches
    	// itemStateChanged. A null array throws, and an empty one leaves the combo empty, so
    	// getSelectedGraphItem returns -1.
    	graphItem.removeAllItems();
    	for(int i = 0; i < graphData.length; i++){
    		graphItem.addItem(graphData[i]);
    	}
    }

    /**
     * イベント実行
     */
    public void actionPerformed(ActionEvent ae){
        String com = ae.getActionCommand();
        if(com.equals("graph")){
            // The button is off while the synchronous request call runs. It is turned back on
            // directly here, without the monitored check.
            graphButton.setEnabled(false);
            pfmViewActionListener.requestDisplayChart();
            graphButton.setEnabled(true);
        }
    }

    /**
     * グラフアイテム変更イベント
     */
    public void itemStateChanged(ItemEvent ie){
        // A selection change fires both a DESELECTED and a SELECTED event, so one change can
        // request a title update twice.
        if(graphItem == ie.getSource()){
            pfmViewItemListener.requestUpdateGraphTitle();
        }
    }

	/**
	 * 性能情報監視開始処理
	 */
	public void pfmProcessStart() {
        pfmViewItemListener.requestUpdateYAxis();
        graphItem.setEnabled(false);
        graphButton.setEnabled(false);
        // Clearing the flag keeps setGraphButtonEnabled from turning the button on while
        // monitoring runs.
        monitored = false;
	}

	/**
	 * 性能情報監視終了処理
	 */
	public void pfmProcessEnd(boolean isCanceled) {
        graphItem.setEnabled(true);
        if(isCanceled) {
            // キャンセルの場合
            monitored = false;
        } else {
            monitored = true;
        }
        // For example, pfmProcessEnd(false) sets monitored true, so the button is enabled.
        // pfmProcessEnd(true) leaves it false, so the button stays disabled.
        this.setGraphButtonEnabled(true);
	}

    /**
     *  選択中の項目を取得
     */
    public int getSelectedGraphItem() {
        // Returns -1 when nothing is selected.
        return graphItem.getSelectedIndex();
    }

    /**
     *  グラフ表示ボタンの表示設定
     */
    public void setGraphButtonEnabled(boolean value){
        graphButton.setEnabled(value && monitored);
    }

    /**
     *  グラフ表示ボタンを取得
     */
    public CButton getGraphButton(){
        return graphButton;
    }

    /**
     *  グラフ項目のコンボボックスを取得
     */
    public JComboBox getGraphItem(){
        return graphItem;
    }

    /**
     * Only the flag changes here. The button keeps its state until the next setGraphButtonEnabled
     * call.
     */
    public void setMonitoringStatus(boolean monStatus) {
        monitored = monStatus;
    }

}
