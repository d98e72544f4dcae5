/*
 * Modal dialog for entering one host permission, a 16-hex-digit node name and port name, into a
 * FibreInformationSecurity list, either editing the entry at perm_index or appending a new one.
 * The constructors lay out the fields, fill the read-only port label from ctlnum and fibre_port,
 * and in edit mode load the stored names. Pressing OK validates both names, rejects a port name
 * already used by another entry, writes the result into the shared security object and closes;
 * Cancel closes without changes. Both button paths run under syncObject, so OK and Cancel are
 * handled one at a time.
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
import jp.co.elbelio.str.diskarray.FibreInformationPermission;
import jp.co.elbelio.str.diskarray.FibreInformationSecurity;

public class SecurityInfoDialog extends CDialog implements ActionListener {

    private JTextField porttxt;
    private JTextField portnametxt;
    private JTextField nodenametxt;
    private JButton okButton;
    private JButton cancelButton;
    private DFUnit dfu;
    /**
     * The caller's security object is changed directly by okAction; nothing is copied, so edits
     * are visible to the caller once OK succeeds.
     */
    private FibreInformationSecurity security;
    private int fibre_port;
    /**
     * Index of the entry being edited, or -1 to append a new entry; okAction chooses between
     * update and append on this value.
     */
    private int perm_index;
    private int ctlnum;

    /**
     * 新しい SecurityInfoDialog を構築する。
     */
    public SecurityInfoDialog(Dialog parent, FibreInformationSecurity security, int ctlnum, int fibre_port, DFUnit dfu) {
        super(parent, true);
        this.dfu = dfu;
        this.security = security;
        this.ctlnum = ctlnum;
        this.fibre_port = fibre_port;
        // Starts in add mode; only the second constructor switches to edit mode, after the text
        // fields exist.
        perm_index = -1;

        // Irix mode gets a taller window, 204 instead of 140 pixels, with the same width.
        if (ConmanMode.isIrix())
            setSize(320, 204);
        else
            setSize(320, 140);

	// Layout must run first because HostPermissionSet and the edit constructor write into the text
	// fields it creates.
	layoutInit();
        HostPermissionSet();
    }

    public SecurityInfoDialog(Dialog parent, FibreInformationSecurity security, int ctlnum, int fibre_port, DFUnit dfu, 
                              int perm_index) {
        this(parent, security, ctlnum, fibre_port, dfu);
		
        // The delegated constructor has already built the fields, so they can be filled with the
        // stored names here; perm_index must name an existing entry.
        nodenametxt.setText(this.security.getNodeName(perm_index));
        portnametxt.setText(this.security.getPortName(perm_index));
	this.perm_index = perm_index;
    }

    /**
     * ダイアログをレイアウトする。
     */
    public void layoutInit() {
	Container cont = this.getContentPane();
        // Clearing the content pane lets a repeated call rebuild the dialog instead of adding a
        // second copy of every component.
        cont.removeAll();
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = gbc.NORTHWEST;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	cont.setLayout(gbl);

        //-------------------TEXT FIELD------------------
        porttxt = new CTextField(5);
        portnametxt = new CTextField(15);
        nodenametxt = new CTextField(15);
        // The port field is grey and read-only because its text comes from HostPermissionSet, not
        // from the user.
        porttxt.setBackground(Color.lightGray);
        porttxt.setEditable(false);

        okButton = new CButton(DiskArrayUtility.getLabelStr("OK"));
        cancelButton = new CButton(DiskArrayUtility.getLabelStr("CANCEL"));

        okButton.setActionCommand("ok");
        cancelButton.setActionCommand("cancel");

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);


        // portpanel
	JPanel portpanel = new JPanel();
        JPanel portnamepanel = new JPanel();
        JPanel nodenamepanel = new JPanel();

        // One GridBagLayout and one constraints object serve the content pane and all three
        // panels; setConstraints stores a copy of gbc, so later changes to gbc only reach
        // components registered after them.
        portpanel.setLayout(gbl);
        portnamepanel.setLayout(gbl);
        nodenamepanel.setLayout(gbl);

        gbc.fill = gbc.HORIZONTAL;
        gbc.insets = new Insets(2, 2, 2, 2);
        gbl.setConstraints(porttxt, gbc);
        portpanel.add(porttxt);
        gbl.setConstraints(portnametxt, gbc);
        portnamepanel.add(portnametxt);
        gbl.setConstraints(nodenametxt, gbc);
        nodenamepanel.add(nodenametxt);
	
        // Labels and panels are kept in the same order, port, node name, port name, so each label
        // is paired with its own field.
        String[] labels = new String[3];
        labels[0] = DiskArrayUtility.getLabelStr("PORT_S");
        labels[1] = DiskArrayUtility.getLabelStr("NODE_N");
        labels[2] = DiskArrayUtility.getLabelStr("PORT_N");

        Component[] comp = new Component[3];
        comp[0] = portpanel;
        comp[1] = nodenamepanel;
        comp[2] = portnamepanel;

        MakeTablePanel panltbl = new MakeTablePanel();
        JPanel porttxtpanel = panltbl.makeTable(labels, comp, -1, false);

        gbc.fill = gbc.HORIZONTAL;
        // The table ends its row and the buttons go on the next one.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbl.setConstraints(porttxtpanel, gbc);
	cont.add(porttxtpanel);
	
        //---------------------BUTTON------------------------
	JPanel buttonpanel = new JPanel();
        JPanel bp = new JPanel();
	buttonpanel.setLayout(new FlowLayout(FlowLayout.CENTER));
	bp.setLayout(new GridLayout(1, 2, 10, 10));
	bp.add(okButton);
	bp.add(cancelButton);
	buttonpanel.add(bp);
        gbc.gridwidth = 1;
	gbl.setConstraints(buttonpanel, gbc);
	cont.add(buttonpanel);

        portnametxt.setBackground(Color.white);
        nodenametxt.setBackground(Color.white);

        this.setTitle("WWN");
    }

    /**
     * ボタンが押された場合に呼び出される。
     */
    public void actionPerformed(ActionEvent e) {
        // OK is applied only while the dialog is visible, so an OK event handled after the dialog
        // has been closed does nothing.
        if (e.getActionCommand().equals("ok")) {
            synchronized (syncObject) {
                if (isVisible()) { 
                    okAction();
                }
            }
        } else {
            synchronized (syncObject) {	
                cancelAction();	
            }
        }
    }

    /**
     * Controller 0 gives 0A or 0B for ports 0 and 1; any other controller gives 1A or 1B; a port
     * other than 0 or 1 leaves the field empty.
     */
    public void HostPermissionSet() {
        if (ctlnum == 0) {
            if (fibre_port == 0) {
                porttxt.setText("0A");
            } else if (fibre_port == 1) {
                porttxt.setText("0B");
            }
	    } else {
                if (fibre_port == 0) {
                    porttxt.setText("1A");
                } else if (fibre_port == 1) {
                    porttxt.setText("1B");
                }
            }
    }

    /**
     * 【OK】ボタンが押された場合に呼び出される。
     */
    private void okAction() {
        String nodenametxts;
        String portnametxts;
        boolean err = false;

        // Both names are trimmed and upper-cased first, so lower-case hex digits and surrounding
        // spaces are accepted and stored in upper case.
        nodenametxts = nodenametxt.getText().trim().toUpperCase();
        portnametxts = portnametxt.getText().trim().toUpperCase();

        // Any character outside 0-9 and A-F shows INVALID_DATA and keeps the dialog open; an empty
        // name passes this loop and is caught by the length check below.
        for (int i = 0; i < nodenametxts.length(); ++i) {
            char c = nodenametxts.charAt(i);

            if ((c < 'A' || c > 'F') && (c < '0' || c > '9')) {
                MessageDialog.displayError(this, "INVALID_DATA");
                return;
            }
        }

        for (int i = 0; i < portnametxts.length(); ++i) {
            char c = portnametxts.charAt(i);

            if ((c < 'A' || c > 'F') && (c < '0' || c > '9')) {
                MessageDialog.displayError(this, "INVALID_DATA");
                return;
            }
        }

        // Both names must be exactly 16 hex digits; a 15- or 17-digit name is rejected with the
        // same INVALID_DATA message.
        if (nodenametxts.length() != 16 || portnametxts.length() != 16) {
            err = true;
        }  else {
            // Sixteen hex digits can exceed signed long, so each name is parsed in two pieces: for
            // 21000000AABBCCDD the first 7 digits, 2100000, go to parseInt and the last 9,
            // 0AABBCCDD, to parseLong.
            try {
                Integer.parseInt(nodenametxts.substring(0, 7), 16);
                Long.parseLong(nodenametxts.substring(7), 16);
                Integer.parseInt(portnametxts.substring(0, 7), 16);
                Long.parseLong(portnametxts.substring(7), 16);
            } catch (Exception eerr) {
                err = true;
            }
        }

        if (err) {
            MessageDialog.displayError(this, "INVALID_DATA");
            return;
        }

        FibreInformationPermission permission;

        // In edit mode the entry's own index is skipped in the duplicate check, so saving it with
        // an unchanged port name is allowed.
        if (perm_index >= 0) {
            permission = security.getPermission(perm_index);
            if (isEqualNames(permission, portnametxts, perm_index)) {
                MessageDialog msgdlg = null;
                String str = null;
                // The two message parts are joined in opposite order for English and non-English
                // modes.
                if(ConmanMode.isEnglishMode()) {
                    str = DiskArrayUtility.getConfirmStr("CANT_CHANGE")+ 
                        DiskArrayUtility.getConfirmStr("NO_REGISTER");
                } else {
                    str = DiskArrayUtility.getConfirmStr("NO_REGISTER") + DiskArrayUtility.getConfirmStr("CANT_CHANGE");
                }
                MessageDialog.display(this, str);
                return;
            }
            // The fetched permission is updated and then stored back at the same index.
            permission.setNodeName(nodenametxts);
            permission.setPortName(portnametxts);
            security.setPermission(perm_index, permission);
        } else {
            permission = new FibreInformationPermission();
            // A new entry is compared against every existing port name, since -1 matches no index.
            if (isEqualNames(permission, portnametxts)) {
                MessageDialog msgdlg = null;
                String str = null;
                if(ConmanMode.isEnglishMode()) {
                    str = DiskArrayUtility.getConfirmStr("CANT_REGIST") + 
                        DiskArrayUtility.getConfirmStr("NO_REGISTER");
                } else {
                    str = DiskArrayUtility.getConfirmStr("NO_REGISTER") + DiskArrayUtility.getConfirmStr("CANT_REGIST");
                }
                MessageDialog.display(this, str);
                return;
            }

            permission.setNodeName(nodenametxts);
            permission.setPortName(portnametxts);
            // Appending passes the unit's getDFType() result along with the new permission.
            security.addPermission(permission, dfu.getDFType());
        }

        // The dialog closes only after a successful save; every error path above returns and
        // leaves it open for correction.
        cdispose();
    }

    /**
     * 【Cancel】ボタンが押された場合に呼び出される。
     */
    private void cancelAction() {
        cdispose();
    }
	
    /**
     * Returns true when any permission other than index j has a port name equal to name; node
     * names are not compared, so two entries may share a node name.
     */
    private boolean isEqualNames(FibreInformationPermission permission, String name, int j) {
        FibreInformationPermission permissions[] = security.getPermissions();
        FibreInformationPermission perm1;
        int count = security.getPermissionCount();
        String name1;

        // Walks getPermissionCount() entries of the getPermissions() array, so the array must hold
        // at least that many elements.
        for (int i = 0; i < count; ++i) {
            if (i == j) {
                continue;
            }

            perm1 = permissions[i];
            name1 = perm1.getPortName();
	
            if (name.equals(name1)) {
                return true;
            }
        }

        return false;
    }
	
    private boolean isEqualNames(FibreInformationPermission permission, String name) {
        return isEqualNames(permission, name, -1);
    }
    /**
     * Lock shared by the OK and Cancel handlers; as a field initializer it exists before any
     * constructor body runs.
     */
    private Object syncObject = new Object();
}
