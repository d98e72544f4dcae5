/*
 * Shows a logical unit's controller assignment as two titled columns, each with two radio buttons,
 * built by layoutInit through createCtlPanel into the shared ctlButtons array. Row 0 is the
 * default controller and is the only row the user can change; row 1 shows the current controller
 * and stays disabled. reset copies the unit's values into the buttons, and getDefaultController
 * and getCurrentController read them back as 0 or 1. The buttons exist only after layoutInit has
 * run, so it must come before reset, the getters or setControllerEnabled.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;

/**
 * LUコントローラー情報
 */
public class DCControllerPanel extends JPanel{

    private LogicalUnit lu;
    /**
     * Indexed as [mode][controller]: mode 0 is the default column and mode 1 the current column,
     * and each inner array holds the CTL0 and CTL1 buttons.
     */
    private JRadioButton[][] ctlButtons;
    private DFUnit dfu;

	/**
	 * コンストラクタ
	 * @param lu LU
	 * @param dfu ディスクアレイ情報
	 */
	public DCControllerPanel(LogicalUnit lu, DFUnit dfu) {
		this.lu = lu;
		this.dfu = dfu;
		layoutInit();
	}

    /**
     * レイアウト初期化処理
     */
    public void layoutInit(){
        // Allocated before the panels are built because createCtlPanel fills its own row of this
        // array.
        ctlButtons = new JRadioButton[2][2];

        JPanel defaultctlPanel = createCtlPanel(0);
        JPanel currentctlPanel = createCtlPanel(1);
        // Defaultのみ選択可能、Currentは表示のみ
        ButtonGroup currentctlGroup = new ButtonGroup();
        currentctlGroup.add( ctlButtons[0][0] );
        currentctlGroup.add( ctlButtons[0][1] );
        ctlButtons[1][0].setEnabled( false );
        ctlButtons[1][1].setEnabled( false );
        
        GridBagLayout gbc_layout = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weighty = 1.0;
        gbc.insets = new Insets(2, 2, 2, 2);
        setLayout(gbc_layout);

        gbc.weightx = 0.0;
        gbc_layout.setConstraints(defaultctlPanel, gbc);
        add(defaultctlPanel);

        // The current panel takes all spare width, but with no fill and a west anchor it keeps its
        // preferred size beside the default panel and leaves the extra space on its right.
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc_layout.setConstraints(currentctlPanel, gbc);
        add(currentctlPanel);
    }

    /**
     * コントローラ-パネル生成処理
     * @param mode mode
     * @return コントローラ-パネル
     */
    private JPanel createCtlPanel(int mode){
        int idx = 0;
        String key = "DEFAULT";
        
        // Any mode other than 0 gets the current-column title.
        if (mode != 0) {
        	key = "CURRENT";
        }

        JPanel ctlPanel = new JPanel();
        ctlPanel.setLayout(new GridLayout(2, 1, 0, 0));
        ctlPanel.setBorder(new CTitledBorder(DiskArrayUtility.getLabelStr(key)));
        ctlPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

        ctlButtons[mode] = new JRadioButton[2];
        for(idx = 0; idx < 2; idx++){
            JRadioButton ctlButton = new CRadioButton(DiskArrayUtility.getLabelStr("CTL" + idx));
            this.ctlButtons[mode][idx] = ctlButton;

            ctlButton.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
            ctlPanel.add(ctlButton);
        }

        return ctlPanel;
    }

    /**
     * リセット処理
     */
    public void reset(){
    	// Reloads from the unit given to the constructor.
    	reset(this.lu);
    }

    /**
     * リセット処理
     * 
     * @param lu lu
     */
    public void reset(LogicalUnit lu){
        int idx = 0;
        int selectIndex = 0;
        int []ctls;

        ctls = new int[2];
        ctls[0] = lu.getDefaultCtl();
        ctls[1] = lu.getCurrentCtl();

        // Any value other than 1 falls back to button 0, so a controller number of 1 selects CTL1
        // and a value of 3 selects CTL0.
        for( idx = 0; idx < 2; idx++ ){
            selectIndex = ctls[idx];
            if (selectIndex != 1) {
                selectIndex = 0;
            }
            JRadioButton ctlButton = ctlButtons[idx][selectIndex];
            ctlButton.setSelected(true);
        }
    }

    /**
     *  getDefaultController
     *
     * @return int
     */
    public int getDefaultController(){
        return getController(ctlButtons[0]);
    }

    /**
     *  getCurrentController
     *
     * @return int
     */
    public int getCurrentController(){
        return getController(ctlButtons[1]);
    }

    /**
     * コントローラ取得処理
     *
     * @param buttons ボタン一覧
     * @return int
     */
    private int getController(JRadioButton []buttons){
        int idx = 0;

        // Returns the index of the first selected button, or -1 if neither is selected, as happens
        // before the first reset.
        for( idx = 0; idx < buttons.length; idx++ ){
            if( buttons[idx].isSelected() )
                return idx;
        }

        return -1;
    }

	/**
	 * コントローラ変更有効化/無効化
	 * 
	 * @param enabled
	 *            コントローラ有効化/無効化
	 */
    public void setControllerEnabled(boolean enabled) {
        for( int i = 0; i < 2; i++ ){
        	ctlButtons[0][i].setEnabled(enabled);
        }
        // On a single-controller unit both default buttons stay disabled whatever enabled
        // requests.
        if(dfu.isSingle()){
        	ctlButtons[0][0].setEnabled(false);
        	ctlButtons[0][1].setEnabled(false);
        }
    }


}
