/*
 * Dialog that asks for a user ID and password and, after a confirmation prompt, deletes all user
 * information on the unit chosen in the UnitViewer. preActionPerformed runs first and stores the
 * selected unit in dfu. layoutInit then builds the controls, and actionPerformed sends the OK and
 * Cancel buttons to okAction and cancelAction. okAction checks both fields and compares them with
 * fixed values before it calls alldeleteUser on dfu. The remaining methods tell menus how to show
 * the function: empty icon names, a fixed name, a tooltip and menu key, and which modes show or
 * support it.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class AllDeleteDialog extends FunctionDialog implements ActionListener
//=======================================================================
{
  /**
   * Source of the selected unit in preActionPerformed; when it is null, that method returns false.
   */
  private UnitViewer     viewer;
  private JPasswordField passfield;
  private CTextField     userfield;
  private JButton        okButton;
  private JButton        cancelButton;
  private ConmanMode     conmanMode;

  //---------------------------------------------------------------
  public AllDeleteDialog(Frame frame , UnitViewer viewer , ConmanMode conmanMode )
  //---------------------------------------------------------------
  {
    super(frame);
    this.viewer = viewer;
    this.conmanMode = conmanMode;
  }

  // #layoutInit
  //---------------------------------------------------------------
  public void layoutInit()
  //---------------------------------------------------------------
  {

    setSize(360, 160);

    Container cp = getContentPane();

    // Clearing the content pane first lets layoutInit run again without stacking a second set of
    // panels.
    cp.removeAll();

    cp.setLayout(new BorderLayout());

    JPanel panel1 = new JPanel();
    panel1.setLayout(new GridLayout(2, 1));
    JLabel l1 =  new CLabel(DiskArrayUtility.getConfirmStr("ALL_DEL_INF1"));
    JLabel l2 =  new CLabel(DiskArrayUtility.getConfirmStr("ALL_DEL_INF2"));

    // On Irix in non-English mode, the two message lines use a monospaced default font.
    if ( ConmanMode.isIrix()  && !ConmanMode.isEnglishMode() ) {
       l1.setFont(ConmanCommon.getDefaultFont("MonoSpaced",-1));
       l2.setFont(ConmanCommon.getDefaultFont("MonoSpaced",-1));
    }

    panel1.add(l1);
    panel1.add(l2);

    cp.add("North", panel1);

    JPanel panel2 = new JPanel();
    cp.add("Center", createCenterPanel());

    cp.add("South", createSouthPanel());

    cp.doLayout();

    setTitle("All Delete");

    // okButton is created inside createSouthPanel, so this line must come after the South panel is
    // added; Enter then triggers OK.
    getRootPane().setDefaultButton(okButton);
  }


  // #createCenterPanel
  //---------------------------------------------------------------
  private JPanel createCenterPanel()
  //---------------------------------------------------------------
  {
    JPanel panel = new JPanel();
    JLabel plabel;
    JLabel ulabel;
    String userIdStr = DiskArrayUtility.getLabelStr("USER_ID");
    String passStr = DiskArrayUtility.getLabelStr("PASSWORD");
    String plabelStr;
    String ulabelStr;

    // Non-English labels show the mnemonic letter in brackets after the text, as in "(U):".
    if (ConmanMode.isEnglishMode()) {
        ulabelStr = userIdStr  + ":";
        plabelStr = passStr  + ":";
    } else {
        ulabelStr = userIdStr  + "(U)" + ":";
        plabelStr = passStr  + "(P)" + ":";
    }

    ulabel =  new CLabel(ulabelStr);
    plabel =  new CLabel(plabelStr);

    userfield  = new CTextField();
    passfield  = new CPasswordField();

    GridBagLayout gbag = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();

    constraints.weighty = 1;
    constraints.insets = new Insets(5, 2, 2, 5);

    panel.setLayout(gbag);

    // setLabelFor lets Alt+P move focus to the password field, and typed characters are echoed as
    // '*'.
    plabel.setDisplayedMnemonic(KeyEvent.VK_P);
    plabel.setLabelFor(passfield);
    passfield.setEchoChar('*');

    ulabel.setDisplayedMnemonic(KeyEvent.VK_U);

    // Each label takes one cell and does not stretch. The field after it ends the grid row with
    // REMAINDER and fills horizontally, so the panel shows two label-and-field rows, with the
    // fields taking the spare width.
    constraints.weightx = 0;
    constraints.gridwidth = 1;
    constraints.fill = GridBagConstraints.NONE;
    gbag.setConstraints(ulabel, constraints);
    panel.add(ulabel);

    constraints.weightx = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    gbag.setConstraints(userfield, constraints);
    panel.add(userfield);

    constraints.weightx = 0;
    constraints.gridwidth = 1;
    constraints.fill = GridBagConstraints.NONE;
    gbag.setConstraints(plabel, constraints);

    panel.add(plabel);

    constraints.weightx = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    gbag.setConstraints(passfield, constraints);
    panel.add(passfield);

    return panel;

  }

  // #createSouthPanel
  //---------------------------------------------------------------
  private JPanel createSouthPanel()
  //---------------------------------------------------------------
  {
    JPanel panel = new JPanel();
    JPanel panel1 = new JPanel();
    okButton = new CButton(DiskArrayUtility.getLabelStr("OK"));
    cancelButton = new CButton(DiskArrayUtility.getLabelStr("CANCEL"));

    // actionPerformed switches on these commands; any command other than "ok" cancels.
    okButton.setActionCommand("ok");
    okButton.addActionListener(this);

    cancelButton.setActionCommand("cancel");
    cancelButton.addActionListener(this);

    panel.setLayout(new FlowLayout(FlowLayout.CENTER));
    panel1.setLayout(new GridLayout(1, 2, 10, 10));
    panel1.add(okButton);
    panel1.add(cancelButton);
    panel.add(panel1);

    return panel;
  }

  //---------------------------------------------------------------
  public String getIconName() {
    return "";
  }

  //---------------------------------------------------------------
  public String getDisableIconName() {
    return "";
  }

  //---------------------------------------------------------------
  public String getFunctionName() {
    return "U-ID All Delete";
  }

  //---------------------------------------------------------------
  public String getTooltipString() {
    return  DiskArrayUtility.getLabelStr("DEL_USER_ID_ALL");
  }
  //---------------------------------------------------------------
  public String getMenuKey() {
    return  "DEL_USER_ID_ALL";
  }

  // #actionPerformed
  //---------------------------------------------------------------
  public void actionPerformed(ActionEvent e) {
  //---------------------------------------------------------------
    if (e.getActionCommand().equals("ok")) {
      okAction();
    } else {
      cancelAction();
    }
  }
  // #okAction
  //---------------------------------------------------------------
  private void okAction()
  //---------------------------------------------------------------
  {
    // value[0] is the user ID and value[1] the password; stringCheck uses the index to pick which
    // empty-field message to show.
    String[] value = new String[2];
    int i;
    int ret;

    value[0] = userfield.getText();
    value[1] = new String(passfield.getPassword());

    // A failed check returns without closing, so the user can correct the fields.
    for ( i=0 ;i<value.length ;i++) {
      if (! stringCheck(value[i], i))
        return;
    }

    /* All Delete requires the fixed maintenance user ID and password */
    if (! value[0].equals("<user-id>")) {
      MessageDialog.displayError(AllDeleteDialog.this, "NG_USERID");
      return;
    }

    if (! value[1].equals("<password>")) {
      MessageDialog.displayError(AllDeleteDialog.this, "NG_PASSWORD");
      return;
    }

    // The confirmation prompt appears only after both values match; any answer other than
    // CANCEL_STATUS goes ahead.
    ret = MessageDialog.inquiry(AllDeleteDialog.this, DiskArrayUtility.getConfirmStr("ALL_DEL_UID"));

    if (ret != MessageDialog.CANCEL_STATUS) {
      // dfu is the unit stored by preActionPerformed. If the delete fails, the error is shown and
      // the dialog closes without writing to the log.
      try {
        dfu.alldeleteUser("<user-id>" , "<password>");
      }
      catch (DiskArrayException ex) {
        MessageDialog.display(this, ex);
        cdispose();
        return;
      }
      // The application log entry and the SET_OK message are reached only when the delete returns
      // normally.
      DiskArrayUtility.putAppLog("delete all user information");
      MessageDialog.display(AllDeleteDialog.this,
          DiskArrayUtility.getConfirmStr("SET_OK"));
    }
    // Reached after a successful delete or a cancelled prompt; a wrong ID or password returned
    // earlier and left the dialog open.
    cdispose();
  }

  // #cancelAction
  //---------------------------------------------------------------
  private void cancelAction()
  //---------------------------------------------------------------
  {
    cdispose();
  }
  // #stringCheck
  //---------------------------------------------------------------
  private boolean stringCheck(String str, int num)
  //---------------------------------------------------------------
  {
    // An empty value gets SORRY_ID for the user ID and SORRY for the password. Otherwise 4 to 12
    // characters are accepted, so "abc" (3 characters) or a 13-character value shows INVALID_DATA.
    if (str.length() == 0) {
      if (num == 0)
        MessageDialog.displayError(AllDeleteDialog.this, "SORRY_ID");
      else
        MessageDialog.displayError(AllDeleteDialog.this, "SORRY");

      return false;
    } else if (str.length() < 4 || str.length() > 12) {
      MessageDialog.displayError(AllDeleteDialog.this, "INVALID_DATA");

      return false;
    }

    return true;
  }

  //---------------------------------------------------------------
  public boolean isMenuVisible( ConmanMode mode) {
  //---------------------------------------------------------------

    if (mode.isBundleMode())
      return false;

  // Bundle mode returned false above, so visibility here follows ignore mode alone.
  return mode.isIgnoreMode();
}
  // #isSupport
  //---------------------------------------------------------------
  public boolean isSupport(ConmanMode mode) {
  //---------------------------------------------------------------

    if (! mode.isNormalMode())
      return true;
    else
      return false;
  }

  // #preActionPerformed
  //---------------------------------------------------------------
  public boolean preActionPerformed(ActionEvent e)
  //---------------------------------------------------------------
  {
    // Stores the selected unit in dfu for okAction. Returns true only when a unit is selected and
    // either isUnitCheckID passes or it throws with code C_SNS_LOGIN. A failed check shows NO_REGIST
    // and falls through to return false.
    if ( viewer != null ) {
        dfu = viewer.getSelectedDFUnit();
      if ( dfu == null ) {
        MessageDialog.displayError(getParent(), "SELECT_DFU");
        return false;
      }

      try{
      if ( dfu.isUnitCheckID(conmanMode) )
        return true;
      else
        MessageDialog.displayError(getParent(), "NO_REGIST");
      }
      catch (DiskArrayException ex) {
        if (DiskArrayException.C_SNS_LOGIN == ex.getCode() )
        	return true;
        MessageDialog.display(getParent(), ex);
        return false;
      }
    }

    return false;
  }
  //---------------------------------------------------------------
  public boolean needWait()
  //---------------------------------------------------------------
  {
    return false;
  }

}
