/*
 * Menu action that opens the maintenance dialog for one disk array. It is offered only in
 * maintenance mode, and not while dfu.isFormattingQueue() returns true.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class MaintenanceAction extends CAction {
    private UnitDetailFrameBase uframe;

    private DFUnit dfu;

    private ConmanMode mode;

    public MaintenanceAction(UnitDetailFrameBase uframe, DFUnit dfu) {
        this.uframe = uframe;
        this.dfu = dfu;
        initialize();
    }

    public boolean isVisible(ConmanMode mode) {
        return mode.isMaintenanceMode();
    }

    /**
     * Stores the mode it is given, and actionPerformed2 later passes that mode to the dialog, so
     * this must run before the action fires.
     */
    public boolean isSupport(ConmanMode mode) {
        this.mode = mode;
        if (dfu.isFormattingQueue()) {
            return false;
        }
        return mode.isMaintenanceMode();
    }

    public String getMenuKey() {
        return "MAINTENANCE";
    }

    /**
     * The wait dialog covers the construction of the dialog, which loads every tab. If
     * construction throws, the error is logged and the frame closes through errorClose instead of
     * showing the dialog.
     */
    public void actionPerformed2(ActionEvent e) {
        MessageDialog dwait = MessageDialog.waitStart2(uframe);
        MainteTabDialog mdialog = null;
        try {
            mdialog = new MainteTabDialog(uframe, dfu, mode);
        } catch (Exception ex) {
            dwait.waitStop();
            DiskArrayUtility.putAppLogException(ex);
            uframe.errorClose(uframe, "ERRORCLOSE_DISPLAY");
            return;
        }

        dwait.waitStop();
        mdialog.setVisible(true);
    }

}
