/*
 * Menu action that opens the WWN information property panel for a selected host-group WWN view
 * object, and refreshes the unit detail frame when the user does not cancel.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

public class HGSetWWNInfoAction extends HGAction {

    private boolean isPopup;

    protected HGPropertyDialog propertyDialog;

    public HGSetWWNInfoAction(Frame frame , DFUnit dfUnit, ArrayViewerListener arrayViewerListener,
                                boolean isPopup) {
        super(frame, dfUnit, arrayViewerListener);
        this.isPopup = isPopup;
        initialize();
    }

    /**
     * Supported only when the unit has no formatting queue, the mode is neither bundle nor normal,
     * and the current view object is a DFViewObjHGWWN.
     */
    public boolean isSupportCommon(ConmanMode mode)
    {
        boolean result = false;

        if (!dfUnit.isFormattingQueue()) {
            if (!mode.isBundleMode() && !mode.isNormalMode()) {
                if (arrayViewerListener.getDFViewObj() instanceof DFViewObjHGWWN) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Popup and main menu entries use different label keys.
     */
    public String getMenuKey() {
        return isPopup ? "HGMENU_SECURITY_SETWWN_POPUP" : "HGMENU_SECURITY_SETWWN";
    }

    /**
     * The cast assumes a DFViewObjHGWWN is selected, which isSupportCommon and isPopupVisible both
     * check.
     */
    public void actionPerformed2(ActionEvent e){

        propertyDialog = HGPropertyDialog.getPropertyDialog(frame);

        HGPropertyWWNInfoPanel panel = new HGPropertyWWNInfoPanel(frame, dfUnit,
            (DFViewObjHGWWN)arrayViewerListener.getDFViewObj());

        propertyDialog.layoutInit(panel);

        propertyDialog.setLockMode(true);
        propertyDialog.setVisible(true);

        // A cancelled dialog leaves the display as it was.
        if (!propertyDialog.isCancel()) {
            /* 成功した場合のみ表示更新 */
			/* UnitDetailFrame */
            arrayViewerListener.getUnitDetailFrame().reset();
        }
    }

    /**
     * In the popup menu, the action appears only for a WWN view object and only when LUN
     * management is enabled.
     */
    public boolean isPopupVisible(ConmanMode mode) {
        boolean result = false;
		
		if (arrayViewerListener.getDFViewObj() instanceof DFViewObjHGWWN) {
            result = isVisible(mode);
		}
		
        return result;
    }

    public boolean isVisible(ConmanMode mode) {
        boolean result = false;
		
		if (dfUnit.isEnableLUNManagement()) {
            result = true;
		}
		
        return result;
    }
}
