/*
 * Menu action that adds logical units to the data pool shown in the viewer. actionPerformed2 takes
 * the controller and pool numbers from the current view object and shows an error instead of the
 * dialog when the pool already holds the unit's maximum number of LUs. Otherwise it opens
 * SnapshotAddLogicalUnitDialog and reads its results after setVisible returns. On a normal end it
 * resets the detail frame, selects the pool and the added LUs, and refreshes the menu.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

/**
 * ＜概要＞DFViewObjDataPoolInformation用の論理ユニット追加アクション用クラス。<br>
 */
public class SnapshotAddLogicalUnitAction extends CAction{

    /*** ArrayViewerListener ***/
    private ArrayViewerListener arrayViewerListener;

    /*** DFUnit ***/
    private DFUnit dfUnit; 

    /*** Frame ***/
    private Frame frame;

    /**
     * コンストラクタ
     * @param frame Frame
     * @param dfUnit DFUnit
     * @param arrayViewerListener ArrayViewerListener
     */
    public SnapshotAddLogicalUnitAction(Frame frame , DFUnit dfUnit ,
                                        ArrayViewerListener arrayViewerListener){
        this.arrayViewerListener = arrayViewerListener;
        this.dfUnit = dfUnit;
        this.frame = frame;
        initialize();
    }
    
    /*** {@inheritDoc}  */
    public String getMenuKey(){
        return "QUICKSHADOWMENU_ADD_LOGICAL_UNIT";
    }

    /*** {@inheritDoc}  */
    public boolean isSupport(ConmanMode mode){
        // The action is enabled only when no formatting queue is reported and bit 3 (value 8) of
        // getStateRGLU is set; for example, a state of 10 gives 10 & 8 = 8, so it is enabled, and
        // 6 gives 0, so it is disabled.
        if (dfUnit.isFormattingQueue()) return false;
        if ((getStateRGLU(mode) & (1<<3))!=(1<<3)) return false;
        return true;
    }

    /*** {@inheritDoc}  */
    public boolean isPopupSupport(ConmanMode mode){
        return isSupport(mode);
    }

    /*** {@inheritDoc}  */
    public boolean isVisible(ConmanMode mode){
        return true;
    }

    /*** {@inheritDoc}  */
    public boolean isPopupVisible(ConmanMode mode){
        return isVisible(mode);
    }

    /*** {@inheritDoc}  */
    public void actionPerformed2(ActionEvent e){
        // The cast requires the current view object to be a DFViewObjDataPoolInformation; any
        // other type throws ClassCastException.
        DFViewObjDataPoolInformation dvo = (DFViewObjDataPoolInformation)arrayViewerListener.getDFViewObj();
        int ctl_no = dvo.getCtlNo();
        int pool_no = dvo.getPoolNo();

        int lu_count = dfUnit.getAllInfo().getPoolInformation().getPoolCtlInfoByCtlNo(ctl_no).getPoolDetailInfoByPoolNo(pool_no).getLuCount();
        
        // Adding is refused once the pool's count reaches the limit; for example, with a limit of
        // 64 and 64 LUs already in the pool, only ERR_ADDED_LU_MAX is shown.
        if(dfUnit.getMaxPoolLu() <= lu_count){
            MessageDialog.displayError(frame, "ERR_ADDED_LU_MAX");
            return;
        }
        
        /*** 論理ユニット追加ダイアログ起動  ***/
        SnapshotAddLogicalUnitDialog dialog = new SnapshotAddLogicalUnitDialog(frame,dfUnit,dvo.getCtlNo(),dvo.getPoolNo());
        dialog.setLockMode(true);
        dialog.setVisible(true);
        
        if(dialog.isNormalEnd()){
            // The pool and LUs are selected after reset, and refreshMenu runs last, so menu
            // enablement follows the new selection.
            arrayViewerListener.getUnitDetailFrame().reset();

            /*** 追加したデータプールとLUを選択 ***/
            arrayViewerListener.selectDataPool(dvo.getCtlNo(),dvo.getPoolNo());
            // getSelectedLUNo returns LU numbers that were mapped from the dialog's selected table
            // rows.
            arrayViewerListener.selectAddedLu(dialog.getSelectedLUNo());
            arrayViewerListener.getUnitDetailFrame().refreshMenu();
        }
    }
}
