/*
 * Login dialog for a unit. okAction checks the user ID and password, then calls dfu.login. If the
 * unit reports that another user is already logged in, the dialog either only shows who that user
 * is or, in disconnect mode, offers to reset that login and retries with the same credentials.
 * layoutInit builds the North, Center and South panels and makes OK the default button. isCancel
 * starts true and becomes false only when a login succeeds, either at once or after the reset and
 * retry.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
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
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * GUIによるログインを実行するクラスです。
 * 
 * <p>ログインの実行、またはすでにログインされているユーザ情報の表示を行います。
 * </p>
 * 
 * <p>他のユーザがログイン中の場合のエラー処理もこのクラスで行います。
 * </p>
 */
public class LoginDialog extends CDialog implements ActionListener {

    private UnitViewer viewer;
    private JTextField userfield;
    private JPasswordField passfield;
    private JButton okButton;
    private JButton cancelButton;
    private DFUnit dfu;

    /**
     * Value of loginerStr[1] that makes createLoginUserMessage return the maintenance-login text
     * instead of the user and address message.
     */
    private static final String SANRISE = "@sanrise";
    /**
     * Starts true and is cleared only on a successful login, so every other way the dialog closes
     * is reported as a cancel through isCancel.
     */
    private boolean cancelFlg = true;
    /**
     * When true, a login refused because another user holds it offers to reset that user's
     * session; when false, the dialog only reports who is logged in.
     */
    private boolean disconMode = false;

    private Object syncObject = new Object();

    public LoginDialog(Dialog owner, DFUnit dfu, boolean _disconMode) {
        super(owner, true);
        initialize(dfu, _disconMode);
    }

    public LoginDialog(Frame owner, DFUnit dfu, boolean _disconMode) {
        super(owner, true);
        initialize(dfu, _disconMode);
    }

    // ダイアログの大きさとレイアウトの初期化
    private void initialize(DFUnit dfu, boolean _disconMode) {
        this.dfu = dfu;

        if (ConmanMode.isIrix()) { // Irixだったら無理のない大きさにする。
            this.setSize(340, 192);
        } else {
            this.setSize(340, 160);
        }
        layoutInit();
        disconMode = _disconMode;
    }

    // このダイアログのレイアウト
    public void layoutInit() {
        Container container= getContentPane();
        // Clears earlier content, so layoutInit can be called again on the same dialog without
        // adding the panels twice.
        container.removeAll();
        container.setLayout(new BorderLayout());
        container.add("North", createNorthPanel());
        container.add("Center", createCenterPanel());
        container.add("South", createSouthPanel());
        container.doLayout();
        setTitle("Login");
        // OK is the root pane's default button, so pressing Enter in either field runs the same
        // path as clicking OK.
        getRootPane().setDefaultButton(okButton);
    }

    // ログインパネルのNorthPanel
    private JPanel createNorthPanel() {
        JPanel panel= new JPanel();
        JLabel north= new CLabel(DiskArrayUtility.getConfirmStr("LOGIN_INFO"));
        JSeparator separator= new JSeparator(SwingConstants.HORIZONTAL);
        GridBagLayout gbl= new GridBagLayout();
        GridBagConstraints c= new GridBagConstraints();
        c.weightx= 1.0;
        c.weighty= 1.0;
        c.insets= new Insets(5, 3, 2, 5);
        c.anchor= GridBagConstraints.CENTER;
        panel.setLayout(gbl);

        c.gridwidth= GridBagConstraints.REMAINDER;
        gbl.setConstraints(north, c);
        panel.add(north);
        // 英語モードまたはHP-UXの場合は等幅フォントにする
        if (ConmanMode.isEnglishMode() || ConmanMode.isHPUX()) {
            int size= -1;
            if (ConmanMode.isIrix()) {
                size= -2;
            }
            north.setFont(ConmanCommon.getDefaultFont("MonoSpaced", size));
        }

        c.fill= GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(separator, c);
        panel.add(separator);
        return panel;
    }

    // ログインパネルのCenterPanel
    private JPanel createCenterPanel() {
        JPanel panel= new JPanel();
        // 英語と日本語で表示方法を変える
        String str_user= DiskArrayUtility.getLabelStr("USER_ID");
        String str_pass= DiskArrayUtility.getLabelStr("PASSWORD");
        String north, south;

        if (ConmanMode.isEnglishMode()) {
            north= (str_user + ":");
            south= (str_pass + ":");
        } else {
            // The (U) and (P) suffixes match the mnemonics VK_U and VK_P that are set on these
            // labels below.
            north= (str_user + "(U):");
            south= (str_pass + "(P):");
        }

        JLabel nLabel= new CLabel(north);
        JLabel sLabel= new CLabel(south);

        userfield= new CTextField();
        passfield= new CPasswordField();

        GridBagLayout gbl= new GridBagLayout();
        GridBagConstraints c= new GridBagConstraints();
        c.weighty= 1.0;
        c.insets= new Insets(5, 2, 2, 5);
        panel.setLayout(gbl);

        nLabel.setDisplayedMnemonic(KeyEvent.VK_U);
        sLabel.setDisplayedMnemonic(KeyEvent.VK_P);
        // With setLabelFor, using a label's mnemonic moves focus to its field.
        nLabel.setLabelFor(userfield);
        sLabel.setLabelFor(passfield);

        passfield.setEchoChar('*');
        c.weightx= 0.0;
        c.gridwidth= 1;
        c.anchor= GridBagConstraints.SOUTH;
        gbl.setConstraints(nLabel, c);
        panel.add(nLabel);
        c.weightx= 1.0;
        c.fill= GridBagConstraints.HORIZONTAL;
        c.gridwidth= GridBagConstraints.REMAINDER;
        gbl.setConstraints(userfield, c);
        panel.add(userfield);
        c.weightx= 0.0;
        c.gridwidth= 1;
        c.fill= GridBagConstraints.NONE;
        c.anchor= GridBagConstraints.NORTH;
        gbl.setConstraints(sLabel, c);
        panel.add(sLabel);
        c.weightx= 1.0;
        c.fill= GridBagConstraints.HORIZONTAL;
        c.gridwidth= GridBagConstraints.REMAINDER;
        gbl.setConstraints(passfield, c);
        panel.add(passfield);

        return panel;
    }

    // ログインパネルのSouthPanel
    private JPanel createSouthPanel() {
        JPanel panel = new JPanel();
        JPanel panel1 = new JPanel();
        okButton= new CButton(DiskArrayUtility.getLabelStr("OK"));
        cancelButton = new CButton(DiskArrayUtility.getLabelStr("CANCEL"));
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

    public String getIconName() {
        return "";
    }

    public String getDisableIconName() {
        return "";
    }

    public String getFunctionName() {
        return "Login";
    }

    public String getTooltipString() {
        return "Login";
    }

    public String getMenuString() {
        return "Login";
    }

    public boolean preActionPerformed(ActionEvent evt) {
        return true;
    }

    public void actionPerformed(ActionEvent evt) {
        if (evt.getActionCommand().equals("ok")) {
            synchronized(syncObject) {
                // An OK event that arrives once the dialog is no longer visible is ignored, so a
                // queued second Enter or click cannot start another login.
                if (isVisible()) {
                    okAction();
                }
            }
        } else {
            synchronized(syncObject) {
                cancelAction();
            }
        }
    }

    private void okAction() {
        String userId = userfield.getText();
        // getPassword returns a char array; it is turned into a String here for both the
        // validation and dfu.login.
        String password = String.copyValueOf(passfield.getPassword());
        if (!stringCheck(userId, password)) {
            return;
        }
        String[] loginerStr = new  String[2];

        try {
            // A null result lets the login complete. A non-null array means another user holds the
            // login, with that user's address at index 0 and ID at index 1, as read by
            // createLoginUserMessage.
            loginerStr = dfu.login(userId, password);
        } catch (DiskArrayException exc) {
            MessageDialog.display(this, exc);
            return;
        }
        // 他のユーザがログイン中の場合
        if (loginerStr != null) {
            boolean ret = disconcertProcess(loginerStr, userId, password);
            if (!ret) {
                // The dialog closes with cancelFlg still true, so the caller treats this case as a
                // cancel.
                cdispose();
                return;
            }
        }

        cancelFlg = false;
        cdispose();
    }

    private void cancelAction() {
        cdispose();
    }

    /**
     * ログイン時にユーザが入力した値の妥当性をチェックします。
     * 
     * @param userId ユーザID
     * @param password パスワード
     * @return 妥当な場合はtrue
     */
    public boolean stringCheck(String userId, String password) {
        String str_user = userId;
        String str_pass = password;

        // Both values must be 4 to 12 characters long. For example, a 3-character ID or a
        // 13-character password is rejected with INVALID_DATA before any character is checked.
        if (str_user.length() > 3 && str_user.length() <= 12) {
            if (str_pass.length() <= 3 || str_pass.length() > 12) {
                MessageDialog.displayError(this, "INVALID_DATA");
                return false;
            }
        } else {
            MessageDialog.displayError(this, "INVALID_DATA");
            return false;
        }
        // ユーザ名、パスワードに使える文字のチェックを行います。

        char c;
        // The user ID may contain ASCII letters, digits, '-', '_' and '@'. Any other character,
        // including non-ASCII letters, gives INJUSTICE_ERR.
        for (int i = 0; i < str_user.length(); i++) {
            c = str_user.charAt(i);
            if (c < 'A' || c > 'Z') {
                if (c < 'a' || c > 'z') {
                    if (c < '0' || c > '9') {
                        if (c != '-' && c != '_' && c != '@') {
                            MessageDialog.displayError(this, "INJUSTICE_ERR");
                            return false;
                        }
                    }
                }
            }
        }
        // The password allows the same set except '@', so "adm@1" passes as an ID but fails as a
        // password.
        for (int i = 0; i < str_pass.length(); i++) {
            c = str_pass.charAt(i);
            if (c < 'A' || c > 'Z') {
                if (c < 'a' || c > 'z') {
                    if (c < '0' || c > '9') {
                        if (c != '-' && c != '_') {
                            MessageDialog.displayError(this, "INJUSTICE_ERR");
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }
    
    public static String createLoginUserMessage(String[] loginerStr) {
        if (loginerStr == null) {
            return null;
        }

        // loginerStr needs at least two entries. Index 1 is compared with SANRISE first, and in
        // that case index 0 is not used.
        if (loginerStr[1].equals(SANRISE)) { // 保守コンパネログイン
            return DiskArrayUtility.getConfirmStr("LOGIN_MAINTE");
        }
        else {
            String ip = loginerStr[0];
            if (ip.equals("255.255.255.255")) {
                ip = DiskArrayUtility.getConfirmStr("RS232C");
            }
            String message = DiskArrayUtility.getConfirmStr("DISCON_LOGI1")
            + loginerStr[1]
            + DiskArrayUtility.getConfirmStr("DISCON_LOGI2")
            + ip
            + DiskArrayUtility.getConfirmStr("DISCON_LOGI3");
            return message;
        }
    }

    private boolean disconcertProcess(String[] loginerStr, String userId,
                                String password) {
        DiskArrayUtility.putAppLog("discon");

        if (disconMode) {
            //ログインユーザの表示作成
            String message = createLoginUserMessage(loginerStr);

            int retAtt = MessageDialog.inquiry(this, message + DiskArrayUtility.getConfirmStr("DISCON_LOGI4"));

            // Only CANCEL_STATUS stops here; any other reply goes on to reset the other user's
            // login.
            if (retAtt == MessageDialog.CANCEL_STATUS) return false;
            
            try {
                dfu.ResetLogin();//リセットログインを実行
            }
            catch (DiskArrayException exc) {
                MessageDialog.display(this, exc);
                return false;
            }

            String[] loginerAgainStr = new  String[2];

            try {
                // Retries with the same credentials. A non-null result again means the login is
                // still held by someone else, and it is reported as DISCON_LOGI_E.
                loginerAgainStr = dfu.login(userId, password);
                if (loginerAgainStr != null) {
                    MessageDialog.displayError(this, "DISCON_LOGI_E");
                    return false;
                }
            }
            catch (DiskArrayException exc) {
                MessageDialog.display(this, exc);
                // If the retry throws, logout is called before returning false.
                dfu.logout();//ログアウトをする
                return false;
            }

            DiskArrayUtility.putAppLog("discon success");

            return true;
        }
        else {
            //ログインユーザの表示作成
            String message = createLoginUserMessage(loginerStr);

            MessageDialog.display(this, message);
            // Without disconnect mode the login does not complete: the holder is shown, and
            // returning false closes the dialog as a cancel.
            return false;
        }
    }

    /**
     * ログイン時のキャンセルの有無を返します
     * 
     * @return キャンセルされた場合はtrue
     */
    public boolean isCancel() {
        return cancelFlg;
    }
}
