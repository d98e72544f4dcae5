/*
 * Modal dialog that collects a parent and a child LU number and joins them on the storage unit.
 * The caller builds it, calls layoutInit to create the two number fields and the OK and Cancel
 * buttons, and calls reset to prefill the parent field from the selection. It then shows the
 * dialog and reads isCancel once it closes. OK validates both numbers, asks for confirmation,
 * issues setIntegrationLu, rereads the join data and closes; buttons and fields stay disabled
 * while that runs.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;

public class LUUnificationDialog
    extends CDialog
{  
    // コンストラクタ
    public LUUnificationDialog(Frame parent, DFUnit dfu) {
        super(parent, true);
        this.dfu = dfu;
        // The parent frame is cast back to UnitDetailFrameBase so that errorClose can be called on
        // it when the reread fails; a parent of any other type makes construction throw
        // ClassCastException.
        uframe = (UnitDetailFrameBase)parent;
        setLockMode(true);
        setTitle("Unify Logical Units");
    }
    //レイアウト
    public void layoutInit() {
        JPanel buttonPanel = new JPanel();
        button = new CButton[2];
        JPanel con = new JPanel();
        setSize(400, 200);
        Container cp = getContentPane();
        // The content pane is cleared first so that calling layoutInit again does not add a second
        // set of components.
        cp.removeAll();
        cp.setLayout(new BorderLayout());
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        con.setLayout(gb);
        button[0] = new CButton(DiskArrayUtility.getLabelStr("OK"));
        button[1] = new CButton(DiskArrayUtility.getLabelStr("CANCEL"));
        // OK takes Cancel's preferred size so that both buttons come out the same size.
        button[0].setPreferredSize(button[1].getPreferredSize());
        button[0].setActionCommand("OK");
        button[1].setActionCommand("CANCEL");

        button[0].addActionListener(
            new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Both handlers lock syncObject, so an OK and a Cancel cannot run at the same
                // time. OK also does nothing once the dialog is no longer visible, so a click that
                // arrives after the dialog closes is ignored.
                synchronized(syncObject) {
                    if(!isVisible()) return;
                    LUUnificationDialog.this.okAction();
                }
            }
        });
        button[1].addActionListener(
            new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                synchronized(syncObject) {
                    LUUnificationDialog.this.cdispose();
                }
            }
        });



        Component[] com = new Component[2];
        numbField = new NumberField[2];
        String[] str = new String[2];
        str[0] = DiskArrayUtility.getLabelStr("LU_PARENTS");
        str[1] = DiskArrayUtility.getLabelStr("LU_CHILD");
        // Both arrays have two entries, so this one loop builds the two number fields and also
        // adds both buttons to the button panel.
        for(int i = 0; i < numbField.length; i++) {
            numbField[i] = new NumberField();
            com[i] = numbField[i];
            buttonPanel.add(button[i]);
        }
        
        JPanel dtf = new MakeTablePanel().makeTable(str,com);
        gc.weightx = 1.0D;
        gc.weighty = 1.0D;
        // These values are GridBagConstraints constants: fill 2 is HORIZONTAL, anchor 11 is NORTH
        // and gridwidth 0 is REMAINDER, so the table stretches across the panel and sits at its
        // top.
        gc.fill = 2;
        gc.anchor = 11;
        gc.gridwidth = 0;
        gb.setConstraints(dtf,gc);
        con.add(dtf);
        numbField[0].setBackground(Color.white);
        numbField[1].setBackground(Color.white);
        cp.add("Center",con);
        cp.add("South", buttonPanel);
    }
    
    private void okAction() {                //LUNの番号をnumbField１、２から編集していく。
        int[] mes = new int[2];
        // Each number must lie between 0 and getMaxLU() - 1. With a maximum of 512, values 0 to
        // 511 pass, while 512 or any negative value stops with INVALID_DATA before anything is
        // disabled.
        for(int i = 0; i < numbField.length; i++){
            mes[i] = numbField[i].getUNumber();
            if (mes[i] < 0){
                MessageDialog.displayError(this, "INVALID_DATA");
                return;
            }
            if (mes[i] > (dfu.getMaxLU() - 1)) {
                MessageDialog.displayError(this, "INVALID_DATA");
                return;
            }
        }
        // Controls stay disabled from here until each exit path re-enables them, which also makes
        // the window close button do nothing during the command.
        setEnabledMode(false);
        int result = MessageDialog.inquiry(this,
                DiskArrayUtility.getConfirmStr("LUCONFIRM_INFO"));
        if (result == MessageDialog.CANCEL_STATUS) {
            setEnabledMode(true);
            return;
        }
        try {
            // The first field is the parent and the second the child, matching the LU_PARENTS and
            // LU_CHILD labels.
            dfu.getAllInfo().setIntegrationLu(mes[0], mes[1]);
        } catch (DiskArrayException ex){
            MessageDialog.display(this, ex);
            setEnabledMode(true);
            return;
        }
        try {
            dfu.getAllInfo().regetIntegrationLu();
        } catch (DiskArrayException ex) {
            MessageDialog.display(this, ex);
            setEnabledMode(true);
            uframe.errorClose(this,
                                "ERROR_CLOSE_GET");
            return;
        }
        MessageDialog.display(this, DiskArrayUtility.
                         getConfirmStr("SET_OK"));
        setEnabledMode(true);
        // cancelFlag is cleared only here, after the join and the reread have both succeeded;
        // every earlier return and the Cancel button leave it true.
        cancelFlag = false;
        cdispose();
    }
    public void reset(LogicalUnit[] trgLUs) {
        lus = trgLUs;
        // An empty selection leaves both fields as they are.
        if (trgLUs.length == 0)
            return;
        // The parent field is prefilled with the first selected LU's name, and the child field is
        // emptied.
        numbField[0].setText(trgLUs[0].getLUName());
        numbField[1].setText("");
    }
    // ダイアログのキャンセル
    public boolean isCancel() {
        return cancelFlag;
    }
      private DFUnit dfu;
      private NumberField[] numbField;
      private LogicalUnit[] lus;
      private boolean cancelFlag = true;
      private UnitDetailFrameBase uframe;
      private CButton[] button;
      private Object syncObject = new Object();
      /**
       * Toggles both buttons and both fields together, relying on the two arrays having the same
       * length. While disabled, closing the window does nothing; when enabled, closing hides the
       * dialog.
       */
      public void setEnabledMode(boolean flag) {
          for (int i = 0;i < button.length;i++) {
              button[i].setEnabled(flag);
              numbField[i].setEnabled(flag);
          }
          setDefaultCloseOperation(flag ? JDialog.HIDE_ON_CLOSE :
                                   JDialog.DO_NOTHING_ON_CLOSE);
      }
}
