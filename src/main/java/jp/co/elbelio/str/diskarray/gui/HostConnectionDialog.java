/*
 * Modal wizard dialog for editing the host connection modes of one controller port. layoutInit
 * stacks a title, a center table and OK/Cancel buttons, then reset loads the current settings from
 * the dual config and port type into the two option panels. OK runs setWizard, which writes the
 * chosen modes back to the dual config and a new common option into the port's option object, then
 * closes. Cancel closes without writing.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.WZDualConfig;
import jp.co.elbelio.str.diskarray.WZPortOption;
import jp.co.elbelio.str.diskarray.WZPortType;

public class HostConnectionDialog extends CDialog implements ActionListener {

	private JCheckBox[] connect2check;

	private JTextField porttxt;

	private Option1ItemPanel option1Panel;

	private Option2ItemPanel option2Panel;

	private WZDualConfig wzdualconfig;

	private WZPortType wzportype;

	private WZPortOption wzportoption;

	private DFUnit dfu;

	private boolean errorflag;

	private String error_msg;

	/**
	 * ctl and port select the port being edited; ctl values other than 0 and 1 are shown as All
	 * Port.
	 */
	private int ctl = 0;

	private int port = 0;

	public HostConnectionDialog(Dialog parent, WZDualConfig wzm,
			WZPortType wzrt, DFUnit dfu, int ictl, int iport) {

		super(parent, true);
		this.wzdualconfig = wzm;
		this.wzportype = wzrt;
		this.dfu = dfu;
		this.ctl = ictl;
		this.port = iport;
		layoutInit();
		return;
	}

	public void layoutInit() {
		setSize(765, 568);
		setTitle("Wizard");

		Container dialog = getContentPane();
		GridBagLayout ml = new GridBagLayout();
		dialog.setLayout(ml);

		GridBagConstraints mgbc = new GridBagConstraints();
		mgbc.insets = new Insets(3, 3, 2, 3);
		mgbc.weightx = 1.0D;
		mgbc.weighty = 0.0D;
		mgbc.fill = GridBagConstraints.NONE;
		mgbc.anchor = GridBagConstraints.NORTHWEST;
		// Each section takes a full row, so title, center and buttons stack vertically. Only the
		// center gets weighty 1 below, so it takes all the spare height.
		mgbc.gridwidth = GridBagConstraints.REMAINDER;

		JPanel ejp = new JPanel();
		JPanel tpn = createTitlePanel();
		ml.setConstraints(tpn, mgbc);
		dialog.add(tpn);

		JPanel cpn = createCenterPanel();
		mgbc.insets = new Insets(0, 1, 0, 1);
		mgbc.fill = GridBagConstraints.BOTH;
		mgbc.weighty = 1.0D;

		ml.setConstraints(cpn, mgbc);
		dialog.add(cpn);

		JPanel bpn = createButtonPanel();
		mgbc.insets = new Insets(0, 0, 4, 0);
		mgbc.fill = GridBagConstraints.HORIZONTAL;
		mgbc.weighty = 0.0D;

		ml.setConstraints(bpn, mgbc);
		dialog.add(bpn);
		reset();
		EnabledSet();
		return;

	}

	public JPanel createCenterPanel() {
		JPanel ctpn = new JPanel();
		JPanel tppn = new JPanel();
		porttxt = new CTextField(10);
		GridBagLayout gou = new GridBagLayout();
		GridBagConstraints gouc = new GridBagConstraints();

		tppn.setLayout(gou);
		gouc.anchor = GridBagConstraints.NORTHWEST;
		gouc.weightx = 1.0D;
		gouc.weighty = 1.0D;
		gouc.insets = new Insets(2, 4, 2, 4);

		gou.setConstraints(porttxt, gouc);
		tppn.add(porttxt);

		option1Panel = new Option1ItemPanel(dfu);
		option2Panel = new Option2ItemPanel(dfu);

		Component[] targetPanel = { tppn, option1Panel, option2Panel };
		String[] label = { DiskArrayUtility.getLabelStr("PORT_S"),
				DiskArrayUtility.getLabelStr("HOST_CONNECT1"),
				DiskArrayUtility.getLabelStr("HOST_CONNECT2") };

		// Labels and components are paired by index: port name, mode 1 panel, mode 2 panel.
		JPanel Target = (new MakeTablePanel()).makeTable(label, targetPanel);
		ctpn.setLayout(gou);

		gouc.insets = new Insets(0, 0, 0, 0);

		gouc.weightx = 1.0D;
		gouc.weighty = 1.0D;

		gouc.fill = GridBagConstraints.HORIZONTAL;
		gouc.anchor = GridBagConstraints.NORTHWEST;
		gouc.gridwidth = GridBagConstraints.REMAINDER;

		gou.setConstraints(Target, gouc);
		ctpn.add(Target);

		return ctpn;
	}

	/**
	 * Create title Panel that has a icon image.
	 */
	private JPanel createTitlePanel() {
		JPanel umashizaPanel = new JPanel();
		JLabel colorIcon = new CLabel();
		JLabel titleLabel = new CLabel("Host Connection Mode");
		GridBagLayout umashizaGridBag = new GridBagLayout();
		GridBagConstraints c;

		// set layouts
		umashizaPanel.setLayout(umashizaGridBag);

		titleLabel.setFont(ConmanCommon.getTitleFont14());
		Icon icon = null;
		// A failed icon load is ignored, and the title then shows without the color bar.
		try {
			colorIcon.setIcon(CIcon.getCIcon("colorbar.jpg"));
		} catch (Exception ex) {
		}

		c = new GridBagConstraints();
		c.insets = new Insets(0, 0, 0, 4);
		c.weightx = 0;
		c.weighty = 1;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		umashizaGridBag.setConstraints(colorIcon, c);
		umashizaPanel.add(colorIcon);

		c.insets = new Insets(0, 0, 0, 0);
		// The icon has weightx 0 and the label has 1, so the label takes all the spare width.
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		umashizaGridBag.setConstraints(titleLabel, c);
		umashizaPanel.add(titleLabel);

		return umashizaPanel;
	}

	private JPanel createButtonPanel() {

		JPanel RGP = new JPanel();
		JButton next1 = new CButton(DiskArrayUtility.getLabelStr("WIZ_OK"));
		JButton can1 = new CButton(DiskArrayUtility.getLabelStr("WIZ_CANCEL"));
		next1.setActionCommand("OK");
		can1.setActionCommand("CAN");
		next1.addActionListener(this);
		can1.addActionListener(this);
		RGP.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
		RGP.add(next1);
		RGP.add(can1);
		// OK takes Cancel's preferred size so that both buttons match.
		next1.setPreferredSize(can1.getPreferredSize());
		return RGP;
	}

	public void actionPerformed(ActionEvent ev) {
		String c = ev.getActionCommand();

		// Matches the action commands set in createButtonPanel; any other command is ignored.
		if (c.equals("OK")) {

			setWizard();
			cdispose();

		} else if (c.equals("CAN")) {
			cdispose();

		}
	}

	public void setWizard() {

		int st = option1Panel.getSelectedItem();
		wzdualconfig.setHostConnectionMode1(ctl, port, st);

		st = option2Panel.getSelectedItems();
		wzdualconfig.setHostConnectionMode2(ctl, port, st);

		// getSelectedItems3 is given the current common option, and its result replaces that
		// option. The option object is then registered again for this port.
		st = option2Panel.getSelectedItems3(wzportoption.getCommonOption());

		wzportoption.setCommonOption(st);
		wzportype.setPortOption(port, wzportoption);
	}

	public boolean equals() {
		return true;
	}

	public void reset() {

		// The port name is the controller digit plus A for port 0 or B otherwise; for example, ctl
		// 1 with port 1 gives 1B.
		if (ctl == 0) {
			if (port == 0) {

				porttxt.setText("0A");
			} else {
				porttxt.setText("0B");
			}
		} else if (ctl == 1) {
			if (port == 0) {
				porttxt.setText("1A");
			} else {
				porttxt.setText("1B");
			}
		} else {
			porttxt.setText("All Port");
		}

		// Kept in a field because setWizard updates this same object, so reset must run before
		// setWizard.
		wzportoption = wzportype.getPortOption(port);

		int commonom = wzportoption.getCommonOption();
		int commonom1 = 0;
		int commonom2 = 0;
		// DF500 units read both modes per controller and port. Other units read a single unit-wide
		// mode as mode 1 and use 0 for mode 2.
		if (dfu.getDFType() == DFUnit.DF500) {
			commonom1 = wzdualconfig.getHostConnectionMode1(ctl, port);
			commonom2 = wzdualconfig.getHostConnectionMode2(ctl, port);
		} else {
			commonom1 = wzdualconfig.getHostConnectionMode();
			commonom2 = 0x00;
		}

		// The HP2 support mode reaches option2Panel before its reset, and the selections are set
		// only after that reset.
		int ihvv = wzdualconfig.getHP2SupportMode();
		option2Panel.setHP2Support(ihvv);
		option2Panel.reset();

		option1Panel.setSelectedItem(commonom1);
		option2Panel.setSelectedItems(commonom2, commonom);
		return;
	}

	/**
	 * The port field only displays the derived name, so it is made read-only and gray.
	 */
	public void EnabledSet() {

		porttxt.setEditable(false);
		porttxt.setBackground(Color.lightGray);
		return;
	}
}
