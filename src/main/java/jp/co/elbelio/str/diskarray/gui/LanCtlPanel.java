/*
 * Shows and edits the LAN settings of one controller: a DHCP checkbox, IP address, subnet mask,
 * gateway, and an Ethernet address that is display-only. Without a WizardParam it reads the unit's
 * current LAN information; with one, it reads and writes that wizard's config for this controller.
 * reset() loads the values into the fields, and the checkbox locks or frees the three editable
 * address fields. After that, pushokcheck() copies the edits into Laninfo_get_c, or setWizard()
 * checks them and stores them in the WizardParam. Whether LAN settings and DHCP are offered
 * depends on the unit's type and revision.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LANInformation;
import jp.co.elbelio.str.diskarray.WZLanConfig;
import jp.co.elbelio.str.diskarray.WizardParam;

class LanCtlPanel extends JPanel implements  ItemListener
{
	/**
	 * ctl is the controller number. Controllers 0 and 1 get their own titled border, and any other
	 * value gets none. The fields stay empty until reset() is called.
	 */
	public LanCtlPanel(int ctl , DFUnit dfu , WizardParam wparam)
	{
		ctlnum = ctl;
		this.dfu = dfu;
		this.wparam = wparam;

		dhcpcheck = new CCheckBox(DiskArrayUtility.getLabelStr("ON"));
		ipaddressfield = new CTextField(15);
		subnetmaskfield = new CTextField(15);
		defaultgwfield = new CTextField(15);
		etherfield  = new CTextField(15);
		// Because the listener is added here, the setSelected calls in reset() also run
		// itemStateChanged whenever they change the box.
		dhcpcheck.addItemListener(this);

		String labelStr[] = {"" ,"",};
		String subLabelStr[] = new String[4];
		subLabelStr[0] = DiskArrayUtility.getLabelStr("IP_A");
		subLabelStr[1] = DiskArrayUtility.getLabelStr("SUB_M");
		subLabelStr[2] = DiskArrayUtility.getLabelStr("GATEWAY");
		subLabelStr[3] = DiskArrayUtility.getLabelStr("ETHER_A");
		Component subComponent[] = new Component[4];
		subComponent[0] = ipaddressfield;
		subComponent[1] = subnetmaskfield;
		subComponent[2] = defaultgwfield;
		subComponent[3] = etherfield;
		addresspanel = new MakeTablePanel(true).makeTable(subLabelStr,subComponent,false);
		labelStr[0] = DiskArrayUtility.getLabelStr("DHCP");
		labelStr[1] = DiskArrayUtility.getLabelStr("LAN_INFO");
		Component component[] = new Component[2];
		component[0] = dhcpcheck;
		component[1] = addresspanel;
		MakeTablePanel mp = new MakeTablePanel();
		JPanel maketitlePanel = mp.makeTable(labelStr,component,2,false);	

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		this.setLayout(gbl);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbl.setConstraints(maketitlePanel,gbc);
		add(maketitlePanel);
		if(this.ctlnum == 0)
		{
			setBorder(new CTitledBorder(DiskArrayUtility.getLabelStr("CTL0_S")));
		}
		else if(this.ctlnum == 1)
		{
			setBorder(new CTitledBorder(DiskArrayUtility.getLabelStr("CTL1_S")));
		}
		ipaddressfield.setBackground(Color.white);
		subnetmaskfield.setBackground(Color.white);
		defaultgwfield.setBackground(Color.white);
		// The Ethernet address is disabled here, and TextFieldEnableChange leaves it out, so it is
		// never editable.
		etherfield.setBackground(Color.lightGray);
		etherfield.setEnabled(false);
	}


	public void reset()
	{

		// For controller 1 of a single-controller unit, everything is disabled and nothing is
		// loaded, so Laninfo_get keeps whatever value it had before.
		if(dfu.isSingle() && ctlnum == 1){
			AllDisable();
			return;
		}
		else{
			// With no WizardParam the unit's live information is read; otherwise the wizard's own
			// config for this controller is used.
			if(wparam == null)
			{
				Laninfo_get = dfu.getAllInfo().getLANInformation(ctlnum);
			}
			else
			{
				Laninfo_get = new WZLanConfig();
				Laninfo_get = wparam.getLanConfig(ctlnum);
			}

			// In wizard mode this code only ever turns the box on. If the config is not DHCP, the
			// box keeps whatever state it already had.
			if(wparam != null)
			{
				if(isDhcpSupport())
				{
					if(Laninfo_get.isDhcpMode())
						dhcpcheck.setSelected(true);
				}
			}
			else if(isLANSettingSupport() && Laninfo_get != null)
			{
				if(isDhcpSupport())
				{
					if(Laninfo_get.isDhcpMode())
						dhcpcheck.setSelected(true);
					else
						dhcpcheck.setSelected(false);
				}
			}
			if(Laninfo_get != null )
			{
				ipaddressfield.setText(Laninfo_get.getIPAddress());
				subnetmaskfield.setText(Laninfo_get.getSubNetMask());
				defaultgwfield.setText(Laninfo_get.getDefaultGateway());
				etherfield.setText(Laninfo_get.getEtherAddress());
				// DHCP on locks the three address fields, and DHCP off makes them editable again.
				if(dhcpcheck.getModel().isSelected())
				{
					TextFieldEnableChange(false);
				}
				else
				{
					TextFieldEnableChange(true);
				}
				dhcpcheck.setEnabled(true);
			}
			else
			{
				// When no information was read, the fields are cleared (live mode only) and
				// everything is disabled.
				CtlInfoClear();
				AllDisable();
			}
			
			// This runs last, so a unit without DHCP support always ends with the box off and
			// disabled, whatever was loaded. Deselecting a box that was on fires itemStateChanged,
			// which makes the address fields editable.
			if(!isDhcpSupport())
			{
				dhcpcheck.setEnabled( false);
				dhcpcheck.setSelected(false);
			}
		}				
	}

	public void itemStateChanged(ItemEvent e) {

		if(e.getSource() == dhcpcheck)
		{
			if(dhcpcheck.getModel().isSelected())
			{
				TextFieldEnableChange(false);
			}
			else
			{
				TextFieldEnableChange(true);
			}

		}
	}

	/**
	 * Returns true on every path. ctlflag becomes false when this controller is skipped:
	 * controller 1 of a single unit, no unit condition, or nothing loaded. Nothing here sets
	 * ctlflag back to true. The entered text is stored without any length check, and fdback is
	 * only kept in Lan_fdback.
	 */
	public boolean pushokcheck(boolean fdback) throws DiskArrayException
	{

		Lan_fdback = fdback;

		if(dfu.isSingle() && ctlnum == 1)
		{
			ctlflag = false;
			return true;
		}
		else
		{
			if(dfu.getUnitCondition(ctlnum) == null)
			{

				ctlflag = false;
				return true;
			}

			// Nothing was loaded for this controller, so it is skipped.
			if(Laninfo_get == null)
			{
				ctlflag = false;
				return true;
			}
			// The edits go into the object returned by copy(), which becomes Laninfo_get_c.
			Laninfo_get_c = Laninfo_get.copy();
			if(Laninfo_get !=null)
			{
				Laninfo_get_c.setLANSwitch(true);
			}

			String ipaddr = ipaddressfield.getText();
			String subaddr = subnetmaskfield.getText();
			String gwaddr = defaultgwfield.getText();

			Laninfo_get_c.setIPAddress(ipaddr);
			Laninfo_get_c.setSubNetMask(subaddr);
			Laninfo_get_c.setDefaultGateway(gwaddr);

			if(dhcpcheck.getModel().isSelected())
			{
				Laninfo_get_c.setDhcpMode(true);
			}
			else
			{
				Laninfo_get_c.setDhcpMode(false);
			}

		}
		return true;
	}

	private int getTitleLengthtoDraw()
	{
		String titlestr[] = new String[3];

		titlestr[0] = DiskArrayUtility.getLabelStr("CONNECT_MODE_2");
		titlestr[1] = DiskArrayUtility.getLabelStr("DHCP");
		titlestr[2] = DiskArrayUtility.getLabelStr("LAN_INFO");

		return(ConmanCommon.getStringMaxLengthofFont(titlestr));
	}

	/**
	 * DF350 needs a non-fibre unit whose revision passes checkRevision("0307/P"). Any type
	 * numbered at or above DF500 is supported. Every other type depends on
	 * checkRevision("0401/A").
	 */
	public boolean isLANSettingSupport()
	{
		if(dfu.getDFType() == DFUnit.DF350)
		{
			if(!dfu.isFibre() && dfu.checkRevision("0307/P"))
				return(true);
			else
				return(false);
		}
		else if(dfu.getDFType() >= DFUnit.DF500)
		{
			return(true);
		}
		else
		{

			if(dfu.checkRevision("0401/A"))
			{
				return(true);
			}
			else
			{
				return(false);
			}
		}
	}

	/**
	 * Only DF400 with checkRevision("0404"), and types at or above DF500, report DHCP support.
	 * Every other type returns false.
	 */
	public boolean isDhcpSupport()
	{
		boolean dhcp = false;

		if(dfu.getDFType() == DFUnit.DF400)
		{
			if(dfu.checkRevision("0404"))
				dhcp = true;
		}
		else if(dfu.getDFType() >= DFUnit.DF500)
			dhcp = true;

		return(dhcp);
	}

	/**
	 * Needs a WizardParam. Each of the three address fields must be 1 to 15 characters long, and
	 * this is checked even when DHCP is selected. The first field that fails shows INVALID_DATA
	 * and returns false before any address is written; for example, a 16-character gateway stops
	 * here. On success, the result of wparam.setLanConfig is returned.
	 */
	public boolean setWizard() throws DiskArrayException {

			WZLanConfig lanInfo_get = wparam.getLanConfig(ctlnum);

			// Connect mode 128 is set only when reset() loaded information into Laninfo_get. It is
			// set before validation, so it stays set even when a field is rejected.
			if(Laninfo_get != null)
			{
				lanInfo_get.setConnectMode(128);
			}

			String ipAddress = ipaddressfield.getText();
			String subnetMask = subnetmaskfield.getText();
			String defaultGateway = defaultgwfield.getText();

			if(ipAddress.length() < 1 || ipAddress.length() > 15)
			{
				MessageDialog.displayError( this , "INVALID_DATA");
				return false;
			}
			if(subnetMask.length() < 1 || subnetMask.length() > 15)
			{
				MessageDialog.displayError( this , "INVALID_DATA");
				return false;
			}
			if(defaultGateway.length() < 1 || defaultGateway.length() > 15)
			{
					MessageDialog.displayError( this , "INVALID_DATA");
					return false;
			}

			lanInfo_get.setIPAddress(ipAddress);
			lanInfo_get.setSubNetMask(subnetMask);
			lanInfo_get.setDefaultGateway(defaultGateway);
			if(dhcpcheck.getModel().isSelected())
			{
				lanInfo_get.setDhcpMode(true);
			}
			else
			{
				lanInfo_get.setDhcpMode(false);
			}

			int returnvalue = 0;
			return wparam.setLanConfig(ctlnum, lanInfo_get);

		}

	/**
	 * Makes the fields read-only and grey but, unlike TextFieldEnableChange, leaves their enabled
	 * state alone. Only the checkbox is disabled.
	 */
	public void AllDisable()
	{
		dhcpcheck.setEnabled(false);
		ipaddressfield.setEditable(false);
		subnetmaskfield.setEditable(false);
		defaultgwfield.setEditable(false);
		etherfield.setEditable(false);

		ipaddressfield.setBackground(Color.lightGray);
		subnetmaskfield.setBackground(Color.lightGray);
		defaultgwfield.setBackground(Color.lightGray);
		etherfield.setBackground(Color.lightGray);
	}

	public void CtlInfoClear()
	{
		// Fields are cleared only in live mode and only when the unit reports no condition for
		// this controller; otherwise the old text stays.
		if(wparam == null){
			if(dfu.getUnitCondition(ctlnum) == null)
			{
				ipaddressfield.setText("");
				subnetmaskfield.setText("");
				defaultgwfield.setText("");
				etherfield.setText("");
				dhcpcheck.setSelected(false);
			}
		}
	}

	/**
	 * The Ethernet field is left out here, so it stays disabled.
	 */
	public void TextFieldEnableChange(boolean ok)
	{
		ipaddressfield.setEditable(ok);
		subnetmaskfield.setEditable(ok);
		defaultgwfield.setEditable(ok);
		ipaddressfield.setEnabled(ok);
		subnetmaskfield.setEnabled(ok);
		defaultgwfield.setEnabled(ok);
	}
		//入力値判定
	final static int MAX_LENGTH_LAN_ADDR_TOMI = 15;
	/**
	 * Uses the same length rule as setWizard but shows no dialog. It returns the message key
	 * INVALID_DATA for the first bad field, or null when all fields pass or the controller has no
	 * unit condition.
	 */
	public String checkParameter()
	{
		if(dfu.getUnitCondition(ctlnum) == null)
			return null;
		String ipAddress = ipaddressfield.getText();
		String subnetMask = subnetmaskfield.getText();
		String defaultGateway = defaultgwfield.getText();
		if(ipAddress.length() < 1 || ipAddress.length() > MAX_LENGTH_LAN_ADDR_TOMI)
		{
			return "INVALID_DATA";
		}
		if(subnetMask.length() < 1 || subnetMask.length() > MAX_LENGTH_LAN_ADDR_TOMI)
		{
			return "INVALID_DATA";
		}
		if(defaultGateway.length() < 1 || defaultGateway.length() > MAX_LENGTH_LAN_ADDR_TOMI)
		{
			return "INVALID_DATA";
		}
		return null;
	}

	private JPanel addresspanel;
	private JTextField ipaddressfield;
	private JTextField subnetmaskfield;
	private JTextField defaultgwfield;
	private JTextField etherfield;
	private JCheckBox dhcpcheck;
	private int ctlnum ;
	private DFUnit dfu;
	private WizardParam wparam;
	private boolean errorflag;


	/**
	 * Filled by reset(). Null means nothing was read, and pushokcheck then skips this controller.
	 */
	public LANInformation Laninfo_get;
	/**
	 * Edited copy built by pushokcheck.
	 */
	public LANInformation Laninfo_get_c;
	/**
	 * Stays true unless pushokcheck skipped this controller.
	 */
	public boolean ctlflag = true;
	public boolean Lan_fdback;

}
