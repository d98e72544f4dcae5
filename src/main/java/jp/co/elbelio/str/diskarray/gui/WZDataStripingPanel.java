/*
 * Wizard page that edits five fields of the shared mode parameters through radio button groups:
 * data striping size, buzzer, LU size reporting, SCSI reset and failure operation. reset takes the
 * mode parameters from wparam into wz_mode_param and selects the matching buttons; setWizard
 * writes the selected buttons back as codes and hands the object to wparam.setModeParam.
 * layoutInit builds the buttons, hides or disables groups by unit type, then calls reset, so
 * setWizard needs layoutInit to have run first. In four of the five groups, a code that matches
 * neither button leaves the selection as it was.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.WZModeParam;

/**
 * ギミックモード　DATA STRIPING サイズを変更するWZパネル
 *
 */
public class WZDataStripingPanel extends WizardFunctionPanel {
	
	// ~ Instance fields --------------------------------------------------------------------------------------------------

	/**
	 * ストライピングサイズ１６ｋｂボタン
	 */
	private JRadioButton data16kbCheck;

	/**
	 * ストライピングサイズ３２ｋｂボタン
	 */
	private JRadioButton data32kbCheck;

	/**
	 * ストライピングサイズ６４ｋｂボタン
	 */
	private JRadioButton data64kbCheck;

	/**
	 * ブザー有りボタン
	 */
	private JRadioButton buzzerOnCheck;

	/**
	 * ブザーなしボタン
	 */
	private JRadioButton buzzerOffCheck;

	/**
	 * LUサイズオートボタン
	 */
	private JRadioButton luSizeAutoCheck;

	/**
	 * LUサイズなしボタン
	 */
	private JRadioButton luSizeNotAutoCheck;

	/**
	 * ＳＣＳＩリセットＯＮボタン
	 */
	private JRadioButton scsiResetOnCheck;

	/**
	 * ＳＣＳＩリセットOFFボタン
	 */
	private JRadioButton scsiResetOffCheck;

	/**
	 * 障害時リセットボタン
	 */
	private JRadioButton resetCheck;

	/**
	 * シャットダウンボタン
	 */
	private JRadioButton shutdownCheck;

	/** 処理中のモードパラメータ */
	private WZModeParam wz_mode_param;

	/** エラーメッセージ */
	private String error_msg;

	/** モードパラメータ設定結果 */
	private boolean errorflag;
	
	// ~ Methods ----------------------------------------------------------------------------------------------------------

	/**
	 * 画面設定処理を行う。
	 */
	public void layoutInit() {
		JPanel panelBlock = new JPanel();
		JPanel panelBlock2 = new JPanel();
		JPanel panelBlock3 = new JPanel();
		JPanel panelBlock4 = new JPanel();
		JPanel panelBlock5 = new JPanel();


		// The buzzer and SCSI reset groups use the same ON and OFF labels; only the group each
		// button sits in tells them apart.
		data16kbCheck = new CRadioButton(DiskArrayUtility.getLabelStr("16_KB"));
		data32kbCheck = new CRadioButton(DiskArrayUtility.getLabelStr("32_KB"));
		data64kbCheck = new CRadioButton(DiskArrayUtility.getLabelStr("64_KB"));
		buzzerOnCheck = new CRadioButton(DiskArrayUtility.getLabelStr("ON"));
		buzzerOffCheck = new CRadioButton(DiskArrayUtility.getLabelStr("OFF"));
		luSizeAutoCheck = new CRadioButton(DiskArrayUtility.getLabelStr("AUTO_ADJUST"));
		luSizeNotAutoCheck = new CRadioButton(DiskArrayUtility.getLabelStr("NOT_ADJUST"));
		scsiResetOnCheck = new CRadioButton(DiskArrayUtility.getLabelStr("ON"));
		scsiResetOffCheck = new CRadioButton(DiskArrayUtility.getLabelStr("OFF"));
		resetCheck = new CRadioButton(DiskArrayUtility.getLabelStr("RESET_F"));
		shutdownCheck = new CRadioButton(DiskArrayUtility.getLabelStr("SHUTDOWN_SYS"));

		data16kbCheck.setBackground( ConmanCommon.COMP_RIGHTBACKCOLOR );
		data32kbCheck.setBackground( ConmanCommon.COMP_RIGHTBACKCOLOR );
		data64kbCheck.setBackground( ConmanCommon.COMP_RIGHTBACKCOLOR );
		buzzerOnCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		buzzerOffCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		luSizeAutoCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		luSizeNotAutoCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		scsiResetOnCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		scsiResetOffCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		resetCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		shutdownCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		GridBagLayout gcl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(15, 5, 0, 2);
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		setLayout(new BorderLayout());
		
		// Each row is a left-aligned flow with 15-pixel gaps between its buttons.
		panelBlock.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 0));
		panelBlock2.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 0));
		panelBlock3.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 0));
		panelBlock4.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 0));
		panelBlock5.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 0));


		// One ButtonGroup per setting keeps each row's choices exclusive; no button is selected
		// until reset selects one.
		ButtonGroup[] buttonGroup = new ButtonGroup[5];
		for(int k = 0;k < 5; k++) {
			buttonGroup[k] = new ButtonGroup();
		}

		buttonGroup[0].add(data16kbCheck);
		buttonGroup[0].add(data32kbCheck);
		buttonGroup[0].add(data64kbCheck);
		panelBlock.add(data16kbCheck);
		panelBlock.add(data32kbCheck);
		panelBlock.add(data64kbCheck);
		buttonGroup[1].add(buzzerOnCheck);
		buttonGroup[1].add(buzzerOffCheck);
		panelBlock2.add(buzzerOnCheck);
		panelBlock2.add(buzzerOffCheck);
		buttonGroup[2].add(luSizeAutoCheck);
		buttonGroup[2].add(luSizeNotAutoCheck);
		panelBlock3.add(luSizeAutoCheck);
		panelBlock3.add(luSizeNotAutoCheck);
		buttonGroup[3].add(scsiResetOnCheck);
		buttonGroup[3].add(scsiResetOffCheck);
		panelBlock4.add(scsiResetOnCheck);
		panelBlock4.add(scsiResetOffCheck);
		buttonGroup[4].add(resetCheck);
		buttonGroup[4].add(shutdownCheck);
		panelBlock5.add(resetCheck);
		panelBlock5.add(shutdownCheck);


		Component[] component;
		String[] title;		
		// Unit types below DF500 show all five rows; DF500 and above show only striping size, LU
		// size reporting and operation, while the buzzer and SCSI reset buttons are still built
		// and still read by setWizard.
		if(dfu.getDFType() < DFUnit.DF500 ) {
			component = new Component[5];
			component[0] = panelBlock;
			component[1] = panelBlock2;
			component[2] = panelBlock3;
			component[3] = panelBlock4;
			component[4] = panelBlock5;

			title = new String[5];
			title[0] = DiskArrayUtility.getLabelStr("DATA_STP_SIZE");
			title[1] = DiskArrayUtility.getLabelStr("BUZZER");
			title[2] = DiskArrayUtility.getLabelStr("LU_SIZE_REP");
			title[3] = DiskArrayUtility.getLabelStr("SCSI_LIP");
			title[4] = DiskArrayUtility.getLabelStr("OPERATION");
			
		}else {
			component = new Component[3];
			component[0] = panelBlock;
			component[1] = panelBlock3;
			component[2] = panelBlock5;

			title = new String[3];
			title[0] = DiskArrayUtility.getLabelStr("DATA_STP_SIZE");
			title[1] = DiskArrayUtility.getLabelStr("LU_SIZE_REP");
			title[2] = DiskArrayUtility.getLabelStr("OPERATION");

			
		}
		// In both branches the title and component arrays have equal length, five or three, in the
		// same row order.
		MakeTablePanel makeTable = new MakeTablePanel();
		makeTable.setPaddingSizeX(250);
		
		this.add("North", makeTable.makeTable(title,component));

		// EnabledSet runs before reset; a disabled radio button can still be selected, so reset
		// still shows the stored value on locked rows.
		this.EnabledSet();
		reset();

	}

	/**
	 * このパネルがWizardをサポートしているか返す。
	 * @return 常にtrueを返す。
	 */
	public boolean isWZSupport() {
		return true;
	}

	/**
	 * タイトル文字列に使用する文字列を返す。
	 *
	 * @return タイトル文字列
	 */
	public String getWZTitleString() {
		return "Data Striping";
	}

	/**
	 * ヘルプファイル文字列に使用する文字列を返す。
	 *
	 * @return ヘルプファイルに使用する文字列。
	 */
	public String getHelpKey() {
		return null;
	}

	/**
	 * タイトル文字列に使用する文字列を返す。
	 *
	 * @return タイトルに使用する文字列。
	 */
	public String getTitle() {
		return null;
	}

	/**
	 * 各コンポーネントの値を元にWizardのパラメータを更新する。
	 *
	 * @return 作成ができたならtrueを返す。
	 *
	 * @exception DiskArrayException disk array error.
	 */
	public boolean setWizard() throws DiskArrayException {
		// Each group writes a code only when one of its buttons is selected; a group with nothing
		// selected leaves its field in wz_mode_param unchanged.
		if (data16kbCheck.isSelected()) {
			wz_mode_param.setStripingSize(0x01);
		}else if(data32kbCheck.isSelected()) {
			wz_mode_param.setStripingSize(0x02);
		}else if(data64kbCheck.isSelected()) {
			// 64 KB writes 0x03 only over 0x01 or 0x02; for example, a stored 0x02 with 64 KB
			// chosen becomes 0x03, while any other stored code is kept, matching reset, which
			// shows every such code as 64 KB.
			if((wz_mode_param.getStripingSize() == 0x01) || 
			   (wz_mode_param.getStripingSize() == 0x02)) {
				wz_mode_param.setStripingSize(0x03);
			}
		}
		
		// Buzzer ON is 0x00 and OFF is 0x80; reset reads the same pair back.
		if (buzzerOnCheck.isSelected()) {
			wz_mode_param.setBuzzerMode(0x00);
		}else if(buzzerOffCheck.isSelected()) {
			wz_mode_param.setBuzzerMode(0x80);
		}

		if (luSizeAutoCheck.isSelected()) {
			wz_mode_param.setLuReportSize(0x00);
		}else if(luSizeNotAutoCheck.isSelected()) {
			wz_mode_param.setLuReportSize(0x01);
		}

		// SCSI reset uses 0x00 for ON and 0x40 for OFF.
		if (scsiResetOnCheck.isSelected()) {
			wz_mode_param.setResetMode(0x00);
		}else if(scsiResetOffCheck.isSelected()) {
			wz_mode_param.setResetMode(0x40);
		}

		if (resetCheck.isSelected()) {
			wz_mode_param.setFailuresOperation(0x00);
		}else if(shutdownCheck.isSelected()) {
			wz_mode_param.setFailuresOperation(0x80);
		}
		errorflag = false;
		// The page's result is exactly what wparam.setModeParam returns for the edited object.
		errorflag=wparam.setModeParam(wz_mode_param);
		return errorflag;
	}

	/**
	 * データ互換性を返す。
	 *
	 * @return 互換性があるのでtrueを返す。
	 */
	public boolean equals() {
		return true;
	}
	
	/**
	 *共有ギミック・モードパラメータを元に各パネルの値を更新する。
	 */
	public void reset() {
	        // Takes the working object from wparam before any button is set; setWizard later
	        // writes into this same field.
	        wz_mode_param = wparam.getModeParam();
		// Striping buttons are synced only up to DF500; above that they keep their current
		// selection. Any code other than 0x01 or 0x02, such as 0x03, shows as 64 KB.
		if(dfu.getDFType() <= DFUnit.DF500 ) {
			if(wz_mode_param.getStripingSize() == 0x01) {
				data16kbCheck.setSelected(true);
			}else if(wz_mode_param.getStripingSize() == 0x02) {
				data32kbCheck.setSelected(true);
			}else {
				data64kbCheck.setSelected(true);
			}
		}

		// Codes other than 0x00 and 0x80 leave the buzzer buttons as they were.
		if (wz_mode_param.getBuzzerMode() == 0x00) {
			buzzerOnCheck.setSelected(true);
		}else if(wz_mode_param.getBuzzerMode() == 0x80) {
			buzzerOffCheck.setSelected(true);
		}
		
		// On fibre units the LU size buttons are not synced here, and EnabledSet also disables
		// them.
		if(!dfu.isFibre()) {
			if (wz_mode_param.getLuReportSize() == 0x00) {
				luSizeAutoCheck.setSelected(true);
			}else if(wz_mode_param.getLuReportSize() == 0x01) {
				luSizeNotAutoCheck.setSelected(true);
			}
		}

		if (wz_mode_param.getResetMode() == 0x00) {
			scsiResetOnCheck.setSelected(true);
		}else if(wz_mode_param.getResetMode() == 0x40) {
			scsiResetOffCheck.setSelected(true);
		}

		if (wz_mode_param.getFailuresOperation() == 0x00) {
			resetCheck.setSelected(true);
		}else if(wz_mode_param.getFailuresOperation() == 0x80) {
			shutdownCheck.setSelected(true);
		}
	}
	
	/**
	 * 　各コントローラーの設定可否によって、コンポーネントのEnabledを設定する。
	 */
	public void EnabledSet(){
		// This method only disables; nothing in it enables a button again.
		if (dfu.isFibre()){
			luSizeAutoCheck.setEnabled(false);
			luSizeNotAutoCheck.setEnabled(false);
		}
		// DF500 and above lose buzzer and SCSI reset input, the same rows layoutInit leaves out
		// from DF500 on.
		if (dfu.getDFType() >= DFUnit.DF500){
			buzzerOnCheck.setEnabled(false);
			buzzerOffCheck.setEnabled(false);
			scsiResetOnCheck.setEnabled(false);
			scsiResetOffCheck.setEnabled(false);
		}
		// Only the exact DF600 type locks the striping size buttons; their selection still feeds
		// setWizard.
		if (dfu.getDFType() == DFUnit.DF600){
			data16kbCheck.setEnabled(false);
			data32kbCheck.setEnabled(false);
			data64kbCheck.setEnabled(false);
		}
	}
}
