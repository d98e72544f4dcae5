/*
 * Dialog that lists the license keys read from a file with a check box per row, lets the user
 * choose which keys to unlock, and applies that choice to the unit. On OK, the check states are
 * written into the object returned by keyInfo.copy(), and the user confirms. The unlock request is
 * then sent through the unit's utility, and all unit information is fetched again. Only when every
 * step succeeds is normalEnd set and the dialog disposed. Callers read isNormalEnd, isCanceled and
 * getResultInfo after setVisible returns.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LicenseInformation;
import jp.co.elbelio.str.diskarray.LicenseTable;

/**
 * ライセンスキー名称・状態の表示と、設定するライセンスキーの選択を行うダイアログクラスです。
 */
public class LicenseKeySelectDialog extends CDialog implements ActionListener{
    private UnitDetailFrameBase uFrame;
    private DFUnit dfu;
    private LicenseInformation keyInfo;
    /**
     * Filled by okAction with the unit's answer to the unlock request that was sent.
     */
    private LicenseInformation resultInfo;

    private CCheckedTablePanel keyTablePanel;
    private JButton okButton;
    private JButton cancelButton;

    private static final int DIALOG_SIZE_WIDTH = 580;
    private static final int DIALOG_SIZE_HEIGHT = 240;
    private static final String DIALOG_TITLE = "Unlock Options";

    private static final String[] TABLE_HEADER_ITEMS = {
        DiskArrayUtility.getLabelStr("LICENSEKEYSEL_DLG_TABLE_COL1"),
        DiskArrayUtility.getLabelStr("LICENSEKEYSEL_DLG_TABLE_COL2")
    };
    private static final int[] TABLE_COLUMN_WIDTHES = {20};
    private static final int[] TABLE_COLUMN_ALIGNES = {0, 2};

    private static final String ACTION_OK = "ACT_OK";
    private static final String ACTION_CANCEL = "ACT_CANCEL";

    /**
     * Monitor for actionPerformed, so OK and Cancel events are handled one at a time.
     */
    private Object lockObject = new Object();
    private boolean normalEnd = false;
    private boolean canceled = false;

    public LicenseKeySelectDialog(Dialog owner, LicenseInformation keyInfo, DFUnit dfu, UnitDetailFrameBase uFrame) {
        super(owner, true);
        this.keyInfo = keyInfo;
        this.dfu = dfu;
        this.uFrame = uFrame;

        layoutInit();
    }

    private void layoutInit() {
        this.setSize(DIALOG_SIZE_WIDTH, DIALOG_SIZE_HEIGHT);
        setTitle(DIALOG_TITLE);

        Container container= this.getContentPane();
        container.setLayout(new GridBagLayout());

        // ラベル
        container.add(new CLabel(DiskArrayUtility.getLabelStr("LICENSEKEYSEL_DLG_MSG")), new GridBagConstraints(
                0,                              // gridx
                0,                              // gridy
                1,                              // gridwidth
                1,                              // gridheight
                1.0,                            // weightx
                0.0,                            // weighty
                GridBagConstraints.NORTHWEST,   // anchor
                GridBagConstraints.NONE,        // fill
                new Insets(2, 2, 0, 0),         // insets
                0,                              // ipadx
                0));                            // ipady

        // メインパネル
        container.add(createMainPanel(), new GridBagConstraints(
                0,                              // gridx
                1,                              // gridy
                1,                              // gridwidth
                1,                              // gridheight
                1.0,                            // weightx
                1.0,                            // weighty
                GridBagConstraints.NORTHWEST,   // anchor
                GridBagConstraints.BOTH,        // fill
                new Insets(2, 0, 0, 0),         // insets
                0,                              // ipadx
                0));                            // ipady

        // ボタンパネル
        container.add(createButtonPanel(), new GridBagConstraints(
                0,                              // gridx
                2,                              // gridy
                1,                              // gridwidth
                1,                              // gridheight
                1.0,                            // weightx
                0.0,                            // weighty
                GridBagConstraints.CENTER,      // anchor
                GridBagConstraints.NONE,        // fill
                new Insets(4, 2, 4, 2),         // insets
                0,                              // ipadx
                0));                            // ipady

        // Must run after createMainPanel, because reset fills keyTablePanel, which that method
        // creates.
        reset();
    }

    private JPanel createMainPanel() {
        keyTablePanel = new CCheckedTablePanel();
        keyTablePanel.setTableHeaderItems(TABLE_HEADER_ITEMS);
        keyTablePanel.setTableColumnWidthes(TABLE_COLUMN_WIDTHES, false);
        keyTablePanel.setTableColumnAlignes(TABLE_COLUMN_ALIGNES);
        keyTablePanel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

        panel.add(keyTablePanel, new GridBagConstraints(
                0,                              // gridx
                0,                              // gridy
                1,                              // gridwidth
                1,                              // gridheight
                1.0,                            // weightx
                1.0,                            // weighty
                GridBagConstraints.NORTHWEST,   // anchor
                GridBagConstraints.BOTH,        // fill
                new Insets(2, 2, 2, 2),         // insets
                0,                              // ipadx
                0));                            // ipady

        return panel;
    }

    private JPanel createButtonPanel() {
        JPanel panel= new JPanel(new GridLayout(1, 3, 10, 4));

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

    private void reset() {
        // 渡されたキー情報をテーブルにセットする
        Vector table = keyInfo.getLicenseTable();
        int length = table.size();
        
        // Each row is {Boolean check state, LicenseTable entry}, and every key starts checked.
        // okAction reads the rows back with the same column order.
        Object[][] keys = new Object[length][2];
        for (int i = 0; i < length; i++) {
            keys[i][0] = new Boolean(true);
            keys[i][1] = table.elementAt(i);
        }
        keyTablePanel.setDataObjects(keys);
    }

    public void actionPerformed(ActionEvent ev) {
        synchronized(lockObject) {
            String acmd = ev.getActionCommand();

            if (acmd.equals(ACTION_OK)) {
                // Closing the window is disabled while okAction runs, since it shows further
                // dialogs and talks to the unit. The previous close operation is restored once it
                // returns, whichever way it exits.
                int tmpClose = getDefaultCloseOperation();
                this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
                okAction();
                this.setDefaultCloseOperation(tmpClose);
            } else if (acmd.equals(ACTION_CANCEL)) {
                cancelAction();
            }
        }
    }

    private void okAction() {
        // At least one row must be checked; otherwise an error is shown and the dialog stays open
        // for another try.
        if (!keyTablePanel.isSomeItemChecked()) {
            MessageDialog.displayError(this, "LICENSEKEY_ERR_NOTSELECTKEY");
            return;
        }

        // テーブルの選択状態をキー情報のコピーに反映する
        Vector vtable = keyTablePanel.getTableData();
        int length = vtable.size();

        LicenseInformation setInfo = (LicenseInformation)keyInfo.copy();

        for (int i = 0; i < length; i++) {
            Vector row = (Vector)vtable.elementAt(i);
            Boolean setting = (Boolean)row.elementAt(0);
            LicenseTable key = (LicenseTable)row.elementAt(1);
            // Called for every row, checked or not, so both states are passed on to
            // setLicenseTableUnlock.
            setInfo.setLicenseTableUnlock(setting, key);
        }

        // Only a reply of 1 from the confirmation goes on; any other reply leaves the dialog open
        // with nothing sent to the unit.
        if (MessageDialog.inquiry(this, DiskArrayUtility.getConfirmStr("OPTION_UNLOCK_ATTENTION")) != 1) { // キャンセルの場合はメソッドを抜ける
            return;
        }

        MessageDialog dialog = MessageDialog.waitStart2(this);
        // Cleared first, so a request that throws leaves getResultInfo returning null.
        resultInfo = null;
        try {
            DiskArrayUtility.putAppLog("[LicenseKey] Setting Information:");
            setInfo.outputLog();
            resultInfo = dfu.getUtility().DF_SetOptionOpenMulti(dfu, setInfo);
            DiskArrayUtility.putAppLog("[LicenseKey] Result Information:");
            resultInfo.outputLog();
        } catch (DiskArrayException ex) {
            dialog.waitStop();
            MessageDialog.display(this, ex);

            return;
        }

        // 装置の全情報を再取得する
        try {
            // Runs only after the unlock request has returned. The wait dialog is still showing at
            // this point and is stopped on each exit path.
            dfu.regetAllInfo();
        } catch (DiskArrayException ex) {
            dialog.waitStop();
            MessageDialog.display(this, ex);

            // A failed refresh ends through uFrame.errorClose, with normalEnd still false.
            uFrame.errorClose(this, "ERROR_CLOSE_GET");
            return;
        }

        dialog.waitStop();
        // Set before cdispose, so the caller sees success as soon as setVisible returns.
        normalEnd = true;

        cdispose();
    }

    private void cancelAction() {
        canceled = true;
        cdispose();
    }

    public boolean isNormalEnd() {
        return normalEnd;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public LicenseInformation getResultInfo() {
        return resultInfo;
    }
}
