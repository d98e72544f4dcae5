/*
 * Menu and popup action that opens the host group setup dialog for the single host group selected
 * in the array viewer, passing its controller, port and HG number. It follows HGAddHGAction,
 * except that the selection must be a DFViewObjHG with HG security on its port and exactly one
 * host group.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * HG変更のAction
 */
public class HGChgHGAction extends HGAction {

    private boolean isPopup;

    public HGChgHGAction(Frame frame, DFUnit dfUnit, ArrayViewerListener arrayViewerListener, boolean isPopup) {
        super(frame, dfUnit, arrayViewerListener);
        this.isPopup = isPopup;
        // Called again after isPopup is set, since the superclass constructor's initialize() call
        // ran while it was still false.
        initialize();
    }

    public boolean isSupportCommon(ConmanMode cMode) {
        boolean visible = false;
        if (!dfUnit.isFormattingQueue()
                && (!cMode.isBundleMode() && !cMode.isNormalMode())
                && arrayViewerListener.getDFViewObj() instanceof DFViewObjHG) {
            DFViewObjHG dfViewObjHG = (DFViewObjHG) arrayViewerListener.getDFViewObj();
            int ctlNo = dfViewObjHG.getCtlNo();
            int portNo = dfViewObjHG.getPortNo();
            // getHGNos() lists every selected host group; the action is offered only when it holds
            // exactly one, so selecting HG 2 and HG 5 gives length 2 and disables it.
            int[] hgNos = dfViewObjHG.getHGNos();
            // HGセキュリティ未サポートの場合は不可
            if (dfUnit.isEnableHGSecurity(ctlNo, portNo)) {
                // 複数選択してのHG変更は不可
                if (hgNos.length == 1) {
                    visible = true;
                }
            }
        }
        return visible;
    }

    public String getMenuKey() {
        return isPopup ? "HGMENU_HG_CHG_POPUP" : "HGMENU_HG_CHG";
    }

    public void actionPerformed2(ActionEvent e) {
        DFViewObjHG dfViewObjHG = (DFViewObjHG) arrayViewerListener.getDFViewObj();
        // hgNos[0] is the only selected host group once isSupportCommon has passed.
        HGSetHGDialog dialog = new HGSetHGDialog(frame, dfUnit,
                dfViewObjHG.getCtlNo(), dfViewObjHG.getPortNo(), dfViewObjHG.getHGNos()[0]);
        dialog.setLockMode(true);
        dialog.setVisible(true);
        if (dialog.isNormalEnd()) {
            // 画面の再表示
            arrayViewerListener.getUnitDetailFrame().reset();
        }
    }

    public boolean isPopupVisible(ConmanMode cMode) {
        boolean visible = false;
        // The popup entry appears only for a host group selection, then follows the LUN management
        // check in isVisible.
        if (arrayViewerListener.getDFViewObj() instanceof DFViewObjHG) {
            visible = isVisible(cMode);
        }
        return visible;
    }

    public boolean isVisible(ConmanMode conmanMode) {
        // HGMENU_*の表示 /ConmanMode以外でのチェック
        boolean visible = false;

        // LUN管理機能が有効でない場合は見せない
        if (dfUnit.isEnableLUNManagement()) {
            visible = true;
        }
        return visible;
    }
}
