/*
 * Swing panel for viewing and editing the Fibre Channel port settings of a two-controller disk
 * array: node and port names, port address (N_Port ID), topology, transfer rate, firmware
 * revisions and a host permission table per port. layoutInit builds and wires every widget, then
 * calls reset, which applies fixed enable rules (EnableSet) and loads data
 * (setFibreInformationValue). fibreinfoCopy keeps the values as read and fibreinfo_get keeps
 * per-controller copies that the widgets are written into by checkParameter; ctlnum and fibre_port
 * name the port on screen and security holds that port's permission set. Switching ports first
 * validates and stores the current port, then portButtonChangeSet loads the new one. okPressed
 * sends both edited controllers to the array and uses isNeedRebootFibreSetting to report whether a
 * reboot is needed.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.FibreInformation;
import jp.co.elbelio.str.diskarray.FibreInformationPermission;
import jp.co.elbelio.str.diskarray.FibreInformationSecurity;
import jp.co.elbelio.str.diskarray.StringTools;

public class FibreInformationPanel extends ParamPanel implements ActionListener, ItemListener {
	/**
	 * Edited copies, one per controller (index 0 and 1), made with copy() in
	 * setFibreInformationValue; checkParameter writes into them and okPressed sends them to the
	 * array.
	 */
	FibreInformation[] fibreinfo_get = null;
	/**
	 * Array as returned by getFibreInformation; it supplies the "current" address and topology
	 * shown on screen and is the baseline isNeedRebootFibreSetting compares the edited copies
	 * against.
	 */
	FibreInformation[] fibreinfoCopy = null;

	/**
	 * Permission set of the selected port, taken in portButtonChangeSet; the Add, Edit, File and
	 * Delete actions and the LUN dialog all work on this object.
	 */
	private FibreInformationSecurity security;
	/**
	 * Cached permission count of security; re-read after every change because the selection scans
	 * and creteModel loop only up to this value.
	 */
	private int permissioncnt;

	/**
	 * Together with ctlnum this indexes portButton and fibreinfo_get; both start at 0, so the
	 * first load prefers port 0A when its button is enabled.
	 */
	private int fibre_port; // FIBRE PORT
	private int ctlnum; // CONTROLLER NUMBER
	private ConmanMode conmanMode;

	/**
	 * Three label pairs marking the "current" and "new" columns of the port address (index 0),
	 * topology (1) and rate (2) rows.
	 */
	private JLabel[] currentval;
	private JLabel[] newsetval;
	private JComboBox topologyCombo; // TOPOLOGY COMBO BOX
	private JTextField topologyField; // TOPOLOGY FIELD
	/**
	 * Indexed [controller][port]: two rows, each with four columns for DF600 or two for other
	 * types.
	 */
	private JToggleButton[][] portButton; // FIBRE BUTTON
	private JTextField RateField; // RATE CURRENT FILED
	private JComboBox newRateCombo; // RATE COMBO BOX
	private JTextField nodeNameField; // NODE NAME FIELD
	private JTextField portNameField; // PORT NAME FIELD
	private JTextField nPortIDField; // PORT ID
	private JTextField newnPortIDField; // PORT ID TEXT FIELD
	private JCheckBox enabledCheck; // ENABLE CHECK BOX
	/**
	 * Six label/field pairs for the firmware revision rows, shown only for types below DF500.
	 */
	private JLabel[] firmwarelabel;
	private JTextField[] firmwaretxt;
	private JButton addButton, editButton, fileButton, deleteButton;
	private JButton lunSecButton; // LUN SECURITY BUTTON
	private CScrollPane jsp;

	JTable table;
	/**
	 * Localized rate names; checkParameter matches the combo's selected item against them by
	 * string equality to pick speed code 0, 1 or 128.
	 */
	private String[] rate;

	/**
	 * Keeps the port toggle buttons mutually exclusive; setFibreInformationValue clears it before
	 * choosing a port.
	 */
	private CButtonGroup bgrp;

	/**
	 * Builds every widget, registers listeners and lays out the panel, then calls reset to load
	 * data. dfu must already be set, since the device type decides port count and the firmware
	 * panel; the other methods assume the widgets created here exist.
	 */
	public void layoutInit() {
		JPanel Controlpan, Controlpan0, Controlpan1;
		JPanel Ratemainpan, buttonpan;
		JPanel currentnodenamepan, currentportnamepan, currentportpan, currenttopopan, farmFirmPan, rightMainPan,
				Securitytopmain, tablepan;

		final String addstr = "add";
		final String editstr = "edit";
		final String filestr = "file";
		final String deletestr = "del";
		// CHECK BOX
		enabledCheck = new CCheckBox(DiskArrayUtility.getLabelStr("SEC_INFO_ENABLE"));

		// BUTTON
		addButton = new CButton(DiskArrayUtility.getLabelStr("ADD"));
		editButton = new CButton(DiskArrayUtility.getLabelStr("EDIT_H"));
		deleteButton = new CButton(DiskArrayUtility.getLabelStr("DELETE"));
		lunSecButton = new CButton(DiskArrayUtility.getLabelStr("LUN_SEC"));

		fileButton = new CButton(DiskArrayUtility.getLabelStr("FILE"));
		// LABEL
		JLabel securityLabel = new CLabel(DiskArrayUtility.getLabelStr("SEQURI_INF"));
		String[] topologyStr = { "Loop", "Point-to-Point" };

		// TABLE
		table = new CTable();

		// COMBO BOX
		topologyCombo = new CComboBox(topologyStr);

		// LABEL PANEL
		currentnodenamepan = new JPanel();
		currentportnamepan = new JPanel();
		currentportpan = new JPanel();
		currenttopopan = new JPanel();
		currentval = new CLabel[3];
		newsetval = new CLabel[3];

		// DF600 gets four ports per controller (A to D), every other type two (A and B);
		// portString and aggre have four columns, so both sizes index them safely.
		int parts_count = 4;
		if (dfu.getDFType() != DFUnit.DF600) {
			parts_count = 2;
		}

		String[][] portString = { { "BTN_PORT0A", "BTN_PORT0B", "BTN_PORT0C", "BTN_PORT0D" },
				{ "BTN_PORT1A", "BTN_PORT1B", "BTN_PORT1C", "BTN_PORT1D" } };
		// Create PORT BUTTON
		portButton = new JToggleButton[2][parts_count];
		for (int i = 0; i < portButton.length; i++) {
			for (int j = 0; j < portButton[i].length; j++) {
				portButton[i][j] = new CToggleButton(DiskArrayUtility.getLabelStr(portString[i][j]));
				portButton[i][j].setFont(ConmanCommon.getDefaultFont());
			}
		}

		// RATE TEXT FILED
		RateField = new CTextField(1);

		// TOPOLOGY TEXT FILED
		topologyField = new CTextField(1);

		// MAKE CONTROL TEXT FILED
		nodeNameField = new CTextField(1);
		portNameField = new CTextField(1);
		nPortIDField = new CTextField(1);

		newnPortIDField = new CTextField(1);

		rate = new String[3];
		rate[0] = DiskArrayUtility.getLabelStr("1GBPS");
		rate[1] = DiskArrayUtility.getLabelStr("2GBPS");

		rate[2] = DiskArrayUtility.getLabelStr("AUTOBPS");
		// The rate combo starts with one empty item; portButtonChangeSet replaces its items to
		// suit the selected port's interface board.
		String[] tmp = { "" };
		newRateCombo = new CComboBox(tmp);

		firmwaretxt = new CTextField[6];
		firmwarelabel = new JLabel[6];
		firmwarelabel[0] = new CLabel(DiskArrayUtility.getLabelStr("BIU") + " : ");
		firmwarelabel[1] = new CLabel(DiskArrayUtility.getLabelStr("SEQUENCE_M") + " : ");
		firmwarelabel[2] = new CLabel(DiskArrayUtility.getLabelStr("OPER_FARM") + " : ");
		firmwarelabel[3] = new CLabel(DiskArrayUtility.getLabelStr("HSOT_FARM") + " : ");
		firmwarelabel[4] = new CLabel(DiskArrayUtility.getLabelStr("ENDEC") + " : ");
		firmwarelabel[5] = new CLabel(DiskArrayUtility.getLabelStr("FC_PH") + " : ");

		// Each firmware label and field share a right-aligned row panel filled later in the layout
		// section.
		JPanel[] panOnefirm = new JPanel[6];
		for (int i = 0; i < firmwarelabel.length; i++) {
			panOnefirm[i] = new JPanel();
			panOnefirm[i].setLayout(new FlowLayout(FlowLayout.RIGHT));
			panOnefirm[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			firmwarelabel[i].setHorizontalTextPosition(SwingConstants.RIGHT);
			firmwarelabel[i].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			firmwaretxt[i] = new CTextField(1);

		}
		bgrp = new CButtonGroup();
		// Port action commands all begin with 'P', which actionPerformed uses to tell port buttons
		// from the other buttons; routing never relies on the localized button text.
		String[][] aggre = { { "PORT 0A", "PORT 0B", "PORT 0C", "PORT 0D" }, { "PORT 1A", "PORT 1B", "PORT 1C", "PORT 1D" } };

		for (int i = 0; i < portButton.length; i++) {
			for (int j = 0; j < portButton[i].length; j++) {
				// Register the action listener
				bgrp.add(portButton[i][j]);
				portButton[i][j].addActionListener(this);
				portButton[i][j].setActionCommand(aggre[i][j]);
			}
		}
		lunSecButton.addActionListener(this);
		// "LUN" and the add/edit/file/del commands start with other letters, so actionPerformed
		// handles them in the non-port branch.
		lunSecButton.setActionCommand("LUN");
		addButton.setActionCommand(addstr);
		editButton.setActionCommand(editstr);
		fileButton.setActionCommand(filestr);
		deleteButton.setActionCommand(deletestr);
		addButton.addActionListener(this);
		editButton.addActionListener(this);
		fileButton.addActionListener(this);
		deleteButton.addActionListener(this);
		enabledCheck.addItemListener(this);
		// FONT
		Font FB = ConmanCommon.getDefaultFont2();

		addButton.setFont(FB);
		editButton.setFont(FB);
		fileButton.setFont(FB);
		deleteButton.setFont(FB);

		// Layout definition
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c1 = new GridBagConstraints();

		c1.anchor = GridBagConstraints.NORTHWEST;
		c1.insets = new Insets(1, 1, 1, 1);
		c1.weightx = 1.0;
		c1.weighty = 0.0;
		this.setLayout(gridbag);

		Controlpan = new JPanel();

		Controlpan.setLayout(new GridLayout(1, 2, 0, 0));
		Controlpan0 = new JPanel();
		Controlpan1 = new JPanel();
		Controlpan0.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 4));
		Controlpan1.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 4));
		Controlpan0.setBorder(new CTitledBorder(DiskArrayUtility.getLabelStr("CTL0")));
		Controlpan1.setBorder(new CTitledBorder(DiskArrayUtility.getLabelStr("CTL1")));
		/** port button added **/
		for (int i = 0; i < portButton[0].length; i++) {
			c1.insets = new Insets(1, 5, 1, 5);
			if (i == 0) {
				c1.weightx = 0.0;
			} else {
				c1.weightx = 1.0;
			}
			Controlpan0.add(portButton[0][i]);
		}

		for (int i = 0; i < portButton[1].length; i++) {
			if (i == 0) {
				c1.weightx = 0.0;
			} else {
				c1.weightx = 1.0;
			}
			Controlpan1.add(portButton[1][i]);
		}

		c1.insets = new Insets(1, 1, 1, 1);
		c1.weightx = 1.0;
		c1.fill = GridBagConstraints.BOTH;
		Controlpan.add(Controlpan0);
		Controlpan.add(Controlpan1);

		c1.fill = GridBagConstraints.NONE;

		currentval[0] = new CLabel(DiskArrayUtility.getLabelStr("FIBRE_CURRENT"));
		currentval[1] = new CLabel(DiskArrayUtility.getLabelStr("FIBRE_CURRENT"));
		currentval[2] = new CLabel(DiskArrayUtility.getLabelStr("FIBRE_CURRENT"));
		newsetval[0] = new CLabel(DiskArrayUtility.getLabelStr("FIBRE_NEWSET"));
		newsetval[1] = new CLabel(DiskArrayUtility.getLabelStr("FIBRE_NEWSET"));
		newsetval[2] = new CLabel(DiskArrayUtility.getLabelStr("FIBRE_NEWSET"));
		currentnodenamepan.setLayout(gridbag);
		c1.insets = new Insets(0, 8, 0, 10);
		c1.anchor = GridBagConstraints.WEST;
		c1.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(nodeNameField, c1);
		currentnodenamepan.add(nodeNameField);

		currentportnamepan.setLayout(gridbag);
		gridbag.setConstraints(portNameField, c1);
		currentportnamepan.add(portNameField);

		currentportpan.setLayout(gridbag);
		c1.gridwidth = 1;
		c1.insets = new Insets(1, 5, 1, 0);
		c1.anchor = GridBagConstraints.WEST;
		c1.fill = GridBagConstraints.HORIZONTAL;
		c1.weightx = 0.0;
		gridbag.setConstraints(currentval[0], c1);
		currentportpan.add(currentval[0]);
		c1.weightx = 1.0;
		gridbag.setConstraints(nPortIDField, c1);
		currentportpan.add(nPortIDField);
		c1.weightx = 0.0;
		gridbag.setConstraints(newsetval[0], c1);
		currentportpan.add(newsetval[0]);
		c1.weightx = 1.0;
		c1.insets = new Insets(1, 5, 1, 10);
		c1.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(newnPortIDField, c1);
		currentportpan.add(newnPortIDField);

		currenttopopan.setLayout(gridbag);
		c1.insets = new Insets(1, 5, 1, 0);
		c1.fill = GridBagConstraints.HORIZONTAL;
		c1.weightx = 0.0;
		gridbag.setConstraints(currentval[1], c1);
		currenttopopan.add(currentval[1]);
		c1.weightx = 1.0;
		gridbag.setConstraints(topologyField, c1);
		currenttopopan.add(topologyField);
		c1.weightx = 0.0;
		gridbag.setConstraints(newsetval[1], c1);
		currenttopopan.add(newsetval[1]);
		c1.weightx = 1.0;
		c1.insets = new Insets(1, 5, 1, 10);
		gridbag.setConstraints(topologyCombo, c1);
		currenttopopan.add(topologyCombo);
		// Sizing the topology and rate combos to the new-port-ID field keeps the "new" column the
		// same width on every row.
		topologyCombo.setMinimumSize(newnPortIDField.getPreferredSize());
		topologyCombo.setPreferredSize(newnPortIDField.getPreferredSize());

		Ratemainpan = new JPanel();
		Ratemainpan.setLayout(gridbag);
		c1.insets = new Insets(1, 5, 1, 0);
		c1.fill = GridBagConstraints.HORIZONTAL;
		c1.weightx = 0.0;
		gridbag.setConstraints(currentval[2], c1);
		Ratemainpan.add(currentval[2]);
		c1.weightx = 1.0;
		gridbag.setConstraints(RateField, c1);
		Ratemainpan.add(RateField);
		c1.weightx = 0.0;
		gridbag.setConstraints(newsetval[2], c1);
		Ratemainpan.add(newsetval[2]);
		c1.weightx = 1.0;
		c1.insets = new Insets(1, 5, 1, 10);
		gridbag.setConstraints(newRateCombo, c1);
		Ratemainpan.add(newRateCombo);
		newRateCombo.setMinimumSize(newnPortIDField.getPreferredSize());
		newRateCombo.setPreferredSize(newnPortIDField.getPreferredSize());

		// Farm Panel
		farmFirmPan = new JPanel();
		farmFirmPan.setLayout(new GridLayout(6, 1, 5, 0));
		for (int i = 0; i < firmwarelabel.length; i++) {
			panOnefirm[i].add(firmwarelabel[i]);
			panOnefirm[i].add(firmwaretxt[i]);
			farmFirmPan.add(panOnefirm[i]);
		}
		// Security Panel
		Securitytopmain = new JPanel();
		Securitytopmain.setLayout(gridbag);
		Securitytopmain.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);

		c1.weightx = 1.0;
		c1.weighty = 1.0;
		c1.insets = new Insets(2, 2, 0, 0);
		c1.anchor = GridBagConstraints.NORTHWEST;
		c1.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(securityLabel, c1);
		Securitytopmain.add(securityLabel);
		securityLabel.setForeground(Color.white);
		JPanel lunSecPanel = new JPanel();
		lunSecPanel.setLayout(new FlowLayout());
		lunSecPanel.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
		lunSecPanel.add(lunSecButton);
		c1.weightx = 0.0;
		c1.weighty = 0.0;
		c1.insets = new Insets(2, 2, 2, 2);
		gridbag.setConstraints(lunSecPanel, c1);
		Securitytopmain.add(lunSecPanel);

		// Add table
		table = new CTable();
		// Every selection change re-evaluates whether Edit and Delete are enabled, including the
		// selection reset when creteModel installs a new model.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				resetEditDeleteButtonState();
			}
		});
		jsp = new CScrollPane(table);
		// A minimum width of 530 stops the permission table from collapsing when the panel
		// shrinks.
		jsp.setMinimumSize(new Dimension(530, 0));
		tablepan = new JPanel();
		tablepan.setLayout(new BorderLayout());
		tablepan.add("Center", jsp);

		// Add button
		buttonpan = new JPanel();
		buttonpan.setLayout(gridbag);
		c1.weightx = 1.0;
		c1.fill = GridBagConstraints.HORIZONTAL;
		c1.gridwidth = GridBagConstraints.REMAINDER;
		c1.insets = new Insets(0, 2, 0, 2);
		c1.weighty = 1.0;
		gridbag.setConstraints(addButton, c1);
		buttonpan.add(addButton);

		gridbag.setConstraints(editButton, c1);
		buttonpan.add(editButton);

		gridbag.setConstraints(fileButton, c1);
		buttonpan.add(fileButton);

		gridbag.setConstraints(deleteButton, c1);
		buttonpan.add(deleteButton);
		c1.weightx = 1.0;
		c1.weighty = 0.0;
		c1.insets = new Insets(1, 1, 1, 1);
		c1.gridwidth = GridBagConstraints.REMAINDER;
		// Controlpan uses REMAINDER, so the controller button row takes the whole first row of the
		// panel.
		gridbag.setConstraints(Controlpan, c1);
		this.add(Controlpan);
		/************************************/
		/**** Control LEFT Panel ****/
		/************************************/
		JPanel Permissionpan = new JPanel();
		JPanel Permittiontreepan = new JPanel();
		Permissionpan.setLayout(gridbag);
		Permittiontreepan.setLayout(new GridLayout(5, 1, 0, 4));

		JLabel[] labelattribute = new JLabel[6];
		labelattribute[0] = new CLabel(DiskArrayUtility.getLabelStr("NODE_NAME"));
		labelattribute[1] = new CLabel(DiskArrayUtility.getLabelStr("PORT_NAME"));
		labelattribute[2] = new CLabel(DiskArrayUtility.getLabelStr("PORT_ADDR"));
		labelattribute[3] = new CLabel(DiskArrayUtility.getLabelStr("TOPOLOGY_INF"));
		labelattribute[4] = new CLabel(DiskArrayUtility.getLabelStr("RATE"));
		// Only the first five labels are placed (length - 1), matching the five rows of
		// Permittiontreepan; index 5 is never created and is skipped.
		for (int i = 0; i < labelattribute.length - 1; i++) {
			c1.fill = GridBagConstraints.BOTH;
			// The first label keeps the insets left over from the previous component; later labels
			// get 2-pixel top and bottom gaps.
			if (i != 0) {
				c1.insets = new Insets(2, 0, 2, 0);
			}
			c1.weighty = 1.0;
			gridbag.setConstraints(labelattribute[i], c1);
			Permissionpan.add(labelattribute[i]);
			labelattribute[i].setOpaque(true);
			labelattribute[i].setVerticalAlignment(JLabel.TOP);
			labelattribute[i].setForeground(Color.white);
			labelattribute[i].setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
		}

		// Add Node Name
		gridbag.setConstraints(currentnodenamepan, c1);
		Permittiontreepan.add(currentnodenamepan);

		// Add Port Name
		gridbag.setConstraints(currentportnamepan, c1);
		Permittiontreepan.add(currentportnamepan);

		// Add Port Address
		gridbag.setConstraints(currentportpan, c1);
		Permittiontreepan.add(currentportpan);

		// Add Topology
		gridbag.setConstraints(currenttopopan, c1);
		Permittiontreepan.add(currenttopopan);

		// Add Rate
		gridbag.setConstraints(Ratemainpan, c1);
		Permittiontreepan.add(Ratemainpan);

		currentnodenamepan.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		currentportnamepan.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		currentportpan.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		currenttopopan.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		Ratemainpan.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		// Add Panel
		c1.insets = new Insets(0, 2, 0, 0);
		c1.gridwidth = 1;
		c1.fill = GridBagConstraints.BOTH;
		gridbag.setConstraints(Permissionpan, c1);
		this.add(Permissionpan);

		JPanel FarmRightPan = new JPanel();
		FarmRightPan.setLayout(gridbag);

		// Add Permission
		c1.insets = new Insets(1, 2, 0, 0);
		gridbag.setConstraints(Permittiontreepan, c1);
		FarmRightPan.add(Permittiontreepan);

		// Farm label added
		CLabel farmlab = new CLabel(DiskArrayUtility.getLabelStr("FARM"));
		JPanel FarmPan = new JPanel();
		FarmPan.setLayout(new BorderLayout());
		FarmPan.add(farmlab);
		farmlab.setOpaque(true);
		farmlab.setVerticalAlignment(JLabel.TOP);
		farmlab.setForeground(Color.white);
		farmlab.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
		// The firmware panel exists only for getDFType() < DFUnit.DF500, matching the firmware text filled in
		// portButtonChangeSet.
		if (dfu.getDFType() < DFUnit.DF500) {
			// Panel
			c1.gridwidth = 1;
			c1.weightx = 0.0;
			c1.weighty = 1.0;
			c1.ipadx = 40;
			c1.insets = new Insets(0, 4, 0, 0);
			gridbag.setConstraints(FarmPan, c1);
			FarmRightPan.add(FarmPan);

			c1.gridwidth = GridBagConstraints.REMAINDER;
			c1.ipadx = 60;
			c1.weightx = 1.0;
			c1.weighty = 1.0;
			c1.insets = new Insets(0, 0, 0, 0);
			gridbag.setConstraints(farmFirmPan, c1);
			FarmRightPan.add(farmFirmPan);
		}
		// FarmRightPan ends its row, so the security section below starts on a new grid row.
		c1.gridwidth = GridBagConstraints.REMAINDER;
		c1.ipadx = 0;
		gridbag.setConstraints(FarmRightPan, c1);
		this.add(FarmRightPan);

		c1.gridwidth = 1;
		c1.weighty = 1.0;
		c1.insets = new Insets(1, 2, 0, 0);
		c1.fill = GridBagConstraints.BOTH;
		gridbag.setConstraints(Securitytopmain, c1);
		this.add(Securitytopmain);

		// Security right panel
		rightMainPan = new JPanel();
		rightMainPan.setLayout(gridbag);
		rightMainPan.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		tablepan.setBackground(java.awt.Color.white);
		// Security Enabled
		c1.weightx = 0.0;
		c1.anchor = GridBagConstraints.WEST;
		enabledCheck.setMargin(new Insets(0, 0, 0, 0));
		c1.insets = new Insets(0, 2, 0, 2);
			c1.fill = GridBagConstraints.NONE;
			c1.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints(enabledCheck, c1);
			rightMainPan.add(enabledCheck);
			enabledCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		// Security right table
		c1.gridwidth = 1;
		c1.weightx = 1.0;
		c1.insets = new Insets(0, 2, 2, 2);
		c1.fill = GridBagConstraints.BOTH;
		c1.anchor = GridBagConstraints.NORTHWEST;
		gridbag.setConstraints(tablepan, c1);
		rightMainPan.add(tablepan);

		// Security right button
		gridbag.setConstraints(buttonpan, c1);
		rightMainPan.add(buttonpan);
		buttonpan.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		// rightrightpan
		c1.weightx = 1.0;
		c1.insets = new Insets(2, 4, 0, 0);
		c1.fill = GridBagConstraints.BOTH;
		gridbag.setConstraints(rightMainPan, c1);
		this.add(rightMainPan);

		// Loading data only after the layout is complete means reset can rely on every field,
		// combo and the scroll pane being in place.
		reset();

	}

	public String getTabName() {
		return "Fibre";
	}

	public String getHelpKey() {
		return "";
	}

	public String getTitle() {
		return "Fibre Channel";
	}

	public boolean needRefresh() {
		return true;
	}

	/**
	 * Pushes both edited controllers to the array and re-reads fibre information; exceptions from
	 * either call propagate. Under the x5x8 revision check it always returns false; otherwise it
	 * returns true only when the reboot comparison finds a changed topology, N_Port ID or speed.
	 */
	public boolean okPressed(boolean isRetry) throws DiskArrayException {
		dfu.getAllInfo().setFibreInformation(fibreinfo_get[0], fibreinfo_get[1]);
		dfu.getAllInfo().regetFibre();
		if (dfu.checkRevision("x5x8")) {
			return false;

		} else {
			if (isNeedRebootFibreSetting()) {
				return true;
			} else {
				return false;
			}

		}
	}

	/**
	 * EnableSet runs first to apply the fixed enable rules, then setFibreInformationValue may
	 * enable mounted ports and picks the port to show; the table is scrolled back to the top.
	 */
	public void reset() {
		EnableSet();
		setFibreInformationValue();
		jsp.getVerticalScrollBar().setValue(0);
	}

	/**
	 * Re-reads from the array and reloads the widgets, stopping the wait dialog on every path
	 * before any message. A read failure shows the error and leaves the widgets as they were; a
	 * failure while filling them is logged and the panel is closed through errorClose.
	 */
	public void refresh() {

		MessageDialog waitDialog = MessageDialog.waitStart2(parent);
		try {
			dfu.getAllInfo().regetFibre();
		} catch (DiskArrayException dae) {
			waitDialog.waitStop();
			MessageDialog.display(parent, dae);
			return;
		}
		try {
			setFibreInformationValue();
		} catch (Exception ee) {
			waitDialog.waitStop();
			DiskArrayUtility.putAppLogException(ee);
			errorClose("ERRORCLOSE_DISPLAY");
			return;
		}
		waitDialog.waitStop();
	}

	// For All Value set Method
	public void setFibreInformationValue() {
		// Copies are made so that edits never touch fibreinfoCopy, which must keep the values as
		// read for the reboot comparison; at least two entries are assumed.
		fibreinfoCopy = dfu.getAllInfo().getFibreInformation();
		fibreinfo_get = new FibreInformation[2];
		fibreinfo_get[0] = fibreinfoCopy[0].copy();
		fibreinfo_get[1] = fibreinfoCopy[1].copy();
		// confirm mount status
		int st1 = -1;
		int st2 = -1;
		boolean bl = false;
		bgrp.deselectAll();
		// Scans ports in row-major order: a port counts when controller i has a unit condition, or
		// has none on a non-single unit, and the port is mounted. The first such port becomes the
		// fallback choice; for example, on a single unit with controller 0 present and 0A mounted
		// the fallback is (0,0). Unmounted ports keep the enabled state EnableSet gave them.
		for (int i = 0; i < portButton.length; i++) {
			for (int j = 0; j < portButton[i].length; j++) {
				if (dfu.getUnitCondition(i) == null)
					if (dfu.isSingle()) {
						bl = false;
					} else {
						bl = true;
					}
				else
					bl = true;
				if (dfu.isPortMouted(i, j)) {
					portButton[i][j].setEnabled(bl);
				} else {
					bl = false;
				}
				if (bl == true && st1 == -1 && st2 == -1) {
					st1 = i;
					st2 = j;
				}
			}
		}
		// No usable port: every editable widget is disabled and cleared and every port button
		// shown unselected.
		if (st1 == -1 && st2 == -1) {
			allEnabled(false);
			for (int i = 0; i < portButton.length; i++) {
				for (int j = 0; j < portButton[i].length; j++) {
					portButton[i][j].setBackground(Color.lightGray);
					portButton[i][j].setForeground(Color.black);
				}
			}
		} else {
			allEnabled(true);
			// If the previously selected port is still enabled it wins over the fallback, so a
			// reload keeps the user on the same port.
			if (portButton[ctlnum][fibre_port].isEnabled()) {
				st1 = ctlnum;
				st2 = fibre_port;
			}
			portButton[st1][st2].setSelected(true);
			portButtonChangeSet(st1, st2);
		}
	}

	/**
	 * Toggles only the editable widgets; port buttons are untouched. When disabling, it also
	 * blanks the text fields and sets both combos to index -1 so no stale port values remain.
	 */
	private void allEnabled(boolean bl) {
		newnPortIDField.setEnabled(bl);
		topologyCombo.setEnabled(bl);
		newRateCombo.setEnabled(bl);
		lunSecButton.setEnabled(bl);
		enabledCheck.setEnabled(bl);
		addButton.setEnabled(bl);
		editButton.setEnabled(bl);
		deleteButton.setEnabled(bl);
		fileButton.setEnabled(bl);
		if (!bl) {
			nodeNameField.setText("");
			portNameField.setText("");
			nPortIDField.setText("");
			newnPortIDField.setText("");
			topologyField.setText("");
			topologyCombo.setSelectedIndex(-1);
			RateField.setText("");
			newRateCombo.setSelectedIndex(-1);
		}

	}

	// when a button is pushed
	public void actionPerformed(final ActionEvent ev) {
		// Every action, port switch or button, scrolls the permission table back to the top.
		jsp.getVerticalScrollBar().setValue(0);
		final String comm = ev.getActionCommand();
		// Only the first character decides the branch; every command set in layoutInit is
		// non-empty.
		String fibreCommand = String.valueOf(comm.toCharArray()[0]);

		if (!fibreCommand.equals("P")) {
			// Button actions run under the panel's sync object and only while the parent window is
			// visible; otherwise the event is dropped.
			synchronized (this.getSyncObject()) {
				if (parent.isVisible()) {
					if (comm.equals("add")) {
						AddButton_Action();
					} else if (comm.equals("edit")) {
						EditButton_Action();
					} else if (comm.equals("file")) {
						FileButton_Action();
					} else if (comm.equals("del")) {
						DelButton_Action();
					} else if (comm.equals("LUN")) {
						LunSecurityDialog lund = new LunSecurityDialog(parent, dfu, security);
						lund.setLockMode(true);
						lund.setVisible(true);
					}
				} else {
					return;
				}
			}
		} else {
			// The current port's values are validated and stored before switching. On failure
			// ctlnum and fibre_port still name the old port, so its button is reselected and the
			// screen stays put; for example, typing "12G456" as the new ID and clicking PORT 1A
			// keeps 0A selected.
			if (FibreSet() == false) {
				portButton[ctlnum][fibre_port].setSelected(true);
				return;
			}
			if (comm.equals("PORT 0A")) {
				portButtonChangeSet(0, 0);
			} else if (comm.equals("PORT 0B")) {
				portButtonChangeSet(0, 1);
			} else if (comm.equals("PORT 0C")) {
				portButtonChangeSet(0, 2);
			} else if (comm.equals("PORT 0D")) {
				portButtonChangeSet(0, 3);
			} else if (comm.equals("PORT 1A")) {
				portButtonChangeSet(1, 0);
			} else if (comm.equals("PORT 1B")) {
				portButtonChangeSet(1, 1);
			} else if (comm.equals("PORT 1C")) {
				portButtonChangeSet(1, 2);
			} else if (comm.equals("PORT 1D")) {
				portButtonChangeSet(1, 3);
			}

			DiskArrayUtility.putAppLog("Port " + "Button Select : " + comm);
		}
	}

	// When security enable checkbox seleted
	public void itemStateChanged(ItemEvent ie) {
		if (dfu.getDFType() == DFUnit.DF500) {
			if (enabledCheck.isSelected()) {
				if (fibreinfo_get[ctlnum].isLunSecurityValid()) {
					lunSecButton.setEnabled(true);
				}
			} else {
				if (!enabledCheck.isSelected()) {
					lunSecButton.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Marks only the pressed button with the dark colors; every other button is drawn light gray.
	 * The selected state itself is kept by bgrp.
	 */
	private void setPressedButton(int x, int y) {
		for (int i = 0; i < portButton.length; i++) {
			for (int j = 0; j < portButton[i].length; j++) {
				if (i == x && j == y) {
					portButton[i][j].setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
					portButton[i][j].setForeground(Color.white);
				} else {
					portButton[i][j].setBackground(Color.lightGray);
					portButton[i][j].setForeground(Color.black);
				}
			}
		}
	}

	public void portButtonChangeSet(int cntNum, int portNum) {

		// ctlnum and fibre_port are set first because the rate, security and topology code below,
		// and checkParameter on the next switch, all read them.
		fibre_port = portNum;
		ctlnum = cntNum;
		setPressedButton(ctlnum, fibre_port);

		// SCREEN CONTOROL SET
		nodeNameField.setText(fibreinfo_get[cntNum].getNodeName(portNum));
		portNameField.setText(fibreinfo_get[cntNum].getPortName(portNum));
		nPortIDField.setText(fibreinfoCopy[cntNum].getAddress(portNum));
		newnPortIDField.setText(fibreinfo_get[cntNum].getN_Port_Id(portNum));
		if (dfu.checkRevision("x5x8")) {
			// Current speed reference 0 shows 1 Gbps and 1 shows 2 Gbps; any other value leaves
			// the field's previous text.
			int i = fibreinfo_get[cntNum].getFibreSpeedRef(portNum);
			if (i == 0) {
				RateField.setText(DiskArrayUtility.getLabelStr("1GBPS"));

			} else if (i == 1) {
				RateField.setText(DiskArrayUtility.getLabelStr("2GBPS"));
			}
			newRateCombo.setEnabled(true);
			newRateCombo.removeAllItems();
			createRateCombo(fibreinfo_get[ctlnum].getFibreIfBoard(fibre_port));

			try {
				// Speed codes 0, 1 and 128 map to combo positions 0, 1 and 2, which match because
				// createRateCombo always adds items in rate order. When the board offers fewer
				// items, such as code 1 (1 Gbps only) with speed 1, setSelectedIndex throws
				// IllegalArgumentException, which is logged here.
				i = fibreinfo_get[cntNum].getFibreSpeed(portNum);
				if (i == 0) {
					newRateCombo.setSelectedIndex(0);
				} else if (i == 1) {
					newRateCombo.setSelectedIndex(1);
				} else if (i == 128) {
					newRateCombo.setSelectedIndex(2);
				}
			} catch (IllegalArgumentException iae) {
				DiskArrayUtility.putAppLog("newRateCombo is empty.");
			}
		} else {
			newRateCombo.setEnabled(false);
			newRateCombo.removeAllItems();
		}
		// Make Security
		security = fibreinfo_get[ctlnum].getSecurity(portNum);
		permissioncnt = security.getPermissionCount();
		AddButtonsetEnabled();
		for (int i = 0; i < 2; i++) {
			// Topology code 1 selects Loop and 2 selects Point-to-Point; other codes leave the
			// combo's previous selection.
			int topologycode = fibreinfo_get[ctlnum].getTopology(portNum);
			if (topologycode == 1) {
				topologyCombo.setSelectedIndex(0);
			} else if (topologycode == 2) {
				topologyCombo.setSelectedIndex(1);
			}
			// Reference codes 0 to 7 map to link status labels; any other code leaves the previous
			// text in the field.
			int tmp = fibreinfoCopy[ctlnum].getTopologyRef(portNum);
			if (tmp == 0) {
				topologyField.setText(DiskArrayUtility.getLabelStr("LINK_DOWN"));
			} else if (tmp == 1) {
				topologyField.setText(DiskArrayUtility.getLabelStr("PRIVATE_LOOP"));
			} else if (tmp == 2) {
				topologyField.setText(DiskArrayUtility.getLabelStr("PUBLIC_LOOP"));
			} else if (tmp == 3) {
				topologyField.setText(DiskArrayUtility.getLabelStr("N_PORT_ACCESS"));
			} else if (tmp == 4) {
				topologyField.setText(DiskArrayUtility.getLabelStr("F_PORT_ACCESS"));
			} else if (tmp == 5) {
				topologyField.setText(DiskArrayUtility.getLabelStr("LINK_FAILURE"));
			} else if (tmp == 6) {
				topologyField.setText(DiskArrayUtility.getLabelStr("STAND_BY"));
			} else if (tmp == 7) {
				topologyField.setText(DiskArrayUtility.getLabelStr("LOOP_BYPASS"));
			}
		}
		// Firmware fields are filled only for types below DF500, the same condition under which
		// layoutInit adds the firmware panel.
		if (dfu.getDFType() < DFUnit.DF500) {
			firmwaretxt[0].setText(fibreinfo_get[ctlnum].getBiuRev(portNum));
			firmwaretxt[1].setText(fibreinfo_get[ctlnum].getSequenceManagerRev(portNum));
			firmwaretxt[2].setText(fibreinfo_get[ctlnum].getOperFirmwareRev(portNum));
			firmwaretxt[3].setText(fibreinfo_get[ctlnum].getPostFirmwareRev(portNum));
			firmwaretxt[4].setText(fibreinfo_get[ctlnum].getEndecRev(portNum));
			firmwaretxt[5].setText(fibreinfo_get[ctlnum].getFc_PhLev(portNum));
		}
		// Security Button Enabled
		if (dfu.getDFType() < DFUnit.DF600) {
			// Access guard 1 checks the box; any other value clears it. Each setSelected call can
			// fire itemStateChanged.
			if (security.getAccessGuard() == 1) {
				enabledCheck.setSelected(true);
			} else if (security.getAccessGuard() == 0) {
				enabledCheck.setSelected(false);
			} else {
				enabledCheck.setSelected(false);
			}

			// When LUN security is not valid, DF500 disables and clears the check box as well as
			// the LUN button; other types disable only the LUN button. On DF500 the LUN button
			// then stays disabled while the box is unchecked.
			if (fibreinfo_get[ctlnum].isLunSecurityValid() == false) {
				if (dfu.getDFType() == DFUnit.DF500) {
					enabledCheck.setEnabled(false);
					enabledCheck.setSelected(false);
					lunSecButton.setEnabled(false);
				} else {
					lunSecButton.setEnabled(false);
				}
			} else {
				enabledCheck.setEnabled(true);
			}
			if (dfu.getDFType() == DFUnit.DF500) {
				if (!enabledCheck.isSelected()) {
					lunSecButton.setEnabled(false);
				}
			}
		} else {
			// DF600 and later get no security editing; this block runs after AddButtonsetEnabled,
			// so its disabling of Add, Edit and Delete is what remains.
			enabledCheck.setEnabled(false);
			enabledCheck.setSelected(false);
			lunSecButton.setEnabled(false);
			addButton.setEnabled(false);
			editButton.setEnabled(false);
			deleteButton.setEnabled(false);
			fileButton.setEnabled(false);
		}
		// Create Table
		creteModel();
		TModelSet();
		table.setFont(ConmanCommon.getDefaultFont("MonoSpaced"));
	}

	/**
	 * Add button fired
	 */
	public void AddButton_Action() {

		// After setVisible returns, the count and table are re-read from security, so whatever the
		// dialog stored there appears and the Add limit is rechecked.
		SecurityInfoDialog SecurityInfoAdd = new SecurityInfoDialog(parent, security, ctlnum, fibre_port, dfu);
		SecurityInfoAdd.setLockMode(true);
		SecurityInfoAdd.setVisible(true);
		permissioncnt = security.getPermissionCount();
		this.creteModel();
		TModelSet();
		AddButtonsetEnabled();
	}

	/**
	 * If the EdithButton is Click
	 */
	public void EditButton_Action() {
		// The scan covers rows 0 to permissioncnt - 1; with single selection at most one matches,
		// and no selection gives an error message instead of opening the dialog.
		int selectRow = -1;
		ListSelectionModel lsm = table.getSelectionModel();

		for (int i = 0; i < permissioncnt; i++) {
			if (lsm.isSelectedIndex(i)) {
				selectRow = i;
			}
		}
		if (selectRow < 0) {
			MessageDialog.displayError(parent, "NODE_SEL_ERR");
			return;
		}
		SecurityInfoDialog SecurityInfoEdit = new SecurityInfoDialog(parent, security, ctlnum, fibre_port, dfu,
				selectRow);

		SecurityInfoEdit.setLockMode(true);
		SecurityInfoEdit.setVisible(true);
		permissioncnt = security.getPermissionCount();
		this.creteModel();
		TModelSet();

	}

	/**
	 * If the FileButton is Click
	 */
	public void FileButton_Action() {
		File file = null;
		CFileChooser fileChooser = null;
		String fileNameScan = null;
		int retval = 0;
		// The path comes from a file chooser starting at "." normally, or from a typed full path
		// when booted as an applet (parent is then cast to CDialog). Cancelling either one leaves
		// everything unchanged.
		if (!ConmanCommon.isAppletBoot()) {
			fileChooser = new CFileChooser(".");
			fileChooser.setDialogTitle(DiskArrayUtility.getLabelStr("SEC_INF_TITLE"));
			retval = fileChooser.showOpenDialog(parent);
			if (retval != JFileChooser.APPROVE_OPTION) {
				return;
			}
			file = fileChooser.getSelectedFile();
			fileNameScan = file.getAbsolutePath();
		} else {
			InputDialog id = new InputDialog((CDialog) parent);
			id.disp(DiskArrayUtility.getConfirmStr("SET_FULL_PATH"));
			id.setLockMode(true);
			id.setVisible(true);
			if (id.isCancelSelected()) {
				return;
			}
			fileNameScan = id.getInputString();
		}

		// Non-ASCII paths are rejected before import.
		if (!StringTools.isStringCheckAscii(fileNameScan)) {
			MessageDialog.displayError(this, "NOT_FULL_SIZE");
			return;
		}

		FibreInformationPermission fp[] = null;
		try {
			// The imported permissions replace the whole set of the current controller and port;
			// on an import exception security is left unchanged.
			fp = dfu.getAllInfo().importFibrePermission(fileNameScan, ctlnum, fibre_port);
		} catch (DiskArrayException tie) {
			MessageDialog.display(this, tie);
			return;
		}
		security.setPermissions(fp);

		permissioncnt = security.getPermissionCount();
		this.creteModel();
		TModelSet();
		AddButtonsetEnabled();
	}

	/**
	 * If the DeletButton is Click
	 * 
	 */
	public void DelButton_Action() {
		// Same selection scan as Edit; the selected row index is passed straight to
		// deletePermission, then the count, table and button states are refreshed.
		int selectRow = -1;
		ListSelectionModel lsm = table.getSelectionModel();

		for (int i = 0; i < permissioncnt; i++) {
			if (lsm.isSelectedIndex(i)) {
				selectRow = i;
			}
		}
		if (selectRow < 0) {
			MessageDialog.displayError(parent, "NODE_SEL_ERR");
			return;
		}
		security.deletePermission(selectRow);
		permissioncnt = security.getPermissionCount();
		this.creteModel();
		TModelSet();
		AddButtonsetEnabled();

	}

	public void creteModel() {
		// Rows are filled only for types up to DF500; other types get the column headers with zero
		// rows.
		int pcnt = 0;
		// Rows are filled only for getDFType() <= DFUnit.DF500; other types get the headers with zero rows.
		if (dfu.getDFType() <= DFUnit.DF500) {
			pcnt = permissioncnt;
		}
		// Every cell is read-only; changes go only through the Add, Edit, File and Delete actions.
		DefaultTableModel dataModel = new DefaultTableModel(pcnt, 3) {
			public boolean isCellEditable(int x, int y) {
				return false;
			}
		};
		dataModel.setColumnIdentifiers(new String[] { DiskArrayUtility.getLabelStr("NO_C"),
				DiskArrayUtility.getLabelStr("NODE_NAME"), DiskArrayUtility.getLabelStr("PORT_NAME") });

		// Table set value
		if (dfu.getDFType() <= DFUnit.DF500) {
			for (int i = 0; i < permissioncnt; i++) {
				String num = "";
				// Numbers are zero-padded to two digits: row 0 shows "01", row 8 "09", row 9 "10";
				// from row 99 on they take three digits ("100").
				if (i < 9) {
					num = new StringBuffer().append(0).append(String.valueOf(i + 1)).toString();
				} else {
					num = String.valueOf(i + 1);
				}
				dataModel.setValueAt(num, i, 0);
				dataModel.setValueAt(security.getNodeName(i), i, 1);
				dataModel.setValueAt(security.getPortName(i), i, 2);
			}
		}
		// setModel installs a new model and clears the selection, which fires the selection
		// listener and so resets the Edit and Delete buttons.
		table.setModel(dataModel);
	}

	/**
	 * Must run after each creteModel: setModel rebuilds the columns, so the fixed 40-pixel number
	 * column, single selection and header locks are reapplied here.
	 */
	public void TModelSet() {

		table.setShowHorizontalLines(false);
		table.setShowVerticalLines(false);
		table.setRowSelectionAllowed(true);
		table.setColumnSelectionAllowed(false);

		TableColumn col = table.getColumnModel().getColumn(0);
		col.setPreferredWidth(40);
		col.setMinWidth(40);
		col.setMaxWidth(40);

		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.sizeColumnsToFit(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.getTableHeader().setResizingAllowed(false);
		table.getTableHeader().setReorderingAllowed(false);
	}

	/**
	 * Validates and stores the current port with type 1, so no reboot question is asked while
	 * switching ports. The error dialog is shown on a separate thread, and false tells
	 * actionPerformed to keep the old port selected.
	 */
	public boolean FibreSet() {
		String error = checkParameter(1);
		if (error == null)
			return true;
		else {
			// show the error dialog on a separate thread
			new Thread() {
				public void run() {
					MessageDialog.displayError(parent, "INVALID_DATA");
				}
			}.start();
			return false;
		}
	}

	/**
	 * Under the x5x8 revision the check uses type 0, which adds the reboot confirmation; otherwise
	 * type 1.
	 */
	public String checkParameter() {
		if (dfu.checkRevision("x5x8")) {
			return checkParameter(0);
		} else {
			return checkParameter(1);
		}
	}

	/**
	 * Widget values are written into fibreinfo_get for the current port before validation, so
	 * topology and speed are stored even when the ID check fails. Topology index 0 maps to code 1,
	 * 1 to 2 and 2 to 0; index -1 leaves the stored value unchanged. Returns null on success or a
	 * message key.
	 */
	public String checkParameter(int type) {

		if (topologyCombo.getSelectedIndex() == 0) {
			fibreinfo_get[ctlnum].setTopology(fibre_port, 1);
		} else if (topologyCombo.getSelectedIndex() == 1) {
			fibreinfo_get[ctlnum].setTopology(fibre_port, 2);
		} else if (topologyCombo.getSelectedIndex() == 2) {
			fibreinfo_get[ctlnum].setTopology(fibre_port, 0);
		}
		if (dfu.checkRevision("x5x8")) {
			// A rate is stored only when an item is selected; the item is matched against rate[]
			// to give speed code 0, 1 or 128.
			if (newRateCombo.getSelectedIndex() != -1) {
				if (newRateCombo.getSelectedItem().equals(rate[0])) {
					fibreinfo_get[ctlnum].setFibreSpeed(fibre_port, 0);
				} else if (newRateCombo.getSelectedItem().equals(rate[1])) {
					fibreinfo_get[ctlnum].setFibreSpeed(fibre_port, 1);
				} else if (newRateCombo.getSelectedItem().equals(rate[2])) {
					fibreinfo_get[ctlnum].setFibreSpeed(fibre_port, 128);
				}
			}
		}

		// The new N_Port ID is trimmed and uppercased and must be exactly six hex digits: " 0a1b2c
		// " becomes "0A1B2C" and passes, "12345" fails on length and "12G456" on the 'G'. The
		// uppercase form is what gets stored.
		String tmp = newnPortIDField.getText().trim().toUpperCase();
		for (int i = 0; i < tmp.length(); i++) {
			char chk = tmp.charAt(i);
			if (!((chk >= 'A' && chk <= 'F') || (chk >= '0' && chk <= '9'))) {
				return "INVALID_DATA";
			}
		}
		if (tmp.length() != 6) {
			return "INVALID_DATA";
		}
		try {
			Integer.parseInt(tmp, 16);
		} catch (Exception ex) {
			return "INVALID_DATA";
		}
		fibreinfo_get[ctlnum].setN_Port_Id(fibre_port, tmp);

		// For types up to DF500 the check box is written back as access guard 1 (checked) or 0.
		if (dfu.getDFType() <= DFUnit.DF500) {
			if (enabledCheck.isSelected()) {
				security.setAccessGuard(1);
			} else {
				security.setAccessGuard(0);
			}
		}
		// With type 0 the reboot comparison already includes the values stored above; declining
		// the confirmation returns "FIBRE_CAN".
		if (type == 0) {
			if (isNeedRebootFibreSetting()) {
				if (MessageDialog.inquiry(parent, DiskArrayUtility.getConfirmStr("FIBRE_ON"), MessageDialog.ICON_MODE_RESET) != MessageDialog.OK_STATUS) {
					return "FIBRE_CAN";
				}
			}
		}
		return null;
	}

	/**
	 * Applies fixed enable rules in order, each able to override an earlier one: 500L disables
	 * port B on both controllers, DF600 and later enable exactly the mounted ports, a single unit
	 * disables every controller 1 button, and a non-fibre unit disables every port button.
	 */
	public void EnableSet() {
		if (dfu.is500L()) {
			portButton[0][1].setEnabled(false);
			portButton[1][1].setEnabled(false);
		}
		// For getDFType() >= DFUnit.DF600 a port button is enabled exactly when its port is mounted.
		if (dfu.getDFType() >= DFUnit.DF600) {
			for (int i = 0; i < portButton.length; i++) {
				for (int j = 0; j < portButton[i].length; j++) {
					if (!dfu.isPortMouted(i, j)) {
						portButton[i][j].setEnabled(false);
					} else {
						portButton[i][j].setEnabled(true);
					}
				}
			}
		}
		if (dfu.isSingle()) {
			for (int i = 0; i < portButton[1].length; i++) {
				portButton[1][i].setEnabled(false);
			}
		}

		// Set firmware text
		for (int i = 0; i < firmwaretxt.length; i++) {
			firmwaretxt[i].setEditable(false);
			firmwaretxt[i].setBackground(Color.lightGray);
		}
		// TextBoxSET
		nodeNameField.setEnabled(false);
		portNameField.setEnabled(false);
		nPortIDField.setEnabled(false);
		topologyField.setEnabled(false);
		RateField.setEnabled(false);

		// Without the x5x8 revision the current rate is not shown.
		if (!dfu.checkRevision("x5x8")) {
			RateField.setEnabled(false);
			RateField.setText("");
		}
		// A non-fibre unit gets a blank-plus-Point-to-Point topology combo, read-only grey fields,
		// disabled security controls and a rebuilt table.
		if (dfu.isFibre() == false) {
			for (int i = 0; i < portButton.length; i++) {
				for (int j = 0; j < portButton[i].length; j++) {
					portButton[i][j].setEnabled(false);
				}
			}
			String[] temp = { "    ", "Point-to-Point" };
			topologyCombo.removeAllItems();
			topologyCombo.addItem(temp[0]);
			topologyCombo.addItem(temp[1]);
			topologyCombo.setEnabled(false);
			nodeNameField.setEditable(false);
			portNameField.setEditable(false);
			nPortIDField.setEditable(false);
			nodeNameField.setBackground(Color.lightGray);
			portNameField.setBackground(Color.lightGray);
			nPortIDField.setBackground(Color.lightGray);
			enabledCheck.setEnabled(false);
			addButton.setEnabled(false);
			editButton.setEnabled(false);
			fileButton.setEnabled(false);
			deleteButton.setEnabled(false);
			lunSecButton.setEnabled(false);
			table.setEnabled(false);
			creteModel();
			TModelSet();
		}
	}

	/**
	 * A reboot is needed when any of these differs from the values as read: topology, any N_Port
	 * ID for ports 0 to 3 on either controller, or, under the x5x8 revision check, the speed of
	 * ports 0 and 1. For getDFType() >= DFUnit.DF500 topology is compared per port 0 and 1; otherwise the
	 * per-controller getTopology() is compared.
	 */
	private boolean isNeedRebootFibreSetting() {
		boolean isReboot = false;
		if (dfu.getDFType() >= DFUnit.DF500) {
			if (fibreinfoCopy[0].getTopology(0) != fibreinfo_get[0].getTopology(0)
					|| fibreinfoCopy[0].getTopology(1) != fibreinfo_get[0].getTopology(1)
					|| fibreinfoCopy[1].getTopology(0) != fibreinfo_get[1].getTopology(0)
					|| fibreinfoCopy[1].getTopology(1) != fibreinfo_get[1].getTopology(1)) {
				isReboot = true;
			}
		} else {
			if (!(fibreinfoCopy[0].getTopology()==fibreinfo_get[0].getTopology()
					&& fibreinfoCopy[1].getTopology()==fibreinfo_get[1].getTopology())) {
				
				isReboot = true;
			}
		}
		// Indices 0 to 3 are compared on both controllers even when only two buttons exist per
		// controller.
		for (int i = 0; i < 4; i++) {
			if (!fibreinfoCopy[0].getN_Port_Id(i).equals(fibreinfo_get[0].getN_Port_Id(i))) {
				isReboot = true;
			}
			if (!fibreinfoCopy[1].getN_Port_Id(i).equals(fibreinfo_get[1].getN_Port_Id(i))) {
				isReboot = true;
			}
		}
		if (dfu.checkRevision("x5x8")) {
			if ((fibreinfoCopy[0].getFibreSpeed(0) != fibreinfo_get[0].getFibreSpeed(0))
					|| (fibreinfoCopy[0].getFibreSpeed(1) != fibreinfo_get[0].getFibreSpeed(1))
					|| (fibreinfoCopy[1].getFibreSpeed(0) != fibreinfo_get[1].getFibreSpeed(0))
					|| (fibreinfoCopy[1].getFibreSpeed(1) != fibreinfo_get[1].getFibreSpeed(1))) {
				isReboot = true;
			}
		}
		return isReboot;
	}

	// Add button is enable/ disable
	public void AddButtonsetEnabled() {
		// DF400 allows 32 permissions and every other type 128: with 31 entries Add stays enabled,
		// at 32 it is disabled. With no permissions Edit and Delete are disabled; otherwise they
		// follow the table selection.
		if (dfu.getDFType() == DFUnit.DF400) {
			if (security.getPermissionCount() >= 32) {
				addButton.setEnabled(false);
			} else {
				addButton.setEnabled(true);
			}
		} else {
			if (security.getPermissionCount() >= 128) {
				addButton.setEnabled(false);
			} else {
				addButton.setEnabled(true);
			}
		}
		if (security.getPermissionCount() != 0) {
			resetEditDeleteButtonState();
		} else {
			deleteButton.setEnabled(false);
			editButton.setEnabled(false);
		}
	}

	/**
	 * Interface board code decides the offered rates: 0 gives 1 and 2 Gbps plus Auto on DF600 and
	 * later, 1 gives 1 Gbps only, 2 gives 1 and 2 Gbps, 3 gives all three. An unknown code is
	 * logged and the combo is left empty and disabled. Items are always added in rate order, so
	 * the position equals the index portButtonChangeSet selects.
	 */
	private void createRateCombo(int rateIndex) {
		if (rateIndex == 0) {
			newRateCombo.addItem(rate[0]); // 1GBPS
			newRateCombo.addItem(rate[1]); // 2GBPS
			if (dfu.getDFType() >= DFUnit.DF600) {
				newRateCombo.addItem(rate[2]); // AUTO
			}
		} else if (rateIndex == 1) {
			newRateCombo.addItem(rate[0]); // 1GBPS
		} else if (rateIndex == 2) {
			newRateCombo.addItem(rate[0]); // 1GBPS
			newRateCombo.addItem(rate[1]); // 2GBPS
		} else if (rateIndex == 3) {
			newRateCombo.addItem(rate[0]); // 1GBPS
			newRateCombo.addItem(rate[1]); // 2GBPS
			newRateCombo.addItem(rate[2]); // AUTO
		} else {
			DiskArrayUtility.putAppLog("Unknown I/F board.");
			newRateCombo.setEnabled(false);
		}
	}

	// Every DISKARRAY TYPE IMPLEMENTATION
	public boolean isSupport() {

		// Shown only for fibre units other than DF350.
		if (!dfu.isFibre())
			return false;

		if (dfu.getDFType() == DFUnit.DF350) {
			return false;
		}
		return true;
	}

	public boolean isNoAllModeSupport() {
		return true;
	}

	public boolean isSupport(ConmanMode mode) {
		// Records the mode before deferring to ParamPanel's own check.
		conmanMode = mode;
		return super.isSupport(mode);
	}

	public boolean isBundleSupport() {
		return true;
	}

	public String getRebootString() {
		return DiskArrayUtility.getConfirmStr("FIBRE_TITLE");
	}

	/**
	 * A reboot is reported only when the revision check for "0502" succeeds.
	 */
	public boolean isNeedReboot() {
		if (dfu.checkRevision("0502")) {
			return true;
		} else {
			return false;
		}
	}

	public void endAPI() {
		MessageDialog.display(parent, DiskArrayUtility.getConfirmStr("FIBRE_SET"));
	}

	public void resetEditDeleteButtonState() {
		// For getDFType() >= DFUnit.DF600 the buttons keep the disabled state set in portButtonChangeSet.
		if (dfu.getDFType() >= DFUnit.DF600) {
			return;
		}

		// Edit and Delete are enabled only while one of the first permissioncnt rows is selected.
		int selectRow = -1;
		ListSelectionModel lsm = table.getSelectionModel();
		for (int i = 0; i < permissioncnt; i++) {
			if (lsm.isSelectedIndex(i)) {
				selectRow = i;
			}
		}

		if (-1 != selectRow) {
			editButton.setEnabled(true);
			deleteButton.setEnabled(true);
		} else {
			editButton.setEnabled(false);
			deleteButton.setEnabled(false);
		}
	}

}
