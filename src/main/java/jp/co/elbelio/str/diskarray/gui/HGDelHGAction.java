/*
 * Offers a menu entry that deletes the host groups selected in the tree, reading the controller,
 * port and group numbers from the selected DFViewObjHG node. isSupportCommon enables it only
 * outside bundle and normal modes, with nothing formatting, with HG security on for the port, and
 * with group 0 absent from the selection. When the entry is chosen, execute asks three
 * confirmations, runs deleteHG inside WaitUtil and reports success. actionPerformed2 then resets
 * the unit detail frame.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.APIRunner;
import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class HGDelHGAction extends HGAction
{
    /**
     * コンストラクタ
     * @param frame フレーム
     * @param dfu DFUnit
     * @param  avl ArrayViewerListener
     * @param  isPopup true : ポップアップメニュー
     */
    public HGDelHGAction(Frame frame, DFUnit dfu, ArrayViewerListener avl, boolean isPopup)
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
            // Any other node type leaves the result false, so the entry stays disabled unless a
            // host-group node is selected.
            if(arrayViewerListener.getDFViewObj() instanceof DFViewObjHG)
            {
                int ctl_no = ((DFViewObjHG)arrayViewerListener.getDFViewObj()).getCtlNo();
                int port_no = ((DFViewObjHG)arrayViewerListener.getDFViewObj()).getPortNo();
                int[] hg = ((DFViewObjHG)arrayViewerListener.getDFViewObj()).getHGNos();
                // セキュリティ有効であれば実行可能
                if(dfUnit.isEnableHGSecurity(ctl_no, port_no)){
                    // The result is set true before the scan, and any selected group numbered 0
                    // returns false at once; for example, selection {3, 0} is refused while {3, 5}
                    // is allowed. An empty selection stays true.
                    issupport = true;
                    //Ｈ／Ｇ０は削除不可能
                    for(int i=0;i<hg.length;i++)
                    {
                        if(0 == hg[i]) return false;
                    }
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
        return isPopup? "HGMENU_HG_DEL_POPUP" : "HGMENU_HG_DEL";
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
                // This is reached whenever execute returns true, which follows from accepting all
                // three dialogs regardless of the API outcome.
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
            String str = DiskArrayUtility.getConfirmStr("HG_DELETE");

            if (MessageDialog.CANCEL_STATUS == MessageDialog.inquiry(frame, str))
                return false;

            str = DiskArrayUtility.getConfirmStr("HG_DELETE_NEXT_1");
            if (MessageDialog.CANCEL_STATUS == MessageDialog.inquiry( frame, str) )
                return false;

            str = DiskArrayUtility.getConfirmStr("RESET_HGROUP_2");
            // Cancelling any of the three inquiries returns false before any change; this last one
            // carries the reset icon.
            if (MessageDialog.CANCEL_STATUS == MessageDialog.inquiry(frame, str, MessageDialog.ICON_MODE_RESET))
                return false;



            /* Ｈ／Ｇ削除 */
            WaitUtil waitutil = new WaitUtil(frame);
            if( waitutil.callAPI( new APIRunner() {
                public void runAPI() throws DiskArrayException  {
                DFViewObjHG viewObjHG = (DFViewObjHG)arrayViewerListener.getDFViewObj();
                // The controller, the port and the full array of selected group numbers go to
                // deleteHG in a single call.
                dfUnit.deleteHG(viewObjHG.getCtlNo()
                        , viewObjHG.getPortNo()
                        , viewObjHG.getHGNos());
            }}) ) {
                str = DiskArrayUtility.getConfirmStr("SET_OK");
                MessageDialog.display(frame, str);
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

        // The popup appears only for host-group nodes; visibility itself depends solely on LUN
        // management being enabled.
        if (arrayViewerListener.getDFViewObj() instanceof DFViewObjHG)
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
