/*
 * Lets the user pick target IDs 0 to 15 and reports the picked IDs as their indexes. setKind must
 * run before createDataPanel, because setKind builds the sixteen buttons: checkboxes for kind 64
 * and radio buttons in one group for any other kind. On fibre units every button is disabled and
 * getSelectedData reports only 15, whatever is shown.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * TargetID選択を行うパネル<br>
 */
public class TargetIdTidPanel extends TargetIdDataPanel{

	/**
	 * 選択されたコンボボックスの種類
	 */
	private int kind;

	/**
	 * LUN上限値
	 */
	private int LU_MAX = 0;

	/**
	 * チェックボタンの配列
	 */
	private JToggleButton[] TidCheck;
	/**
	 * ラジオボタングループ（1:nになるように制御するため）
	 */
	private CButtonGroup bg;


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
		GridBagConstraints constraints = new GridBagConstraints();

		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;

		panel.setLayout(layout);

		for (int i=0; i < TidCheck.length; i++){
			constraints.insets = new Insets(0,5,0,0);
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			layout.setConstraints(TidCheck[i], constraints);

			panel.add(TidCheck[i]);
			TidCheck[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		}

		// Disable設定
		enableSet();

		panel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		return panel;
	}

	/**
	 * 選択されている値を取得する
	 *
	 * @return
	 * 選択されている値
	 */
	public int [] getSelectedData(){

		// Fibre units ignore the buttons and always report target ID 15.
		if(dfu.isFibre()){
			int selectedTid[] = new int[1];
			selectedTid[0] = 15;
			return selectedTid;
		}

		int cnt=0;
		for(int i=0; i<TidCheck.length; i++){
			if(TidCheck[i].isSelected()){
				cnt++;
			}
		}

		int selectedArray[] = new int[ cnt ];
		cnt=0;

		for(int i=0 ; i<TidCheck.length ; i++){
			if(TidCheck[i].isSelected()){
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
		return DiskArrayUtility.getLabelStr("TERGET_ID");
	}

	/**
	 * 画面種類を設定する
	 *
	 * @param kind
	 * 画面種類
	 */
	public void setKind(int kind){
		this.kind = kind;

		String str = null;
		// チェックボタン作成
		if(kind!=64){
			TidCheck = new CRadioButton[16];

		}else{
			TidCheck = new CCheckBox[16];
		}

		// IDs below 10 get a leading space so one-digit and two-digit labels line up, e.g. " 7"
		// and "12".
		for (int i=0; i < 16; i++){
			str = null;

			if(i<10){
				str = " " + String.valueOf(i);
			}else{
				str = String.valueOf(i);
			}

			if(kind!=64){
				TidCheck[i] = new CRadioButton(str);
			}else{
				TidCheck[i] = new CCheckBox(str);
			}

			TidCheck[i].setHorizontalTextPosition(SwingConstants.RIGHT);
		}

		if(kind!=64){
			// ラジオボタングループ作成
			bg = new CButtonGroup();
			for(int i=0; i<TidCheck.length; i++){
				bg.add(TidCheck[i]);
			}
		}

	}

	/**
	 * チェックボタンの高さを返す。
	 * @return チェックボタンの高さ
	 */
	public int getCheckboxSize(){
		// Uses the first button's preferred height, so setKind must already have run.
		return (int)TidCheck[0].getPreferredSize().getHeight();
	}

	/**
	 * T_ID選択有無表の定義（ラジオボタン）を選択できないようにする
	 */
	public void enableSet(){
		for (int i=0; i < 16; i++){
			if(!dfu.isFibre()){
				TidCheck[i].setEnabled(true);
			}else{
				TidCheck[i].setEnabled(false);
			}
		}

		// In radio mode the downward walk leaves the lowest enabled ID selected, as in the port
		// panel; on fibre units, where every button is disabled, nothing is selected.
		if(kind!=64){
			// チェックボックスではない場合のみ実行
			for(int i=TidCheck.length-1; i>=0; i--){
				if(TidCheck[i].isEnabled()){
					TidCheck[i].setSelected(true);
				}
			}
		}
	}

	/**
	 * TargetIDのチェックボタンの使用可否を変更する。
	 * @param flag 使用可否(true:使用可,false:使用不可)
	 */
	public void changeEnabled(boolean[] flag){

		// flag must hold at least sixteen entries, one for each ID in order; a shorter array
		// throws an exception.
		for(int i=0; i<TidCheck.length; i++){
			TidCheck[i].setEnabled(flag[i]);
		}
	}

	/**
	 * Panelの初期化を行う。
	 *
	 */
	public void panelInitialize(){
		// 選択有無を選択されていない状態にする
		if(TidCheck[0] instanceof JRadioButton){
			// Radio mode restores the default set by enableSet; checkbox mode clears every ID.
			bg.deselectAll();
			for(int i=TidCheck.length-1; i>=0; i--){
				if(TidCheck[i].isEnabled()){
					TidCheck[i].setSelected(true);
				}
			}
		}else{
			for(int i=0; i<TidCheck.length; i++){
				TidCheck[i].setSelected(false);
			}
		}
	}

}
