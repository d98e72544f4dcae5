/*
 * Menu action that opens the dialog for adding pair information. It first checks that at least one
 * data pool is enabled and that the pools hold at least one LU in total. It counts over one
 * controller when the unit is single and over two otherwise, and shows an error and stops if
 * either total is zero. After a normal end of SnapshotAddPairInformationDialog2 it resets the
 * detail frame, selects the new Pvol and Vvol LUNs, and refreshes the menu.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.PoolCtlInfo;
import jp.co.elbelio.str.diskarray.PoolDetailInfo;

/**
 * ＜概要＞DFViewObjSnapshotPair用のペア情報追加アクション用クラス。<br>
 */
public class SnapshotAddPairInformationAction extends CAction{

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
    public SnapshotAddPairInformationAction(Frame frame , DFUnit dfUnit ,
                                        ArrayViewerListener arrayViewerListener){
        this.arrayViewerListener = arrayViewerListener;
        this.dfUnit = dfUnit;
        this.frame = frame;
        initialize();
    }
    
    /*** {@inheritDoc}  */
    public String getMenuKey(){
        return "QUICKSHADOWMENU_ADD_PAIR";
    }

    /*** {@inheritDoc}  */
    public boolean isSupport(ConmanMode mode){
        // The same rule as the other snapshot actions: enabled only without a formatting queue and
        // with bit 3 (value 8) of getStateRGLU set.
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


        // The array is indexed by controller and must have at least ctl_num entries for the loops
        // below.
        PoolCtlInfo[] pci = dfUnit.getAllInfo().getPoolInformation().getPoolCtlInfo();

        /*** 有効なデータプール数0の場合 ***/
        int enableCount = 0;
        // Only controller 0 is counted on a single unit; otherwise controllers 0 and 1 are
        // counted.
        int ctl_num = (dfUnit.isSingle()?1:2);

        for(int i = 0 ; i < ctl_num ; i ++){
            // For example, with 2 enabled pools on controller 0 and none on controller 1,
            // enableCount is 2 and the check passes.
            enableCount = enableCount + pci[i].getPoolEnableCount();
        }
        if(0 == enableCount){
            MessageDialog.displayError(frame, "ERR_DATA_POOL_DISABLE");
            return;
        }

        /*** LU未設定の場合 ***/
        int lun_count = 0;
        for(int i = 0 ; i < ctl_num ; i ++){
            PoolDetailInfo[] pdi = pci[i].getPoolDetailInfo();
            for(int j = 0 ; j < pdi.length ; j ++){
                // Adds the LU counts of every pool on each counted controller; for example, pools
                // with 0 and 3 LUs give 3, which is enough to continue.
                lun_count += pdi[j].getLuCount();
            }
        }
        if(0 == lun_count){
            MessageDialog.displayError(frame, "ERR_DATA_POOL_NOT_LU");
            return;
        }


        
        // The cast requires the current view object to be a DFViewObjSnapshotPair; any other type
        // throws ClassCastException.
        DFViewObjSnapshotPair dvo = (DFViewObjSnapshotPair)arrayViewerListener.getDFViewObj();
        
        /*** ペア情報追加ダイアログ起動  ***/
        SnapshotAddPairInformationDialog2 dialog = new SnapshotAddPairInformationDialog2(frame,dfUnit);
        dialog.setLockMode(true);
        dialog.setVisible(true);
        
        //Tree構造を再セットする。
        if(dialog.isNormalEnd()){
            // Runs only after a normal end. The new pair is selected after reset, and refreshMenu
            // runs last so menu state follows that selection.
            arrayViewerListener.getUnitDetailFrame().reset();

            /*** 追加したペアを選択 ***/
            arrayViewerListener.selectPvol(dialog.getPvolLun());
            arrayViewerListener.selectVvol(dialog.getVvolLun());

            arrayViewerListener.getUnitDetailFrame().refreshMenu();
            


        }
    }
}
