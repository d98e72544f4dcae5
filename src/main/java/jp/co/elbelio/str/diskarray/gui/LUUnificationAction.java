/*
 * Menu and popup action that either joins logical units or undoes a join. The mode given at
 * construction fixes which one: UNIFICATION_MODE, ALL_CANCEL_MODE or LAST_CANCEL_MODE. The mode
 * picks the resource keys, the checks in isSupport and the path taken in actionPerformed2. Joining
 * is handed to a modal LUUnificationDialog; undoing runs in separateLu, which confirms, sends the
 * separate command through the unit's getAllInfo(), rereads the join state and reports the
 * outcome. The detail frame is reset afterwards so it shows the new layout.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Window;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;

public class LUUnificationAction  extends CAction
{
    // コンストラクタ
    public LUUnificationAction(UnitDetailFrameBase uframe, ArrayViewerListener arrayViewerListener,
                               DFUnit dfu, int mode) {
        this.uframe = uframe;
        this.arrayViewerListener = arrayViewerListener;
        this.mode = mode;
        this.dfu = dfu;
        initialize();
    }

    /**
     * Any mode other than UNIFICATION_MODE and ALL_CANCEL_MODE, including LAST_CANCEL_MODE, falls
     * through to the last-separation key.
     */
    public String getMenuKey() {
        if (mode == UNIFICATION_MODE) {
            return "LU_UNIFIC_KEY";
        } else if (mode == ALL_CANCEL_MODE) {
            return "ALL_LU_CANCEL_KEY";
        } else {
            return "LAST_LU_CANCEL_KEY";
        }
    }
    public String getTooltipKey() {
        if (mode == UNIFICATION_MODE) {
            return "LU_UNIFIC_KEY";
        } else if (mode == ALL_CANCEL_MODE) {
            return "ALL_LU_CANCEL_KEY";
        } else {
            return "LAST_LU_CANCEL_KEY";
        }
    }
    public String getIconName() {
        return "";
    }
    public String getDisableIconName() {
        return "";
    }

    /**
     * Each check can only turn support off. A queued format, a getStateRGLU value without bit 8,
     * or a unit without LU join capability disables the action before the selection is examined.
     */
    public boolean isSupport(ConmanMode mode) {
        if (dfu.isFormattingQueue())
            return false;        
        if ((getStateRGLU(mode) & 8) != 8)
            return false;
        if ( !dfu.isEnableLUNConcat() )
            return false;
        // Because && binds tighter than ||, the selection checks run when the action comes from an
        // ArrayLogicalPanel or ArrayUnitPanel, or on a DF600 unit while isCheckTabPanel is false;
        // otherwise the unit-level checks above decide alone.
        FunctionPanel targetPanel = (FunctionPanel)
            (getValue("Target_FunctionPanel"));
        //LU単位のパネルから操作された場合は選択LUをチェックする
         if (targetPanel != null
             && (targetPanel instanceof ArrayLogicalPanel
                 || targetPanel instanceof ArrayUnitPanel)
             || dfu.getDFType() == DFUnit.DF600
             && !isCheckTabPanel
             ) {
            LogicalUnit[] lus =  arrayViewerListener.getSelectedLUs();
            // A single selected LU that is already a child of a join can be neither joined further
            // nor separated.
            if (null != lus && lus.length == 1 &&
                lus[0].isChild()) {
                //子供の場合
                return false;
            }

            // Separation needs exactly one selected LU that is a parent. Joining allows zero or
            // one selected LU but needs at least two valid LUs, so one selected LU with
            // getValidLUCount() of 1 is refused.
            if (this.mode != UNIFICATION_MODE) {
                //解除
                if ( arrayViewerListener.getSelectedLUs().length != 1)
                    return false;
                if ( !lus[0].isParent())
                    return false;
            } else {
                //結合
                if ( arrayViewerListener.getSelectedLUs().length > 1)
                    return false;
                if (arrayViewerListener.getValidLUCount() < 2)
                    return false;
            }
        }
        return true;
    }
    /**
     * Hidden in bundle mode, and otherwise shown only when the unit supports LU joining; menu and
     * popup visibility both follow this result.
     */
    public boolean isVisible(ConmanMode mode) {
        if (mode.isBundleMode())
            return false;
        return dfu.isEnableLUNConcat();
    }
    public boolean isMenuVisible(ConmanMode mode){
        return isVisible(mode);
    }    
    public boolean isPopupVisible(ConmanMode mode){
        return isVisible(mode);
    }    

    public void actionPerformed2(ActionEvent e) {
        Window parent = arrayViewerListener.getParentWnd();
        LogicalUnit[] lus =  arrayViewerListener.getSelectedLUs();
        // The dialog is modal, so setVisible(true) blocks until it closes. isCancel() is false
        // only when OK completed both the join and the reread, and only then is the frame reset.
        if (mode == UNIFICATION_MODE) {
            //LU結合
            LUUnificationDialog dialog = new
                LUUnificationDialog(uframe, dfu);
            dialog.layoutInit();
            dialog.reset(lus);
            dialog.setVisible(true);
            if (!dialog.isCancel())
                uframe.reset();
        } else {
            // Separation works on one LU at a time; any other count shows an error and changes
            // nothing.
            if (1 != lus.length) {
                MessageDialog.displayError(parent, "SELECT_LU_ONE");
                return;
            }
            // separateLu returns 0 when the command or the reread failed, so the frame is reset
            // only for a nonzero result.
            if (separateLu(parent, lus[0]) != 0) {
                uframe.reset();
            }
        }
    }

    /**
     * Returns the inquiry result on success, CANCEL_STATUS when the user declines, and 0 after a
     * failed command or reread; in those failure cases the error has already been shown.
     */
    private int separateLu(Window parentWnd, LogicalUnit lu) {
        String msg = "";
        if (mode == ALL_CANCEL_MODE)
            msg = DiskArrayUtility.getConfirmStr("ALL_SEPAR_INFO");
        else
            msg = DiskArrayUtility.getConfirmStr("LAST_SEPAR_INFO");
        int result = MessageDialog.inquiry(parentWnd, msg);
        if (result == MessageDialog.CANCEL_STATUS)
            return result;

        // The wait dialog started here is stopped on each of the three exits below before any
        // message is shown.
        MessageDialog status = MessageDialog.waitStart2(parentWnd);
        try {
            //全結合解除か最終結合解除かを選択してコマンド発行
            if (mode == ALL_CANCEL_MODE)
                dfu.getAllInfo().separateLuAll(lu.getNo());
            else
                dfu.getAllInfo().separateLuLast(lu.getNo());
        } catch (DiskArrayException ex) {
            status.waitStop();
            MessageDialog.display(parentWnd, ex);
            return 0;
        }
        // The cached join information is reread after the separate command. If that fails, the
        // error is shown and the frame is closed through errorClose with the ERROR_CLOSE_GET key.
        try {
            dfu.getAllInfo().regetIntegrationLu();
        } catch (DiskArrayException ex) {
            status.waitStop();
            MessageDialog.display(parentWnd, ex);
            uframe.errorClose(parentWnd,
                                "ERROR_CLOSE_GET");
            return 0;
        }
        status.waitStop();
        MessageDialog.display(parentWnd, DiskArrayUtility.
                         getConfirmStr("SET_OK"));
        return result;
    }

    private UnitDetailFrameBase uframe;
    private ArrayViewerListener arrayViewerListener;
    private int mode;
    private DFUnit dfu;
    
    //コマンドモード
    public static final int UNIFICATION_MODE = 0;
    public static final int ALL_CANCEL_MODE = 1;
    public static final int LAST_CANCEL_MODE = 2;
}
