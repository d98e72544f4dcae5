/*
 * Asks the user to confirm deleting one snapshot image, then deletes it and re-reads the logical
 * unit information, each call running through a WaitUtil. The constructor starts the work, so
 * building an instance runs the whole sequence. Afterwards isNormalEnd reports whether both calls
 * succeeded.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;

import jp.co.elbelio.str.diskarray.APIRunner;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StringTools;

public class SnapshotDelSnapshotImageProc {
    private Frame frame;
    private ArrayViewerListener arrayViewerListener;
    private DFUnit dfUnit;
    private int pvol_lun;
    private int vvol_lun;
    private boolean normalEnd;

    public SnapshotDelSnapshotImageProc(
    Frame frame,
    DFUnit dfUnit,
    int pvol_lun,
    int vvol_lun) {
    super();

    //
    // メンバ初期化
    //
    this.dfUnit = dfUnit;
    this.frame = frame;
    this.pvol_lun = pvol_lun;
    this.vvol_lun = vvol_lun;
    // Stays false on cancel or on any failed call; only the path where both calls succeed sets it.
    normalEnd = false;

    execute();
}

    /**
     * 確認後、スナップショットイメージを削除してLU情報を再取得する
     */
    public void execute() {
        String msg = "";

        String str = DiskArrayUtility.getConfirmStr("SNAPSHOT_DEL_VVOL_MSG");
        
        // XXX and YYY in the confirmation text are replaced by the P-VOL and V-VOL numbers,
        // formatted by toNumberString with width 4.
        str = StringTools.replace(str, "XXX", StringTools.toNumberString(pvol_lun, 4));
        str = StringTools.replace(str, "YYY", StringTools.toNumberString(vvol_lun, 4));
        msg = str;
        
        if (MessageDialog.CANCEL_STATUS == MessageDialog.inquiry(frame, msg)) { // NO
            return;
        }

        WaitUtil waitUtil = new WaitUtil(frame);

        //
        // スナップショットイメージ削除実行
        //
        boolean f = waitUtil.callAPI(new APIRunner() {
            public void runAPI() throws DiskArrayException {
                dfUnit.deleteVVOL(pvol_lun, vvol_lun);
            }
        });

        // If deletion failed, the LU information is not re-read and no message is shown here.
        if (!f) {
            return;
        }
        
        //
        // LUN再取得
        //
        f = waitUtil.callAPI(new APIRunner() {
            public void runAPI() throws DiskArrayException {
                dfUnit.getAllInfo().regetLU();
            }
        });

        // On success the SET_OK message is shown; otherwise control falls through to errorClose,
        // which needs the frame to be a UnitDetailFrameBase or the cast throws ClassCastException.
        if (f) {
            MessageDialog.display(frame, DiskArrayUtility
            .getConfirmStr("SET_OK"));
            normalEnd = true;
            return; // 正常終了
        }
        ((UnitDetailFrameBase) frame).errorClose(
        frame,
        "ERROR_CLOSE_GET");
    }

    public boolean isNormalEnd() {
        return normalEnd;
    }
    
}
