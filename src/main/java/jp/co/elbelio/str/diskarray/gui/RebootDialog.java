/*
 * Modal dialog for a unit reboot that shows two progress messages, the start time and an optional
 * reboot-time estimate. startThread first fills in the estimate, then starts this object as a
 * worker thread that calls UnitReboot and finally cdispose. The modal setVisible call blocks the
 * caller while the worker runs. rebootResultFlg is shared: the worker sets it when UnitReboot
 * throws, and startThread reads it after the dialog returns to decide whether to show a completion
 * message.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalInformation;

public class RebootDialog 
	extends CDialog 
	implements Runnable 
{
	private DFUnit dfu;

	JLabel MessageLabel0;
	JLabel MessageLabel;
	JLabel MessageLabel2;
	JPanel MessagePanel;

	private JLabel rebootTimeLabel;
	/**
	 * True only when UnitReboot threw; read by startThread after the modal dialog returns.
	 */
	private boolean rebootResultFlg = false;
	private Component parent = null;

	public RebootDialog(Frame parent){
		super(parent, true);
		this.parent = parent;
		initialize();
	}


	public RebootDialog(Dialog parent){
		super(parent, true);
		this.parent = parent;
		initialize();
	}


	private void initialize(){
		setLockMode(true);
		layoutInit();
		// The window close button does nothing, so the dialog stays open until the worker closes
		// it.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}


	public void layoutInit() {

		// The dialog is 32 pixels taller when ConmanMode.isIrix returns true.
		if(ConmanMode.isIrix()){
			setSize(200, 132);
		} else {
			setSize(200, 100);
		}
		MessageLabel0 = new CLabel();
		MessageLabel = new CLabel();
		MessageLabel2 = new CLabel();
		MessagePanel = new JPanel();
		
		
		Container contentPane = getContentPane();
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.anchor  = GridBagConstraints.CENTER;
		c.insets  = new Insets(1,1,1,1);
		contentPane.setLayout(layout);
		// Four rows: the two messages, the start time and the reboot-time label, which is empty
		// unless resetRebootTime fills it.
		MessagePanel.setLayout(new GridLayout(4, 1));

		GregorianCalendar calendar = new GregorianCalendar();
		int minutes = calendar.get(Calendar.MINUTE);
		int hour    = calendar.get(Calendar.HOUR_OF_DAY);
		int second  = calendar.get(Calendar.SECOND);
		String minuteStr = Integer.toString(minutes);
 		String hourStr = Integer.toString(hour);
 		String secondStr = Integer.toString(second);
 		// Zero-pads each part, so 9:05:03 displays as "09:05:03".
 		if (hour < 10)	  hourStr = "0" + hourStr;
 		if (minutes < 10) minuteStr = "0" + minuteStr;
 		if (second <10)   secondStr = "0" + secondStr;

		MessageLabel.setText(DiskArrayUtility.getConfirmStr("NOW_REBOOT01"));
		MessagePanel.add(MessageLabel);

		MessageLabel2.setText(DiskArrayUtility.getConfirmStr("NOW_REBOOT02"));
		MessagePanel.add(MessageLabel2);

		MessageLabel0.setText(DiskArrayUtility.getConfirmStr("START_TIME") + " " + hourStr + ":" + minuteStr + ":" + secondStr);
		MessagePanel.add(MessageLabel0);

		rebootTimeLabel = new CLabel();
		MessagePanel.add(rebootTimeLabel);

		c.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(MessagePanel, c);
		contentPane.add(MessagePanel);

		setTitle("Reboot Dialog");
	}

	public void startThread(DFUnit dfu, boolean isValidRebootTime) {
		this.dfu = dfu;
		// On failure nothing starts and the dialog is never shown.
		if (false == resetRebootTime(isValidRebootTime)) {
			return;
		}
		// The worker starts before setVisible because the modal call blocks; it runs for 200 ms
		// before the dialog opens.
		new Thread(this).start();
		try{
			Thread.sleep(200);
		}catch (java.lang.Exception e)
			{
		}
		setVisible(true);
		if (rebootResultFlg == false) {
			String errMsg = null;
			// ConmanFrame and TuningParamTabDialog parents get SETTING_OK_NR; any other parent
			// gets SETTING_OK.
			if (parent instanceof ConmanFrame) {
				errMsg = DiskArrayUtility.getConfirmStr("SETTING_OK_NR");
			} else if (parent instanceof TuningParamTabDialog) {
				errMsg = DiskArrayUtility.getConfirmStr("SETTING_OK_NR");
			} else {
				errMsg = DiskArrayUtility.getConfirmStr("SETTING_OK");
			}
			MessageDialog.display(getParent(), errMsg);
		}
		cdispose();
	}

	public boolean resetRebootTime(boolean isValidRebootTime) {
		// Without a valid reboot time, the unit is not queried and the label stays empty.
		if(false == isValidRebootTime){
			return true;
		}

		LogicalInformation logicalIfmr = null;
		try {
			logicalIfmr = dfu.getLogicalInformation2();
		} catch (DiskArrayException e){
			// Code 16946433 is ignored: logicalIfmr stays null, no time is shown, and the reboot
			// proceeds. Any other error is shown and cancels the reboot.
			if(16946433 != e.getCode()){
				MessageDialog.display(getParent(), e);
				return false;
			}
		}
		if ((null != logicalIfmr) && (logicalIfmr.isValidRebootTime())) {
			int rebootTime = logicalIfmr.getRebootTimeMin();
			// Shows the unit's minimum followed by a fixed 15, so a minimum of 5 reads "5 - 15"
			// between the labels.
			rebootTimeLabel.setText(DiskArrayUtility.getConfirmStr("REBOOT_TIME") + rebootTime + " - " + 15 + DiskArrayUtility.getConfirmStr("REBOOT_TIME_MIN"));
		}
		return true;
	}

	public void run(){
		rebootResultFlg =false;
		try{
			dfu.UnitReboot();
		}catch(DiskArrayException ex){
			try{
				// Waits 500 ms before showing the error, and sets the flag only after display
				// returns.
				Thread.sleep(500);
			}catch (InterruptedException e) {
			}
			MessageDialog.display(this, ex);
			rebootResultFlg =true;
		}
		
		try{
			// Waits 1500 ms after the reboot call, whether it succeeded or failed, before closing
			// the dialog and releasing the blocked caller.
			Thread.sleep(1500);
		}catch (InterruptedException e) {
		}
		cdispose();
	}
}
