/*
 * Presents a modal dialog that lets the user turn ENC automatic download mode on or off and writes
 * that choice to the unit. The constructor builds the layout, then reset preselects a radio button
 * from the option it was given. OK asks for confirmation, sends a modified option through the unit
 * utility, reads the option back and closes. Callers check isNormalEnd and then read the read-back
 * option from getDownloadOptRefreshed.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.ENCDownloadOption;

public class EncDownloadOptSetDialog extends CDialog implements ActionListener {
    private DFUnit dfu;

    private JDialog parentDialog;

    private ENCDownloadOption downloadOpt;

    /**
     * Filled by okAction with the option read back from the unit after the write; it stays null
     * until an OK completes both the write and the read.
     */
    private ENCDownloadOption downloadOptRefreshed;

    private RadioButtonPanel autoDLRadioPanel;

    private JButton okButton;

    private JButton cancelButton;

    /**
     * Becomes true only at the end of a successful OK. It stays false on cancel, on a declined
     * confirmation and on any DiskArrayException.
     */
    private boolean normalEnd = false;

    private static final int DIALOG_SIZE_WIDTH = 320;

    private static final int DIALOG_SIZE_HEIGHT = 140;

    private static final String DIALOG_TITLE = "Automatic Download";

    private static final String ACTION_OK = "ACT_OK";

    private static final String ACTION_CANCEL = "ACT_CANCEL";

    /**
     * Index 0 means enable and index 1 means disable; reset and okAction both rely on this order
     * to map between the selected button and the boolean mode.
     */
    private static final String[] AUTODL_RADIO_NAMES = {
            DiskArrayUtility.getLabelStr("ENCMICRO_OPT_ENABLE"),
            DiskArrayUtility.getLabelStr("ENCMICRO_OPT_DISABLE") };

    //************************************************************
    // Constructors & Initializing
    //************************************************************
    public EncDownloadOptSetDialog(JDialog parentDialog, DFUnit dfu,
            ENCDownloadOption downloadOpt) {
        super(parentDialog, true); // modal

        // store parameters
        this.parentDialog = parentDialog;
        this.dfu = dfu;
        // reset reads this option right after layoutInit, which must run first because it creates
        // the autoDLRadioPanel that reset selects.
        this.downloadOpt = downloadOpt;

        // initialize GUI components
        layoutInit();

        // reset components
        reset();
    }

    public boolean isNormalEnd() {
        return normalEnd;
    }

    private void layoutInit() {
        setSize(DIALOG_SIZE_WIDTH, DIALOG_SIZE_HEIGHT);
        setTitle(DIALOG_TITLE);

        Container contentPane = getContentPane();
        contentPane.setLayout(new GridBagLayout());

        // Size adjustment panels
        JPanel panel0 = new JPanel();
        panel0.setOpaque(false);

        contentPane.add(createMainPanel(), new GridBagConstraints(0, 0, 1, 1,
                1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(2, 0, 0, 0), 0, 0));
        // Row 1 holds only this transparent filler, whose weighty of 1.0 takes all extra height,
        // keeping the options table at the top and the buttons at the bottom.
        contentPane.add(panel0, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        contentPane.add(createButtonPanel(), new GridBagConstraints(0, 2, 1, 1,
                1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(4, 2,
                        4, 2), 0, 0));
    }

    //************************************************************
    // Create Panels
    //************************************************************
    private JPanel createMainPanel() {
        autoDLRadioPanel = new RadioButtonPanel(AUTODL_RADIO_NAMES, 0);
        autoDLRadioPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

        JPanel panel1 = new JPanel(new GridBagLayout());
        panel1.add(autoDLRadioPanel, new GridBagConstraints(0, 0, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(2, 2, 2, 2), 0, 0));

        String[] titleList = { DiskArrayUtility.getLabelStr("ENCMICRO_OPT_TITLE") };
        Component[] componentList = { panel1 };

        return new MakeTablePanel().makeTable(titleList, componentList);
    }

    private JPanel createButtonPanel() {
        JPanel panel = new JPanel(new GridLayout(1, 3, 10, 4));

        okButton = new CButton(DiskArrayUtility.getLabelStr("OK"));
        okButton.setActionCommand(ACTION_OK);
        okButton.addActionListener(this);

        cancelButton = new CButton(DiskArrayUtility.getLabelStr("CANCEL"));
        cancelButton.setActionCommand(ACTION_CANCEL);
        cancelButton.addActionListener(this);

        panel.add(okButton);
        panel.add(cancelButton);

        return panel;
    }

    //************************************************************
    // Reset components
    //************************************************************
    private void reset() {
        // Enabled selects index 0, otherwise index 1, so a disabled option opens with Disable
        // selected.
        boolean isAutoDL = downloadOpt.isEnableAutoDownloadMode();

        autoDLRadioPanel.selectRadioButton(isAutoDL ? 0 : 1);
    }

    public void actionPerformed(ActionEvent ae) {
        String actionCommand = ae.getActionCommand();

        if (actionCommand.equals(ACTION_OK)) {
            okAction();
        } else if (actionCommand.equals(ACTION_CANCEL)) {
            cancelAction();
        }
    }

    private void okAction() {
        boolean enable = (autoDLRadioPanel.getSelectedRadioButton() == 0);

        // Make confirmation message
        String msg;
        if (enable) {
            msg = (DiskArrayUtility
                    .getConfirmStr("ENCMICRO_OPT_ENABLE_INQUIRY"));
        } else {
            msg = (DiskArrayUtility
                    .getConfirmStr("ENCMICRO_OPT_DISABLE_INQUIRY"));
        }
        // Confirm
        int select = MessageDialog.inquiry(this, msg);
        // Declining the confirmation returns with the dialog still open, so the user can change
        // the choice or cancel.
        if (MessageDialog.OK_STATUS != select) {
            return;
        }

        // Store to ENCDownloadOption
        ENCDownloadOption opt = downloadOpt.copy();
        opt.setEnableAutoDownloadMode(enable);

        // Set ENC download options
        MessageDialog waitDialog = MessageDialog.waitStart2(this);
        try {
            // downloadOptRefreshed holds what the unit reports after the write, not the locally
            // built opt. If either call throws, the wait dialog is stopped before the error is
            // shown, and the dialog stays open with normalEnd false.
            dfu.getUtility().DF_SetENCDownloadOption(dfu, opt);
            downloadOptRefreshed = dfu.getUtility().DF_GetENCDownloadOption(
                    dfu);
        } catch (DiskArrayException e) {
            waitDialog.waitStop();
            MessageDialog.display(this, e);
            return;
        }
        waitDialog.waitStop();

        // Display confirmation message
        if (enable) {
            msg = DiskArrayUtility.getConfirmStr("ENCMICRO_OPT_ENABLE_COMPLETE");
        } else {
            msg = DiskArrayUtility.getConfirmStr("ENCMICRO_OPT_DISABLE_COMPLETE");
        }
        MessageDialog.display(this, msg);

        normalEnd = true;
        cdispose();
    }

    private void cancelAction() {
        // Closes without contacting the unit, so normalEnd stays false and downloadOptRefreshed
        // stays null.
        cdispose();
    }

    public ENCDownloadOption getDownloadOptRefreshed() {
        return downloadOptRefreshed;
    }
}
