/*
 * Menu action that deletes either the RAID group selected in the viewer or every RAID group on the
 * unit, chosen once by allDeleteMode at construction. isSupport gates the menu item on state bits
 * and the formatting queue. actionPerformed2 captures the detail frame as dialog parent, then runs
 * one of the two delete paths. Each path checks its precondition, asks up to three confirmations
 * built by getDeleteMessage, deletes under a wait dialog and refetches RAID group info; only a
 * completed delete resets the detail frame.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Window;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.RaidGroup;

public class RGDeleteAction extends CAction {

    /**
     * Owner for every dialog; it is set at the start of actionPerformed2, so the delete helpers
     * must run only after that.
     */
    private Window parent;

    private ArrayViewerListener arrayViewerListener;

    private DFUnit dfu;

    /**
     * Fixed per instance: chooses the menu key, the state mask in isSupport and which delete path
     * runs.
     */
    private boolean allDeleteMode = false;
    /**
     * constructor
     * @param arrayViewerListener listener providing the frame and the selection
     * @param dfu DFUnit
     * @param allDeleteMode true to delete all raid groups
     */
    public RGDeleteAction(ArrayViewerListener arrayViewerListener, DFUnit dfu, boolean allDeleteMode) {

        super();

        this.arrayViewerListener = arrayViewerListener;
        this.dfu = dfu;
        this.allDeleteMode = allDeleteMode;

        initialize();
    }

    public String getMenuKey() {
        if (allDeleteMode) {
            return "RG_DELETE_ALL";
        } else {
            return "RG_DELETE";
        }
    }


    public boolean isSupport(ConmanMode mode) {

        int sts = super.getStateRGLU(mode);

        if (dfu.getRaidGroups().length == 0) {
            return false;
        }
        // all required state bits must be set
        if (allDeleteMode) {
            // Bulk delete needs only the bits in 0xc; for example sts 0xd gives 0xd & 0xc = 12 and
            // passes here, but 0xd & 0xe is also 12, not 14, so single delete stays off.
            if (((sts & 0xc) == 12) && !dfu.isFormattingQueue()) {
                return true;
            }
        } else {
            if (((sts & 0xe) == 14) && !dfu.isFormattingQueue()) {
                return true;
            }
        }


        return false;

    }


    public void actionPerformed2(ActionEvent ae) {


        this.parent = arrayViewerListener.getUnitDetailFrame();

        boolean success = true;

        if (allDeleteMode) {
            success = allRgDelete();
        } else {
            success = selectRgDelete();
        }
        // A failed, cancelled or refused delete leaves the frame as it is; only success rebuilds
        // it from the refetched data.
        if (success) {
            arrayViewerListener.getUnitDetailFrame().reset();
        }

    }

    private boolean selectRgDelete() {

        RaidGroup rg = arrayViewerListener.getSelectedRG();
        if (rg == null) {
            MessageDialog.displayError(parent, "SELECT_RG");
            return false;
        }

        // LUs in the selected RG may only be deleted with it on supporting revisions
        boolean isLuExists = false;
        LogicalUnit[] lus = dfu.getLogicalUnits();
        // Any LU in the group blocks the delete on units failing the revision check; otherwise it
        // switches getDeleteMessage to the three-step LU warning.
        for (int i = 0; i < lus.length; i++) {
            if (rg.getNo() == lus[i].getRGNo()) {
                if (!dfu.checkRevision("x5x9")) {
                    MessageDialog.displayError(parent, "RG_DEL_SEL_LU");
                    return false;
                }
                isLuExists = true;
            }
        }

        String[] msgs = getDeleteMessage(dfu, isLuExists, false);
        // Prompts stop at the first empty entry, so one or three are shown; cancelling any of them
        // aborts before the unit is touched.
        for (int i = 0; i < msgs.length && msgs[i].length() != 0; i++) {
            if (MessageDialog.inquiry(parent, msgs[i]) == MessageDialog.CANCEL_STATUS) {
                return false;
            }
        }

        MessageDialog waitDialog = MessageDialog.waitStart2(parent);

        try {
            dfu.getAllInfo().deleteRaidGroup(rg.getNo());
            // Refetch after the delete so the reset frame shows the current groups.
            dfu.getAllInfo().regetRG();
        } catch (DiskArrayException dae) {
            // The wait dialog is stopped on both paths before any other dialog appears.
            waitDialog.waitStop();
            MessageDialog.display(parent, dae);
            return false;
        }

        waitDialog.waitStop();
        return true;
    }

    private boolean allRgDelete() {

        RaidGroup[] rgs = dfu.getRaidGroups();
        dfu.getLogicalUnits();

        String[] msgs = new String[3];

        if (rgs.length < 1) {
            MessageDialog.displayError(parent, "RG_NOTHING");
            return false;
        }

        // Any LU on the unit counts here, since every group is being removed.
        boolean isLuExists = (dfu.getLogicalUnits().length != 0);

        String[] allmsgs = getDeleteMessage(dfu, isLuExists, true);
        for (int i = 0; i < allmsgs.length && allmsgs[i].length() != 0; i++) {
            if (MessageDialog.inquiry(parent, allmsgs[i]) == MessageDialog.CANCEL_STATUS) {
                return false;
            }
        }

        MessageDialog waitDialog = MessageDialog.waitStart2(parent);
        try {
            dfu.getAllInfo().deleteAllRaidGroup();
            dfu.getAllInfo().regetRG();
        } catch (DiskArrayException dae) {
            waitDialog.waitStop();
            MessageDialog.display(parent, dae);
            return false;
        }

        waitDialog.waitStop();
        return true;

    }


    /**
     * Builds up to three confirmation messages; unused entries are empty strings.
     */
    private String[] getDeleteMessage(DFUnit dfu, boolean isLuExists, boolean allmode) {

        String msgs[] = new String[3];

        // In single mode isLuExists is only true after the revision check passed, so the first
        // clause matches; in all mode any LU chooses the three-step warning regardless of
        // revision.
        if ((isLuExists && dfu.checkRevision("x5x9")) || (allmode && isLuExists)) {
          if (allmode) {
            msgs[0] = DiskArrayUtility.getConfirmStr("RG_DEL_ALL_1");
            msgs[1] = DiskArrayUtility.getConfirmStr("RG_DEL_ALL_2");
            msgs[2] = DiskArrayUtility.getConfirmStr("RG_DEL_ALL_3");
          } else {
            msgs[0] = DiskArrayUtility.getConfirmStr("LU_IN_RG_DELETE");
            msgs[1] = DiskArrayUtility.getConfirmStr("LU_IN_RG_DELETE_2");
            msgs[2] = DiskArrayUtility.getConfirmStr("LU_IN_RG_DELETE_3");
          }
        } else {
          if (allmode) {
            msgs[0] = DiskArrayUtility.getConfirmStr("RG_DEL_ALL");
          } else {
            msgs[0] = DiskArrayUtility.getConfirmStr("RG_DEL_SEL");
          }
          msgs[1] = "";
          msgs[2] = "";
        }

        return msgs;
    }

}
