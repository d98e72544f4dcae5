/*
 * Wizard step 3: edits a RAID group in an RGPropertyPanel in create mode and creates it on Apply.
 * After a successful apply the panel keeps its Apply button disabled and switches the wizard
 * buttons through its own changeAllButtonStatus. next then leads to the LU properties step 4, or
 * to step 5 when the unit already holds its maximum number of LUs.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.WindowConstants;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.RaidGroup;

public class LUWZRGPanel extends LUWZBasePanel implements ActionListener {

	private RGPropertyPanel rgPanel;
	private JButton applyButton;

	public LUWZRGPanel(DFUnit dfu) {
		super(dfu);
	}

	public int getNumber(){
		return 3;
	}

	public String getTitle(){
		return "Create RAID Group Wizard";
	}

	public void layoutInit() {
		GridBagLayout gbdialog = new GridBagLayout();
		setLayout(gbdialog);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor     = GridBagConstraints.NORTH;
		gbc.fill       = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.gridwidth  = GridBagConstraints.REMAINDER;

		RaidGroup rg = getTargetRG();
		// A null owner frame is passed, and a nonzero width on the target group is set as the
		// drive count base before layoutInit and reset run.
		rgPanel = new RGPropertyPanel(null,dfu,rg);
		rgPanel.setMode(RGPropertyPanel.CREATE_MODE);
		if(rg.getWidth() != 0){
			rgPanel.setDriveCountBase(rg.getWidth());
		}
		rgPanel.layoutInit();
		rgPanel.reset();

		gbdialog.setConstraints(rgPanel,gbc);
		add(rgPanel);

		//Apply Button
		applyButton =
			new CButton(DiskArrayUtility.getLabelStr("APPLY"));
		applyButton.setActionCommand("APPLY");
		applyButton.addActionListener(this);

		gbc.fill     = GridBagConstraints.NONE;
		gbc.anchor   = GridBagConstraints.SOUTHEAST;
		gbc.gridwidth  = GridBagConstraints.REMAINDER;
		gbdialog.setConstraints(applyButton,gbc);
		add(applyButton);

	}

	public int next(){
		int goingNum = 4;
		if(dfu.getLogicalUnits().length >= dfu.getMaxLU()){
			goingNum = 5;
		}
		return goingNum;
	}

	/**
	 * After every button is set to flg, buttons 0 and 1 get opposite states: flg true gives button
	 * 0 state 0 and button 1 state 1, flg false gives button 0 state 1 and button 1 state 0.
	 */
	protected void changeAllButtonStatus(boolean flg){
		wdialog.changeAllButtonStatus(flg);
		if (flg) {
			wdialog.changeButtonStatus(0, 0);
			wdialog.changeButtonStatus(1, 1);
		} else {
			wdialog.changeButtonStatus(0, 1);
			wdialog.changeButtonStatus(1, 0);
		}
	}

	public void actionPerformed(ActionEvent e) {
		synchronized (wdialog.getSyncObject()) {
			if (! wdialog.isVisible()) {
				return;
			}
			// Only the command set on the Apply button is handled; any other command does nothing.
			if (e.getActionCommand().equals("APPLY")) {
				applyButton.setEnabled(false);
				changeButtonStatus(0,1);
				changeButtonStatus(1,1);

				int closeAction = wdialog.getDefaultCloseOperation();
				wdialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

				//RaidGroup
				try {

					// On success the close operation is restored and the method returns with Apply
					// still disabled after changeAllButtonStatus(false), so this group cannot be
					// applied a second time from the panel. On a false result or a
					// DiskArrayException, Apply and the wizard buttons return to their editable
					// state.
					if (rgPanel.apply()) {
						MessageDialog.display(
							this,
							DiskArrayUtility.getConfirmStr("END_SET"));
						//BackButton or NextButton change
						changeAllButtonStatus(false);
						applyButton.setEnabled(false);
						wdialog.setDefaultCloseOperation(closeAction);
						return;
					}

					changeAllButtonStatus(true);
					applyButton.setEnabled(true);
					wdialog.setDefaultCloseOperation(closeAction);

				} catch (DiskArrayException x) {
					MessageDialog.display(this, x);
					changeAllButtonStatus(true);
					applyButton.setEnabled(true);
					wdialog.setDefaultCloseOperation(closeAction);
				}
			}
		}
	}

	public void resetFocus() {
		applyButton.requestFocus();
	}
}
