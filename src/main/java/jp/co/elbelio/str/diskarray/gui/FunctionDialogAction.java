package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * Use Case Dialog Display Action
 */
class FunctionDialogAction extends CAction {
    private FunctionDialog fdialog;

    public FunctionDialogAction(FunctionDialog fdialog) {
        this.fdialog = fdialog;
        // fdialog must be assigned before initialize(), since every override here delegates to it.
        this.initialize();
    }

    /**
     * Return Menu String
     *
     * @return Menu String
     */
    public String getMenuString() {
        return fdialog.getMenuString();
    }

    /**
     * Return Menu Key
     *
     * @return Menu Key
     */
    public String getMenuKey() {
        return fdialog.getMenuKey();
    }

    /**
     * Actual Action Processing
     *
     * @param e ActionEvent
     */
    public void actionPerformed2(ActionEvent e) {
        DiskArrayUtility.putAppLog(fdialog.getFunctionName() + " open");
        // layoutInit runs before each show, so the dialog is laid out again on every menu
        // selection. On cancel, postActionPerformed runs here because cdispose never does.
        if (fdialog.preActionPerformed(e)) {
            fdialog.layoutInit();
            // If isVisible is false, the dialog is laid out but never shown.
            fdialog.setVisible(fdialog.isVisible);
        } else {
            fdialog.postActionPerformed(); // After Cancel
        }
    }

    /**
     * Whether Menu is Supported
     *
     * @param cMode Conman Mode
     * @return true : Supported
     */
    public boolean isSupport(ConmanMode cMode) {
        return fdialog.isSupport(cMode);
    }

    /**
     * Whether Menu is Visible
     *
     * @param cMode Conman Mode
     * @return true : Visible
     */
    public boolean isVisible(ConmanMode cMode) {
        return fdialog.isMenuVisible(cMode);
    }

}
