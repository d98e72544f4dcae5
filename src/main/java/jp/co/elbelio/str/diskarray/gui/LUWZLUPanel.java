/*
 * Wizard step 4: builds a new LogicalUnit numbered with the unit's next LU in the target RAID
 * group, shows its properties in an LuPropertyPanel in create mode and creates it when Apply is
 * pressed. From here back goes to step 1 and next to step 5.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;

public class LUWZLUPanel extends LUWZBasePanel implements ActionListener {

	private LuPropertyPanel luPropertyPanel;
	private JButton applyButton;

	public LUWZLUPanel(DFUnit dfu) {
		super(dfu);
	}

	public int getNumber(){
		return 4;
	}

	public String getTitle(){
		return "Logical Unit Properties";
	}

	public void layoutInit(){
		GridBagLayout gbdialog = new GridBagLayout();
		setLayout(gbdialog);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill        = GridBagConstraints.HORIZONTAL;
		gbc.anchor      = GridBagConstraints.WEST;
		gbc.gridwidth   = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.insets = new Insets(2,4,2,4);
		gbc.anchor     = GridBagConstraints.NORTHWEST;

		// getTargetRG must not return null here, because the group's number is read from it
		// directly.
		LogicalUnit lu = new LogicalUnit();
		lu.setNo(dfu.getNextLu());
		lu.setRGNo(getTargetRG().getNo());

		Frame owner = ConmanCommon.getParentFrame(wdialog);
		luPropertyPanel = new LuPropertyPanel(owner,dfu,lu);
		luPropertyPanel.setMode(LuPropertyPanel.CREATE_MODE);

		JPanel lupanel = luPropertyPanel.createCenterPanel();
		gbdialog.setConstraints(lupanel, gbc);
		add(lupanel);

		// set property
		luPropertyPanel.reset();

		//Apply Button
		applyButton =
			new CButton(DiskArrayUtility.getLabelStr("APPLY"));
		applyButton.setActionCommand("apply");
		applyButton.addActionListener(this);

		gbc.fill     = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.SOUTHEAST;
		gbc.gridwidth  = GridBagConstraints.REMAINDER;
		gbdialog.setConstraints(applyButton,gbc);
		add(applyButton);
	}

	public int next(){
		return 5;
	}

	public int back(){
		return 1;
	}

	public void actionPerformed(ActionEvent e) {
		// Same dialog-wide lock and visibility check as the other wizard panels, so a click that
		// arrives after the dialog is hidden is ignored.
		synchronized (wdialog.getSyncObject()) {
			if (! wdialog.isVisible()) {
				return;
			}
			applyButton.setEnabled(false);

			changeButtonStatus(0, 1);
			changeButtonStatus(1, 1);

			// The close operation is saved and replaced with DO_NOTHING_ON_CLOSE so the window
			// cannot be closed while apply runs; it is restored after success, a false result or a
			// caught DiskArrayException.
			int closeAction = wdialog.getDefaultCloseOperation();
			wdialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			try {
				// A false result shows no message; only a true result reports END_SET.
				if (luPropertyPanel.apply()) {
					MessageDialog.display(
							this,
							DiskArrayUtility.getConfirmStr("END_SET"));
				}// LU Create Success
			}catch(DiskArrayException x){
				MessageDialog.display(this,x);
			}
			// Reached after success, a false result and a caught DiskArrayException alike, so
			// Apply and buttons 0 and 1 come back in each of those cases.
			applyButton.setEnabled(true);
			changeButtonStatus(0, 0);
			changeButtonStatus(1, 0);
			wdialog.setDefaultCloseOperation(closeAction);
		}
	}

	public void resetFocus() {
		applyButton.requestFocus();
	}

}
