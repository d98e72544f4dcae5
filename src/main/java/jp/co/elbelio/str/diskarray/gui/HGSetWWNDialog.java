/*
 * Lets the user edit one WWN entry in a host group's port table, or append a new one, and writes
 * accepted values straight into the WWNHGPortInfo it was given. Each constructor records the
 * target position and calls layoutInit. layoutInit builds a table of read-only port and host-group
 * fields and editable name, node name and port name fields, filled from the entry at table_index
 * unless that index is -1. OK runs okAction, which validates the input, rejects duplicates,
 * updates the entry, sets normalEnd and closes the dialog. Cancel only closes, so the caller reads
 * isNormalEnd afterwards to learn whether the table changed.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StringTools;
import jp.co.elbelio.str.diskarray.WWNHGPortInfo;
import jp.co.elbelio.str.diskarray.WWNHostInfo;

public class HGSetWWNDialog extends CDialog implements ActionListener {
    private JTextField portField;
    private JTextField hgNameField;
    private JTextField nameField;
    private JTextField nodenameField;
    private JTextField portnameField;

    private JButton okButton;
    private JButton cancelButton;

    /**
     * These command strings are how actionPerformed tells the OK and Cancel buttons apart.
     */
    private final String ACTION_OK = "OK";
    private final String ACTION_CANCEL = "CANCEL";

    private DFUnit dfu;
    private WWNHGPortInfo  wwnPortInfo;

    private int ctl_no;
    private int port_no;
    private int hg_no;
    /**
     * Index of the entry being edited, or -1 for append; okAction replaces -1 with the index of
     * the new slot.
     */
    private int table_index;

    /**
     * Set true only at the end of a fully validated okAction.
     */
    private boolean normalEnd;

    /**
     * Both button handlers lock this, so OK and Cancel processing never overlap.
     */
    private Object syncObject = new Object();

    /**
     * Edit mode: the fields are pre-filled from the entry at table_index.
     */
    public HGSetWWNDialog(Dialog parent, DFUnit dfu,
        WWNHGPortInfo wwnPortInfo, int ctl_no, int port_no, int hg_no, int table_index) {
        super(parent, true);
        this.dfu = dfu;
        this.wwnPortInfo    = wwnPortInfo;
        this.ctl_no         = ctl_no;
        this.port_no        = port_no;
        this.hg_no          = hg_no;
        this.table_index    = table_index;
        normalEnd = false;
        layoutInit();
    }

    /**
     * Append mode: the editable fields start empty and okAction adds a new entry at the end of the
     * table.
     */
    public HGSetWWNDialog(Dialog parent, DFUnit dfu,
        WWNHGPortInfo wwnPortInfo, int ctl_no, int port_no, int hg_no) {
        super(parent, true);
        this.dfu = dfu;
        this.wwnPortInfo    = wwnPortInfo;
        this.ctl_no         = ctl_no;
        this.port_no        = port_no;
        this.hg_no          = hg_no;
        this.table_index    = -1; /* Append Mode */
        normalEnd = false;
        layoutInit();
    }


    /**
     * Wraps a field in its own GridBag panel so that it stretches horizontally inside its table
     * cell; read-only fields are drawn light gray so they look different from editable ones.
     */
    private JPanel createFieldPanel(JTextField f, boolean editable) {
        JPanel jp = new JPanel();
        jp.setLayout(new GridBagLayout());
        f.setBackground(editable ? Color.white : Color.lightGray);
        f.setEditable(editable);
        jp.add(f, new GridBagConstraints(GridBagConstraints.RELATIVE,
            GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
        return jp;
    }

    public boolean isNormalEnd() {
        return normalEnd;
    }

    private void layoutInit() {
        // Irix mode gets a taller window than other modes.
        if (ConmanMode.isIrix()) {
            setSize(320, 264);
        }
        else {
            setSize(320, 200);
        }

        setTitle("WWN");
        Container cont = getContentPane();

        cont.setLayout(new GridBagLayout());

        portField = new CTextField();
        JPanel portPanel = createFieldPanel(portField, false);

        hgNameField = new CTextField();
        JPanel hgNamePanel = createFieldPanel(hgNameField, false);

        nameField = new CTextField();
        JPanel namePanel = createFieldPanel(nameField, true);

        nodenameField = new CTextField();
        JPanel nodenamePanel = createFieldPanel(nodenameField, true);

        portnameField = new CTextField();
        JPanel portnamePanel = createFieldPanel(portnameField, true);

        // labels and components are built in the same order, one caption for each field panel.
        String labels[] = {
            DiskArrayUtility.getLabelStr("HG_PROPPANEL_PORT"),
            DiskArrayUtility.getLabelStr("HG_PROPPANEL_HGROUP"),
            DiskArrayUtility.getLabelStr("HGWWN_WWN_NAME"),
            DiskArrayUtility.getLabelStr("HGWWN_WWN_NODENAME"),
            DiskArrayUtility.getLabelStr("HGWWN_WWN_PORTNAME")
        };

        Component components[] = {
            portPanel, hgNamePanel, namePanel, nodenamePanel, portnamePanel
        };

        MakeTablePanel mtp   = new MakeTablePanel();
        JPanel mtp_main = mtp.makeTable(labels, components, -1, false);
        cont.add(mtp_main, new GridBagConstraints(GridBagConstraints.RELATIVE,
        GridBagConstraints.RELATIVE,
        GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        okButton = new CButton(DiskArrayUtility.getLabelStr("OK"));
        okButton.setActionCommand(ACTION_OK);
        okButton.addActionListener(this);

        cancelButton = new CButton(DiskArrayUtility.getLabelStr("CANCEL"));
        cancelButton.setActionCommand(ACTION_CANCEL);
        cancelButton.addActionListener(this);

        JPanel panel1   = new JPanel();
        panel1.setLayout(new GridLayout(1, 2, 10, 10));
        panel1.add(okButton);
        panel1.add(cancelButton);

        JPanel panel2   = new JPanel();
        panel2.setLayout(new FlowLayout(FlowLayout.CENTER));
        panel2.add(panel1);

        cont.add(panel2, new GridBagConstraints(GridBagConstraints.RELATIVE,
        GridBagConstraints.RELATIVE,
            1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        portField.setText(DiskArrayUtility.getPortString(ctl_no, port_no));
        hgNameField.setText(dfu.getHGName(ctl_no, port_no, hg_no, true));

        // Only edit mode copies the existing node name, port name and name into the fields.
        if (-1 != table_index) {
            WWNHostInfo wwn = wwnPortInfo.getWwn(table_index);
            nodenameField.setText(wwn.getNodeName());
            portnameField.setText(wwn.getPortName());
            nameField.setText(wwn.getWname());
        }
    }

    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        // OK is ignored once the dialog is no longer visible, so a click that arrives after
        // closing cannot run okAction again.
        if (command.equals(ACTION_OK)) {
            synchronized(syncObject) {
                if(isVisible()) {
                    okAction();
                }
            }
        } else if (command.equals(ACTION_CANCEL)) {
            synchronized(syncObject) {
                cancelAction();
            }
        }
    }


    private void okAction() {
        // Node and port names are trimmed and upper-cased before nodeportCheck, which accepts only
        // upper-case hex, so typing "0123456789abcdef" is stored as "0123456789ABCDEF". The name
        // is only trimmed, and it may be empty.
        String nodeName = nodenameField.getText().trim().toUpperCase();
        String portName = portnameField.getText().trim().toUpperCase();
        String wname = nameField.getText().trim();

        if (!nodeportCheck(nodeName)) {
            MessageDialog.displayError(this, "INVALID_DATA");
            return;
        }

        if (!nodeportCheck(portName)) {
            MessageDialog.displayError(this, "INVALID_DATA");
            return;
        }

        // A non-empty name must be between 1 and dfu.getWwnNameLength() characters long and must
        // not contain any of the listed characters.
        if (wname.length() != 0) {
            if (!StringTools.lengthCheck(wname, 1, dfu.getWwnNameLength())) {
                MessageDialog.displayError(this, "INVALID_DATA");
                return;
            }

            if (StringTools.checkCharsInString(wname, "\"*,/:;<>?\\`|")) {
                MessageDialog.displayError(this, "INVALID_DATA");
                return;
            }
        }

        // The port name must be unique among the other entries; skipping i == table_index lets an
        // edit keep its own port name, and in append mode -1 matches no index, so every entry is
        // compared.
        for (int i = 0; i < wwnPortInfo.getWwnCount(); i++) {
            if (i != table_index) {
                if (wwnPortInfo.getWwn(i).getPortName().equals(portName)) {
                    MessageDialog.displayError(this, "ALREADY_USED_PORTNAME");
                    return;
                }
            }
        }

        // Name uniqueness is checked only for a non-empty name, so several entries may have an
        // empty name.
        if (wname.length() != 0) {
            for (int i = 0; i < wwnPortInfo.getWwnCount(); i++) {
                if (i != table_index) {
                    if (wwnPortInfo.getWwn(i).getWname().equals(wname)) {
                        MessageDialog.displayError(this, "ALREADY_USED_NAME");
                        return;
                    }
                }
            }
        }

        int add_mode = 0;

        // Append takes the slot just past the current count; the count is raised only after that
        // slot is filled, below.
        if (-1 == table_index) {
            table_index = wwnPortInfo.getWwnCount();
            add_mode = 1;
        }
        
        WWNHostInfo wwn = wwnPortInfo.getWwn(table_index);
        String old_portname = wwn.getPortName();
        wwn.setNodeName(nodeName);
        wwn.setPortName(portName);
        wwn.setWname(wname);

        // A new entry is marked as not auto-registered and is tied to this host group number. An
        // edited entry loses its auto-registered flag only when its port name actually changed.
        if (add_mode == 1) {
            wwn.setAutoRegist(false);
			wwn.setHgnumberValid(true);
            wwn.setHgNumber(hg_no);
            wwnPortInfo.setWwnCount(wwnPortInfo.getWwnCount() + 1);
        } else if (!portName.equals(old_portname)) {
            wwn.setAutoRegist(false);
        }

        normalEnd = true;
        cdispose();
    }

    /**
     * Accepts exactly 16 characters, each 0-9 or upper-case A-F, and rejects all zeros; for
     * example, "00000000000000FF" passes, while "000000000000000G" and a 15-character string fail.
     */
    private boolean nodeportCheck(String wwn)
    {
        if (wwn.length() != 16) return false;

        for (int i = 0; i < wwn.length(); i++) {
            char c = wwn.charAt(i);
            if ((c >= 'A' && c <= 'F') || (c >= '0' && c <= '9')) {
            }
            else {
                return false;
            }
        }

        if (wwn.equals("0000000000000000")) {
            return false;
        }

        return true;
    }

    /**
     * Closes without touching wwnPortInfo, so normalEnd stays false.
     */
    private void cancelAction() {
        cdispose();
    }
}
