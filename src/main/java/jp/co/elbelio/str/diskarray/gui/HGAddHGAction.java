/*
 * Menu and popup action that opens the host group setup dialog to add a host group on the port
 * selected in the array viewer. HGAction.isSupport combines the target frame check with
 * isSupportCommon, which here needs an HG port selection, a mode that is neither bundle nor
 * normal, no formatting queue, HG security on that port and room for one more host group.
 * actionPerformed2 reads the same selection again, so it relies on isSupportCommon having passed.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * HG追加のAction
 */
public class HGAddHGAction extends HGAction {

    private boolean isPopup;

    public HGAddHGAction(Frame frame, DFUnit dfUnit, ArrayViewerListener arrayViewerListener, boolean isPopup) {
        super(frame, dfUnit, arrayViewerListener);
        this.isPopup = isPopup;
        // The superclass constructor already called initialize() while isPopup still held false;
        // calling it again lets it see the assigned flag, which getMenuKey() reads.
        initialize();
    }

    public boolean isSupportCommon(ConmanMode cMode) {
        boolean visible = false;

        if (!dfUnit.isFormattingQueue()
                && (!cMode.isBundleMode() && !cMode.isNormalMode())
                && arrayViewerListener.getDFViewObj() instanceof DFViewObjHGPort) {
            DFViewObjHGPort dfViewObjHGPort = (DFViewObjHGPort) arrayViewerListener.getDFViewObj();
            int ctlNo = dfViewObjHGPort.getCtlNo();
            int portNo = dfViewObjHGPort.getPortNo();
            // HGセキュリティ未サポートの場合は不可
            if (dfUnit.isEnableHGSecurity(ctlNo, portNo)) {
                // HG数の上限チェック
                int hgCount = dfUnit.getAllInfo().getHGList().getCtl(ctlNo).getPort(portNo).getHgCount();
                // Per-port limit check: with 127 host groups on the port the action is offered,
                // with 128 it is not.
                if (hgCount < 128) {
                    visible = true;
                }
            }
        }
        return visible;
    }

    public String getMenuKey() {
        return isPopup ? "HGMENU_HG_ADD_POPUP" : "HGMENU_HG_ADD";
    }

    public void actionPerformed2(ActionEvent e) {
        DFViewObjHGPort dfViewObjHGPort = (DFViewObjHGPort) arrayViewerListener.getDFViewObj();
        HGSetHGDialog dialog = new HGSetHGDialog(frame, dfUnit,
                dfViewObjHGPort.getCtlNo(),
                dfViewObjHGPort.getPortNo());
        dialog.setLockMode(true);
        dialog.setVisible(true);
        if (dialog.isNormalEnd()) {
            // 画面の再表示
            arrayViewerListener.getUnitDetailFrame().reset();
        }
    }

    public boolean isPopupVisible(ConmanMode cMode) {
        boolean visible = false;
        if ((arrayViewerListener.getDFViewObj() instanceof DFViewObjHGPort)) {
            visible = isVisible(cMode);
        }
        return visible;
    }

    /**
     * Replaces HGAction's DF type check: visibility here depends only on LUN management being
     * enabled.
     */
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
