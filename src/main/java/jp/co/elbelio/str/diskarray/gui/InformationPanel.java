/*
 * Shows and edits the turbo LU settings of two controllers, CTL0 and CTL1, for one DFUnit. In mode
 * 0 it shows the current assignment, LU number and status read-only. In any other mode it offers a
 * check box and an editable LU number per controller for the reserved settings. Calls must run in
 * order: reset loads the latest TurboLu into the widgets, checkParameter validates the widgets
 * into a copy, and okPressed writes that copy back to the unit and adopts it as the shown state.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.TurboLu;

class InformationPanel
extends JPanel {
	
	/* 変数 */
	private JTextField[] txtfield;
	private JLabel[] modelabel;
	private JCheckBox[] modecheck;
	/**
	 * Created only in mode 0, so it stays null in edit mode and must not be used there.
	 */
	private JLabel[] statuslabel=null;
	private DFUnit dfu;
	private int mode;
	/**
	 * Loaded by reset; checkParameter copies it, so reset must run before checkParameter.
	 */
	private TurboLu turbo_lu; /* 現画面の情報 */
	/**
	 * Built by checkParameter and written to the unit by okPressed.
	 */
	private TurboLu newTurboLu; /* 更新値 */
	
	/**
	 * コンストラクタ。
	 * @param mode  0:情報表示モード  1:設定変更モード
	 * @param titleLabelSize 指定するとタイトルラベルの幅が指定値になります。
	 */
	public InformationPanel(int mode, DFUnit dfu,int titleLabelSize) {
		
		/* 変数宣言 */
		this.dfu=dfu;
		this.mode=mode;
		int ctlloop = 2;
		
		JPanel   CTLlabel = new JPanel();
		JPanel   ConfPanel = new JPanel();
		JPanel   LUPanel= new JPanel();
		JPanel   STAUSPanel = null;
		JPanel[] ConfCompolabel = new JPanel[2];
		JPanel[] STAUSCompolabel=null;
		// The status row exists only in display mode; its panels and labels stay null otherwise,
		// which is why later status code is guarded by the same mode test.
		if(mode==0){
			STAUSPanel = new JPanel();
			STAUSCompolabel = new JPanel[2];
			statuslabel= new CLabel[2];
		}
		
		txtfield = new CTextField[2];
		txtfield[0] = new CTextField(10);
		txtfield[1] = new CTextField(10);
		
		modelabel = new CLabel[2];
		modecheck = new JCheckBox[2];
		for(int i=0; i<ctlloop; i++) {
			ConfCompolabel[i]= new JPanel();
			modelabel[i] = new CLabel();
			// Both a label and a check box are made for each controller in every mode, but only
			// one is placed, chosen by mode below; checkParameter reads the check boxes, so they
			// must exist.
			modecheck[i] = new CCheckBox(DiskArrayUtility.getLabelStr("ENABLE"));
		    ConfCompolabel[i].setLayout(new FlowLayout(FlowLayout.LEFT));
		}
		
		if(mode==0){
			for(int i=0; i<ctlloop; i++) {
				STAUSCompolabel[i]= new JPanel();
				statuslabel[i] = new CLabel();
			    STAUSCompolabel[i].setLayout(new FlowLayout(FlowLayout.LEFT));
			}
		}	
		
		/* 使用するローカル変数の宣言とインスタンス作成 */
		String ctlName;
		GridBagLayout gb;
		GridBagConstraints gbc;
		JPanel[] ConCompolabel = new JPanel[ctlloop];
		JLabel[] Ctllabel = new JLabel[ctlloop];
		JPanel[] Compolabel = new JPanel[ctlloop];
		for(int i=0;i< ctlloop ;i++){
			ConCompolabel[i]= new JPanel();
			ConCompolabel[i].setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
			// Yields the label keys CTL0 and CTL1 for the controller header row.
			ctlName="CTL"+Integer.toString(i);
			Ctllabel[i] = new CLabel(DiskArrayUtility.getLabelStr(ctlName));
			Ctllabel[i].setForeground(Color.white);
			Compolabel[i]= new JPanel();
		}
		gb = new GridBagLayout();
		gbc = new GridBagConstraints();
		gbc.anchor=GridBagConstraints.WEST;
		gbc.weightx=1.0;
		gbc.weighty=1.0;
		setLayout(gb);
		
		/* LayOutManagerの設定 */
		CTLlabel.setLayout(new GridLayout(1,2,5,5));
		LUPanel.setLayout(new GridLayout(1,2,5,5));
		
		for(int i=0;i<ctlloop;i++) {
			Compolabel[i].setLayout(new FlowLayout(FlowLayout.LEFT));
			Compolabel[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			ConCompolabel[i].setLayout(new GridLayout(1,1,0,0));
			ConCompolabel[i].add(Ctllabel[i]);
			CTLlabel.add(ConCompolabel[i]);
		}
		for(int i=0;i<ctlloop;i++) {
			Compolabel[i].add(txtfield[i]);
			LUPanel.add(Compolabel[i]);
		}
		
		
		/* ConfPanelの作成 */
		ConfPanel.setLayout(new GridLayout(1,2,5,5));
		for(int i=0;i<ctlloop;i++) {
			// Display mode shows the assignment as text; edit mode shows it as a selectable check
			// box.
			if(mode==0){
				ConfCompolabel[i].add(modelabel[i]);
			}else{
				ConfCompolabel[i].add(modecheck[i]);
			}	
			ConfPanel.add(ConfCompolabel[i]);
			modecheck[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			ConfCompolabel[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		}
		
		/* STAUSPanelの作成 */
		if(mode==0){
			for(int i=0;i<ctlloop;i++) {
				STAUSPanel.setLayout(new GridLayout(1,2,5,5));
				STAUSCompolabel[i].add(statuslabel[i]);
				STAUSPanel.add(STAUSCompolabel[i]);
				STAUSCompolabel[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			}
		}
		
		/* 値設定 */
		String[] labels=null;
		Component[] components=null;
		// labels and components are index-aligned rows: 0 is the controller header, 1 the
		// assignment, 2 the LU number and, in mode 0 only, 3 the status, so both arrays hold 4
		// entries in mode 0 and 3 otherwise.
		if(mode==0){
			labels=new String[4];
			labels[0]=DiskArrayUtility.getLabelStr("CURRENT_CONF");
			labels[3]=DiskArrayUtility.getLabelStr("TURBO_LU_STA");
			components=new Component[4];
			components[3]=STAUSPanel;}
		else{
			labels=new String[3];
			labels[0]=DiskArrayUtility.getLabelStr("RESERVED_CONF");
			components=new Component[3];}
		labels[1]=DiskArrayUtility.getLabelStr("TURBO_LU_ASS");
		labels[2]=DiskArrayUtility.getLabelStr("TURBO_LU");
		
		components[0]=CTLlabel;
		components[1]=ConfPanel;
		components[2]=LUPanel;
		
		//panel作成
		MakeTablePanel MakePanel= new MakeTablePanel();
		MakePanel.setTitleLabelSize(titleLabelSize);
		JPanel panel=MakePanel.makeTable(labels,components);
		
		gbc.fill=GridBagConstraints.HORIZONTAL;
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		gb.setConstraints(panel,gbc);
		add(panel);
				
		CTLlabel.setOpaque(false);
		LUPanel.setOpaque(false);
		ConfPanel.setOpaque(false);
		if(mode==0){
			STAUSPanel.setOpaque(false);
		}
	}
	
	/**
	 * ダイアログをリセットします。
	 * DFUnitオブジェクトを元に値を表示します。
	 */
	public void reset(){
		//最新状態を持ってくる
		turbo_lu = dfu.getAllInfo().getTurboLu();
		int ctlloop = 2;
		
		if(mode==0){
			//GUIのラベルの設定
			for(int i=0; i<ctlloop; i++) {
				// An assignment of 0x80 is shown as ENABLE and any other value as DISABLED; the
				// same 0x80 test drives the check box in edit mode.
				if (turbo_lu.getCurrentAssignment(i)==0x80){
					modelabel[i].setText(DiskArrayUtility.getLabelStr("ENABLE"));
				}else{
					modelabel[i].setText(DiskArrayUtility.getLabelStr("DISABLED"));
				}	
				// Only status 0x01 is shown as VALID.
				if (turbo_lu.getCurrentStatus(i)==0x01){
					statuslabel[i].setText(DiskArrayUtility.getLabelStr("VALID"));
				}else{
					statuslabel[i].setText(DiskArrayUtility.getLabelStr("INVALID"));
				}	
				txtfield[i].setText(String.valueOf(turbo_lu.getCurrentLuNumber(i)));
				// LU numbers are read-only in display mode.
				txtfield[i].setEnabled(false);	
			}
		}else{	
			//GUIのテキストフィールドの設定
			for(int i=0; i<ctlloop; i++) {
				if (turbo_lu.getReserveAssignment(i)==0x80){
					modecheck[i].setSelected(true);
				}else{
					modecheck[i].setSelected(false);
				}	
				txtfield[i].setText(String.valueOf(turbo_lu.getReserveLuNumber(i)));
			}
		}
	}
	
	/**
	 * テキストフィールドの各値をチェックして適正な値がいれられていたら更新値に設定します。
	 * @return エラーメッセージID
	 */
	public String checkParameter(){
		
		//必要な情報を代入
		newTurboLu = turbo_lu.copy();
		final int ctlloop = 2;
		
		for(int i=0; i<ctlloop; i++) {
			
			/* チェック */
			//ターボLuの設定チェック
			if(modecheck[i].isSelected()) {
				// A selected box maps back to 0x80 and a cleared one to 0x00, the reverse of the
				// test in reset.
				newTurboLu.setReserveAssignment(i, 0x80);
			} else {
				newTurboLu.setReserveAssignment(i, 0x00);
			}
		}
		
		//ターボLu番号のチェック
		int co =0; int co1 = 1;
		int []buffer = new int[2];
		
		// Any non-integer text in either field, including an empty field, returns the message ID
		// INVALID_DATA.
		try {
			buffer[co] = Integer.parseInt(txtfield[co].getText()); 
			buffer[co1] = Integer.parseInt(txtfield[co1].getText());
		} 
		catch(NumberFormatException exc) {
			return "INVALID_DATA";
		}
		for(int i=0; i< ctlloop; i++) {
			// Valid numbers run from 0 to getMaxLU()-1; for example, with getMaxLU() of 512, 511
			// passes while 512 or -1 returns INVALID_DATA.
			if (buffer[i]<0 || buffer[i]>dfu.getMaxLU()-1) {
				return "INVALID_DATA";
			}
		}
		newTurboLu.setReserveLuNumber(0, buffer[0]);
		newTurboLu.setReserveLuNumber(1, buffer[1]);
		
		
		// null means no error; the LU numbers are stored only after both have passed the range
		// check.
		return null;
	}
	
	/**
	 * Applyボタンが押された時の処理をするメソッドです。
	 * 
	 */
	public boolean okPressed() throws DiskArrayException {
		// Relies on checkParameter having filled newTurboLu; replacing turbo_lu means the next
		// checkParameter starts from the applied values.
		dfu.getAllInfo().setTurboLu(newTurboLu);
		turbo_lu = newTurboLu;	// 現在の値を交換
		return true;
	}
}
