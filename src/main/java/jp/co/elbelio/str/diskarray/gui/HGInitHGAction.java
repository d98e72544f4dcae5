/*
 * Offers a menu entry that initializes host group 0 on a controller port, taking the controller,
 * port and group numbers from the selected DFViewObjHG node. It is enabled only outside bundle and
 * normal modes, with no formatting in progress, with HG security on, and with exactly one selected
 * group that is group 0. When the entry is chosen, execute shows three confirmations naming the
 * group, runs initHG inside WaitUtil and reports success. actionPerformed2 then resets the unit
 * detail frame.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.APIRunner;
import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class HGInitHGAction extends HGAction
{
    /**
     * コンストラクタ
     * @param frame フレーム
     * @param dfu DFUnit
     * @param  avl ArrayViewerListener
     * @param  isPopup true : ポップアップメニュー
     */
    public HGInitHGAction(Frame frame, DFUnit dfu, ArrayViewerListener avl, boolean isPopup)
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
            if(arrayViewerListener.getDFViewObj() instanceof DFViewObjHG)
            {
                int ctl_no = ((DFViewObjHG)arrayViewerListener.getDFViewObj()).getCtlNo();
                int port_no = ((DFViewObjHG)arrayViewerListener.getDFViewObj()).getPortNo();
                int[] hg = ((DFViewObjHG)arrayViewerListener.getDFViewObj()).getHGNos();
                // セキュリティ無効 もしくは   Ｈ／Ｇ複数選択であれば実行不可能
                if( dfUnit.isEnableHGSecurity(ctl_no, port_no) && ( 1 == hg.length )){
                    // Ｈ／Ｇ０のみ実行可能
                    if( 0 == hg[0] )
                    {
                        issupport = true;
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
        return isPopup? "HGMENU_HG_INIT_POPUP" : "HGMENU_HG_INIT";
    }

    /**
     * アクションが選択されたときに呼び出されます。
     * @param e アクションイベント
     */
    public void actionPerformed2(ActionEvent e) {

        // 変更実行
        if( execute() )
        {
            if(null != arrayViewerListener)
            {
                arrayViewerListener.getUnitDetailFrame().reset();
            }
        }
    }

    /**
     * 変更実行を行います。
     * @return 変更完了したかどうか
     */
    private boolean execute() {

            DFViewObjHG viewObjHG = (DFViewObjHG)arrayViewerListener.getDFViewObj();
            // These values are final so that the anonymous APIRunner below can capture them; they
            // are read once, before any dialog.
            final int ctl_no = viewObjHG.getCtlNo();
            final int port_no = viewObjHG.getPortNo();
            final int[] hg_nos = viewObjHG.getHGNos();

            StringBuffer BufStr = new StringBuffer();
            BufStr.append( DiskArrayUtility.getConfirmStr("HG_INIT_1") );
            // Naming only hg_nos[0] relies on at least one group being selected, as
            // isSupportCommon requires before it enables the entry.
            BufStr.append( dfUnit.getHGName(ctl_no, port_no, hg_nos[0], true) );
            BufStr.append( DiskArrayUtility.getConfirmStr("HG_INIT_2") );
            // 確認
            String msg = BufStr.toString();
            if (MessageDialog.CANCEL_STATUS == MessageDialog.inquiry( frame, msg) )
                return false;


            // 追加確認
            msg = DiskArrayUtility.getConfirmStr("HG_INIT_NEXT_1");
            if(MessageDialog.CANCEL_STATUS == MessageDialog.inquiry(frame, msg))
                return false;

            // OK?
            msg = DiskArrayUtility.getConfirmStr("RESET_HGROUP_2");
            // Cancelling any of the three inquiries returns false with no change; this last one
            // carries the reset icon.
            if(MessageDialog.CANCEL_STATUS == MessageDialog.inquiry( frame, msg, MessageDialog.ICON_MODE_RESET) )
                return false;



            // Ｈ／Ｇ初期化
            WaitUtil waitutil = new WaitUtil(frame);
            if( waitutil.callAPI( new APIRunner() {
                public void runAPI() throws DiskArrayException  {
                // The whole hg_nos array is passed, and under the enabling rule it holds only
                // group 0.
                dfUnit.initHG( ctl_no, port_no, hg_nos );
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
