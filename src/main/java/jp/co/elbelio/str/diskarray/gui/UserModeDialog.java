/*
 * Switches a ConmanMode between user mode 0, logged as normal, and user mode 1, logged as manager,
 * through a modal-style dialog. In normal mode the dialog shows a password field, and OK switches
 * to manager only after the text passes a StringTools length check with bounds 1 and 12 and
 * DF_PasswdCheck returns 0. In other modes OK switches back to normal without a password.
 * preActionPerformed and isSupport gate the function: maintenance mode always passes, otherwise
 * the frame must report a defined password. layoutInit must run before use since it creates the
 * buttons and password field, and cancelFlg tells the caller afterwards whether a mode change
 * happened.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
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

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 * ユーザーモード切替ダイアログを表すクラスです。<br>
 *
 */
public class UserModeDialog extends FunctionDialog implements ActionListener {
	private UnitViewer       viewer;
	
	private ConmanMode       conmanMode;
	private ConmanFrame		 cf;
	private JPasswordField   passfield;
	private JButton          okButton;
	private JButton          cancelButton;
	/**
	 * Stays true unless okAction completes a mode change, so closing by Cancel or after any failed
	 * OK reports a cancel through isCancelPressed.
	 */
	private boolean			 cancelFlg = true;
	/**
	 * Lock shared by the OK and Cancel paths so their handling never overlaps.
	 */
	private Object 			syncObject = new Object();

	public UserModeDialog(ConmanFrame cf, ConmanMode conmanMode) {
		super(cf);
		this.conmanMode = conmanMode;
		this.cf = cf;
	}

	/**
	 * ユーザモード切替ダイアログのLAYOUT設定
	 */
	public void layoutInit(){

		// Irix gets a taller window, 172 instead of 140 pixels.
		if (ConmanMode.isIrix()) {
			setSize(430, 172);
		} else {
			setSize(430, 140);
		}

		Container dlgContentPane = this.getContentPane();
		// Clearing first lets layoutInit be called again without adding the panels twice.
		dlgContentPane.removeAll();
		dlgContentPane.setLayout(new BorderLayout());

		dlgContentPane.add(BorderLayout.NORTH, createNorthPanel());

		JPanel centerPanel = new JPanel();
		// The password panel is built only in normal mode; otherwise an empty panel fills the
		// centre and passfield is not created.
		if (conmanMode.isNormalMode()) {
			centerPanel = createCenterPanel();
		}
		dlgContentPane.add(BorderLayout.CENTER, centerPanel);
		dlgContentPane.add(BorderLayout.SOUTH, createSouthPanel());
		dlgContentPane.doLayout();
	
		//ダイアログタイトル表示
		setTitle("UserMode Change");
		
	    // okButton exists only after createSouthPanel has run above, so this must come after it;
	    // pressing Enter then triggers OK.
	    getRootPane().setDefaultButton(okButton);
	}
	
	/**
	 * NorthPanel生成
	 */
	private JPanel createNorthPanel() {
		JPanel panel = new JPanel();

		JSeparator w_separator = new JSeparator(JSeparator.HORIZONTAL);

		JLabel w_label1 = null;
		if (conmanMode.isNormalMode()) {
			w_label1 = new CLabel(DiskArrayUtility.getConfirmStr("MANAG_CHG"));
		} else {
			w_label1 = new CLabel(DiskArrayUtility.getConfirmStr("NORM_CHG"));
		}

		// In English mode the label switches to a monospaced font, passing -1, or -2 on Irix, as
		// the size argument.
		if (ConmanMode.isEnglishMode()) {
			int fsize = -1;
			if (ConmanMode.isIrix()) {
				fsize = -2;
			}
			w_label1.setFont(ConmanCommon.getDefaultFont("MonoSpaced", fsize));
		}

		//パネルレイアウトの生成
        GridBagLayout      gbagparam = new GridBagLayout();
        GridBagConstraints gbconst = new GridBagConstraints();
        gbconst.weightx = 1.0; gbconst.weighty = 1.0;
        gbconst.insets   = new Insets(5,3,2,5);
        gbconst.anchor = GridBagConstraints.CENTER;
        panel.setLayout(gbagparam);

        //メッセージエリア
        gbconst.gridwidth = GridBagConstraints.REMAINDER;
		// REMAINDER ends the row after each component, so the label and the separator stack
		// vertically.
		gbagparam.setConstraints(w_label1, gbconst);
		panel.add(w_label1);

		// The separator appears only above the password panel, which exists only in normal mode.
		if (conmanMode.isNormalMode()) {
			gbconst.fill = GridBagConstraints.HORIZONTAL;
			gbagparam.setConstraints(w_separator, gbconst);
			panel.add(w_separator);
		}

		return panel;
	}
    
	/**
	 * CenterPanel生成
	 */
	private JPanel createCenterPanel() {
		JPanel panel = new JPanel();
		
		// The non-English label gets the "(P)" hint for the P mnemonic set below.
		String passStr = DiskArrayUtility.getLabelStr("PASSWORD");
		if (ConmanMode.isEnglishMode()) {
			passStr = passStr + ":";
		} else {
			passStr = passStr + "(P):";
		}
		JLabel passLabel = new CLabel(passStr);
		passfield   = new CPasswordField();

		//パネルレイアウトの生成
        GridBagLayout      gbagparam = new GridBagLayout();
        GridBagConstraints gbconst = new GridBagConstraints();
        gbconst.weighty = 1.0;
        gbconst.insets   = new Insets(5,2,2,5);
        panel.setLayout(gbagparam);

        //パスワード
        passLabel.setDisplayedMnemonic(KeyEvent.VK_P);
        // With setLabelFor, the P mnemonic moves focus to the password field.
        passLabel.setLabelFor(passfield);
        passfield.setEchoChar('*');
        gbconst.weightx = 0;
        gbconst.gridwidth = 1;
        gbconst.fill = GridBagConstraints.NONE;
		gbagparam.setConstraints(passLabel, gbconst);
		panel.add(passLabel);

		// The field takes all spare width while the label keeps its own size.
		gbconst.weightx = 1.0;
		gbconst.fill = GridBagConstraints.HORIZONTAL;
	    gbconst.gridwidth = GridBagConstraints.REMAINDER;
		gbagparam.setConstraints(passfield, gbconst);
		panel.add(passfield);

		return panel;
	}
	
	/**
	 * SouthPanel生成
	 */
	private JPanel createSouthPanel() {
		JPanel southPanel = new JPanel();
		JPanel southPanel2 = new JPanel();

		okButton     = new CButton(DiskArrayUtility.getLabelStr("OK"));
		cancelButton = new CButton(DiskArrayUtility.getLabelStr("CANCEL"));
		okButton.setActionCommand("ok");
		okButton.addActionListener(this);
		cancelButton.setActionCommand("cancel");
		cancelButton.addActionListener(this);
		southPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		// The 1 by 2 GridLayout gives both buttons the same size, and the centred FlowLayout keeps
		// that pair at its preferred width.
		southPanel2.setLayout(new GridLayout(1,2,10,10));
		southPanel2.add(okButton);
		southPanel2.add(cancelButton);
		southPanel.add(southPanel2);
		
		return southPanel;
	}

	
	/**
	 * 機能詳細アイコン名を返します。
	 * 
	 * @return String イメージ入りのアイコン。<br>
	 *                FunctionMenuBar で使用されます。<br>
	 */
	public String getIconName(){
		return "tools/a03EditMode-up.jpg";
	}

	/**
	 * 機能詳細アイコン(無効時）名を返します。
	 * 
	 * @return String イメージ入りのアイコン。<br>
	 *                FunctionMenuBar で使用されます。<br>
	 */
	public String getDisableIconName(){
		return "tools/a03EditMode-x.jpg";
	}

	/**
	 * 機能詳細名を返します。
	 * 
	 * @return String そのままメニュー等で使用される機能詳細名。<br>
	 *                FunctionMenuBar で使用されます。<br>
	 */
	public String getFunctionName(){
		return "UserMode Change";
	}
	
    /**
     * ファンクションバーの文字を表示します。
     * 
     * @return String 文字。①ツールバー化していない<br>
	 *                         機能詳細の場合、表示されません。<br>
	 *                         ②ラベルが定義されていない場合、<br>
	 *                         表示されません。<br>
	 *                         ③getIconName()が定義されている場合、<br>
	 *                         そちらが優先して表示されます。<br>
	 *                         <br>
	 *                FunctionMenuBar で使用されます。<br>
	 */
    public String getTooltipString(){
		return DiskArrayUtility.getLabelStr("SET_MODE");
    }
	
	/**
	 * 項目付け用のメニューキーワードを返します。<br><br>
	 * ※各自で一意に定まるように実装した機能ごとの<br>
	 * ユニークなキーワードを返す実装にして下さい。<br><br>
	 * 
	 * @return String メニューキーワード
	 */
	public String getMenuKey(){
		return "SET_MODE";
	}
	
	/**
	 * Returns true to let the function open: always in maintenance mode, otherwise only when the
	 * frame reports a defined password; an error is shown when none is set or the query throws.
	 */
	public boolean preActionPerformed(ActionEvent e) {
		if (conmanMode.isMaintenanceMode())
			return true;
		
		try {
			if(cf.isDefinedPasswd()){
				return true;
			}else{
				MessageDialog.displayError(cf, "PASS_NO_SET");
				return false;
			}
		} catch (DiskArrayException e1) {
			MessageDialog.display(cf, e1);
			return false;
		}
	}
	
	/**
	 * ユーザモード切替ダイアログのオペレーション処理
	 */
	public void actionPerformed(ActionEvent e) {
		// ＯＫボタンが押された場合
		if (e.getActionCommand().equals("ok")) {
			// An OK that arrives once the dialog is no longer visible is ignored, so okAction
			// never runs for a hidden dialog.
			synchronized(syncObject){
				if ( ! isVisible()){
					return;
				}

				okAction();
			}
		} else{
			// Any action command other than "ok" is handled as cancel.
			synchronized(syncObject){
				cancelAction();
			}
		}
	}

	/**
	 * OKボタンが押された場合の処理
	 */
	private void okAction() {
		// On each failure below an error is shown and the method returns, leaving the dialog open
		// and cancelFlg true for another try.
		if (conmanMode.isNormalMode()) { // ユーザーモードマネージャへ切り替える場合

			// パスワードチェック
			if (!passwordErrorCheck()) {
				MessageDialog.displayError(
					this,
					"PASS_CHK_ERR");
				return;
			}
			try {
				// The password reaches the API as a String built from the field's char array.
				if (!passwdCheck(String.copyValueOf(passfield.getPassword()))) { //パスワードが不正な場合
					MessageDialog.displayError(this, "ERR_PASS");
					return;
				}
				
				// モードをユーザーマネージャに設定して閉じる
				conmanMode.setUserMode(1);
				DiskArrayUtility.putAppLog("usermode change : manager");
			} catch (DiskArrayException de) {
				MessageDialog.display(this, de);
				return;
			}
		} else {
			// モードをユーザーモードに設定して閉じる
			DiskArrayUtility.putAppLog("usermode change : normal");
			conmanMode.setUserMode(0);
		}

		// Reached only after the mode was set, so isCancelPressed reports false from now on.
		cancelFlg = false;
		cdispose();
	}

	/**
	 * Cancelボタンが押された場合の処理
	 */
	private void cancelAction() {
		cdispose();
	}

	/**
	 * パスワードエラーチェック
	 */
	public boolean passwordErrorCheck() {
		// パスワードチェック
		if (!StringTools.lengthCheck(String.copyValueOf(passfield.getPassword()), 1, 12)) {
			// Fails when StringTools.lengthCheck rejects the text for bounds 1 and 12; passfield
			// must exist, which holds only after a normal-mode layoutInit.
			return false;
		}
		return true;
	}

	/**
	 * パスワードチェック
	 */
	public boolean passwdCheck(String passwd) throws DiskArrayException {
		// APICall
		int status = conmanMode.getUtility().DF_PasswdCheck(passwd);

		// Any nonzero status counts as a wrong password; an exception from the call goes to the
		// caller, where okAction shows it.
		if (status != 0) { //パスワードが不正の場合
			return false;
		}
		return true;
	}

	/**
	 * サポート可能かどうかを返します。
	 * 
	 * @param conman 　モード情報
	 * @return boolean true; サポートしてる<br>
	 *                 false; しない
	 */
	public boolean isSupport(ConmanMode conman){
		// Same gate as preActionPerformed but without messages; a failing password query counts as
		// unsupported.
		if (conmanMode.isMaintenanceMode()) {
			return true;
		}
		try{
			if(cf.isDefinedPasswd()){
				return true;
			}else{
				return false;
			}
		}catch(DiskArrayException e){
			return false;
		}
	}

    /**
     * 初期化処理後、このクラスの作成したウィンドウなどの準備処理中は「砂時計」が必要かを返す<br>
     * （ダイアログを作った後に reset() などで DB を走査する場合は、「砂時計」が必要なので）
     *
     * @return boolean true; このダイアログのメソッドを呼ぶ前に砂時計にして、終了後に砂時計解除が必要<br>
     *                 false; 面倒な処理してないので砂時計は不要
     */
    public boolean needWait(){
        // No slow work is done while this dialog is prepared.
        return false;
    }

    /**
     * True unless the last OK completed a mode change.
     */
    public boolean isCancelPressed(){
    	return cancelFlg;
    }
}
