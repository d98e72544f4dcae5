/*
 * Combines the collection status table, the hour and minute interval fields, and the start/end
 * button panel. Button clicks come back from the button panel to startButtonPressed and
 * endButtonPressed. These forward to the parent panel under its lock, and only while the parent is
 * visible. getIntervalTime checks the fields and converts them to minutes, or shows an error and
 * returns 0. pfmProcessStart and pfmProcessEnd lock and unlock the interval fields and switch the
 * buttons.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.gui.CLabel;
import jp.co.elbelio.str.diskarray.gui.CScrollPane;
import jp.co.elbelio.str.diskarray.gui.CTitledBorder;
import jp.co.elbelio.str.diskarray.gui.MessageDialog;
import jp.co.elbelio.str.diskarray.gui.NumberField;

/**
 * 性能情報収集対象表パネル
 */
@SuppressWarnings("serial")
public class PerformanceViewSelectInfoPanel extends JPanel {

    private DFUnit dfu;
    private PerformanceViewPanel parentPanel; // 親パネル

    private PerformanceViewPfmCollectTable monitorTable;
    private PerformanceViewStartButtonPanel buttonPanel;

    private NumberField hourTxt;
    private NumberField minTxt;

    /**
     * コンストラクタ
     */
    public PerformanceViewSelectInfoPanel(DFUnit dfu, PerformanceViewPanel parentPanel) {
        super();
        this.dfu = dfu;
        this.parentPanel = parentPanel;
        layoutInit();
    }

    /**
     * 初期化
     */
    public void layoutInit(){
        this.setLayout(new GridBagLayout());

        CLabel msLabel = new CLabel(DiskArrayUtility.getLabelStr("PFMVIEW_MONITOR_LABEL"));
        // The table reads the unit's current performance status when it is built.
        monitorTable = new PerformanceViewPfmCollectTable(dfu);
        JScrollPane scrTable = new CScrollPane(monitorTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrTable.setPreferredSize(new Dimension(240, 80));
        JPanel timePanel = new JPanel(new FlowLayout());
        timePanel.setBorder(new CTitledBorder(DiskArrayUtility.getLabelStr("INTERV_TI")));
        CLabel hourLabel = new CLabel(DiskArrayUtility.getLabelStr("HOUR_SP"));
        CLabel minLabel = new CLabel(DiskArrayUtility.getLabelStr("MINITS_P"));
        hourTxt = new NumberField();
        minTxt = new NumberField();
        timePanel.add(hourTxt);
        timePanel.add(hourLabel);
        timePanel.add(minTxt);
        timePanel.add(minLabel);
        // The button panel receives this object, so its clicks call back into the handlers below.
        buttonPanel = new PerformanceViewStartButtonPanel(dfu, this);

        this.add(msLabel,   new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                                   GridBagConstraints.NORTHWEST,
                                                   GridBagConstraints.BOTH,
                                                   new Insets(2, 2, 2, 2), 0,0));
        // The horizontal weights 0.7, 0.1 and 0.2 split extra width about 7:1:2 among the table,
        // the interval fields and the buttons.
        this.add(scrTable, new GridBagConstraints(0, 1, 1, 1, 0.7, 0.0,
                                                  GridBagConstraints.CENTER,
                                                  GridBagConstraints.BOTH,
                                                  new Insets(2, 2, 2, 2), 0,0));
        this.add(timePanel, new GridBagConstraints(1, 0, 1, 2, 0.1, 0.0,
                                                   GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   new Insets(2, 2, 2, 2), 0,0));
        this.add(buttonPanel, new GridBagConstraints(2, 0, 1, 2, 0.2, 0.0,
                                                     GridBagConstraints.CENTER,
                                                     GridBagConstraints.BOTH,
                                                     new Insets(2, 2, 2, 2), 0,0));
        // The default of 0 hours 1 minute gives an interval of 1 minute.
        hourTxt.setText("0");
        minTxt.setText("1");
    }

    /**
     * リセット処理
     */
    public void reset(){
        // 監視項目の初期化
        monitorTable.reset(1);
    }

    /**
     * 採取間隔を取得
     * @return 
     */
    public int getIntervalTime() {
        int retTime;
        try{
            int editTxt1 = hourTxt.getNumber();
            int editTxt2 = minTxt.getNumber();

            // A zero interval is refused. Because 0 is also the error return value, callers treat
            // 0 as invalid.
            if (editTxt1 == 0 && editTxt2 == 0) {
                // ゼロの場合エラー
                MessageDialog.displayError(this, "PFMVIEW_INTERVAL_INVALID");
                return 0;
            }
            // Hours must be 0 to 23 and minutes 0 to 59. For example, 1 and 30 give 90 minutes, 24
            // and 0 give an error, and the largest value is 23*60+59 = 1439.
            if(editTxt1 <= 23 && editTxt1 >= 0 &&
                editTxt2 <=59 && editTxt2 >= 0){
                // 分単位で返す
                retTime = editTxt1 * 60 + editTxt2;
            } else {
                MessageDialog.displayError(this, "PFMVIEW_INTERVAL_INVALID");
                return 0;
            }
        }catch(NumberFormatException nfe){
            // This covers getNumber throwing NumberFormatException for text that cannot be parsed.
            MessageDialog.displayError(this, "PFMVIEW_INTERVAL_INVALID");
            return 0;
        }
        return retTime;
    }

    /**
     * 監視開始ボタン押下処理
     */
    public void startButtonPressed() {
        // The parent's lock is held around the visibility check and the call, and a hidden parent
        // means nothing happens.
        synchronized(parentPanel.getSyncObject()) {
            if(!parentPanel.isVisible()) return;
            parentPanel.startButtonPressed();
        }
    }

    /**
     * 監視終了ボタン押下処理
     */
    public void endButtonPressed() {
        synchronized(parentPanel.getSyncObject()) {
            if(!parentPanel.isVisible()) return;
            parentPanel.endButtonPressed();
        }
    }

    /**
     * 性能情報監視開始処理
     */
    public void pfmProcessStart() {
        // The interval fields are locked while monitoring, so the interval cannot be edited during
        // a run.
        hourTxt.setEnabled(false);
        minTxt.setEnabled(false);
        buttonPanel.pfmProcessStart();
    }

    /**
     * 性能情報監視終了処理
     */
    public void pfmProcessEnd() {
        hourTxt.setEnabled(true);
        minTxt.setEnabled(true);
        buttonPanel.pfmProcessEnd();
    }

    /**
     * 開始ボタンのEnable変更
     */
    public void setStartButtonEnabled(boolean value){
        // The button panel ignores true here while monitoring is in progress.
        buttonPanel.setStartButtonEnabled(value);
    }

    /**
     * Hour Textの取得
     * @return the hourTxt
     */
    public NumberField getHourTxt() {
        return hourTxt;
    }

    /**
     * Min Textの取得
     * @return the minTxt
     */
    public NumberField getMinTxt() {
        return minTxt;
    }

    /**
     * Button Panelの取得
     * @return the buttonPanel
     */
    public PerformanceViewStartButtonPanel getButtonPanel() {
        return buttonPanel;
    }

    /**
     * Monitor Tableの取得
     * @return the monitorTable
     */
    public PerformanceViewPfmCollectTable getMonitorTable() {
        return monitorTable;
    }

}
