package jp.co.elbelio.str.diskarray.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * Wizard page of the port type (kind and LIP reset) of each controller, after WZRomResponsePanel.
 * The controller 1 panel is written only on units that are not single.
 */
public class WZPortTypePanel extends WizardFunctionPanel {
	PortTypeCtlPanel ctl0panel;
	PortTypeCtlPanel ctl1panel;

	public void layoutInit() {

		GridBagLayout gridBagLayout = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.insets = new Insets(2,5,2,2);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridwidth = GridBagConstraints.REMAINDER;

		setLayout(gridBagLayout);

		ctl0panel = new PortTypeCtlPanel(0,dfu,wparam);
		ctl0panel.setParentPanel(this);
		gridBagLayout.setConstraints(ctl0panel,gbc);
		add(ctl0panel);
		ctl0panel.setBorder(new CTitledBorder(DiskArrayUtility.getLabelStr("CTL0")));

		ctl1panel = new PortTypeCtlPanel(1,dfu,wparam);
		ctl1panel.setParentPanel(this);
		gridBagLayout.setConstraints(ctl1panel,gbc);
		add(ctl1panel);
		ctl1panel.setBorder(new CTitledBorder(DiskArrayUtility.getLabelStr("CTL1")));

		reset();
	}

	public String getHelpKey() {
		return "";
	}

	public String getTitle() {
		return DiskArrayUtility.getLabelStr("PORT_TYPE");
	}

	public boolean equals() {
		return true;
	}

	public boolean setWizard() throws DiskArrayException {
		boolean ctl0ok = ctl0panel.setWizard();
		boolean ctl1ok = true;
		if(!dfu.isSingle()){
			ctl1ok = ctl1panel.setWizard();
		}
		return ctl0ok && ctl1ok;
	}

	/**
	 * The complement of WZRomResponsePanel: only Fibre units offer this page.
	 */
	public boolean isWZSupport() {
		return dfu.isFibre();
	}

	public String getWZTitleString() {
		return DiskArrayUtility.getLabelStr("PORT_TYPE");
	}

	public void reset() {
		ctl0panel.reset();
		ctl1panel.reset();
	}
}
