/*
 * Action that switches the array's LU mapping mode on or off after two confirmations, then
 * refreshes the viewer. getMenuKey labels the menu with the opposite of the current mode, and
 * actionPerformed2 reads the same mode from getAllInfo() to choose its first prompt.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.APIRunner;
import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * マッピングモード変更Action
 *
 */
public class HGChangeMappingModeAction extends HGAction {

    public HGChangeMappingModeAction(Frame frame, DFUnit dFUnit, ArrayViewerListener arrayViewerListener) {
        super(frame, dFUnit, arrayViewerListener);
    }

    @Override
    public boolean isSupportCommon(ConmanMode cMode) {
        boolean visible = false;
        if (!cMode.isBundleMode() && !cMode.isNormalMode()) {
            visible = true;
        }
        return visible;
    }

    @Override
    public String getMenuKey() {
        // For DF600 and later the key names the change the action will make: mode on gives the OFF
        // key, mode off the ON key; older types get an empty key.
        if (dfUnit.getDFType() >= DFUnit.DF600) {
            if (dfUnit.getAllInfo().getLuMapping().isMappingMode()) {
                return "HGMENU_MAPPING_MODE_OFF";
            } else {
                return "HGMENU_MAPPING_MODE_ON";
            }
        } else {
            return "";
        }
    }

    @Override
    public void actionPerformed2(ActionEvent e) {

        int selectNo;
        String confirmMsg;

        boolean mappingMode = dfUnit.getAllInfo().getLuMapping().isMappingMode();
        // 現在のマッピングモードに応じた確認メッセージ
        if (mappingMode) {
            confirmMsg = DiskArrayUtility.getConfirmStr("HG_MAPPINGMODE_OFF");
        } else {
            confirmMsg = DiskArrayUtility.getConfirmStr("HG_MAPPINGMODE_ON");
        }
        // 確認ダイアログ
        selectNo = MessageDialog.inquiry(frame, confirmMsg);
        if (MessageDialog.CANCEL_STATUS != selectNo) {
            // さらに確認
            confirmMsg = DiskArrayUtility.getConfirmStr("RESET_ALL");
            // Both prompts must be answered with something other than cancel before
            // changeLuMappingMode runs; this second one shows the RESET_ALL text with the reset
            // icon.
            selectNo = MessageDialog.inquiry(frame, confirmMsg, MessageDialog.ICON_MODE_RESET);

            // モード変更
            if (MessageDialog.CANCEL_STATUS != selectNo) {
                // The change runs through WaitUtil.callAPI; SET_OK is shown only when that returns
                // true.
                boolean ret = new WaitUtil(frame).callAPI(new APIRunner() {
                    public void runAPI()
                            throws DiskArrayException {
                        dfUnit.getAllInfo().changeLuMappingMode();
                    }
                });
                if (ret) {
                    MessageDialog.display(frame, DiskArrayUtility.getConfirmStr("SET_OK"));
                }
            }
        }
        // 表示の更新
        if (0 != selectNo) {
            // selectNo holds the last prompt's answer, the second one once the first was not
            // cancelled, and the refresh runs when it is non-zero; refreshMenu matters because
            // getMenuKey's result depends on the mode just changed.
            if (null != arrayViewerListener) {
                arrayViewerListener.getUnitDetailFrame().reset();
            }
            if (frame instanceof UnitDetailFrameBase) {
                ((UnitDetailFrameBase) frame).refreshMenu();
            }
        }
    }

}
