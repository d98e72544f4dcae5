/*
 * Builds and runs a Swing maintenance page for SATA drive settings: sweep (interval, stop time,
 * unload, online verify), optional drive flash time and I/O count, and the SMART reassign
 * threshold. refresh() loads the drive state and the drive-flash flag through dfu.
 * createCenterPanel() then builds two or three table rows from that flag, and reset() copies the
 * state into the controls. checkParameter() parses and range-checks the inputs into int fields,
 * which apply() writes into a copy of the state and sends back before reloading.
 * itemStateChanged() greys out the sweep or SMART inputs when they are disabled and keeps their
 * values in backup fields until they are enabled again.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.DriveFlashInfo;
import jp.co.elbelio.str.diskarray.SATADriveInformation;
import jp.co.elbelio.str.diskarray.SmartInfo;
import jp.co.elbelio.str.diskarray.SweepInfo;

/**
 * Calls must run in the order refresh, createCenterPanel, reset. The controls exist only after the
 * build, and the drive-flash controls only when supportDriveFlash was true at build time. apply
 * relies on checkParameter having filled the int fields first.
 */
public class SATAOptionPanel extends MaintePanel implements
	ItemListener {
	/**
	 * Drive state last read through dfu. It is null until refresh runs, and reset does nothing
	 * while it is null.
	 */
	private SATADriveInformation sataDrive;	//drive内容
	/*
	 *SWEEP
	 */
	private JRadioButton[] sweepButton;		//ENABLE/DISABLEのボタン
	/**
	 * As with the sweep and SMART arrays, index 0 is enable and index 1 is disable; reset, apply
	 * and itemStateChanged index them directly.
	 */
	private JRadioButton[] unloadButtons;   //unload用のボタン
	private JRadioButton   unloadNoneButton;//どちらもOFF
	private JRadioButton[] onlineVerifyButtons; //ONLINE VERIFY用のボタン
	private JRadioButton   onlineVerifyNoneButton; //どちらもOFF
	/*
	 * SMART
	 */
	private JRadioButton[] smartButton;		//ENABLE/DISABLEのボタン
	
	/**
	 * Text inputs; their parsed values reach the matching int fields below only through
	 * checkParameter.
	 */
	private NumberField swIntvlTx;		//SWEEP Interval
	private NumberField swStopTimeTx;	//SWEEP Stop Time
	
	private NumberField drvFlashTimeTx;  //Drive Flash Time
	private NumberField drvFlashIoTx;	//Drive Flash IO

	private NumberField smtReasTx;		//SMART Reassign threshold

	/**
	 * Parsed results of checkParameter that apply reads. They keep stale values while sweep or
	 * SMART is disabled, and apply does not read them in that case.
	 */
	private int swIntvlInt;		//SWEEP Interval
	private int swStopTimeInt;	//SWEEP Stop Time
	
	private int drvFlashtimeInt; 	//Drive Flash Time
	private int drvFlashIoInt;		//Drive Flash IO

	private int smtReasInt;		//SMART Reassign threshold

	/**
	 * Values saved while a section is disabled, so that enabling it again through itemStateChanged
	 * restores them. They are filled from the drive in reset, or from the screen when the enable
	 * button is deselected.
	 */
	private String backupSwIntvl;		//バックアップ
	private String backupSwOptTime;
	private boolean backupSwUnload;
	private boolean backupSwOnlineVerify;
	private String backupSmReas;
	
	/**
	 * Set by refresh from the mode's isFreeMode result. It decides whether the drive-flash row and
	 * its fields are built, filled, checked and written.
	 */
	private boolean supportDriveFlash = false;
	
	/**
	 * コンストラクタ
	 */
	public SATAOptionPanel() {
		sataDrive = null;
	}
	
	
	
	
	public String getTitle() {
		return "SATA";
	}

	/**
	 * Row titles and row panels go to MakeTablePanel in matching order, so each title lines up
	 * with the panel at the same index. With drive flash the table has three rows, otherwise two.
	 */
	public JPanel createCenterPanel() {

		JPanel centerPanel = null;
		
		if(supportDriveFlash){
			String[] rowTitle = {
					DiskArrayUtility.getLabelStr("SATA_SWEEP_OPTION"),
					DiskArrayUtility.getLabelStr("SATA_DRIVE_FLASH"),
					DiskArrayUtility .getLabelStr("SATA_SMART")};
			Component[] rowComponent = { createSweepOptionPanel(), createDriveFlashPanel(), createSMARTThresPanel() };
			MakeTablePanel mtp = new MakeTablePanel();
			centerPanel = mtp.makeTable(rowTitle, rowComponent);		
		}
		else{
			String[] rowTitle = {
					DiskArrayUtility.getLabelStr("SATA_SWEEP_OPTION"),
					DiskArrayUtility .getLabelStr("SATA_SMART")};
			Component[] rowComponent = { createSweepOptionPanel(),  createSMARTThresPanel() };
			MakeTablePanel mtp = new MakeTablePanel();
			centerPanel = mtp.makeTable(rowTitle, rowComponent);
		}
		return centerPanel;
	}
	
	/**
	 * SWEEP OPTION画面の作成
	 * @return SWEEP OPTION画面
	 */
	private JPanel createSweepOptionPanel() {

		/*
		 * ENABLE/DISABLEの作成
		 */
		JPanel sweepOptionPanel = new JPanel();
		// Outer grid, all in column 0: the enable/disable row at gridy 0, the titled interval box
		// at gridy 1 spanning two rows, and the unload/verify box at gridy 3. The lower two are
		// indented by a 24-pixel left inset.
		GridBagLayout gbl1 = new GridBagLayout();
		sweepOptionPanel.setLayout(gbl1);
		GridBagConstraints gbc1 = new GridBagConstraints();
		gbc1.anchor = GridBagConstraints.WEST;
		gbc1.weightx = 1;
		gbc1.weighty = 1;

		JPanel jp1 = new JPanel();
		ButtonGroup bg1 = new ButtonGroup();
		sweepButton = new JRadioButton[2];
		sweepButton[0] = new CRadioButton(DiskArrayUtility.getLabelStr("SATA_SWEEP_OPTION_ENABLE"));
		sweepButton[1] = new CRadioButton(DiskArrayUtility.getLabelStr("SATA_SWEEP_OPTION_DISABLE"));

		jp1.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 2));
		for (int i = 0; i < sweepButton.length; i++) {
			bg1.add(sweepButton[i]);
			jp1.add(sweepButton[i]);
			sweepButton[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			// Only the sweep and SMART enable buttons get this listener, which toggles the inputs
			// beneath them.
			sweepButton[i].addItemListener(this);
		}
		
		gbc1.insets = new Insets(0, 0, 0, 0);
		gbc1.gridx = 0;
		gbc1.gridy = 0;
		gbc1.gridheight = 1;
		gbl1.setConstraints(jp1, gbc1);
		
		/*
		 * Interval TimeのPanel
		 */
		JPanel intervalPanel = new JPanel();
		GridBagLayout gbl = new GridBagLayout();
		intervalPanel.setLayout(gbl);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.weighty = 1;
		intervalPanel.setBorder(new CTitledBorder(DiskArrayUtility.getLabelStr("SATA_SWEEP_GROUP")));

		/*
		 * Interval Time
		 */
		CLabel intvlLabel = new CLabel(DiskArrayUtility.getLabelStr("SATA_INTVL_INTVL"));
		CLabel timeLabel =	new CLabel(DiskArrayUtility.getLabelStr("SATA_INTVL_MINUTES"));
		swIntvlTx = new NumberField(20);
		// One constraints object is reused for every cell. Each cell resets gridx, gridy, weightx
		// and insets, while anchor WEST and fill NONE carry over. Column 2 has weightx 1, so it
		// takes the spare width and keeps the label and field packed to the left.
		gbc.gridy = 0;
		gbc.weightx = 0;
		gbc.insets = new Insets(0, 2, 0, 16);
		gbc.gridx = 0;
		gbl.setConstraints(intvlLabel, gbc);
		intervalPanel.add(intvlLabel);
		
		gbc.insets = new Insets(0, 0, 0, 0);
		gbc.gridx = 1;
		gbl.setConstraints(swIntvlTx, gbc);
		intervalPanel.add(swIntvlTx);

		gbc.weightx = 1;
		gbc.insets = new Insets(0, 2, 0, 24);
		gbc.gridx = 2;
		gbl.setConstraints(timeLabel, gbc);
		intervalPanel.add(timeLabel);

		/*
		 * Stop Time
		 */
		CLabel swOptLabel = new CLabel(DiskArrayUtility.getLabelStr("SATA_TIME_TIME"));
		CLabel swTimeLabel =	new CLabel(DiskArrayUtility.getLabelStr("SATA_TIME_SECONDS"));
		swStopTimeTx = new NumberField(20);
		gbc.gridy = 1;
		gbc.weightx = 0;
		gbc.insets = new Insets(0, 2, 0, 16);
		gbc.gridx = 0;
		gbl.setConstraints(swOptLabel, gbc);
		intervalPanel.add(swOptLabel);
		
		gbc.insets = new Insets(0, 0, 0, 0);
		gbc.gridx = 1;
		gbl.setConstraints(swStopTimeTx, gbc);
		intervalPanel.add(swStopTimeTx);

		gbc.weightx = 1;
		gbc.insets = new Insets(0, 2, 0, 24);
		gbc.gridx = 2;
		gbl.setConstraints(swTimeLabel, gbc);
		intervalPanel.add(swTimeLabel);
		
		/*
		 * ENABLE/DISABLEの下に配置
		 */
		gbc1.fill = GridBagConstraints.HORIZONTAL;
		gbc1.insets = new Insets(0, 24, 0, 0);
		gbc1.gridy = 1;
		gbc1.gridheight = 2;
		gbl1.setConstraints(intervalPanel, gbc1);

		/*
		 * UNLOAD/ONLINE VERIFY
		 */
		JPanel jp2 = new JPanel();
		jp2.setLayout(gbl);
		String[] buttonText = { DiskArrayUtility.getLabelStr("SATA_UNLOAD_ENABLE"), DiskArrayUtility.getLabelStr("SATA_UNLOAD_DISABLE") };
		CLabel unloadLabel = new CLabel(DiskArrayUtility.getLabelStr("SATA_UNLOAD"));
		ButtonGroup bg = new ButtonGroup();
		unloadButtons = new JRadioButton[buttonText.length];
		for (int i = 0; i < unloadButtons.length; i++) {
			unloadButtons[i] = new CRadioButton(buttonText[i]);
			unloadButtons[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			bg.add(unloadButtons[i]);
		}
		// Added only to the group and never to a panel. itemStateChanged selects it when sweep is
		// disabled, so neither visible unload choice appears chosen.
		unloadNoneButton = new CRadioButton();
		bg.add(unloadNoneButton);
		
		// Unload row at gridy 0: label, enable and disable in columns 0 to 2; the verify row
		// repeats this at gridy 1.
		gbc.gridy = 0;
		gbc.weightx = 0;
		gbc.insets = new Insets(2, 4, 1, 4);
		gbc.gridx = 0;
		gbl.setConstraints(unloadLabel, gbc);
		jp2.add(unloadLabel);
		
		gbc.insets = new Insets(2, 4, 1, 4);
		gbc.gridx = 1;
		gbl.setConstraints(unloadButtons[0], gbc);
		jp2.add(unloadButtons[0]);

		gbc.weightx = 1;
		gbc.insets = new Insets(2, 4, 1, 4);
		gbc.gridx = 2;
		gbl.setConstraints(unloadButtons[1], gbc);
		jp2.add(unloadButtons[1]);

		buttonText = new String[]{
				DiskArrayUtility.getLabelStr("SATA_ONLINE_VERIFY_ENABLE"),
				DiskArrayUtility.getLabelStr("SATA_ONLINE_VERIFY_DISABLE")
			};
		CLabel verifyLabel = new CLabel(DiskArrayUtility.getLabelStr("SATA_ONLINE_VERIFY"));
		bg = new ButtonGroup();
		onlineVerifyButtons = new JRadioButton[buttonText.length];
		for (int i = 0; i < onlineVerifyButtons.length; i++) {
			onlineVerifyButtons[i] = new CRadioButton(buttonText[i]);
			onlineVerifyButtons[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			bg.add(onlineVerifyButtons[i]);
		}
		// Hidden group member for online verify, used the same way as the unload one.
		onlineVerifyNoneButton = new CRadioButton();
		bg.add(onlineVerifyNoneButton);

		gbc.gridy = 1;
		gbc.weightx = 0;
		gbc.insets = new Insets(1, 4, 2, 4);
		gbc.gridx = 0;
		gbl.setConstraints(verifyLabel, gbc);
		jp2.add(verifyLabel);
		
		gbc.insets = new Insets(1, 4, 2, 4);
		gbc.gridx = 1;
		gbl.setConstraints(onlineVerifyButtons[0], gbc);
		jp2.add(onlineVerifyButtons[0]);

		gbc.weightx = 1;
		gbc.insets = new Insets(1, 4, 2, 4);
		gbc.gridx = 2;
		gbl.setConstraints(onlineVerifyButtons[1], gbc);
		jp2.add(onlineVerifyButtons[1]);
	
		/*
		 * その他条件
		 */
		gbc1.fill = GridBagConstraints.HORIZONTAL;
		gbc1.insets = new Insets(0, 24, 0, 0);
		gbc1.gridy = 3;
		gbl1.setConstraints(jp2, gbc1);
		
		sweepOptionPanel.add(jp1);
		sweepOptionPanel.add(intervalPanel);
		sweepOptionPanel.add(jp2);
		
		jp1.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		intervalPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		jp2.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		return sweepOptionPanel;
	}

	/**
	 * Drive Flash画面の作成
	 * @return Drive Flash画面
	 */
	private JPanel createDriveFlashPanel() {
		// Uses the same three-column label, field and unit layout as the sweep interval box. The
		// titled box sits at the top left of an outer panel and fills it.
		JPanel driveFlashPanel = new JPanel();
		driveFlashPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc2 = new GridBagConstraints();
		gbc2.anchor = GridBagConstraints.WEST;
		gbc2.fill = GridBagConstraints.HORIZONTAL;
		gbc2.weightx = 1;
		gbc2.weighty = 1;

		JPanel opPanel = new JPanel();
		GridBagLayout gbl3 = new GridBagLayout();
		opPanel.setLayout(gbl3);
		GridBagConstraints gbc3 = new GridBagConstraints();
		gbc3.anchor = GridBagConstraints.WEST;
		gbc3.fill = GridBagConstraints.NONE;
		opPanel.setBorder(new CTitledBorder(DiskArrayUtility.getLabelStr("SATA_FLASH_OPPO_GROUP")));
		/*
		 * OpportunityのPanel
		 */
		 /*
			 * Flash Time
			 */
			CLabel flashLabel = new CLabel(DiskArrayUtility.getLabelStr("SATA_FLASH_TIME_TIMER"));
			CLabel swTimeLabel =	new CLabel(DiskArrayUtility.getLabelStr("SATA_FLASH_TIME_10MSEC"));
			drvFlashTimeTx = new NumberField(20);
			gbc3.gridy = 0;
			gbc3.weightx = 0;
			gbc3.insets = new Insets(0, 2, 0, 16);
			gbc3.gridx = 0;
			gbl3.setConstraints(flashLabel, gbc3);
			opPanel.add(flashLabel);
			
			gbc3.insets = new Insets(0, 0, 0, 0);
			gbc3.gridx = 1;
			gbl3.setConstraints(drvFlashTimeTx, gbc3);
			opPanel.add(drvFlashTimeTx);

			gbc3.weightx = 1;
			gbc3.insets = new Insets(0, 2, 0, 24);
			gbc3.gridx = 2;
			gbl3.setConstraints(swTimeLabel, gbc3);
			opPanel.add(swTimeLabel);

		/*
		 * Flash I/O
		 */
		CLabel flashIOLabel = new CLabel(DiskArrayUtility.getLabelStr("SATA_FLASH_IO_IOCOUNT"));
		CLabel flashIoLabel =	new CLabel(DiskArrayUtility.getLabelStr("SATA_FLASH_IO_COUNT"));
		drvFlashIoTx = new NumberField(20);
		gbc3.gridy = 1;
		gbc3.weightx = 0;
		gbc3.insets = new Insets(0, 2, 0, 16);
		gbc3.gridx = 0;
		gbl3.setConstraints(flashIOLabel, gbc3);
		opPanel.add(flashIOLabel);
		
		gbc3.insets = new Insets(0, 0, 0, 0);
		gbc3.gridx = 1;
		gbl3.setConstraints(drvFlashIoTx, gbc3);
		opPanel.add(drvFlashIoTx);

		gbc3.weightx = 1;
		gbc3.insets = new Insets(0, 2, 0, 24);
		gbc3.gridx = 2;
		gbl3.setConstraints(flashIoLabel, gbc3);
		opPanel.add(flashIoLabel);
		
		if(supportDriveFlash){
			driveFlashPanel.add(opPanel,new GridBagConstraints(0, 0, 1, 1, 1, 1,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 0),
                    0, 0));
		}
		
		opPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		
		return driveFlashPanel;
	}
	
	/**
	 * SMART THRESHOLD画面の作成
	 * @return SMART THRESHOLD画面
	 */
	private JPanel createSMARTThresPanel() {

		JPanel	smartThresPanel = new JPanel();
		GridBagLayout gbl4 = new GridBagLayout();
		smartThresPanel.setLayout(gbl4);
		GridBagConstraints gbc4 = new GridBagConstraints();
		gbc4.anchor = GridBagConstraints.WEST;
		gbc4.weightx = 1;
		gbc4.weighty = 1;

		// The enable/disable row sits at gridy 0. The threshold box sits below it at gridy 1, with
		// a 24-pixel indent and a 5-pixel bottom inset.
		JPanel jp3 = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
		String[] buttonText = {
				DiskArrayUtility.getLabelStr("SATA_SMART_ENABLE"),
				DiskArrayUtility.getLabelStr("SATA_SMART_DISABLE")
			};

		ButtonGroup bg1 = new ButtonGroup();
		smartButton = new JRadioButton[buttonText.length];

		for (int i = 0; i < smartButton.length; i++) {
			smartButton[i] = new CRadioButton(buttonText[i]);
			bg1.add(smartButton[i]);		
			jp3.add(smartButton[i]);
			smartButton[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			smartButton[i].addItemListener(this);
		}
		
		gbc4.insets = new Insets(0, 0, 0, 0);
		gbc4.gridx = 0;
		gbc4.gridy = 0;
		gbc4.gridheight = 1;
		gbl4.setConstraints(jp3, gbc4);
		
		JPanel jp4 = new JPanel();
		CLabel prdLabel = new CLabel(DiskArrayUtility.getLabelStr("SATA_SMART_REASSIGN"));
		smtReasTx = new NumberField(20);
		CLabel prdTimeLabel = new CLabel(DiskArrayUtility.getLabelStr("SATA_REASSIGN_PERCENT"));

		jp4.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 0));
		jp4.add(prdLabel);
		jp4.add(smtReasTx);
		jp4.add(prdTimeLabel);
		jp4.setBorder(new CTitledBorder(DiskArrayUtility.getLabelStr("SATA_SMART_THRES")));
		
		gbc4.fill = GridBagConstraints.HORIZONTAL;
		gbc4.insets = new Insets(0, 24, 5, 0);
		gbc4.gridx = 0;
		gbc4.gridy = 1;
		gbl4.setConstraints(jp4, gbc4);

		
		smartThresPanel.add(jp3);
		smartThresPanel.add(jp4);
		
		jp3.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		jp4.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		return smartThresPanel;
	}

	/**
	 * Without drive state there is nothing to show, so the controls keep their current contents.
	 */
	public void reset() {
		if (null == sataDrive)
			return;

		SweepInfo sweepInfo = sataDrive.getSweepInfo();
		// Sweep counts as enabled only when the flag is exactly 1. Any other value, including the
		// 2 that apply writes, shows as disabled.
		if (1 == sweepInfo.getSweepValid()) {
			// Selecting first matters. If the state changes, this fires itemStateChanged, which
			// restores the backup text and unload/verify choices. The drive values set next then
			// overwrite them.
			sweepButton[0].setSelected(true);
			swIntvlTx.setText(Integer.toString(sweepInfo.getIntervalTime()));
			swStopTimeTx.setText(Integer.toString(sweepInfo.getStopTime()));
			if (sweepInfo.isUnloadEnable())
				unloadButtons[0].setSelected(true);
			else
				unloadButtons[1].setSelected(true);
			if (sweepInfo.isOnlineVerifyEnable())
				onlineVerifyButtons[0].setSelected(true);
			else
				onlineVerifyButtons[1].setSelected(true);
		} else {
			// Selecting disable first fires the listener twice: its deselect branch saves the
			// on-screen text as backup, and its select branch clears the fields. Assigning the
			// backups afterwards makes the drive's values the ones restored when sweep is enabled
			// again.
			sweepButton[1].setSelected(true);
			backupSwIntvl = Integer.toString(sweepInfo.getIntervalTime());
			backupSwOptTime = Integer.toString(sweepInfo.getStopTime());
			swIntvlTx.setEnabled(false);
			swStopTimeTx.setEnabled(false);
			if (sweepInfo.isUnloadEnable())
				backupSwUnload = true;
			else
				backupSwUnload = false;
			if (sweepInfo.isOnlineVerifyEnable())
				backupSwOnlineVerify = true;
			else
				backupSwOnlineVerify = false;
			// The bound 2 matches the two visible buttons each pair is built with; the hidden none
			// buttons are not touched.
			for (int i = 0; i < 2; i++) {
				unloadButtons[i].setEnabled(false);
				onlineVerifyButtons[i].setEnabled(false);
			}
		}

		// The drive-flash fields exist only when the panel was built with the flag set, so they
		// are filled only then.
		if (supportDriveFlash) {
			DriveFlashInfo driveFlashInfo = sataDrive.getDriveFlashInfo();
			drvFlashTimeTx.setText(Integer.toString(driveFlashInfo
					.getDrvFlashTime()));
			drvFlashIoTx.setText(Integer.toString(driveFlashInfo
					.getDrvFlashIoCount()));
		}

		SmartInfo smartThresInfo = sataDrive.getSmartThresInfo();
		// SMART uses the opposite code from sweep: 0 means enabled. apply writes 0 for enabled and
		// 1 for disabled.
		if (0 == smartThresInfo.getSmartValid()) {
			smartButton[0].setSelected(true);
			smtReasTx.setText(Integer.toString(smartThresInfo.getReassignThres()));
		} else {
			// Same ordering as the sweep branch: the listener runs before the backup is set from
			// the drive.
			smartButton[1].setSelected(true);
			backupSmReas = Integer.toString(smartThresInfo.getReassignThres());
			smtReasTx.setEnabled(false);
		}
	}
	
	/**
	 * Returns null when every checked value is in range, otherwise the INVALID_DATA key. Disabled
	 * sections are neither parsed nor checked, so their blank fields pass.
	 */
	public String checkParameter() {
		// A NumberFormatException from getNumber on any enabled field ends the check with
		// INVALID_DATA before any range is tested.
		try {
			if (sweepButton[0].isSelected()) {
				swIntvlInt = swIntvlTx.getNumber();
				swStopTimeInt = swStopTimeTx.getNumber();
			}

			if (supportDriveFlash) {
				drvFlashtimeInt = drvFlashTimeTx.getNumber();
				drvFlashIoInt = drvFlashIoTx.getNumber();
			}

			if (smartButton[0].isSelected()) {
				smtReasInt = smtReasTx.getNumber();
			}
		} catch (NumberFormatException nfe) {
			return "INVALID_DATA";
		}

		if (sweepButton[0].isSelected()) {
			// Ranges are inclusive: interval 1 to 6, stop time 4 to 7. For example, an interval of
			// 7 fails because 6 < 7, while 1 passes both tests.
			if (swIntvlInt < 1 || 6 < swIntvlInt)
				return "INVALID_DATA";
			if (swStopTimeInt < 4 || 7 < swStopTimeInt)
				return "INVALID_DATA";
		}
		if(supportDriveFlash){
			// Flash time must be 1 to 300 and the I/O count 1 to 16, both inclusive.
			if (drvFlashtimeInt < 1 || 300 < drvFlashtimeInt)
				return "INVALID_DATA";
			if (drvFlashIoInt < 1 || 16 < drvFlashIoInt)
				return "INVALID_DATA";
		}
		if (smartButton[0].isSelected()) {
			// Reassign threshold must be 30 to 80 inclusive. 29 fails because 29 < 30, while 80
			// passes because 80 < 80 is false.
			if (smtReasInt < 30 || 80 < smtReasInt)
			return "INVALID_DATA";
		}

		return null;
	}
	
	public boolean isSupport(ConmanMode conmanMode) {
		return dfu.isSupportSATAOption();
	}

	/**
	 * Writes the int fields from the last checkParameter call, not the text on screen, so it must
	 * follow a check that returned null.
	 */
	public boolean apply() throws DiskArrayException {

		/*
		 * backupのdriveに値を設定する
		 */
		SATADriveInformation sataDriveInfo = sataDrive.copy();		//backup用
		SweepInfo sweepInfo = sataDriveInfo.getSweepInfo();
		if (sweepButton[0].isSelected()) {
			// 1 marks sweep enabled and 2 disabled. When disabled only the flag changes, so
			// interval, stop time, unload and verify keep whatever the copy held.
			sweepInfo.setSweepValid(1);
			sweepInfo.setIntervalTime(swIntvlInt);
			sweepInfo.setStopTime(swStopTimeInt);
			sweepInfo.setUnload(unloadButtons[0].isSelected());
			sweepInfo.setOnlineVerify(onlineVerifyButtons[0].isSelected());
		} else {
			sweepInfo.setSweepValid(2);
		}

		DriveFlashInfo driveFlashInfo =	sataDriveInfo.getDriveFlashInfo();
		// Without drive-flash support, the copied flash values pass through unchanged.
		if(supportDriveFlash){
			driveFlashInfo.setDrvFlashTime(drvFlashtimeInt);
			driveFlashInfo.setDrvFlashIoCount(drvFlashIoInt);
		}

		SmartInfo smartThresInfo = sataDriveInfo.getSmartThresInfo();
		if (smartButton[0].isSelected()) {
			smartThresInfo.setSmartValid(0);
			smartThresInfo.setReassignThres(smtReasInt);
		} else {
			smartThresInfo.setSmartValid(1);
		}

		// After sending, the state is read back and reset redraws the controls from what dfu now
		// returns, not from the values just entered.
		dfu.setSATADriveInformation(sataDriveInfo);
		sataDrive = dfu.getSATADriveInformation();
		reset();
		
		return true;
	}
	
	/**
	 * Must run before createCenterPanel, since supportDriveFlash decides which rows and fields get
	 * built.
	 */
	public void refresh() throws DiskArrayException {
		sataDrive = dfu.getSATADriveInformation();
		supportDriveFlash = dfu.getConmanMode().isFreeMode();
	}
	
	/*
	 * SWEEP/SMART ENABLE(DISABLE)ボタンの制御
	 */
	public void itemStateChanged(ItemEvent e){
		// A radio change in a group fires once for the deselected button and then once for the
		// selected one. Deselecting enable saves the inputs, selecting disable clears them, and
		// selecting enable restores them.
		try {
			Object source = e.getSource();

			// Enabling again restores the backup text and radio choices. The backups hold either
			// the drive values from reset or what was on screen when enable was last deselected.
			if (source == sweepButton[0] && sweepButton[0].isSelected()) {
				swIntvlTx.setEnabled(true);
				swStopTimeTx.setEnabled(true);
				swIntvlTx.setText(backupSwIntvl);
				swStopTimeTx.setText(backupSwOptTime);
				for (int i = 0; i < 2; i++) {
					unloadButtons[i].setEnabled(true);
					onlineVerifyButtons[i].setEnabled(true);
				}
				if (backupSwUnload) {
					unloadButtons[0].setSelected(true);
				} else {
					unloadButtons[1].setSelected(true);
				}
				if (backupSwOnlineVerify) {
					onlineVerifyButtons[0].setSelected(true);
				} else {
					onlineVerifyButtons[1].setSelected(true);
				}
			} else if (source == sweepButton[1] && sweepButton[1].isSelected()) {
				// Disabling blanks the fields and selects the hidden none buttons, so nothing
				// shows for a sweep that is off. The deselect event on enable has already saved
				// the values.
				swIntvlTx.setText("");
				swStopTimeTx.setText("");
				swIntvlTx.setEnabled(false);
				swStopTimeTx.setEnabled(false);
				for (int i = 0; i < 2; i++) {
					unloadButtons[i].setEnabled(false);
					onlineVerifyButtons[i].setEnabled(false);
				}
				unloadNoneButton.setSelected(true);
				onlineVerifyNoneButton.setSelected(true);
			} else if (source == sweepButton[0] && (!sweepButton[0].isSelected())) {
				// Deselecting enable takes a snapshot of the current inputs before the disable
				// branch blanks them.
				backupSwIntvl = swIntvlTx.getText();
				backupSwOptTime = swStopTimeTx.getText();
				if (unloadButtons[0].isSelected()) {
					backupSwUnload = true;
				} else {
					backupSwUnload = false;
				}
				if (onlineVerifyButtons[0].isSelected()) {
					backupSwOnlineVerify = true;
				} else {
					backupSwOnlineVerify = false;
				}
			}

			// The SMART threshold goes through the same save, blank and restore cycle, using
			// backupSmReas.
			if (source == smartButton[0] && smartButton[0].isSelected()) {
				smtReasTx.setEnabled(true);
				smtReasTx.setText(backupSmReas);
			} else if (source == smartButton[1] && smartButton[1].isSelected()) {
				smtReasTx.setText("");
				smtReasTx.setEnabled(false);
			} else if (source == smartButton[0] && !smartButton[0].isSelected()) {
				backupSmReas = smtReasTx.getText();
			}
		}catch(Exception e1){
			
		}
	}
}
