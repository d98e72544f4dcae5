/*
 * Lets the user set or change the disk array password through a dialog with old, new and
 * confirmation fields. isSupport decides whether the dialog is offered and records in
 * passwordFoundFlg whether a password is already defined. layoutInit builds the panels, then
 * setEnableMode disables the old-password field when no password exists. The OK button runs
 * okAction, which checks lengths, verifies the old password with the array, compares the
 * confirmation and then calls DF_PasswdChange. If layoutInit runs without a non-manager isSupport
 * call before it, passwordFoundFlg keeps its default of false and the old field is disabled.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StringTools;

public class PasswordChangeDialog extends FunctionDialog implements ActionListener{
    private JPasswordField oldField;
    private JPasswordField newField;
    private JPasswordField confirmField;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Lock shared by the OK and cancel handlers, so one button's work finishes before the other's
     * starts.
     */
    private Object syncObject = new Object();
    // true when no password is defined yet, so the old password is not asked for
    private boolean passwordFlg = false;
    /**
     * Written by isSupport from cf.isDefinedPasswd() and read only by setEnableMode; true keeps
     * the old-password field enabled and checked.
     */
    private boolean passwordFoundFlg = false;
    private ConmanFrame cf;

    public PasswordChangeDialog(ConmanFrame cf){
        super(cf);
        this.cf = cf;
    }

    public void layoutInit(){
        // The IRIX layout gets 40 extra pixels of height (220 against 180).
        if(ConmanMode.isIrix()){
            setSize(360,220);
        }else{
            setSize(360,180);
        }
        Container contentPane = getContentPane();
        // Clearing first lets layoutInit run again without stacking panels; the field and button
        // members are recreated each time, so earlier references go stale.
        contentPane.removeAll();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(BorderLayout.NORTH , createNorthPanel());
        contentPane.add(BorderLayout.CENTER, createCenterPanel());
        contentPane.add(BorderLayout.SOUTH , createSouthPanel());
        contentPane.doLayout();
        // Must follow createNorthPanel, because setEnableMode changes oldField, which that panel
        // creates.
        setEnableMode();
        setTitle("Password");
        // Makes Enter in any field act as the OK button.
        getRootPane().setDefaultButton(okButton);
    }

    /**
     * Two rows, each a label at weightx 0 and a field with gridwidth REMAINDER that stretches and
     * ends the row.
     */
    private JPanel createNorthPanel(){
        JPanel northPanel = new JPanel();
        CLabel oldPassword = new CLabel(DiskArrayUtility.getLabelStr("OLD_PASSWORD"));
        CLabel newPassword = new CLabel(DiskArrayUtility.getLabelStr("NEW_PASSWORD"));
        oldField = new CPasswordField();
        newField = new CPasswordField();
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weighty = 1;
        northPanel.setLayout(gb);
        oldField.setEchoChar('*');
        newField.setEchoChar('*');
        gbc.insets = new Insets(5,1,1,5);
        gbc.anchor = GridBagConstraints.SOUTH;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0;
        gbc.gridwidth = 1;
        gb.setConstraints(oldPassword,gbc);
        northPanel.add(oldPassword);
        gbc.weightx = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gb.setConstraints(oldField,gbc);
        northPanel.add(oldField);
        gbc.weightx = 0;
        gbc.gridwidth = 1;
        gb.setConstraints(newPassword,gbc);
        northPanel.add(newPassword);
        gbc.weightx = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gb.setConstraints(newField,gbc);
        northPanel.add(newField);
        return northPanel;
    }

    /**
     * A full-width separator, then the confirmation prompt on its own row, then a new-password
     * label beside confirmField.
     */
    private JPanel createCenterPanel(){
        JPanel centerPanel = new JPanel();
        CLabel newPassword = new CLabel(DiskArrayUtility.getLabelStr("NEW_PASSWORD"));
        CLabel confirmPassword = new CLabel(DiskArrayUtility.getConfirmStr("CONFIRM_PASS"));
        JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
        confirmField = new CPasswordField();
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.insets = new Insets(5,1,1,5);
        centerPanel.setLayout(gb);
        confirmField.setEchoChar('*');
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gb.setConstraints(separator,gbc);
        centerPanel.add(separator);
        gbc.anchor = GridBagConstraints.NORTH;
        gb.setConstraints(confirmPassword,gbc);
        centerPanel.add(confirmPassword);
        gbc.weightx = 0;
        gbc.gridwidth = 1;
        gb.setConstraints(newPassword,gbc);
        centerPanel.add(newPassword);
        gbc.weightx = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gb.setConstraints(confirmField,gbc);
        centerPanel.add(confirmField);
        return centerPanel;
    }

    /**
     * The action commands "ok" and "cancel" are the strings actionPerformed dispatches on.
     */
    private JPanel createSouthPanel(){
        JPanel southPanel = new JPanel();
        JPanel buttonPanel = new JPanel();
        okButton = new CButton(DiskArrayUtility.getLabelStr("OK"));
        cancelButton = new CButton(DiskArrayUtility.getLabelStr("CANCEL"));
        okButton.setActionCommand("ok");
        okButton.addActionListener(this);
        cancelButton.setActionCommand("cancel");
        cancelButton.addActionListener(this);
        southPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.setLayout(new GridLayout(1,2,10,10));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        southPanel.add(buttonPanel);
        return southPanel;
    }


    public String getIconName(){return "";}
    public String getDisableIconName(){return "";}
    public String getFunctionName(){return "Passowrd Change";}
    public String getTooltipString(){return DiskArrayUtility.getLabelStr("PASSWD");}
    public String getMenuKey() { return "PASSWD"; }

    /**
     * Never vetoes the action.
     */
    public boolean preActionPerformed(ActionEvent e){return true;}

    /**
     * Any command other than "ok" is handled as cancel. An OK event that arrives after the dialog
     * has been hidden returns without doing anything.
     */
    public void actionPerformed(ActionEvent e){
        if(e.getActionCommand().equals("ok")){
            synchronized(syncObject){
                if(!isVisible())
                    return;
                okAction();
            }
        }else{ //cancel
            synchronized(syncObject){
            cancelAction();
            }
            return;
        }
    }

    /**
     * Each check shows its message and returns, leaving the dialog open; only a successful change
     * logs and closes it.
     */
    private void okAction(){
        String oldpasswd=String.copyValueOf(oldField.getPassword());
        String newpasswd=String.copyValueOf(newField.getPassword());
        // With a password present (passwordFlg false), both old and new must pass the length
        // check. For example, an empty old field gives INVALID_DATA before the array is queried.
        if(!passwordFlg){
            if(!isStringCheck(oldpasswd,newpasswd)){
                MessageDialog.displayError(this,"INVALID_DATA");
                return;
            }
        }else{
            if(!isStringCheck(newpasswd)){
                MessageDialog.displayError(this,"INVALID_DATA");
                return;
            }
        }
        try{
            // The old password is sent to the array only while its field is enabled. A
            // DiskArrayException from the query is shown and stops the change.
            if(oldField.isEnabled() && !passwdCheck(oldpasswd)){
                MessageDialog.displayError(this,"ERR_PASS");
                return;
            }
        }catch(DiskArrayException e){
            MessageDialog.display(this, e);
            return;
        }
        // The confirmation is compared only after the old password has been accepted, so a wrong
        // old password is reported first.
        if(!newpasswd.equals(String.copyValueOf(confirmField.getPassword()))){
            MessageDialog.displayError(this,"MISMATCH_PASS");
            return;
        }
        try{
            passwdChange(newpasswd);
        }catch(DiskArrayException e){
            MessageDialog.display(this, e);
            return;
        }
        DiskArrayUtility.putAppLog("password change");
        cdispose();
    }

    private void cancelAction(){
        cdispose();
    }

    /**
     * Both strings must pass the single-string length rule.
     */
    private boolean isStringCheck(String oldpasswd,String newpasswd){
        if(isStringCheck(oldpasswd)&&isStringCheck(newpasswd)){
            return true;
        }
        return false;
    }

    /**
     * Valid when StringTools.lengthCheck accepts the string with bounds 1 and 12.
     */
    private boolean isStringCheck(String str){
        if(!StringTools.lengthCheck(str, 1, 12)) return false;
        return true;
    }

    /**
     * Keeps passwordFlg the inverse of passwordFoundFlg and greys the old field when no password
     * is defined.
     */
    private void setEnableMode(){
        if(!passwordFoundFlg){
            oldField.setEnabled(false);
            oldField.setBackground(Color.lightGray);
            passwordFlg = true;
        }else{
            oldField.setEnabled(true);
            oldField.setBackground(Color.white);
            passwordFlg = false;
        }
    }

    /**
     * Exceptions from the utility call propagate to okAction, which shows them.
     */
    public void passwdChange(String password) throws DiskArrayException {
        cf.getConmanMode().getUtility().DF_PasswdChange(password);
    }

    /**
     * Only a return code of 0 from DF_PasswdCheck counts as a correct password; any other value is
     * a mismatch.
     */
    public boolean passwdCheck(String password) throws DiskArrayException {
        if(cf.getConmanMode().getUtility().DF_PasswdCheck(password)!=0){
            return false;
        }else{
            return true;
        }
    }

    /**
     * Manager mode is always supported and leaves passwordFoundFlg unchanged. Otherwise the dialog
     * is offered only in normal mode with no password defined. A failed query counts as a defined
     * password.
     */
    public boolean isSupport(ConmanMode mode) {
        if(mode.isManagerMode()){
            return true;
        }else{
            try{
                passwordFoundFlg=cf.isDefinedPasswd();
            }catch(DiskArrayException e){
                passwordFoundFlg = true;
            }
            if(mode.isNormalMode()&&(!passwordFoundFlg)) return true;
            else return false;
        }
    }

    /**
     * The dialog never asks the caller to wait.
     */
    public boolean needWait() {return false;}
}
