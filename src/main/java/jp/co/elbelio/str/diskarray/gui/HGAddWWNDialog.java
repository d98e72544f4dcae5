/*
 * Dialog for adding or editing one WWN permission entry of a controller port inside a WWNPortInfo
 * given by the caller. The constructors build the layout through layoutInit and, in edit mode,
 * prefill the name fields from the entry at permIndex. OK runs okAction, which normalizes and
 * validates both names, rejects a port name held by another entry, then writes the entry back or
 * appends a new one and closes the dialog; any other command closes without changes. The caller's
 * WWNPortInfo object is changed in place, so the caller reads the result from it.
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
import jp.co.elbelio.str.diskarray.WWNPermInfo;
import jp.co.elbelio.str.diskarray.WWNPortInfo;

/**
 * ホストグループ：WWN追加ダイアログ
 *
 */
public class HGAddWWNDialog extends CDialog implements ActionListener {
    /**
     * Portフィールド
     */
    protected JTextField portNoField;
    /**
     * NodeNameフィールド
     */
    protected JTextField nodeNameField;
    /**
     * PortNameフィールド
     */
    protected JTextField portNameField;
    /**
     * OKボタン
     */
    protected JButton okButton;
    /**
     * キャンセルボタン
     */
    protected JButton cancelButton;
    /**
     * DFUnit
     */
    protected DFUnit dfUnit;
    /**
     * WWN情報
     */
    protected WWNPortInfo wwnPortInfo;
    /**
     * 入力値のControllerNumber
     */
    protected int ctlNo;
    /**
     * 入力値のPortNumber
     */
    protected int portNo;
    /**
     * 編集index　-1の場合は新規登録
     */
    protected int permIndex;
    /**
     * synchronized用のObject
     */
    private Object syncObject = new Object();

    /**
     * コンストラクタ
     *
     * @param dlg         親ダイアログ
     * @param dfUnit      DFUnit
     * @param wwnPortInfo WWN情報
     * @param ctlNo       入力値のControllerNumber
     * @param portNo      入力値のPortNumber
     */
    public HGAddWWNDialog(Dialog dlg, DFUnit dfUnit, WWNPortInfo wwnPortInfo, int ctlNo, int portNo) {
        super(dlg, true);

        this.dfUnit = dfUnit;
        this.wwnPortInfo = wwnPortInfo;
        this.ctlNo = ctlNo;
        this.portNo = portNo;
        // 新規追加の場合は -1
        permIndex = -1;
        // When ConmanMode.isIrix() is true the dialog is 204 pixels tall instead of 140; the width
        // is 320 either way.
        if (ConmanMode.isIrix()) {
            setSize(320, 204);
        } else {
            setSize(320, 140);
        }
        // レイアウトデータの初期化
        layoutInit();
    }

    /**
     * コンストラクタ
     *
     * @param dlg         親ダイアログ
     * @param dfUnit      DFUnit
     * @param wwnPortInfo WWN情報
     * @param ctlNo       入力値のControllerNumber
     * @param portNo      入力値のPortNumber
     * @param permIndex   許可リストのindex
     */
    public HGAddWWNDialog(Dialog dlg, DFUnit dfUnit, WWNPortInfo wwnPortInfo,
                          int ctlNo, int portNo, int permIndex) {
        // Delegating first is required: layoutInit() in the other constructor creates
        // nodeNameField and portNameField, which are null before it runs.
        this(dlg, dfUnit, wwnPortInfo, ctlNo, portNo);
        nodeNameField.setText(wwnPortInfo.getWWNPermInfo(permIndex).getNodeName());
        portNameField.setText(wwnPortInfo.getWWNPermInfo(permIndex).getPortName());

        // 編集する場合
        this.permIndex = permIndex;
    }

    /**
     * レイアウトの初期化を行う
     */
    public void layoutInit() {
        // タイトルの設定
        setTitle("WWN");

        // ペインの初期化
        Container contentPane = getContentPane();
        // Clearing the pane lets a repeated layoutInit() replace the components instead of adding
        // a second set; since every field is recreated, text shown earlier is lost.
        contentPane.removeAll();
        contentPane.setLayout(new GridBagLayout());

        // ポートフィールドの設定
        JPanel pnPort = new JPanel();
        pnPort.setLayout(new GridBagLayout());
        // The port field is display only, grey and not editable; its text is set at the end of
        // this method from ctlNo and portNo.
        portNoField = new CTextField(5);
        portNoField.setBackground(Color.lightGray);
        portNoField.setEditable(false);
        pnPort.add(portNoField, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));

        // ノード名の設定
        JPanel pnNode = new JPanel();
        pnNode.setLayout(new GridBagLayout());
        nodeNameField = new CTextField(15);
        nodeNameField.setBackground(Color.white);
        pnNode.add(nodeNameField, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));

        // ポート名の設定
        JPanel pnPortName = new JPanel();
        pnPortName.setLayout(new GridBagLayout());
        portNameField = new CTextField(15);
        portNameField.setBackground(Color.white);
        pnPortName.add(portNameField, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));

        // 各フィールドにラベルを表記
        MakeTablePanel tableObj = new MakeTablePanel();
        String[] label = {DiskArrayUtility.getLabelStr("PORT_S"),
                DiskArrayUtility.getLabelStr("NODE_N"),
                DiskArrayUtility.getLabelStr("PORT_N")};
        Component[] comp = {pnPort, pnNode, pnPortName};
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the label table ends its row and
        // the button panel lands on the next row.
        contentPane.add(tableObj.makeTable(label, comp, -1, false), new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 0, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        // OKボタンの設定
        okButton = new CButton(DiskArrayUtility.getLabelStr("OK"));
        okButton.setActionCommand("OK");
        okButton.addActionListener(this);

        // キャンセルボタンの設定
        cancelButton = new CButton(DiskArrayUtility.getLabelStr("CANCEL"));
        cancelButton.setActionCommand("CANCEL");
        cancelButton.addActionListener(this);

        // ボタンの配置
        JPanel panel = new JPanel();
        // The one-row GridLayout gives OK and Cancel equal widths with a 10 pixel gap, and the
        // centered FlowLayout around it keeps the pair at its preferred size.
        panel.setLayout(new GridLayout(1, 2, 10, 10));
        panel.add(okButton);
        panel.add(cancelButton);

        // ボタンの配置
        JPanel pnButton = new JPanel();
        pnButton.setLayout(new FlowLayout(FlowLayout.CENTER));
        pnButton.add(panel);
        contentPane.add(pnButton, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        // 「番号」フィールド等の初期値を設定
        portNoField.setText(DiskArrayUtility.getPortString(ctlNo, portNo));
    }

    /**
     * アクションを処理する
     *
     * @param e ActionEvent e
     */
    public void actionPerformed(ActionEvent e) {
        // 処理継続か、キャンセルかを判断
        if (e.getActionCommand().equals("OK")) {
            // The lock makes OK and Cancel handling run one at a time, and the visibility check
            // drops an OK handled while the dialog is not shown.
            synchronized (syncObject) {
                // okボタンがクリックされたら、情報を更新する
                if (isVisible()) {
                    okAction();
                }
                return;
            }
        }
        // Every command other than OK, not only CANCEL, closes the dialog without changes.
        synchronized (syncObject) {
            cancelAction();
        }
    }

    /**
     * OKボタンがクリックされた際のアクションを処理する
     */
    protected void okAction() {
        // Trimming and upper-casing let input such as " 0123456789abcdef " pass checkName, which
        // accepts only 0-9 and A-F, and make the stored names upper case.
        String nodeName = nodeNameField.getText().trim().toUpperCase();
        String portName = portNameField.getText().trim().toUpperCase();

        // チェックする
        if (!checkName(nodeName) || !checkName(portName)) {
            // On invalid input the dialog stays open so the fields can be corrected.
            MessageDialog.displayError(this, "INVALID_DATA");
            return;
        }

        // permIndex is -1 for a new entry and the edited entry's index when the second constructor
        // was used.
        if (permIndex >= 0) {
            // 編集時
            WWNPermInfo wwnPermInfo = wwnPortInfo.getWWNPermInfo(permIndex);
            // Only the port name is checked for duplicates; passing permIndex skips the edited
            // entry, so keeping its own port name is no conflict.
            if (isEqualNames(portName, permIndex)) {
                // 変更時は重複をチェック
                String mes = null;
                // The two message parts are joined in opposite order for English and for other
                // languages.
                if (ConmanMode.isEnglishMode()) {
                    mes = DiskArrayUtility.getConfirmStr("CANT_CHANGE")
                            + DiskArrayUtility.getConfirmStr("NO_REGISTER");
                } else {
                    mes = DiskArrayUtility.getConfirmStr("NO_REGISTER")
                            + DiskArrayUtility.getConfirmStr("CANT_CHANGE");
                }
                MessageDialog.display(this, mes);
                return;
            }
            // The entry is updated in place and then stored back at the same index.
            wwnPermInfo.setNodeName(nodeName);
            wwnPermInfo.setPortName(portName);

            wwnPortInfo.setWWNPermInfo(wwnPermInfo, permIndex);
        } else {
            // 新規追加時
            WWNPermInfo wwnPermInfo = new WWNPermInfo();
            // 登録時も重複をチェック
            if (isEqualNames(portName, -1)) {
                // Index -1 matches no entry, so a new port name is compared against every
                // registered one.
                String mes = null;
                if (ConmanMode.isEnglishMode()) {
                    mes = DiskArrayUtility.getConfirmStr("CANT_REGIST")
                            + DiskArrayUtility.getConfirmStr("NO_REGISTER");
                } else {
                    mes = DiskArrayUtility.getConfirmStr("NO_REGISTER")
                            + DiskArrayUtility.getConfirmStr("CANT_REGIST");
                }
                MessageDialog.display(this, mes);
                return;
            }
            wwnPermInfo.setNodeName(nodeName);
            wwnPermInfo.setPortName(portName);

            // The dialog closes only after a successful add or edit, since every failure above
            // returns first.
            wwnPortInfo.addWWNPermInfo(wwnPermInfo);
        }
        // ダイアログを閉じる
        cdispose();
    }

    /**
     * キャンセルボタンがクリックされた際のアクションを処理する
     */
    protected void cancelAction() {
        // ダイアログを閉じる
        cdispose();
    }

    /**
     * 16桁の16進数表記かを判断
     *
     * @param name 検査文字列
     * @return true:OK,false:NG
     */
    protected boolean checkName(String name) {
        // 桁数判断
        if (name.length() != 16) {
            return false;
        }
        try {
            // Both parses accept a leading '+' or '-', so "-123456789ABCDEF" would pass them; the
            // character loop below rejects such signs and lower-case a-f. The split keeps each
            // part in range: 7 hex digits reach at most 0xFFFFFFF for an int, and the other 9 fit
            // a long.
            Integer.parseInt(name.substring(0, 7), 16);
            Long.parseLong(name.substring(7), 16);
        } catch (Exception e) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // 16進数の判断
            if (c >= 'A' && c <= 'F' || c >= '0' && c <= '9') {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * 登録されている値と比較を行う
     *
     * @param portName 入力値
     * @param index    比較除外対象のindex
     * @return true : 重複あり
     */
    protected boolean isEqualNames(String portName, int index) {
        // Only the first permCount entries of the array are examined.
        WWNPermInfo[] wwnPermInfos = wwnPortInfo.getWWNPermInfos();
        int permCount = wwnPortInfo.getPermissionCount();
        // 比較
        for (int i = 0; i < permCount; i++) {
            // 除外対象の場合や一致しない場合は次へ
            if (i == index || !portName.equals(wwnPermInfos[i].getPortName())) {
                continue;
            }
            // The first match ends the search; an index of -1 skips nothing.
            return true;
        }
        return false;
    }

}
