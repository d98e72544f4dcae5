/*
 * Shows a modal dialog with the ENC microprogram status of a disk array unit: a time panel above
 * two tabs, one status table per ENC, plus Refresh and Close buttons. The constructors store the
 * DFUnit and an ENCStatusList, then build the layout, which ends by calling reset() to fill every
 * control from the stored list. Refresh fetches a new ENCStatusList through the unit's utility,
 * replaces the stored one and calls reset() again. Refresh and close take the same lock object, so
 * the two button actions run one at a time.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.ENCStatusList;

public class EncMicroStatusDialog extends CDialog implements ActionListener {
    JTextField startTimeField;
    JTextField currentTimeField;
    JTextField restTimeField;
    JButton refreshButton;
    JButton closeButton;
    JTabbedPane statusListTab;
    /**
     * One table panel per ENC. Its length, set to two in createTabPanel, drives both the tab count
     * and the loop in reset(), and each index is used as that panel's ENC number.
     */
    EncMicroStatusTablePanel[] statusListPanel;
    
    DFUnit dfu;
    /**
     * Status snapshot that every control shows. Only a successful refresh replaces it, so a failed
     * refresh leaves the previous data on screen.
     */
    ENCStatusList statusInfo;
    
    /**
     * Lock held by both button actions, so a refresh and a close never run at the same time on
     * this dialog.
     */
    private Object syncObject = new Object();
    
    public EncMicroStatusDialog(
        Dialog owner, DFUnit dfu, ENCStatusList statusInfo) {
        // The true argument makes the dialog modal to its owner. dfu and statusInfo must be
        // assigned before layoutInit(), because it ends with reset(), which reads both.
        super(owner, true);
        this.dfu = dfu;
        this.statusInfo = statusInfo;
        layoutInit();
    }
    
    public EncMicroStatusDialog(
        Frame owner, DFUnit dfu, ENCStatusList statusInfo) {
        super(owner, true);
        this.dfu = dfu;
        this.statusInfo = statusInfo;
        layoutInit();
    }
    
    /**
     * Copies the stored status into the controls. The three time fields are filled only while a
     * status execution is in progress and are blanked otherwise. The remaining-time text joins the
     * minimum and maximum strings, so a minimum of 5 and a maximum of 8 show as "5 - 8". Each ENC
     * tab then gets a fresh row list built for its own ENC number. The fields written here are
     * created by layoutInit(), so this must not run before it.
     */
    public void reset() {
        if(statusInfo.isStatusExecuting() == true) {
            
            String text = statusInfo.getStartTime().getTimeString();
            startTimeField.setText(text);
            
            text = statusInfo.getNowTime().getTimeString();
            currentTimeField.setText(text);
            
            String restTimeMin = statusInfo.getReplaceTimeMinString();
            String restTimeMax = statusInfo.getReplaceTimeMaxString();
            text = restTimeMin + " - " + restTimeMax;
            restTimeField.setText(text);
        }
        else {
            startTimeField.setText("");
            currentTimeField.setText("");
            restTimeField.setText("");
        }
        
        for(int encNo = 0; encNo < statusListPanel.length; encNo++) {
            Vector statusObjs =
                EncMicroStatusObject.makeObjectList(statusInfo, encNo, dfu);
            statusListPanel[encNo].reset(statusObjs);
        }
    }
    
    public void actionPerformed(ActionEvent evt) {
        String command = evt.getActionCommand();
        
        // These command strings must match the ones set on the buttons in createRefreshButtonPanel
        // and createCloseButtonPanel; any other command is ignored.
        if (command.equals("REFRESH")) {
            synchronized (syncObject) {
                // Refresh runs only while the dialog is showing, so a refresh that waited on the
                // lock behind a close does nothing once the dialog has been hidden.
                if (this.isVisible()) {
                    refreshAction();
                }
            }
            
        }
        else if (command.equals("CLOSE")) {
            synchronized (syncObject) {
                closeAction();
            }
        }
    }
    
    /**
     * Fetches a new ENCStatusList from the unit while a wait message is shown. The wait message is
     * stopped on both paths before anything else appears. On failure the exception is displayed
     * and the method returns without touching statusInfo, so the tables keep their earlier
     * contents.
     */
    private void refreshAction() {
        ENCStatusList encInfo = null;
        
        MessageDialog dialog =
            MessageDialog.waitStart2(this);
        try {
            encInfo = dfu.getUtility().DF_GetENCStatusList(dfu);
        }
        catch (DiskArrayException exception) {
            dialog.waitStop();
            MessageDialog.display(this, exception);
            return;
        }
        dialog.waitStop();
        
        // The stored snapshot is replaced only after a successful fetch; reset() then redraws
        // every control from it.
        statusInfo = encInfo;
        
        reset();
    }
    
    private void closeAction() {
        cdispose();
    }
    
    /**
     * Builds a single-column GridBagLayout with rows 0 to 3: times, ENC tabs, Refresh, Close. Only
     * the tab row has weighty 1.0, so it takes all extra height when the 780 by 560 dialog is
     * resized; the other rows keep their preferred heights.
     */
    private void layoutInit() {
        setTitle(
            "ENC Microprogram Status");
        setSize(780, 560);

        Container contentPane = getContentPane();
        contentPane.setLayout(new GridBagLayout());
        contentPane.add(
            createTimePanel(),
            new GridBagConstraints(
                0, 0, 1, 1, 
                1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        contentPane.add(
            createTabPanel(),
            new GridBagConstraints(
                0, 1, 1, 1, 
                1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(2, 2, 2, 2), 0, 0));
        contentPane.add(
            createRefreshButtonPanel(),
            new GridBagConstraints(
                0, 2, 1, 1, 
                1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        contentPane.add(
            createCloseButtonPanel(),
            new GridBagConstraints(
                0, 3, 1, 1, 
                1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        
        // Must come last, because reset() writes into the text fields and table panels that the
        // panel builders above create.
        reset();
    }
    
    /**
     * Builds the start, current and remaining time rows. In each row the text field sits in column
     * 0 with no fill, and a transparent filler panel with weightx 1.0 takes the spare width. This
     * keeps the field at its preferred width on the left.
     */
    private JPanel createTimePanel() {
        JPanel startTimePanel = new JPanel(new GridBagLayout());
        startTimeField = new CTextField(20);
        JPanel startTimeDammy = new JPanel();
        startTimeDammy.setOpaque(false);
        startTimePanel.add(
            startTimeField,
            new GridBagConstraints(
                0, 0, 1, 1, 
                0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(2, 0, 2, 4), 0, 0));
        startTimePanel.add(
            startTimeDammy,
            new GridBagConstraints(
                1, 0, 1, 1, 
                1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        
        JPanel currentTimePanel = new JPanel(new GridBagLayout());
        currentTimeField = new CTextField(20);
        JPanel currentTimeDammy = new JPanel();
        currentTimeDammy.setOpaque(false);
        currentTimePanel.add(
            currentTimeField,
            new GridBagConstraints(
                0, 0, 1, 1, 
                0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(2, 0, 2, 4), 0, 0));
        currentTimePanel.add(
            currentTimeDammy,
            new GridBagConstraints(
                1, 0, 1, 1, 
                1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        
        JPanel restTimePanel = new JPanel(new GridBagLayout());
        restTimeField = new CTextField(20);
        CLabel minLabel = new CLabel(DiskArrayUtility.getLabelStr("ENCMICRO_STATUSVIEW_REST_TIME_MIN"));
        JPanel restTimeDammy = new JPanel();
        restTimeDammy.setOpaque(false);
        restTimePanel.add(
            restTimeField,
            new GridBagConstraints(
                0, 0, 1, 1, 
                0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(2, 0, 2, 4), 0, 0));
        restTimePanel.add(
            minLabel,
            new GridBagConstraints(
                2, 0, 1, 1, 
                0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(0, 2, 0, 0), 0, 0));
        restTimePanel.add(
            restTimeDammy,
            new GridBagConstraints(
                2, 0, 1, 1, 
                1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        
        // Titles and panels go to MakeTablePanel in matching index order, so title[k] labels
        // component[k].
        String[] title = new String[3];
        title[0] = DiskArrayUtility.getLabelStr("ENCMICRO_STATUSVIEW_START_TIME");
        title[1] = DiskArrayUtility.getLabelStr("ENCMICRO_STATUSVIEW_CURRENT_TIME");
        title[2] = DiskArrayUtility.getLabelStr("ENCMICRO_STATUSVIEW_REST_TIME");

        Component[] component = new Component[3];
        component[0] = startTimePanel;
        component[1] = currentTimePanel;
        component[2] = restTimePanel;

        JPanel panel1 = (new MakeTablePanel()).makeTable(title, component);
        
        // The fields are disabled so the user cannot edit them; only reset() sets their text.
        startTimeField.setEnabled(false);
        currentTimeField.setEnabled(false);
        restTimeField.setEnabled(false);
        
        return panel1;
    }

    /**
     * Creates exactly two ENC tabs, numbered 0 and 1, each an EncMicroStatusTablePanel given its
     * ENC number. tabNames needs an entry for every panel index.
     */
    private JPanel createTabPanel() {
        JPanel tabPanel = new JPanel(new GridBagLayout());
        tabPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
        statusListTab = new CTabbedPane();
        statusListPanel = new EncMicroStatusTablePanel[2];
        String[] tabNames = new String[2];
        tabNames[0] = DiskArrayUtility.getLabelStr("ENCMICRO_TITLE_ENC0");
        tabNames[1] = DiskArrayUtility.getLabelStr("ENCMICRO_TITLE_ENC1");
        for (int encNo = 0; encNo < statusListPanel.length; encNo++) {
            statusListPanel[encNo] = new EncMicroStatusTablePanel(encNo);
            statusListTab.addTab(tabNames[encNo], statusListPanel[encNo]);
        }

        tabPanel.add(
            statusListTab,
            new GridBagConstraints(
                0, 0, 1, 1, 
                1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(2, 2, 2, 2), 0, 0));

        return tabPanel;
    }
    
    private JPanel createRefreshButtonPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 2));
        
        refreshButton = new CButton(
            DiskArrayUtility.getLabelStr("ENCMICRO_STATUSVIEW_BUTTON_REFRESH"));
        refreshButton.setActionCommand("REFRESH");
        refreshButton.addActionListener(this);
        panel.add(refreshButton);
        
        return panel;
    }
    
    private JPanel createCloseButtonPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 2));
        
        closeButton = new CButton(DiskArrayUtility.getLabelStr("CLOSE"));
        closeButton.setActionCommand("CLOSE");
        closeButton.addActionListener(this);
        panel.add(closeButton);
        
        return panel;
    }
}
