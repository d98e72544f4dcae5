/*
 * Edits the unit's command device settings using two CmdDevicePanel rows, one per device slot,
 * plus a sequence number row with the current and new values. layoutInit builds the rows and calls
 * reset, which loads the command device from the unit's info and fills the rows and text fields.
 * checkParameter validates the rows and the new sequence number and builds an edited copy of the
 * command device. okPressed then stores that copy in the unit's info, so checkParameter must run
 * first. The panel is offered only where isSupport passes.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.CommandDevice;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 *  Command Device setting panel
 */


public class CouplingSplitPanel extends ParamPanel {

    private CmdDevicePanel[] devices;
    private JTextField currenttxt;
    private JTextField newsettxt;
    /**
     * The command device last read from the unit. copy is the edited copy that checkParameter
     * builds and okPressed stores.
     */
    private CommandDevice cmddevice;
    private CommandDevice copy;

    public void layoutInit() {

	GridBagLayout layout = new GridBagLayout();
	GridBagConstraints constraints = new GridBagConstraints();

	constraints.anchor = GridBagConstraints.NORTHWEST;
	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.insets = new Insets(2, 2, 2, 2);
	constraints.weightx = 1.0;
	constraints.weighty = 1.0;

	setLayout(layout);

	// tp is true only for DF600 units, and the same value is passed to both device rows.
	boolean tp = false;
	switch (dfu.getDFType()) {
	case DFUnit.DF600:
	    tp = true;
	    break;
	}

	// The device rows must exist before createIdPanel runs, because it sizes its label column from
	// devices[0].
	devices = new CmdDevicePanel[2];
	devices[0] = new CmdDevicePanel(1, tp);
	devices[1] = new CmdDevicePanel(2, tp);

	JPanel idPanel = createIdPanel();

	constraints.weighty = 0.0;
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	layout.setConstraints(devices[0], constraints);
	add(devices[0]);

	layout.setConstraints(devices[1], constraints);
	add(devices[1]);

	constraints.weighty = 1.0;
	layout.setConstraints(idPanel, constraints);
	add(idPanel);

	// reset fills the rows only after they are built and added.
	reset();
    }

    public JPanel createIdPanel() {
	JPanel jp = new JPanel();

	JPanel pairpanel = new JPanel();

	JCheckBox cbox = new CCheckBox(DiskArrayUtility.getLabelStr("OPEN_K"));
	JLabel nlabel = new CLabel(DiskArrayUtility.getLabelStr("N_ID"));
	CLabel clabel = new CLabel(DiskArrayUtility.getLabelStr("CURRENT_VALUE"));
	CLabel nvlabel = new CLabel(DiskArrayUtility.getLabelStr("NEWSET_VALUE"));
	
	nlabel.setOpaque(true);
	nlabel.setForeground(Color.white);
	nlabel.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
	pairpanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

	currenttxt = new CTextField(1);
	newsettxt = new CTextField(1);

	currenttxt.setEditable(false);
	
	GridBagLayout layout = new GridBagLayout();
	GridBagConstraints constraints = new GridBagConstraints();

	constraints.anchor = GridBagConstraints.WEST;
	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.insets = new Insets(2, 2, 2, 2);
	constraints.weightx = 1.0;
	constraints.weighty = 0.0;

	jp.setLayout(layout);
	pairpanel.setLayout(layout);

	JPanel jplabel = new JPanel();
	jplabel.setLayout(layout);

	constraints.anchor = GridBagConstraints.EAST;
	constraints.insets = new Insets(0, 2, 0, 2);
	layout.setConstraints(nlabel, constraints);
	jplabel.add(nlabel);

	jplabel.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);

	constraints.weightx = 0.0;
	constraints.insets = new Insets(0, 0, 0, 4);
	constraints.anchor = GridBagConstraints.WEST;
	constraints.fill = GridBagConstraints.VERTICAL;
	layout.setConstraints(jplabel, constraints);
	jp.add(jplabel);

	// Sizing the N_ID label column to the device rows' title area lines the columns up.
	jplabel.setPreferredSize(devices[0].getTitlepanelSize());

	constraints.insets = new Insets(1, 5, 2,  0);
	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.weightx = 0.0;
	layout.setConstraints(clabel, constraints);
	pairpanel.add(clabel);
	
	constraints.weightx = 1.0;
	layout.setConstraints(currenttxt, constraints);
	pairpanel.add(currenttxt);
	
	constraints.weightx = 0.0;
	layout.setConstraints(nvlabel, constraints);
	pairpanel.add(nvlabel);

	constraints.weightx = 1.0;
	constraints.insets = new Insets(1, 5, 2, 10);
	layout.setConstraints(newsettxt, constraints);
	pairpanel.add(newsettxt);

	JPanel rpadp = new JPanel();
	rpadp.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

	constraints.weightx = 0.0;
	layout.setConstraints(rpadp, constraints);
	pairpanel.add(rpadp);

	// The spacer takes the checkbox's preferred size. The checkbox itself is never added; it only
	// supplies that size.
	rpadp.setPreferredSize(cbox.getPreferredSize());

	constraints.insets = new Insets(0, 0, 0, 0);
	constraints.weightx = 1.0;
	constraints.fill = GridBagConstraints.BOTH;
	layout.setConstraints(pairpanel, constraints);
	jp.add(pairpanel);

	return jp;
    }

    public String getFunctionName() {
	return "Command Device";
    }


    public boolean isSupport() {

	// Type 3 needs revision "x6x1" and type 2 needs "x5x8"; any other type is unsupported. Even
	// with a matching revision, a command device with its option flag set is still required.
	if(3 == dfu.getDFType()) {

           if(!dfu.checkRevision("x6x1")) return false;

        } else if(2 == dfu.getDFType()) {

           if(!dfu.checkRevision("x5x8")) return false;

        } else return false;

	CommandDevice tpc = dfu.getAllInfo().getCommandDevice();
	if (tpc == null) {
	    return false;
	}

	return tpc.isOption();
    }

    public boolean needApply() {
	return true;
    }

    public String getTabName() {
	return "Command Device";
    }

    public String getHelpKey() {
	return "";
    }

    public String getTitle() {
	return "Command Device";
    }

    public void reset() {
	cmddevice = dfu.getAllInfo().getCommandDevice();
	// Without a command device, both text fields and both device rows are disabled and reset stops
	// here.
	if (cmddevice == null) {
	    newsettxt.setEnabled(false);
	    currenttxt.setEnabled(false);
	    currenttxt.setText("");
	    newsettxt.setText("");

	    for (int i = 0; i < 2; i++) {
		devices[i].allDisabled();
	    }
	    return;
	}
	// f stays true only when neither slot is valid and the unit is not DF600, and it decides
	// whether a new sequence number can be typed.
	boolean f = true;

	for (int i = 0; i < 2; i++) {
	    devices[i].reset(cmddevice, dfu);
	    if (cmddevice.isValid(i)) {
		f = false;
	    } 
	}

	if (dfu.getDFType() == DFUnit.DF600) {
		f = false;
	}
	newsettxt.setEditable(f);
	currenttxt.setText("");
	newsettxt.setText("");

	// For DF600 both fields stay empty. Otherwise the sequence number is shown only if it has a
	// non-space character, so "    " leaves the fields blank.
	if (dfu.getDFType() != DFUnit.DF600) {
		String seq = cmddevice.getSequenceNo();
		boolean f1 = false;
	
		for (int j = 0; j < seq.length(); j++) {
		    if (seq.charAt(j) != ' ') {
			f1 = true;
		    }
		}
		if (f1) {
		    currenttxt.setText(seq);
		    newsettxt.setText(seq);
		}
	}

    }

    /**
     * Returns a message key on failure, or null when copy is ready for okPressed.
     */
    public String checkParameter() {
	cmddevice = dfu.getAllInfo().getCommandDevice();
	if (cmddevice == null) {
	    return "FIBRE_CAN";
	}
	copy = cmddevice.copy();
	int[] cm = {
	    devices[0].getOperate(),
	    devices[1].getOperate()
	};

	// The two operations must match unless one of them is -1. For example, {0,1} fails and {1,-1}
	// passes, and {-1,-1} is then treated as {0,0}.
	if (cm[0] != cm[1] && cm[0] != -1 && cm[1] != -1)
	    return "INVALID_DATA";

	if (cm[0] == -1 && cm[1] == -1) {
	    cm[0] = 0;
	    cm[1] = 0;
	}
	// Fails when a slot has operation 0 with LU number -1, and fails when both slots have
	// operation 0 with LU number -2.
	for (int i = 0; i < cm.length; i++) {
	    if (cm[i] == 0 && -1 == devices[i].getLUNo()) {
		return "INVALID_DATA";
	    }
	}
	if ((cm[0] == 0 && cm[1] == 0)
		&& (-2 == devices[0].getLUNo() && -2 == devices[1].getLUNo())) {
	    return "INVALID_DATA";
	}
	for (int i = 0; i < cm.length; i++) {
	    // Each slot starts invalid, and operation -1 matches no case, so it stays that way.
	    // setMode is called per slot, so slot 1's mode replaces slot 0's when both set one.
	    copy.setValid(i, false);

	    switch (cm[i]) {
		case 0 :
		    copy.setMode(CommandDevice.CMDDEV_MODE_REGIST);
		    // Registration marks the slot valid only for a non-negative LU number with the new-LUN
		    // option enabled; otherwise the slot stays invalid.
		    if (0 <= devices[i].getLUNo() && devices[i].isNewLUNEnabled()) {
			copy.setValid(i, true);
			copy.setLu(i, devices[i].getLUNo());
			if (dfu.isSupportRMProtect()) {
			    copy.setRMSecurity(i, devices[i].isSelectedRMSecurityEnable());
			}
		    }
		    break;
		case 1 :
		    copy.setMode(CommandDevice.CMDDEV_MODE_CLEAR);
		    copy.setValid(i, true);
		    copy.setLu(i, devices[i].getLUNo());
		    break;
		case 2 :
		    copy.setMode(CommandDevice.CMDDEV_MODE_RMSEC_CHANGE);
		    copy.setValid(i, true);
		    copy.setRMSecurity(i, devices[i].isSelectedRMSecurityEnable());
		    break;
	    }
	}

	// S/N check
	if (newsettxt.isEnabled()) {
	    // Only an empty value or exactly four digits passes. For example, "0123" is stored, while
	    // "12a4" or "123" fails.
	    String sn = newsettxt.getText();
	    if (sn.length() != 0 && sn.length() != 4) {
		return "INVALID_DATA";
	    }
	    for (int i = 0; i < sn.length(); i++) {
		char c = sn.charAt(i);
		if (c < '0' || c > '9') {
		    return "INVALID_DATA";
		}
	    }
	    copy.setSequenceNo(sn);
	}
	return null;
    }

    public boolean okPressed(boolean close) throws DiskArrayException {
	// Stores the copy built by checkParameter and reads it back into cmddevice.
	dfu.getAllInfo().setCommandDevice(copy);
	cmddevice = dfu.getAllInfo().getCommandDevice();
	return false;
    }
}
