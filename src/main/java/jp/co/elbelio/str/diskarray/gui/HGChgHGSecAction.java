/*
 * Offers a menu entry that turns host-group security on or off for one controller port; the target
 * state, port and popup flag are fixed at construction. The menu key and visibility checks decide
 * where the entry shows, and isSupportCommon enables it from the formatting queue and the run
 * mode. When the entry is chosen, actionPerformed2 skips a port already in the requested state.
 * Otherwise execute runs confirmation dialogs and applies the change through a WaitUtil API call,
 * and actionPerformed2 then resets the unit detail frame.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.APIRunner;
import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class HGChgHGSecAction extends HGAction
{
    /**
     * コンストラクタ
     * @param frame フレーム
     * @param dfu DFUnit
     * @param  avl ArrayViewerListener
     * @param  isPopup true : ポップアップメニュー
     * @param  mode boolean true HGセキュリティ有効化 false 無効化
     * @param  ctl_no int コントローラ番号
     * @param  port_no int ポート番号
     */
    public HGChgHGSecAction(Frame frame, DFUnit dfu, ArrayViewerListener avl, boolean isPopup, boolean mode, int ctl_no, int port_no)
    {
        super(frame, dfu, avl);

        this.isPopup = isPopup;
        this.mode    = mode;
        this.ctl_no  = ctl_no;
        this.port_no = port_no;

        /* メンバ変数の値を取得したら、最初に呼び出す */
        initialize();
    }

    /**
     * 共通不可条件判定
     * @param cMode 実行モード
     * @return true 許可、false 不可
     */
    public boolean isSupportCommon(ConmanMode cMode)
    {
        boolean issupport = true;

        // フォーマット中は実行不可能
        if (dfUnit.isFormattingQueue())
        {
            issupport = false;
        }
        // 一括モード・通常モード以外であれば実行可
        else if ((!cMode.isBundleMode()) && (!cMode.isNormalMode()))
        {
            issupport = true;
        }
        else
        {
            issupport = false;
        }

        return issupport;
    }
    /**
     * メニューキー取得
     * @return String メニューキー
     */
    public String getMenuKey()
    {
        // Four keys cover the combinations of target state and popup flag; for example, mode false
        // with isPopup true gives the popup disable key.
        return this.mode?
                ( isPopup ? "HGMENU_SECURITY_HGSEC_ENABLE_POPUP" : "HGMENU_SECURITY_HGSEC_ENABLE" ) :
                ( isPopup ? "HGMENU_SECURITY_HGSEC_DISABLE_POPUP" : "HGMENU_SECURITY_HGSEC_DISABLE" );
    }

    /**
     * アクションが選択されたときに呼び出されます。
     * @param e アクションイベント
     */
    public void actionPerformed2(ActionEvent e) {
        // 値が既に設定されていた場合は何もしない
        boolean nowMode = dfUnit.isEnableHGSecurity(ctl_no,port_no);
        // Comparing with the port's current state avoids dialogs and an API call for a no-op; for
        // example, enabling a port that is already enabled returns here silently.
        if(mode == nowMode) return;

        // 変更実行
        if( execute() )
        {
            if(null != arrayViewerListener)
            {
                // This is reached whenever execute returns true, which happens once every
                // confirmation is accepted, whether or not the API call succeeded.
                arrayViewerListener.getUnitDetailFrame().reset();
            }
        }
    }

    /**
     * 変更実行を行います。
     * @return 変更完了したかどうか
     */
    private boolean execute() {

            StringBuffer BufStr = new StringBuffer();
            BufStr.append( mode?
                    DiskArrayUtility.getConfirmStr("HG_SECURITY_ON_1") :
                    DiskArrayUtility.getConfirmStr("HG_SECURITY_OFF_1") );
            // The message is the ON or OFF prefix, then the port text for this controller and
            // port, then the matching suffix.
            BufStr.append(DiskArrayUtility.getPortString(ctl_no, port_no));
            BufStr.append( mode?
                    DiskArrayUtility.getConfirmStr("HG_SECURITY_ON_2") :
                    DiskArrayUtility.getConfirmStr("HG_SECURITY_OFF_2") );
            // 確認
            String msg = BufStr.toString();
            if( MessageDialog.CANCEL_STATUS == MessageDialog.inquiry(frame, msg) )
            {
                return false;
            }

            // 有効→無効の場合
            if (!mode)
            {
                // 通告
                msg = DiskArrayUtility.getConfirmStr("HG_SECURITY_OFF_ACC");
                // Only disabling asks for this extra acknowledgement, so turning security off
                // needs three accepted dialogs and turning it on needs two.
                if( MessageDialog.CANCEL_STATUS == MessageDialog.inquiry(frame, msg) )
                {
                    return false;
                }
            }

            // ファイバ注意
            msg = DiskArrayUtility.getConfirmStr("FIBRE_ON");
            // The last inquiry shows the reset icon; cancelling any dialog returns false before
            // the port is touched.
            int ret = MessageDialog.inquiry(frame, msg, MessageDialog.ICON_MODE_RESET);
            if(MessageDialog.CANCEL_STATUS == ret)
            {
                return false;
            }

            WaitUtil waitutil = new WaitUtil(frame);
            // callAPI runs setHGSecurity inside the wait utility; the success message appears only
            // when it reports true, yet the method still returns true afterwards.
            if( waitutil.callAPI( new APIRunner() {
                public void runAPI() throws DiskArrayException  {
                dfUnit.setHGSecurity(ctl_no, port_no, mode);
            }}) ){MessageDialog.display(frame, DiskArrayUtility.getConfirmStr("SET_OK"));}

        // Ｈ／Ｇの状態が変わるため、成功／失敗にかかわらずリソースッリーの再表示を行う。
        // 成功時のリソースツリーの再表示は呼び出し元で行う。

        return true;
    }

    /**
     * ポップアップが有効かどうかを設定します。
     * @param cMode 実行モード
     * @return 有効化どうか
     */
    public boolean isPopupVisible(ConmanMode cMode)
    {
        boolean isVisible = false;

        // The popup entry is offered only when the selected node is an HG port node; after that it
        // applies the same LUN-management test as the menu bar.
        if (arrayViewerListener.getDFViewObj() instanceof DFViewObjHGPort)
        {
            isVisible = isVisible(cMode);
        }
        return isVisible;
    }

    /**
     * 表示するかどうかを検証します。
     * @param cMode 実行モード
     * @return 表示どうか
     */
    public boolean isVisible(ConmanMode cMode)
    {
        boolean isVisible = false;

        // Visibility depends only on LUN management being enabled on the unit; the run mode
        // argument is not read.
        if (dfUnit.isEnableLUNManagement())
        {
            isVisible = true;
        }

        return isVisible;
    }

    private boolean isPopup;                   //ポップアップ用
    private boolean mode;                      //HGセキュリティ有効化／無効化
    private int ctl_no;                        //コントローラ番号
    private int port_no;                       //ポート番号

}
