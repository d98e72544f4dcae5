/*
 * Menu and popup action that makes one selected logical unit visible or invisible, with the
 * direction fixed by the mode passed at construction. isSupport decides availability from the unit
 * state, the selection, the firmware revision and the LU's visibility and format state. isVisible
 * limits the action to DF600 units. actionPerformed2 confirms, sends the validate or invalidate
 * command, rereads the LU data, reports completion and resets the frame.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.StringTools;

public class LUValidateAction extends CAction {
    public static final int LU_VALIDATE_MODE = 0;
    public static final int LU_INVALIDATE_MODE = 1;

    private int mode;
    private ArrayViewerListener arrayViewerListener;
    private DFUnit dfu;
    private UnitDetailFrameBase uframe;
    public LUValidateAction(UnitDetailFrameBase uframe, DFUnit dfu,
                            ArrayViewerListener  arrayViewerListener, int mode) {
        this.uframe = uframe;
        this.dfu = dfu;
        this.arrayViewerListener = arrayViewerListener;
        this.mode = mode;
        initialize();
    }
    public String getMenuKey() {
        if (mode == LU_VALIDATE_MODE)
            return "LU_VALIDATE";
        else
            return "LU_INVALIDATE";
    }

    public void actionPerformed2(ActionEvent e) {
        LogicalUnit[] lus =  arrayViewerListener.getSelectedLUs();
        if (lus.length != 1) {
            MessageDialog.displayError(uframe, "SELECT_LU_ONE");
            return;
        }
        LogicalUnit lu = lus[0];
        String msg;

        // Invalidation picks one of two warning texts depending on whether the LU is formatted. In
        // both modes the XXX placeholder in the text is replaced by the LU name.
        if (mode == LU_INVALIDATE_MODE) {
            String msg1;
            if (lu.isFormatted())
                msg1 =
                    DiskArrayUtility.getConfirmStr("LU_INVALID_MSG_FMT");
            else
                msg1 = DiskArrayUtility.getConfirmStr("LU_INVALID_MSG_UFMT");
            msg = StringTools.replace(
                msg1,
                "XXX",
                lu.getLUName());
        } else {
            msg = StringTools.replace(DiskArrayUtility.
                                        getConfirmStr("LU_VALID_MSG"), "XXX",
                                     lu.getLUName());
        }
        int result = MessageDialog.inquiry(uframe, msg);
        if (result == MessageDialog.CANCEL_STATUS)
            return;
        // The wait dialog is stopped on every exit below before a message is shown.
        MessageDialog status = MessageDialog.waitStart2(uframe);
        
        try {
            if (mode == LU_INVALIDATE_MODE)
                dfu.invalidateLogicalUnit(lu.getNo());
            else
                dfu.validateLogicalUnit(lu.getNo());
        } catch (DiskArrayException ex) {
            status.waitStop();
            MessageDialog.display(uframe, ex);
            return;
        }
        // LU data is reread after the command. If that fails, the frame is closed through
        // errorClose and no reset is done.
        try {
            dfu.getAllInfo().regetLU();
        } catch (DiskArrayException ex) {
            status.waitStop();
            MessageDialog.display(uframe, ex);
            uframe.errorClose(uframe,
                                "ERROR_CLOSE_GET");
            return;
        }
        status.waitStop();
        MessageDialog.display(uframe, DiskArrayUtility.getConfirmStr("END_SET"));
        uframe.reset();
    }
    public String getTooltipKey() {
        return getMenuKey();
    }
    public String getIconName() {
        return "";
    }

    public String getDisableIconName() {
        return "";
    }
    //支援しているかチェックする
    public boolean isSupport(ConmanMode mode) {
        // Support needs no queued format, exactly one selected LU and a revision accepted by
        // checkRevision("x652"); these are checked before the LU's own state.
        if (dfu.isFormattingQueue())
            return false;

        LogicalUnit[] lus =  arrayViewerListener.getSelectedLUs();
        if (lus.length != 1)
            return false;

        if (lus.length >= dfu.getMaxLU())
            return false;

        if (!dfu.checkRevision("x652"))
            return false;
        LogicalUnit lu = lus[0];
        // Invalidating needs a visible LU; validating needs an invisible LU that is also
        // formatted.
        if (this.mode == LU_INVALIDATE_MODE) {
            //非表示にしようとしていて非表示の場合
            if (!lu.isVisible())
                return false;
        } else {
            //表示しようとしていて表示されている場合
            if (lu.isVisible())
                return false;

            //LDEVがフォーマット済みでない
            if (!lu.isFormatted())
                return false;
        }
        //状態フラグ(8と1)が両方立っていること
        if ((getStateRGLU(mode) & 9) != 9)
            return false;
        return true;
    }   
    public boolean isPopupSupport(ConmanMode mode) {    
        return isSupport(mode);
    }
    /**
     * Only DF600 units show this action, in both the menu and the popup.
     */
    public boolean isVisible(ConmanMode mode) {
        if (dfu.getDFType() == DFUnit.DF600) {
            return true;
        }
        return false;
    }
    public boolean isPopupVisible(ConmanMode mode) {
        return isVisible(mode);
    }
}
