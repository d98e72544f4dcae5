package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * すべてのプロパティダイアログのベースとなる抽象クラス<BR>
 * 機能：プロパティダイアログのベースとなる抽象クラスを提供
 * 
 *
 */
abstract class PropertyPartsPanel extends JPanel {

    //パーツウィンドウ状態の定数定義(Normal:2,Alarm:3とビットが合っていること)
    public static final int STATUS_WARNING = 0x04;
    
    //仮とりはずし状態の定数定義
    public static final int STATUS_DETACH = 0x05;
    
    //再構成中状態の定数定義
    public static final int STATUS_RECONST = 0x06;

    //モード（他の画面と切り替え）
    protected ConmanMode conmanMode;
    
	// 親となるフレーム
    private Frame frame = null;
    
	// ID
    private int number = 0;
    
    // 状態
    private int status = 0;
    
    // 親となるダイアログ
    private JDialog parentDialog;
    
    /**
     * Only stored and returned here, for callers to share.
     */
    private Object syncObj;
    /**
     * [コンストラクタ] <BR>
     * 機能：内部モードによって処理を切り替える
     * @param frame 親となるフレームを示すFrameオブジェクト
     */
    public PropertyPartsPanel (Frame frame) {
      // Defaults to ID 0 and status 0, which getStatusString reports as "Nothing".
      this(frame, 0, 0);
    }
    
    /**
     * [コンストラクタ] <BR>
     * 機能：内部モードによって処理を切り替える
     * @param frame 親となるフレームを示すFrameオブジェクト
     * @param number IDを示すint値
     * @param status 状態を示すint値
     */
    public PropertyPartsPanel (Frame frame, int number, int status) {
        this.frame = frame;
        this.number = number;
        this.status = status;
    }
    
    
    /**
     * [publicメソッド] <BR>
     * 機能：親となるFrameオブジェクトを取得する
     * @return 親となるFrameオブジェクトを返す
     */
    public Frame getBaseFrame() {
        return frame;
    }
    
    /**
     * [publicメソッド] <BR>
     * 機能：レイアウトを初期化する　共通処理
     * @param なし
     * @return なし
     */
    public void layoutInit() {
        // removeAll comes before add so that a repeated layoutInit replaces the centre panel
        // instead of stacking another. Adding without a constraint puts it in BorderLayout.CENTER.
        this.setLayout(new BorderLayout());
        this.removeAll();
        this.add(createCenterPanel());
    }
    
    /**
     * [abstractメソッド] <BR>
     * 機能：centerPanelをつくる 各クラス独自の処理
     * @return JPanel
     */
    public abstract JPanel createCenterPanel();
    
    /**
     * [メソッド] <BR>
     * 機能：テキスト入力フィールドの値をもとにコンソール画面から入力された設定を実際に反映するメソッド。 デフォルトではtru
     * eを返す。
     * @param なし
     * @return boolean
     * @exception DiskArrayException 設定に失敗した場合
     */
    public boolean apply() throws DiskArrayException {
        // Default: nothing to apply, and success is reported.
        return true;
    }

    /**
     * [メソッド] <BR>
     * 機能：normal終了したときに出るメッセージ文字列を返す
     * @param なし
     * @return String
     */
    public String getNormalEndMessage() {
        return "END_SET";
    }
    
    /**
     * [メソッド] <BR>
     * 機能：リセットボタンを押したときの動作
     * @param なし
     * @return なし
     */
    public abstract void reset();

    /**
     * [abstractメソッド] <BR>
     * 機能：editModeの場合true
     * @param なし
     * @return なし
     */
    public abstract void setEditMode(boolean editJFrame);
    
    /**
     * [abstractメソッド] <BR>
     * 機能：タイトルの取得
     * @param なし
     */
    public abstract String getTitle();
    
    /**
     * [publicメソッド] <BR>
     * 機能：メニュー欄に表示する文字をかえす
     * @param なし
     * @return String
     */
    public String getMenuString(){
        return DiskArrayUtility.getLabelStr("MENU_PROPERTY");
    }
    
    /**
     * [メソッド] <BR>
     * 機能：IDを返す 
     * @param なし
     * @return int
     */
    public int getNumber(){
        return number;
    }
    
    /**
     * [メソッド] <BR>
     * 機能：statusの文字列の返却
     * @param なし
     * @return String
     */
    public String getStatusString(){
        String cond =  new String("");
        // Codes: 0 Nothing, 2 Normal, 3 Alarm, 4 Warning, 5 Detach, 6 Reconst. Status 1 and any
        // unlisted value give "". 2 and 3 match the codes PropertyPartsButton maps to icons.
        switch(status){
            case 0 :
                cond = "Nothing";
                break;
            case 2:
                cond = "Normal";
                break;
            case 3:
                cond = "Alarm";
                break;
            case STATUS_WARNING:
                cond = "Warning";
                break;
            case STATUS_DETACH:
                cond = "Detach";
                break;
            case STATUS_RECONST:
                cond = "Reconst";
                break;
            default :
                break;
        }
        return cond;
    }

    /**
     * [publicメソッド] <BR>
     * 機能：getActionメソッド　プロパティを表示する ダイアログ or CommonPallet付きの
     * AbstractAction
     * 
     * @param conmanMode    (I-) モード
     * @return AbstractAction
     * @see #createCenterPanel
     */
    public javax.swing.Action getAction(ConmanMode conmanMode) {
        // Stores the mode before building the action. The two-argument overload stores it again.
        this.conmanMode = conmanMode;
        
        return getAction(getMenuString(), conmanMode);
    }
    
    /**
     * [publicメソッド] <BR>
     * 機能：getActionメソッド　プロパティを表示する ダイアログを出すためのAction 
     * @param なし
     * @return javax.swing.Action
     */
    public javax.swing.Action getMenuAction(ConmanMode conmanMode) {
        return getAction(getMenuString(), conmanMode);
    }

    /**
     * [publicメソッド] <BR>
     * 機能：getActionメソッド　プロパティを表示するためのAction
     * @param String,ConmanMode
     * @return javax.swing.Action
     */
    public javax.swing.Action getAction(String menuString, ConmanMode conmanMode) {
        boolean modal;
        this.conmanMode = conmanMode;
        // The MENU_PROPERTY label opens a non-modal pallet; any other label opens a modal dialog.
        // A subclass that overrides getMenuString with other text therefore switches to the modal
        // dialog.
        if (DiskArrayUtility.getLabelStr("MENU_PROPERTY").equals(menuString)) {
            // [プロパティ]の場合
            modal = false;
        } else {
            modal = true;
        }
        
        PropertyPalletAction aa = new PropertyPalletAction(this, frame, modal, this.conmanMode);
        // PropertyMouseHandler.displayPopup reads this key for the item text.
        aa.putValue("Menu Description", menuString);
        return aa;
    }
    
    /**
     * [publicメソッド] <BR>
     * 機能：CAction.actionPerformed2の前処理を行う オーバーライド時は基本的にtrueを返すこと。
     * PropertyPalletAction#actionPerformed2からのみコールされる。
     * @return boolean オーバーライド時は基本的にtrueを返すこと。
     */
    public boolean preActionPerformed() {
        // Returning false stops PropertyPalletAction from opening the dialog.
        return true;
    }
   
    /**
     * サポート状況を取得する。
     * マルチモードに対応できないときにfalseを返すようにオーバーライドする。
     * @return 現在のモードでサポートしているか: <br>
     *         true:  サポートしている <br>
     *         false: サポートしていない
     */
    public boolean isSupport(ConmanMode mode) {
        return true;
    }
    
    /**
     * 現在属している PropertyDialog を設定する
     * @param pd 現在属しているPropertyDialog
     * @see #getParentDialog
     */
    public void setParentDialog(JDialog pd) {
        // The caller sets this; the panel does not set it itself.
        parentDialog = pd;
    }

    /**
     * 現在属しているPropertyDialogを返す
     * @return 現在属しているPropertyDialog
     * @see #setParentDialog
     */
    public JDialog getParentDialog() {
        return parentDialog;
    }
    
    /**
     * syncObjectを設定する。
     * @param syncObj 設定するクラス変数 syncObj
     */
    public void setSyncObject(Object syncObj) {
        this.syncObj = syncObj;
    }
    
    /**
     * syncObjectの値を返す。
     * @return 返却するクラス変数 syncObj
     */
    public Object getSyncObject(){
        return this.syncObj;
    }
}
