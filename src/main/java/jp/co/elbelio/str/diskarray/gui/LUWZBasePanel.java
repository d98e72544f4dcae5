package jp.co.elbelio.str.diskarray.gui;

import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.RaidGroup;

/**
 *LUWizardDialogに張り付くパネル基底クラス。<BR>
 *ボタン制御を除いた初期化、パネル切り替えに対応した実装が必要。
 */
public abstract class LUWZBasePanel extends JPanel {
    /**
     * Null when the no-arg constructor is used; addRG then throws NullPointerException.
     */
    protected DFUnit dfu;
    protected LUWizardDialog wdialog;

    /////////////////////////////////////////////////////////////////////////////////////
    //
    //                                  コンストラクターインタフェース
    //
    ///////////////////////////////////////////////////////////////////////////////////////
    
    /**<p>Synopsis: LUWZBasePanel()</p><p/>
     *空のコンストラクター
     */
    public LUWZBasePanel(){
        this(null);
    }
    
    /**<p>Synopsis: LUWZBasePanel(DFUnit newDFU)</p><p/>
     *<p>Exception: なし</p>
     * @param newDFU ストレージシステム
     */
    public LUWZBasePanel(DFUnit newDFU) {
        super();
        dfu = newDFU;
    }

    
    /**<p>Synopsis: void setLUWizardDialog(LUWizardDialog newwdialog)</p>
     *<p/>
     *LUWizardDialogをセットする。フィールドのwdialog以外は，すべてwdialogから経由して
     *情報を取得する
     *<p>Exception: なし</p>
     *
     * @param newwdialog LUWizardDialog本体
     */
    
    public void setLUWizardDialog(LUWizardDialog newwdialog){
        // Must be set before any target getter or setter, or any button method, is used; all of
        // them dereference wdialog without a check.
        wdialog = newwdialog;
    }
    
    /**<p>Synopsis: RaidGroup getTargetRG()</p><p/>
     *
     *LUWizardDialogに設定された対象RAIDグループ情報を取得する。
     *<p>Exception: なし</p>
     *
     * @return ターゲットとなる{@link RaidGroup}オブジェクト
     */
    
    public RaidGroup getTargetRG(){
        return wdialog.getTargetRG();
    }

    /**<p>Synopsis: void setTargetRG(RaidGroup rg)</p><p/>
     *
     *LUWizardDialogに対象RAIDグループ情報を設定する。
     *<p>Exception: なし</p>
     * @param rg LUを作成するターゲットとなるRaidGroup
     */
    
    public void setTargetRG(RaidGroup rg){
        wdialog.setTargetRG(rg);
    }
    
    
    /**<p>Synopsis: LogicalUnit getTargetLU()</p><p/>
     *LUWizardDialogに設定された対象LU情報を取得する。
     *<p>Exception: なし</p>
     *
     * @return ターゲットとなる{@link LogicalUnit}オブジェクト
     */
    
    public LogicalUnit getTargetLU(){
        return wdialog.getTargetLU();
    }
    
    /**<p>Synopsis: void setTargetLU(LogicalUnit lu)</p><p/>
     *
     *LUWizardDialogに対象LU情報を設定する。
     *<p>Exception: なし</p>
     * @param lu 対象LU
     */
    
    public void setTargetLU(LogicalUnit lu){
        wdialog.setTargetLU(lu);
    }
    
    ///////////////////////////////////////////////////////////////////////////////////////
    //
    //                           LUWizardDialogに対するインターフェース
    //
    ///////////////////////////////////////////////////////////////////////////////////////

    /**<p>Synopsis: void changeButtonStatus(int buton, int status)</p>
     *<p>LUWizardDialogのボタンを制御する。<p>
     * @param buton ボタンの番号 BUTTON_NEXT,BUTTON_BACK,BUTTON_CANCEL,BUTTON_ADD_LU
     * @param status ボタンステータス BSTATE_ENABLED,BSTATE_DISABLED,BSTATE_INVISIBLE,BSTATE_OK, BSTATE_COMPLETE。ボタンにより有効なステータスは異なる
     * ステータスの整合はLUWizardDialogの中で実装される
     * 
     */
    
    protected void changeButtonStatus(int buton, int status){
        wdialog.changeButtonStatus(buton,status);
    }
    
    /**<p>Synopsis: void changeAllButtonStatus(boolean s)</p>
     *<p>LUWizardDialogのボタンを全変更する。<p>
     * @param s trueならボタンが有効，falseなら無効
     */
    
    protected void changeAllButtonStatus(boolean s){
        wdialog.changeAllButtonStatus(s);
    }
    
    ///////////////////////////////////////////////////////////////////////////////////////
    //
    //                           サブクラスからのインターフェース
    //
    ///////////////////////////////////////////////////////////////////////////////////////

    /**<p>Synopsis: void abstracet String getTitle()</p><p/>
     *<p>タイトルの取得。<p>
     *<p>Exception: なし</p>
     *
     * @return String
     */    
    public abstract String getTitle();

    /**<p>Synopsis: void abstracet layoutInit()</p><p/>
     *<p>サブクラスのレイアウト<p>
     *<p>Exception: なし</p>
     */
    public abstract void layoutInit();
    
    /**<p>Synopsis: void abstracet getNumber()</p><p/>
     *<p>ウィザードの順パネル番号<p>
     *<p>Exception: なし</p>
     * 
     */
    public abstract int getNumber();
    
    /**<p>Synopsis: void abstracet getNext()</p><p/>
     *<p>次のパネルの番号を決定する。<p>
     *<p>Exception: なし</p>
     * <br>
     * 負の値は強制的な終了
     * 
     */
    public abstract int next();
    
    /**<p>Synopsis: void abstracet getBack()</p><p/>
     *<p>戻り先のパネルの番号を決定する。<p>
     *<p>Exception: なし</p>
     * @return int 戻りパネル
     *
     */
    
    public int back(){
        // Default back target is the previous number; for example, panel 2 goes back to 1. A panel
        // whose predecessor is not number-1 must override this.
        return getNumber() - 1;
    }
    
    /**<p>Synopsis: void addRG(RaidGroup rg(</p><p/>
     *<p>新しくRaidGropuを作成する。<p>
     *<p>Exception:なし </p>
     * @param rg RaidGroup
     * @return true 成功
     */    
    public boolean addRG(RaidGroup rg) {
        // The target RG is cleared first, so a failure leaves none selected. It is set only after
        // both the add and the re-read succeed. If the add succeeds but regetRG fails, the group
        // exists on the array, the target stays null, and false is returned.
        String APP_LOG_STR = "LUWIZard: create RG";
        DiskArrayUtility.putAppLog(APP_LOG_STR);
        boolean result = true;
        RaidGroup group = rg;
        wdialog.setTargetRG(null);
        try {
            dfu.getAllInfo().addRaidGroup(group);
            dfu.getAllInfo().regetRG();
            //選択Raid Groupを設定
            wdialog.setTargetRG(group);
       } catch (DiskArrayException de) {
            result = false;
            // Errors are shown with the wizard dialog as parent, and the panel stays on screen.
            MessageDialog.display(wdialog, de);
            return result;
       }
        return result;
    }
    
    
    
    /**<p>Synopsis: void setButtonStatus()</p><p/>
     *<p>ボタンステートを設定する。<p>
     *<p>Exception:なし </p>
     */    
    public void setButtonStatus() {
        // Default for middle panels: Back and Next both enabled. The end panel overrides this to
        // hide Back.
        changeButtonStatus(BUTTON_BACK, BSTATE_ENABLED);
        changeButtonStatus(BUTTON_NEXT, BSTATE_ENABLED);
    }
    
    /**<p>Synopsis: void resetFocus()</p><p/>
     *<p>フォーカスをセットする。<p>
     *<p>Exception:なし  </p>
     */    
    
    public void resetFocus() {
        wdialog.setFocusButton(BUTTON_NEXT);
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////////
    //
    //                               定数等
    //
    ///////////////////////////////////////////////////////////////////////////////////////
    
    static final public int BUTTON_BACK = 0;
    /**
     * Button indexes passed as the buton argument of changeButtonStatus.
     */
    static final public int BUTTON_NEXT = 1;
    static final public int BUTTON_CANCEL = 2;
    static final public int BUTTON_ADD_LU = 3;
    
    /**
     * Status values for changeButtonStatus. Which ones take effect depends on the button.
     */
    static final public int BSTATE_ENABLED = 0;
    static final public int BSTATE_DISABLED = 1;
    static final public int BSTATE_INVISIBLE = 2;
    static final public int BSTATE_OK = 3;
    static final public int BSTATE_COMPLETE = 4;
    

}
