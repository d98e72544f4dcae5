/*
 * Offers a menu entry that removes logged-in WWN entries from one controller port. The controller,
 * port and WWN indexes come from the DFViewObjHGLoginedWWN node selected in the tree. It is
 * enabled only outside bundle and normal modes, with no formatting in progress and with HG
 * security on for that port. After one confirmation, execute edits the result of copy() on the
 * unit's WWN/HG information and writes the whole object back inside WaitUtil. actionPerformed2
 * then resets the unit detail frame.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.APIRunner;
import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.WWNHGInformation;

public class HGDelWWNAction extends HGAction
{
    /**
     * コンストラクタ
     * @param frame フレーム
     * @param dfu DFUnit
     * @param  avl ArrayViewerListener
     * @param  isPopup true : ポップアップメニュー
     */
    public HGDelWWNAction(Frame frame, final DFUnit dfu, final ArrayViewerListener avl, boolean isPopup)
    {
        super(frame, dfu, avl);

        this.isPopup = isPopup;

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
        boolean issupport = false;

        // フォーマット中は実行不可能
        if (dfUnit.isFormattingQueue())
        {
            issupport = false;
        }
        // 一括モード・通常モード以外であれば実行可
        else if ((!cMode.isBundleMode()) && (!cMode.isNormalMode()))
        {
            // Any other node type leaves the result false, and security being off on the port also
            // keeps it false.
            if(arrayViewerListener.getDFViewObj() instanceof DFViewObjHGLoginedWWN)
            {
                int ctl_no = ((DFViewObjHGLoginedWWN)arrayViewerListener.getDFViewObj()).getCtlNo();
                int port_no = ((DFViewObjHGLoginedWWN)arrayViewerListener.getDFViewObj()).getPortNo();
                // セキュリティ有効であれば実行可能
                if(dfUnit.isEnableHGSecurity(ctl_no, port_no)){
                    issupport = true;
                }
            }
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
        return isPopup? "HGMENU_SECURITY_DELWWN_POPUP" : "HGMENU_SECURITY_DELWWN";
    }

    /**
     * アクションが選択されたときに呼び出されます。
     * @param e アクションイベント
     */
    public void actionPerformed2(ActionEvent e) {

        // 削除実行
        if( execute() )
        {
            if(null != arrayViewerListener)
            {
                // This is reached whenever the confirmation was accepted, even when the API call
                // did not report success.
                arrayViewerListener.getUnitDetailFrame().reset();
            }
        }

    }

    /**
     * 削除実行を行います。
     * @return 削除完了したかどうか
     */
    private boolean execute() {

            // 確認
            String msg = DiskArrayUtility.getConfirmStr("LOGINEDWWN_DELETE");

            // A single inquiry guards this deletion; cancelling it returns false and nothing is
            // sent to the unit.
            if (MessageDialog.CANCEL_STATUS == MessageDialog.inquiry(frame, msg))
                return false;

            // ログイン済みＷＷＮの削除
            WaitUtil waitutil = new WaitUtil(frame);
            if( waitutil.callAPI( new APIRunner() {
                public void runAPI() throws DiskArrayException  {
                DFViewObjHGLoginedWWN viewObj = (DFViewObjHGLoginedWWN)arrayViewerListener.getDFViewObj();
                // The deletion is made on the object returned by copy(), and then the whole edited
                // structure, not just the changed port, is passed to setWWNHGInformation.
                WWNHGInformation newInfo = dfUnit.getAllInfo().getWWNHGInformation().copy();
                // All selected WWN indexes are removed in one call on the matching controller and
                // port entry.
                newInfo.getCtl(viewObj.getCtlNo()).getPort(viewObj.getPortNo()).deleteLoginedWWNs( viewObj.getWWNIndexes() );
                dfUnit.setWWNHGInformation( newInfo );
            }}) ) {
                msg = DiskArrayUtility.getConfirmStr("SET_OK");
                MessageDialog.display(frame, msg);
            }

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

        if (arrayViewerListener.getDFViewObj() instanceof DFViewObjHGLoginedWWN)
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

        if (dfUnit.isEnableLUNManagement())
        {
            isVisible = true;
        }

        return isVisible;
    }

    private boolean isPopup;                   //ポップアップ用

}
