/*
 * Holds the start and end monitoring buttons. Clicks are routed by action command to the parent
 * selection panel. pfmProcessStart and pfmProcessEnd swap which button is enabled and track
 * whether monitoring is running. While monitoring, setStartButtonEnabled cannot re-enable the
 * start button.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.gui.CButton;
import jp.co.elbelio.str.diskarray.gui.CTitledBorder;

/**
 * 性能情報 開始ボタン用パネル
 */
@SuppressWarnings("serial")
public class PerformanceViewStartButtonPanel extends JPanel implements ActionListener {

    private DFUnit dfu;
    private PerformanceViewSelectInfoPanel parent;

    private CButton   startButton;  // 監視開始ボタン
    private CButton   endButton;    // 監視終了ボタン

    private boolean isMonitoring = false; // 監視中フラグ

    /**
     * コンストラクタ
     */
    public PerformanceViewStartButtonPanel(DFUnit dfu, PerformanceViewSelectInfoPanel parent){
        super();
        this.dfu = dfu;
        this.parent = parent;
        layoutInit();
    }

    /**
     * 初期化
     */
    public void layoutInit() {
        this.setLayout(new GridBagLayout());
        this.setBorder(new CTitledBorder(DiskArrayUtility.getLabelStr("PFMVIEW_START_TITLE_LABEL")));

        startButton = new CButton(DiskArrayUtility.getLabelStr("PFMVIEW_START_BUTTON_START"));
        endButton = new CButton(DiskArrayUtility.getLabelStr("PFMVIEW_START_BUTTON_END"));
        // Both buttons take the start button's preferred size, so they match.
        Dimension dim = startButton.getPreferredSize();
        startButton.setPreferredSize(dim);
        endButton.setPreferredSize(dim);
        this.add(startButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTH , GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0,0));
        // The end button's weighty of 1.0 takes the spare height, which keeps both buttons at the
        // top.
        this.add(endButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0,
                GridBagConstraints.NORTH , GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0,0));

        startButton.setActionCommand("start");
        endButton.setActionCommand("end");

        startButton.addActionListener(this);
        endButton.addActionListener(this);

        startButton.setEnabled(true);
        // In the idle state only start can be clicked.
        endButton.setEnabled(false);
        reset();
    }

    /**
     * リセット
     */
    public void reset(){

    }

    /**
     * ボタンイベント処理
     */
    public void actionPerformed(ActionEvent ae){
        String com = ae.getActionCommand();
        // Any other action command is ignored.
        if(com.equals("start")){
            startButtonPressed();
        } else if(com.equals("end")){
            endButtonPressed();
        }
    }

    /**
     * 監視開始処理
     */
    private void startButtonPressed() {
        parent.startButtonPressed();
    }

    /**
     * 監視終了処理
     */
    private void endButtonPressed() {
        parent.endButtonPressed();
    }

	/**
	 * 性能情報監視開始処理
	 */
	public void pfmProcessStart() {
        startButton.setEnabled(false);
        endButton.setEnabled(true);
        // This flag blocks setStartButtonEnabled from enabling start until pfmProcessEnd clears
        // it.
        isMonitoring = true;
	}

	/**
	 * 性能情報監視終了処理
	 */
	public void pfmProcessEnd() {
        startButton.setEnabled(true);
        endButton.setEnabled(false);
        isMonitoring = false;
	}

    /**
     * 開始ボタンのEnable値を編集
     * @param enable
     */
    public void setStartButtonEnabled(boolean enable){
        // For example, enable true while monitoring gives false, so start stays disabled.
        startButton.setEnabled(enable & !isMonitoring);
    }

    /**
     * 終了ボタンの取得
     * @return the endButton
     */
    public CButton getEndButton() {
        return endButton;
    }

    /**
     * 開始ボタンの取得
     * @return the startButton
     */
    public CButton getStartButton() {
        return startButton;
    }

}
