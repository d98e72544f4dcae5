/*
 * A Swing dialog that adds or removes applet login users through a remote user manager. layoutInit
 * builds a title bar, a labelled table with the ID and password fields, and three buttons; each
 * button's action command goes through actionPerformed to the add, delete or close handler. Add
 * and delete first fetch the current user list, disable the controls, validate both inputs with
 * stringCheck and apply list-based rules before calling the remote manager. Each of their exits
 * runs endAction, which shows an optional message, re-enables the controls and clears the fields.
 * The dialog is offered only when booted as an applet in registration mode.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StringTools;
import jp.co.elbelio.str.diskarray.rmi.AppletUserServerInterface;

/********************************************************************************************
 * Viewer起動時のユーザ登録・削除画面クラス
 *******************************************************************************************/
public class AppletUserInfoDialog extends FunctionDialog implements ActionListener{

    /**
     * Both fields are created in createCenterPanel, so layoutInit must run before the action
     * handlers or setEnableMode touch them.
     */
    private JTextField usernameField;
    private JPasswordField passwordField;
    /**
     * Filled by createSouthPanel; setEnableMode walks every entry.
     */
    private JButton commandButtons[];
    /**
     * Source of the user list and target of register and remove calls; each call can throw
     * RemoteException, which the handlers turn into messages.
     */
    private AppletUserServerInterface uManager;

    private static String TITLENAME = "UserInformation";

    /**
     * Inclusive bounds handed to StringTools.lengthCheck for both the user ID and the password.
     */
    private static int LENGTH_MIN = 4;
    private static int LENGTH_MAX = 8;
    /**
     * Registration is refused once the list holds MAX_USER entries: with 20 users, 20 > 19 rejects
     * the add, while with 19 users it proceeds.
     */
    private static int MAX_USER = 20;

    /***************************************************
     * AppletUserInfoDialogの初期化
     */
    public AppletUserInfoDialog( ConmanFrame cframe, AppletUserServerInterface uManager ){
        super( cframe );
        this.uManager = uManager;
    }

    /***************************************************
     * レイアウトの初期化
     */
    public void layoutInit(){
        setSize( 300, 180 );
        Container cp = getContentPane();
        // Existing content is removed first, so a second layoutInit replaces the panels, fields
        // and buttons instead of stacking them.
        cp.removeAll();
        cp.setLayout( new BorderLayout() );

        cp.add( "North", createNorthPanel() );
        cp.add( "Center", createCenterPanel() );
        cp.add( "South", createSouthPanel() );
        cp.doLayout();

        setTitle( TITLENAME );
    }

    /***************************************************
     * NorthPanelの作成
     */
    private JPanel createNorthPanel(){
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.weighty = 0;
        gbc.insets = new Insets( 3,0,0,4 );
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;

        JPanel dummy = new JPanel();
        dummy.setLayout( gbl );

        gbc.weightx = 1;
        JLabel title = new CLabel( CIcon.getCIcon( "colorbar.jpg" ));
        title.setText( getTitle() );
        title.setHorizontalAlignment( JLabel.LEFT );
        title.setHorizontalTextPosition( JLabel.RIGHT );
        gbl.setConstraints( title, gbc );
        dummy.add( title );
        title.setFont( ConmanCommon.titleDialog14 );
        // This call replaces the font set just above, so getTitleFont14 decides what is shown.
        title.setFont( ConmanCommon.getTitleFont14() );

        return dummy;
    }

    /***************************************************
     * CenterPanelの作成
     */
    private JPanel createCenterPanel(){
        // Order matters: makeTable pairs labels[i] with components[i], so index 0 must hold the ID
        // field and index 1 the password field.
        String labels[] = { DiskArrayUtility.getLabelStr("USER_ID")
      ,DiskArrayUtility.getLabelStr("PASSWORD") };
        int length = labels.length;
        JPanel dummy = new JPanel();
        JPanel panels[] = new JPanel[ length ];
        Component components[] = new Component[ length ];
        usernameField = new CTextField(20);
        passwordField = new CPasswordField(20);
        passwordField.setEchoChar('*');
        GridBagLayout gbl;
        Insets insets = new Insets( 0,4,0,0 ); //ラベルと入力欄の隙間

        gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.insets = insets;

        panels[ 0 ] = new JPanel( gbl );
        // gbc.insets is the same object as insets, so this edits both; setConstraints stores a
        // copy of gbc, so later changes to gbc leave components already constrained unchanged.
        gbc.insets.right = 4;
        gbl.setConstraints( usernameField, gbc );
        panels[ 0 ].add( usernameField );

        // One GridBagLayout serves several panels; this works because it keeps constraints per
        // component.
        panels[ 1 ] = new JPanel( gbl );
        gbl.setConstraints( passwordField, gbc );
        panels[ 1 ].add( passwordField );

        for( int i = 0; i < length; i++ ){
            components[ i ] = panels[ i ];
        }
        MakeTablePanel mkp = new MakeTablePanel();
        JPanel mkpp = mkp.makeTable( labels, components );

        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets.left = 0;
        gbc.insets.right = 0;

        dummy = new JPanel( gbl );
        gbl.setConstraints( mkpp, gbc );
        dummy.add( mkpp );

        return dummy;
    }

    /***************************************************
     * SouthPanelの作成
     */
    private JPanel createSouthPanel(){
        JPanel dummy = new JPanel(new FlowLayout( FlowLayout.CENTER ));
        // With a nonzero row count GridLayout derives the columns itself, so the three buttons sit
        // in one row of three despite the 2.
        JPanel panel = new JPanel( new GridLayout( 1, 2, 10, 10 ) );
        String buttonNames[] = { "ADD", "DELETE", "CLOSE" };
        commandButtons = new CButton[ buttonNames.length ];
        for( int g = 0; g < commandButtons.length; g++ ) {
            commandButtons[ g ] = new CButton(
               DiskArrayUtility.getLabelStr( buttonNames[ g ] ) );
            // The untranslated key is the action command, so actionPerformed matches it whatever
            // language the label uses.
            commandButtons[ g ].setActionCommand( buttonNames[ g ] );
            commandButtons[ g ].addActionListener( this );
            panel.add( commandButtons[ g ] );
        }
        dummy.add( panel );

        return dummy;
    }

    /***************************************************
     * 以下抽象メソッドの実装
     */
    public String getIconName(){ return ""; }
    public String getDisableIconName(){ return "";}
    public String getFunctionName() { return "USER_REGIST"; }
    public String getTooltipString(){ return DiskArrayUtility.getLabelStr("USER_REGIST"); }
    public String getMenuKey() { return "USER_REGIST"; }
    public boolean preActionPerformed( ActionEvent e ){ return true; }

    /***************************************************
     * ボタンイベントリスナ
     */
    public void actionPerformed( ActionEvent ev ){
        // Any command other than ADD or DELETE closes the dialog; CLOSE is the only other one
        // registered.
        String cmd = ev.getActionCommand();
        if( cmd.equals( "ADD" ) ){                   // Add
            insertAction();
        } else if( cmd.equals( "DELETE" ) ){           // Delete
            deleteAction();
        } else {           // Close
            closeAction();
        }
    }

    /***************************************************
     * ユーザを追加する
     * ・入力された値のチェックを行う
     * ・uManagerのregisterUserメソッドを呼び出す
     * ・エラーチェックを行う
     */
    private void insertAction() {
        String userId = usernameField.getText();
        String password = new String( passwordField.getPassword() );
        String tmp[][] = null;

        try{
            // The list is read before controls are disabled; on failure endAction("") re-enables
            // and clears without a message.
            tmp = uManager.getUserList();
        } catch( RemoteException re ){
            endAction( "" );
            return;
        }

        // Controls stay disabled during validation and the remote call, blocking further clicks
        // until endAction re-enables them.
        setEnableMode( false );

        if( !stringCheck( userId, DiskArrayUtility.getConfirmStr( "USER_ID" ) ) ) {
            endAction( "" );
            return;
        }

        if( !stringCheck( password, DiskArrayUtility.getConfirmStr( "PASSWORD" ) ) ) {
            endAction( "" );
            return;
        }

        // Column 0 of each row is compared as the user ID, with an exact, case-sensitive match.
        for( int j = 0; j < tmp.length; j++ ){
            if( userId.equals( tmp[ j ][ 0 ] ) ) {
                endAction( "NO_REGISTER_2" );
                return;
            }
        }

        if( tmp.length > MAX_USER - 1 ) {
            endAction( "USER_MAX_COUNT" );
            return;
        }

        try {
            // Only the ID and password come from the dialog; the remaining arguments are fixed.
            uManager.registerUser( userId, password, false, 0,"","" );
        } catch( RemoteException rex ){
            endAction( "IO_ERROR" );
            return;
        }
        endAction( "REGIST_OK" );
    }

    /***************************************************
     * ユーザを削除する
     * ・入力された値のチェックを行う
     * ・uManagerのremoveUserメソッドを呼び出す
     * ・エラーチェックを行う
     */
    private void deleteAction(){
        String userId = usernameField.getText();
        // The password is checked here only for form; whether it is correct is decided by the
        // server during removeUser.
        String password = new String( passwordField.getPassword() );
        int t = 0;
        String tmp[][] = null;
        try{
            tmp = uManager.getUserList();
        } catch( RemoteException re ){
            endAction( "" );
            return;
        }

        setEnableMode( false );

        if( !stringCheck( userId, DiskArrayUtility.getConfirmStr( "USER_ID" ) ) ) {
            endAction( "" );
            return;
        }

        if( !stringCheck( password, DiskArrayUtility.getConfirmStr( "PASSWORD" ) ) ) {
            endAction( "" );
            return;
        }

        int st = -1;
        // The loop does not stop at a match, so st ends as the last matching index; only its sign
        // is used.
        for( int y = 0; y < tmp.length; y++ ) {
            if( userId.equals( tmp[ y ][ 0 ] ) ){
                st = y;
            }
        }
        if( st < 0 ) {
            endAction( "NOT_USER_ID" );
            return;
        }

        // A one-entry list can only be the matched user, so this keeps at least one user
        // registered.
        if( tmp.length == 1 ) {
            endAction( "NG_DELETE_LAST" );
            return;
        }
        try {
            uManager.removeUser( userId,password );
        } catch( RemoteException rex ){
            RemoteException a = rex;
            // Descends the chain of nested RemoteException details to the innermost one, so the
            // cause is found however deeply it was wrapped.
            while( a.detail instanceof RemoteException ) {
                a = (RemoteException)a.detail;
            }
            // The server checks the password and refuses a wrong one with 45089.
            if( a.detail instanceof DiskArrayException && ((DiskArrayException)a.detail).getCode() == 45089 ) {
                endAction( "NG_PASSWORD" );
                return;
            }
            // Every other remote failure is reported as IO_ERROR.
            endAction( "IO_ERROR" );
            return;
        }
        endAction( "DELETE_OK" );
    }

    /***************************************************
     * ダイアログを閉じる
     */
    private void closeAction(){
        cdispose();
    }

    /***************************************************
     * エラー処理後の共通処理
     */
    public void endAction( String errmsg ){
        // An empty key means no message, used where stringCheck already showed one or on silent
        // failures; otherwise the key is resolved with getConfirmStr. Fields are cleared on
        // success and failure alike.
        if( !errmsg.equals( "" ) ) {
            MessageDialog.display( this, DiskArrayUtility.getConfirmStr( errmsg ) );
        }
        setEnableMode( true );
        clearText();
    }

    /***************************************************
     * テキストボックスの値をクリア
     */
    public void clearText(){
        usernameField.setText( "" );
        passwordField.setText( "" );
    }

    /***************************************************
     * 各コンポーネントのEnabledを変更
     * @param disenable true:有効 false:無効
     */
    public void setEnableMode( boolean disenable ){
        // True enables the fields and every button; false disables them.
        usernameField.setEnabled( disenable );
        passwordField.setEnabled( disenable );
        for( int i = 0; i < commandButtons.length; i++ ){
            commandButtons[ i ].setEnabled( disenable );
        }
    }

    /***************************************************
     * 入力された文字列をチェックする
     * ・文字数のチェック
     * ・文字列の形式チェック
     * @param tmp 入力された文字列
     * @param tgt チェック対象の文字列
     * @return 文字数が１文字以上かつ文字列のフォーマットが規定のものである
     */
    public boolean stringCheck( String tmp,String tgt ) {
        // １文字以上であることのチェック
        if( tmp.length() == 0 ) {
            // Checks run in order: empty, then character class, then length, and each failure
            // shows its own message. "ab!" fails on characters before length is checked; "ab"
            // passes characters and fails length.
            MessageDialog.display( this, DiskArrayUtility.getConfirmStr("SORRY_0")
                                   +tgt+DiskArrayUtility.getConfirmStr("SORRY_1"));
            return false;
        }

        // 文字種チェック
        if( !isStringCheck( tmp ) ) {
            // English mode places the target name after the message text, other modes before it,
            // to suit word order.
            if (ConmanMode.isEnglishMode()){
                MessageDialog.displayString( this, DiskArrayUtility.getConfirmStr("NG_STRING")+tgt+"." );
            } else {
                MessageDialog.displayString( this, tgt+DiskArrayUtility.getConfirmStr("NG_STRING") );
            }
            return false;
        }

        // 文字長チェック
        if( !StringTools.lengthCheck( tmp, LENGTH_MIN, LENGTH_MAX ) ) {
            MessageDialog.display( this, DiskArrayUtility.getConfirmStr( "NG_LENGTH4_8_0" ) + tgt + DiskArrayUtility.getConfirmStr( "NG_LENGTH4_8_1" ) );
            return false;
        }

        return true;
    }

    /***************************************************
     * 文字列が0-9,A-Z,a-z(ASCII:0x30～0x7A)か判断する
     * @param tmp チェック対象の文字列
     * @return 0-9,A-Z,a-zのみからなる true or false
     */
    public boolean isStringCheck( String tmp ){
        // Null and empty strings both return false.
        if( tmp == null ) return false;
        int len = tmp.length();

        if( len == 0 ) return false;

        char p[] = tmp.toCharArray();
                for( int x =0; x < len; x++ ){
                    // Rejects anything outside 0x30–0x7A, then the two gaps inside it. For example
                    // '_' (0x5F) falls in 0x5B–0x60 and fails, 'z' (0x7A) passes, '{' (0x7B) fails
                    // the first test.
                    if( p[ x ] < 0x30 || p[ x ] > 0x7A ){  //0x30～0x7A
                        return false;
                    }
                    if( p[ x ] > 0x39 && p[ x ] < 0x41 ){ //0x3A～0x40
                        return false;
                    }
                    if( p[ x ] > 0x5A && p[ x ] < 0x61 ){ //0x5B～0x60
                        return false;
                    }
                }
        return true;
    }

    /***************************************************
     * ユーザ管理ダイアログを表示させるか判断する
     * 表示対象：Applet起動時かつ登録モード
     */
    public boolean isSupport( ConmanMode cm ){
        // Both conditions must hold; outside applet boot or registration mode the dialog is not
        // supported.
        return ( ConmanCommon.isAppletBoot() && cm.isRegistMode() );
    }

    /**
     * Visibility and menu visibility both reduce to isSupport.
     */
    public boolean isVisible( ConmanMode cm ){
        return isSupport( cm );
    }
    public boolean isMenuVisible( ConmanMode cm ){
        return isVisible( cm );
    }
    public boolean needWait(){ return false; }
    /**
     * The same constant feeds the window title in layoutInit and the label text in
     * createNorthPanel.
     */
    public String  getTitle() { return TITLENAME; }
}
