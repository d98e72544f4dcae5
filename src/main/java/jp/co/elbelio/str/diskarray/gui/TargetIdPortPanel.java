/*
 * Builds the port picker for the four ports 0A, 0B, 1A and 1B, grouped under two controller boxes,
 * and reports the chosen ports as indexes 0 to 3. setReflectSupport must be called before setKind,
 * because setKind creates the buttons: kind 64 without reflect mode gives independent checkboxes,
 * and any other case gives radio buttons in one group that also forward their item events to
 * listeners added through addItemListener. setKind must then run before createDataPanel, whose
 * enableSet call disables the ports the unit lacks and, for radio buttons, preselects one.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * ポート選択を行うパネル<br>
 */
public class TargetIdPortPanel extends TargetIdDataPanel implements ItemListener{

	/**
	 * 選択されたコンボボックスの種類
	 */
	private int kind;

	/**
	 * Wizard モード
	 */
	private boolean wizmode = false;

	/**
	 * WizardのReflectモード
	 */
	private boolean reflectmode = false;

	/**
	 * SCSIモード
	 */
	private boolean scsimode = false;

	/**
	 * ポート選択ボタン
	 */
	private JToggleButton[] portCheck;

	/**
	 * コントローラのパネル
	 */
	private JPanel[] ctlpanel = new JPanel[2];
	/**
	 * コントローラのラベル
	 */
	private JLabel[] ctllabel = new CLabel[2];

	/**
	 * ラジオボタングループ（1:nになるように制御するため）
	 */
	private CButtonGroup bg;

	/**
	 * ポートを設定するパネルを生成する。
	 *
	 * @param wizmode WIZARDかどうか
	 */
	public TargetIdPortPanel(boolean wizmode){
		// Wizard mode makes enableSet check the SCSI flag instead of each controller's condition.
		this.wizmode = wizmode;
	}

	/**
	 * データ選択用のパネルを作成する
	 *
	 * @return
	 * 選択パネル
	 */
	public JPanel createDataPanel(){
		JPanel panel = new ScrollablePanel();

		// パネルの位置関係設定
		GridBagLayout layout = new GridBagLayout();
		// One GridBagLayout serves the outer panel and every inner panel; setConstraints stores a
		// copy for each component, so later edits to this shared constraints object do not change
		// components already placed.
		GridBagConstraints constraints = new GridBagConstraints();

		constraints.anchor = GridBagConstraints.NORTH;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;

		panel.setLayout(layout);

		for(int i=0; i<ctlpanel.length; i++){
			ctlpanel[i] = new JPanel();
			ctlpanel[i].setLayout(layout);
			ctlpanel[i].setBackground(new Color(0x99, 0x99, 0xff));

			ctllabel[i] = new CLabel("Controller " + i);
			ctllabel[i].setFont(ConmanCommon.getDefaultFont(-2));
		}

		// CheckBox Group作成
		JPanel[] portpanels = new JPanel[2];
		for(int i=0; i<portpanels.length; i++){
			portpanels[i] = new JPanel();
			portpanels[i].setLayout(layout);
			portpanels[i].setBackground(new Color(0x99, 0x99, 0xff));
		}


		// Index i belongs to controller i/2, so 0A and 0B (indexes 0 and 1) go in the first port
		// panel and 1A and 1B (2 and 3) in the second; REMAINDER puts each button on its own row.
		for(int i=0; i<portCheck.length; i++){

			constraints.weightx = 0.0;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			layout.setConstraints(portCheck[i], constraints);
			portpanels[i/2].add(portCheck[i]);
		}

		for(int i=0; i<ctlpanel.length; i++){
			constraints.weightx = 1.0;
			layout.setConstraints(portpanels[i],constraints);
			ctlpanel[i].add(portpanels[i]);
		}

		portpanels[0].revalidate();
		portpanels[1].revalidate();

		constraints.insets = new Insets(1,1,1,1);

		for(int i=0; i<ctllabel.length; i++){
			constraints.weightx = 1.0;
			// weighty is still 1.0 from the start of the method; it is set to 0 for each label and
			// put back to 1 only before the last controller panel, which therefore takes all spare
			// height.
			constraints.weighty = 0.0;
			layout.setConstraints(ctllabel[i],constraints);
			panel.add(ctllabel[i]);

			if(i==(ctllabel.length-1)){
				// 最後のパネルは縦方向に拡大縮小可能とする。
				constraints.weighty = 1.0;
			}
			layout.setConstraints(ctlpanel[i],constraints);
			panel.add(ctlpanel[i]);
		}

		panel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		// Disable設定
		enableSet();

		return panel;
	}

	/**
	 * 選択されている値を取得する
	 *
	 * @return
	 * 選択されている値
	 */
	public int [] getSelectedData(){

		// Selected buttons are counted first so the result array has exactly the right size; e.g.
		// with 0B and 1B selected the result is {1, 3}, and with none selected it is empty.
		int cnt=0;
		for(int i=0; i<portCheck.length; i++){
			if(portCheck[i].isSelected()){
				cnt++;
			}
		}
		int selectedArray[] = new int[ cnt ];
		cnt=0;
		for(int i=0 ; i<portCheck.length ; i++){
			if(portCheck[i].isSelected()){
				selectedArray[cnt] = i;
				cnt++;
			}
		}
		return selectedArray;
	}

	/**
	 * 選択データ一覧のタイトルを取得する
	 *
	 * @return
	 * タイトル
	 */
	public String getDataListTitle(){
		return DiskArrayUtility.getLabelStr("PORT");
	}

	/**
	 * 画面種類を設定する
	 *
	 * @param kind
	 * 画面種類
	 */
	public void setKind(int kind){
		this.kind = kind;

		// reflectmode is read here, so setReflectSupport must be called before setKind for it to
		// affect the button type.
		if((kind == 64) && (!reflectmode)){
			// チェックボックスを使用
			portCheck = new CCheckBox[4];

		}else{
			portCheck = new CRadioButton[4];
		}

 		String[] portList = {"0A","0B","1A","1B"};

		for(int i=0; i<portCheck.length; i++){

			if((kind == 64) && (!reflectmode)){
				// チェックボックスを使用
				portCheck[i] = new CCheckBox(portList[i]);

			}else{
				portCheck[i] = new CRadioButton(portList[i]);
				// Only radio buttons get this panel as their item listener, so addItemListener
				// callers receive events only in radio mode.
				portCheck[i].addItemListener(this);
			}

			portCheck[i].setBackground(new Color(0x99, 0x99, 0xff));

		}

		// チェックボックスの場合は、ボタングループ不要
		 if((kind != 64) || (reflectmode)){
			// ラジオボタングループ作成
			bg = new CButtonGroup();
			for(int i=0; i<portCheck.length; i++){
				bg.add(portCheck[i]);
			}
		}
	}

	/**
	 * 選択有無チェックボックス（ラジオボタン）を選択できないようにする
	 */
	public void enableSet(){

		if(! dfu.isFibre() && dfu.getDFType()==DFUnit.DF500){
			portCheck[1].setEnabled(false);
			portCheck[3].setEnabled(false);
		}

		// シングルコントローラの場合
		if(dfu.isSingle()){
			portCheck[2].setEnabled(false);
			portCheck[3].setEnabled(false);
		}

		if(dfu.is500L()){
			portCheck[1].setEnabled(false);
			portCheck[3].setEnabled(false);
		}

		// Outside wizard mode, when getUnitCondition(i) is null for controller i, both of its
		// ports, i*2 and i*2+1, are disabled.
		if(!wizmode){

			for(int i=0; i<2; i++){
				if(dfu.getUnitCondition(i) == null){
					for(int j=0; j<2;j++){
						portCheck[i*2+j].setEnabled(false);
					}
				}
			}
		}else{
			if(scsimode){
				portCheck[2].setEnabled(false);
				portCheck[3].setEnabled(false);
			}
		}

		// The loop walks from the highest index down and selects each enabled radio button in turn
		// while the group keeps only one, so the lowest enabled index ends up selected; e.g. with
		// 0A disabled the result is 0B. If no button is enabled, nothing is selected.
		if((kind != 64) || (reflectmode)){
			for(int i=portCheck.length-1; i>=0; i--){
				if(portCheck[i].isEnabled()){
					portCheck[i].setSelected(true);
				}
			}
		}

	}

	/**
	 * チェックボックスのリストのサイズを返す。
	 * @return リストのサイズ
	 */
	public int getCheckboxSize(){
		return 1;
	}

	/**
	 * SCROLL PANE表示するかどうか判定する
	 *
	 * @return
	 * true : SCROLL PANE表示する
	 * false : SCROLL PANE表示しない
	*/
	public boolean needScrollPane(){
		return false;
	}

	/**
	 * SCSIモードを設定する。
	 * @param scsi SCSIモード
	 */
	public void setScsiStatus(boolean scsi){
		this.scsimode = scsi;
	}

	/**
	 * WizardのReflect機能を使用するかどうかを設定する。
	 * @param mode true モードを設定する。
	 */
	public void setReflectSupport(boolean mode){
		this.reflectmode = mode;
	}

	/**
	 * Panelの初期化を行う。
	 */
	public void panelInitialize(){
		// Radio mode restores the same default as enableSet; checkbox mode clears every port.
		if(portCheck[0] instanceof JRadioButton){
			bg.deselectAll();
			for(int i=portCheck.length-1; i>=0; i--){
				if(portCheck[i].isEnabled()){
					portCheck[i].setSelected(true);
				}
			}
		}else{
			for(int i=0; i<portCheck.length; i++){
				portCheck[i].setSelected(false);
			}
		}
	}

	/*
	 * ItemListener
	 * (非 Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */

    private ItemListener itemListener = null;

	public void addItemListener(ItemListener l){
		// AWTEventMulticaster chains the listeners; the field stays null until one is added and
		// goes back to null when the last one is removed.
		itemListener = AWTEventMulticaster.add(itemListener,l);
	}

	public void removeItemListener(ItemListener l){
		itemListener = AWTEventMulticaster.remove(itemListener,l);
	}

	public void itemStateChanged( ItemEvent p1 ) {
        if( itemListener != null ){
            itemListener.itemStateChanged( p1 );
        }
    }

}
