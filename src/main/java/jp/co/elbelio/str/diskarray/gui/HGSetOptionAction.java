/*
 * Opens the shared host-group property dialog with an option panel for the host-group option
 * object in view. Unless the dialog was cancelled, it then resets the unit detail frame. The
 * action is enabled only when the unit is not formatting, the mode is neither bundle nor normal,
 * and the view object is a DFViewObjHGOption. The popup entry is shown for that view object type
 * alone.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;

public class HGSetOptionAction extends HGAction {
	protected HGPropertyDialog propertyDialog;

	public HGSetOptionAction(Frame frame, DFUnit dfUnit, ArrayViewerListener listener) {
		super(frame, dfUnit, listener);
	}

	public String getMenuKey() {
		return "HGMENU_DETAIL_OPTION";
	}

	public void actionPerformed2(ActionEvent e) {
		propertyDialog = HGPropertyDialog.getPropertyDialog(frame);
		// The cast to DFViewObjHGOption matches the type test in isSupportCommon and
		// isPopupVisible.
		HGPropertyOptionPanel radio = new HGPropertyOptionPanel(
				frame, dfUnit,
				(DFViewObjHGOption)arrayViewerListener.getDFViewObj());
		propertyDialog.layoutInit(radio);
		propertyDialog.setLockMode(true);
		propertyDialog.setVisible(true);
		// Only a confirmed dialog triggers a refresh of the unit detail frame.
		if (!propertyDialog.isCancel()) {
			arrayViewerListener.getUnitDetailFrame().reset();
		}
	}

	public boolean isSupportCommon(ConmanMode mode) {
		return (!dfUnit.isFormattingQueue()) && (!mode.isBundleMode()) && (!mode.isNormalMode())
				&&   (arrayViewerListener.getDFViewObj() instanceof DFViewObjHGOption);
	}

	public boolean isPopupVisible(ConmanMode mode) {
		boolean result = false;
		if (arrayViewerListener.getDFViewObj() instanceof DFViewObjHGOption) {
			result = true;
		}
		return result;
	}
}
