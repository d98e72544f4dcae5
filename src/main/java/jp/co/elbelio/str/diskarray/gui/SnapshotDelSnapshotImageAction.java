/*
 * Menu action that deletes a snapshot image. It is enabled only when the unit has no formatting
 * queued and the value from getStateRGLU has its bit of value 8 set. When run, it hands the
 * selected image's P-VOL and V-VOL numbers to SnapshotDelSnapshotImageProc, whose constructor does
 * all the work. On normal end it resets the unit detail frame, reselects the P-VOL and refreshes
 * the menu.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

public class SnapshotDelSnapshotImageAction extends CAction {
    private ArrayViewerListener arrayViewerListener;
    private DFUnit dfUnit;
    private Frame frame;

    public SnapshotDelSnapshotImageAction(
            Frame frame,
            DFUnit dfUnit,
            ArrayViewerListener arrayViewerListener) {
        super();

        this.arrayViewerListener = arrayViewerListener;
        this.dfUnit = dfUnit;
        this.frame = frame;

        initialize();
    }

    public String getMenuKey() {
        return "QUICKSHADOWMENU_DEL_SNAPSHOT_IMAGE";
    }

    public boolean isSupport(ConmanMode conmanMode_) {

        if (dfUnit.isFormattingQueue()) {
            return false;
        }

        // The value is masked with 8 and compared to 8, so other bits of the state don't affect
        // the result.
        if ((getStateRGLU(conmanMode_) & 8) != 8) {
            return false;
        }

        return true;
    }

    public boolean isPopupSupport(ConmanMode conmanMode_) {
        return isSupport(conmanMode_);
    }

    public boolean isVisible(ConmanMode conmanMode_) {
        return true;
    }

    public boolean isPopupVisible(ConmanMode conmanMode_) {
        return isVisible(conmanMode_);
    }

    public void actionPerformed2(ActionEvent e) {

        // The listener's current view object must be a DFViewObjSnapshotImage, or the cast throws
        // ClassCastException.
        DFViewObjSnapshotImage dfViewObj = (DFViewObjSnapshotImage) arrayViewerListener
                .getDFViewObj();
        SnapshotDelSnapshotImageProc proc = new SnapshotDelSnapshotImageProc(
                frame,
                dfUnit,
                dfViewObj.getPvolLun(),
                dfViewObj.getVvolLun());
        // The view changes only when both deletion and LU re-read succeeded; a cancelled or failed
        // run leaves it as it was.
        if (proc.isNormalEnd()) {
            arrayViewerListener.getUnitDetailFrame().reset();
            arrayViewerListener.selectPvol(dfViewObj.getPvolLun());
            arrayViewerListener.getUnitDetailFrame().refreshMenu();
        }

    }
}
