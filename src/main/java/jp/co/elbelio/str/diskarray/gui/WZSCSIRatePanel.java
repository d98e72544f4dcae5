/*
 * Wizard page for per-controller SCSI rate settings, placing two ScsiCtlPanel instances side by
 * side in a one-row grid. okPressed checks controller 0 first, and checks controller 1 only if
 * controller 0 passed. setWizard applies controller 0 and, unless the unit is single, controller
 * 1, succeeding only if all applied panels do. The page is supported only for non-Fibre units that
 * are not DF350, always asks for an FD check, and reports a reboot need when checkRevision("0502")
 * holds for the unit.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * SCSIのRate設定をウィザードで行うパネル
 */
public class WZSCSIRatePanel extends WizardFunctionPanel {
	ScsiCtlPanel[] ctlpanel;
	
	public void layoutInit() {
		ctlpanel = new ScsiCtlPanel[2];
	
		GridBagLayout gridBagLayout = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.insets = new Insets(2,5,2,2);
		gbc.anchor = gbc.NORTHWEST;
		// With no wparam the panels stretch only horizontally; otherwise they fill in both
		// directions.
		if( wparam == null )  {
			gbc.fill = gbc.HORIZONTAL;
		} else {
			gbc.fill = gbc.BOTH;
		}
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1,2,5,5));
		setLayout(gridBagLayout);
		
		ctlpanel[0] = new ScsiCtlPanel(0,dfu,wparam);
		// CTL-A  の場合
		gridBagLayout.setConstraints(ctlpanel[0],gbc);
		panel.add(ctlpanel[0]);
		// CTL-B の場合
		ctlpanel[1] = new ScsiCtlPanel(1,dfu,wparam);
		gridBagLayout.setConstraints(ctlpanel[1],gbc);
		panel.add(ctlpanel[1]); 
		
		gridBagLayout.setConstraints(panel,gbc);
		add(panel);
		reset();
	}
	
	public String getHelpKey() {
		return "";	
	}
	
	public String getTitle() {
		return "SCSI";		// NEED NOT TO I18N
	}
	
	public boolean okPressed(boolean check) throws DiskArrayException {
		boolean ctl0flag = ctlpanel[0].pushokcheck(check);
		// The && short-circuits, so controller 1 is checked only after controller 0 passes.
		boolean ctl1flag = ctl0flag && ctlpanel[1].pushokcheck(check);
		if( ctl0flag && ctl1flag  ) {
			return true; 		// okを押して良い
		} else {
			return false;		// okを押してはいけない
		}
	}
	
	public String getRebootString() {
		return DiskArrayUtility.getConfirmStr("SCSI_TITLE");
	}
	
	public boolean isNeedReboot() {
		if ( dfu.checkRevision("0502") ) {
		    return true;
		}
		return false;
	}
	
	/**
	 * Takes no argument, so it does not override Object.equals; it always reports false.
	 */
	public boolean equals() throws DiskArrayException {
		return false;
	}
	
	public boolean setWizard() throws DiskArrayException {
		boolean ctl0ok = ctlpanel[0].setWizard();
		boolean ctl1ok = true;
		if(!dfu.isSingle()){
			ctl1ok = ctlpanel[1].setWizard();
		}
		if( ctl0ok&&ctl1ok ) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isWZSupport() {
		return isSupport();
	}

	public boolean isSupport() {
		// FibreおよびDFType 0はサポート対象外
		if ( dfu.isFibre())	return false;
		if ( dfu.getDFType() == DFUnit.DF350 ) return false;
		
		return true;
	}
	
	public String getWZTitleString() {
		return "SCSI";
	}
	
	public void reset() {
		ctlpanel[0].reset();
		ctlpanel[1].reset();
	}
	
	// FD必要
	public boolean needFDCheck() {
		return true;
	}
}
