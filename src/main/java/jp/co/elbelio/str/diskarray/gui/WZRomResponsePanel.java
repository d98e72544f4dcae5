/*
 * Wizard page for ROM response settings, holding one RomResponseCtlPanel for controller 0 and one
 * for controller 1, stacked vertically with titled borders. setWizard always applies controller 0,
 * and applies controller 1 only when the unit is not single. It returns true only if every applied
 * panel succeeds. isWZSupport reports support only for non-Fibre units.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class WZRomResponsePanel extends WizardFunctionPanel {
	RomResponseCtlPanel ctl0panel;
	RomResponseCtlPanel ctl1panel;
	
	public void layoutInit() {
		
		GridBagLayout gridBagLayout = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.insets = new Insets(2,5,2,2);
		gbc.anchor = gbc.NORTHWEST;
		gbc.fill = gbc.BOTH;
		
		setLayout(gridBagLayout);
		
		ctl0panel = new RomResponseCtlPanel(0,dfu,wparam);
		gbc.gridwidth = gbc.REMAINDER;
		gridBagLayout.setConstraints(ctl0panel,gbc);
		add(ctl0panel);
		ctl0panel.setBorder(new CTitledBorder(DiskArrayUtility.getLabelStr("CTL0")));
		
		ctl1panel = new RomResponseCtlPanel(1,dfu,wparam);
		gridBagLayout.setConstraints(ctl1panel,gbc);
		add(ctl1panel);
		ctl1panel.setBorder(new CTitledBorder(DiskArrayUtility.getLabelStr("CTL1")));
		
		reset();
	}
	
	public String getHelpKey() {
		return "";	
	}
	
	public String getTitle() {
		return "ROM Response";		// NEED NOT TO I18N
	}
	
	public boolean equals() {
		return true;
	}
	
	public boolean setWizard() throws DiskArrayException {
		boolean ctl0ok = ctl0panel.setWizard();
		boolean ctl1ok = true;
		// Controller 0 has already been applied at this point, whatever controller 1 returns.
		if(!dfu.isSingle()){
			//2ctrフラグ、または二重化フラグが立っている場合
			ctl1ok = ctl1panel.setWizard();
		}
		if( ctl0ok&&ctl1ok ) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 	FibreとSCSIのDFUで変更されている機能なので、SCSIでのみtrueを返す
	 */
	public boolean isWZSupport() {
		if(!dfu.isFibre()) return true;
		return false;
	}
	public String getWZTitleString() {
		return "ROM Response";	// this string is not localized
	}
	
	/**
	 * Resets both panels, even on single units.
	 */
	public void reset() {
		ctl0panel.reset();
		ctl1panel.reset();
	}
}
