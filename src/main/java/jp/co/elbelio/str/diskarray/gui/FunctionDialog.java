package jp.co.elbelio.str.diskarray.gui;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.Action;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * Abstract Use Case Dialog
 */
public abstract class FunctionDialog extends CDialog {

    /**
     * Set only by the constructors and setDFUnit. The Frame-only constructor leaves it null until
     * setDFUnit is called.
     */
    protected DFUnit dfu; // DF Unit
    /**
     * FunctionDialogAction passes this to setVisible after layoutInit. A subclass that sets it
     * false gets laid out but stays hidden.
     */
    protected boolean isVisible = true;

    /**
     * Constructor
     *
     * @param frame Frame
     */
    public FunctionDialog(Frame frame) {
        // Every constructor creates the dialog as modal.
        super(frame, true);
        initFunctionDialog(null);
    }

    /**
     * Constructor if Frame (Set DFUnit)
     *
     * @param frame Frame
     * @param dfu   DFUnit
     */
    public FunctionDialog(Frame frame, DFUnit dfu) {
        super(frame, true);
        initFunctionDialog(dfu);
    }

    /**
     * Constructor if Dialog (Set DFUnit)
     *
     * @param dialog Dialog
     * @param dfu    DFUnit
     */
    public FunctionDialog(Dialog dialog, DFUnit dfu) {
        super(dialog, true);
        initFunctionDialog(dfu);
    }

    /**
     * Common Initialization
     *
     * @param dfu DFUnit
     */
    private void initFunctionDialog(DFUnit dfu) {
        this.dfu = dfu;
    }

    /**
     * Set DFUnit
     *
     * @param dfu DFUnit
     */
    public void setDFUnit(DFUnit dfu) {
        this.dfu = dfu;
    }

    /**
     * Return DFUnit
     *
     * @return DFUnit
     */
    public DFUnit getDFUnit() {
        return dfu;
    }

    /**
     * Return Function Name
     *
     * @return Function Name
     */
    public abstract String getFunctionName();

    /**
     * Return Menu Key
     *
     * @return Menu Key
     */
    public abstract String getMenuKey();

    /**
     * Return Menu String
     *
     * @return Menu String
     */
    public String getMenuString() {
        return DiskArrayUtility.getLabelStr(getMenuKey());
    }

    /**
     * Return Tooltip String
     *
     * @return Tooltip String
     */
    public abstract String getTooltipString();

    /**
     * Return Icon Name
     *
     * @return Icon Name
     */
    public abstract String getIconName();

    /**
     * Return Name of Icon If Function OFF
     *
     * @return Name of Icon If Function OFF
     */
    public abstract String getDisableIconName();

    /**
     * Layout and Value Initialization for Dialog
     */
    public abstract void layoutInit();

    /**
     * Return CAction
     *
     * @return CAction
     */
    public CAction getAction() {
        return getAction(null);
    }

    /**
     * Return CAction
     *
     * @param cMode Conman Mode
     * @return CAction
     */
    public CAction getAction(ConmanMode cMode) {

        CAction action = new FunctionDialogAction(this);

        // The action's NAME stays empty. The menu label is carried under "Menu Description", taken
        // from getMenuString.
        action.putValue(Action.NAME, "");
        action.putValue(Action.SHORT_DESCRIPTION, getTooltipString());
        action.putValue("Menu Description", getMenuString());

        /* Set Icons */
        action.putValue("Disable Icon", getDisableIconName());
        // The disabled icon name is stored as a plain value before the enabled icon is set through
        // setIcon.
        action.setIcon(getIconName());

        return action;
    }

    /**
     * Whether Function is Supported (default true) Override if necessary
     *
     * @param cMode Conman Mode
     * @return true : This Function is supported
     */
    public boolean isSupport(ConmanMode cMode) {
        return true;
    }

    /**
     * Whether Menu is Visible (default true)
     *
     * @param cMode Conman Mode
     * @return true : Function Menu is Visible
     */
    public boolean isMenuVisible(ConmanMode cMode) {
        return true;
    }

    ////////////////////////////////////////////
    // Processing Before and After Menu Selection
    ////////////////////////////////////////////

    /**
     * Processing Before Menu Selection (default true) Override if Necessary
     *
     * @param e ActionEvent
     * @return false : Do not Execute setVisible()
     */
    public boolean preActionPerformed(ActionEvent e) {
        // Returning false makes FunctionDialogAction skip layoutInit and setVisible and call
        // postActionPerformed straight away.
        return true;
    }

    /**
     * Processing After Menu Selection
     */
    public void postActionPerformed() {
    }

    ////////////////////////////////////////////
    // dispose相当処理
    ////////////////////////////////////////////

    /**
     * dispose Processing
     */
    public void cdispose() {
        // The post hook runs after the base dispose. So closing the dialog reaches
        // postActionPerformed, and so does a selection cancelled in preActionPerformed.
        super.cdispose();
        postActionPerformed();
    }

    /**
     * Return here is Whether need Wait or Not for Display Dialog.
     * <p>
     * Default return true.
     * So if don't want Waiting, Please Override this Method and return false.
     *
     * @return true:Wait / false:No Wait
     */
    public boolean needWait() {
        return true;
    }


}
